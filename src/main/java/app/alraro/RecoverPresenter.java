/*
 * Drives password recovery. It sends the SMS code through PhoneLoginPresenter's shared sendCode,
 * then resets the password with the phone, code and new password, and reports each outcome to the
 * RecoverView.
 */
package app.alraro;

import android.text.TextUtils;

import com.bravotec.yygamesdk.bean.result.ResultContent;

public class RecoverPresenter {
    private final RecoverView view;

    public RecoverPresenter(RecoverView view) {
        this.view = view;
    }

    public void sendCode(String phone) {
        PhoneLoginPresenter.sendCode(phone, view);
    }

    /**
     * In both outcomes the message comes before the callback. A blank server error falls back to a
     * network hint.
     */
    public void resetPassword(String phone, String code, String pwd) {
        AccountApi.getInstance().resetPassword(phone, code, pwd, new ApiCallback() {
            @Override
            public void onSuccess(ResultContent content) {
                view.showMessage("密码重置成功");
                view.onResetPwdSuccess();
            }

            @Override
            public void onFail(String code, String msg, boolean isNetError) {
                view.showMessage(TextUtils.isEmpty(msg) ? "密码重置失败 请检查网络" : msg);
                view.onResetPwdFail();
            }
        });
    }
}
