package app.alraro;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultVipBody;

import java.lang.reflect.Type;
import java.util.List;

public class VipPresenter implements ResultCallback {
    private VipCallback view;
    private String tag = VipPresenter.class.getSimpleName();

    public VipPresenter(VipCallback view) {
        this.view = view;
    }

    /**
     * Submits a VIP code. Success closes the view, and failure passes only the error code to
     * showError.
     */
    @Override
    public void onResult(String code) {
        AccountApi.getInstance().submitVipCode(code, new ApiCallback() {
            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String code, String msg, boolean isRequestError) {
                view.showError(code);
            }

            @Override
            public void onSuccess(ResultContent result) {
                view.close();
            }
        });
    }

    @Override
    public void onDone() {
        AccountApi.getInstance().getVipList(new ApiCallback() {
            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String code, String msg, boolean isRequestError) {
                view.showMessage(code);
            }

            @Override
            public void onSuccess(ResultContent result) {
                // The anonymous TypeToken subclass keeps List<ResultVipBody> at runtime, which
                // fromJson needs to build typed elements.
                Type type = new TypeToken<List<ResultVipBody>>() {
                }.getType();
                // The body is turned back into text with toString and parsed again, so its
                // toString must yield JSON.
                List<ResultVipBody> list = new Gson().fromJson(result.getBody().toString(), type);
                view.onVipListLoaded(list);
            }
        });
    }

    @Override
    public void cancel() {
        RequestManager.cancel(tag);
    }
}
