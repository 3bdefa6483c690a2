/*
 * Presenter that sends VIP requests through AccountApi and reports the outcome to a VipCallback.
 * submitVipCode and loadVipList each register a callback under this presenter's tag, which cancel
 * uses to cancel the pending requests. On a successful list load, the body's string form is parsed
 * by Gson into a List of ResultVipBody.
 */
package app.alraro;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultVipBody;

import java.lang.reflect.Type;
import java.util.List;

public class VipPresenter implements ResultCallback {
    private VipCallback view;
    /**
     * Every instance gets the same value, so cancel on one presenter cancels requests made under
     * this tag by any of them.
     */
    private String tag = VipPresenter.class.getSimpleName();

    public VipPresenter(VipCallback view) {
        this.view = view;
    }

    /**
     * Submits a VIP code. Success calls onVipCodeSubmitted, and failure passes only the error
     * code to onVipCodeFailed.
     */
    @Override
    public void submitVipCode(String code) {
        AccountApi.getInstance().submitVipCode(code, new ApiCallback() {
            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String code, String msg, boolean isRequestError) {
                view.onVipCodeFailed(code);
            }

            @Override
            public void onSuccess(ResultContent result) {
                view.onVipCodeSubmitted();
            }
        });
    }

    @Override
    public void loadVipList() {
        AccountApi.getInstance().getVipList(new ApiCallback() {
            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String code, String msg, boolean isRequestError) {
                view.onVipListFailed(code);
            }

            @Override
            public void onSuccess(ResultContent result) {
                // The anonymous TypeToken subclass keeps the generic type List<ResultVipBody>,
                // which a plain class literal would lose to erasure.
                Type type = new TypeToken<List<ResultVipBody>>() {
                }.getType();
                // Parses the body's toString output, so the body must print as a JSON array for
                // this to yield the list.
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
