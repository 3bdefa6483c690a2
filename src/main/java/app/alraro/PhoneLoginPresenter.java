/*
 * Adds SMS-code sending to LoginPresenter's login flow. The static sendCode is shared with
 * RecoverPresenter, so every screen that asks for a code gets the same messages and the same
 * success or fail callbacks.
 */
package app.alraro;

import android.text.TextUtils;

import com.bravotec.yygamesdk.bean.result.ResultContent;

/**
 * Phone login: an SMS code, then LoginPresenter's login with type "2" (password) or "3" (code).
 */
public class PhoneLoginPresenter extends LoginPresenter {
    private final PhoneLoginView view;

    public PhoneLoginPresenter(PhoneLoginView view) {
        super(view);
        this.view = view;
    }

    public void sendCode(String phone) {
        sendCode(phone, view);
    }

    /**
     * Static so another presenter can reuse it with its own view. The view always gets a message
     * first, then exactly one of its two callbacks.
     */
    static void sendCode(String phone, final SendCodeView view) {
        AccountApi.getInstance().sendSmsCode(phone, new ApiCallback() {
            @Override
            public void onSuccess(ResultContent content) {
                view.showMessage(String.valueOf(content.getBody()));
                view.onSendCodeSuccess();
            }

            @Override
            public void onFail(String code, String msg, boolean isNetError) {
                // A null or empty server message falls back to a fixed prompt to request the code
                // again.
                view.showMessage(TextUtils.isEmpty(msg) ? "验证码发送失败 请重新获取" : msg);
                view.onSendCodeFail();
            }
        });
    }
}
