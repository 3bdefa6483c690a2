package app.alraro;

import com.bravotec.yygamesdk.bean.result.ResultContent;

import java.io.IOException;

/**
 * The answer to one server call, on the main thread: a "00000" reply reaches onSuccess with the
 * body parsed into the class the caller reads; any other code reaches onFail(code, msg, false);
 * a failed connection reaches onFail with the flag true.
 */
public abstract class ApiCallback {

    public abstract void onSuccess(ResultContent content);

    public abstract void onFail(String code, String msg, boolean isNetError);

    /**
     * The request's tag, by which RequestManager.cancel drops its answer; none by default.
     */
    protected String getTag() {
        return null;
    }

    void deliver(ResultContent content, Throwable error) {
        if (error != null) {
            // The code is "". A null message becomes "null". Only an IOException counts as a
            // network error.
            onFail("", String.valueOf(error.getMessage()), error instanceof IOException);
        } else if (this instanceof RequestCallback || "00000".equals(content.getHead().getResponseCode())) {
            onSuccess(content);
        } else {
            onFail(content.getHead().getResponseCode(), content.getHead().getResponseMsg(), false);
        }
    }
}
