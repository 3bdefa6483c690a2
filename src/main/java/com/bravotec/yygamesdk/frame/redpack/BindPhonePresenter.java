/*
 * Runs the two phone-binding requests, sending a verify code and then binding the phone with that
 * code. Each server answer becomes a message plus a success or failure call on the listener given
 * at construction. Every callback calls showMessage first and then the matching onX method, so a
 * view can count on the text being shown before it changes state. Both requests carry the same
 * tag, and destroy passes that tag to RequestManager.cancel.
 */
package com.bravotec.yygamesdk.frame.redpack;

import com.bravotec.yygamesdk.bean.result.ResultContent;

import app.alraro.ApiCallback;
import app.alraro.ApiService;
import app.alraro.RequestManager;

public class BindPhonePresenter {

    private BindPhoneListener view;
    private String tag = "BindPhonePresenter";

    public BindPhonePresenter(final BindPhoneListener view) {
        this.view = view;
    }

    public void bindPhone(String phoneNo, String code) {

        ApiService.getInstance().bindPhone(phoneNo, code, new ApiCallback() {

            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String responseCode, String message, boolean isNetworkErr) {

                // The network text is the default for any code not matched below, including real
                // network errors; only 30021 and 30020 replace it with their own text.
                String failStr = "绑定手机号码失败 请检查网络";
                if ("30021".equals(responseCode)) {
                    failStr = "验证码过期或不存在 请重新获取";
                } else if ("30020".equals(responseCode)) {
                    failStr = "该手机号码已被占用 请输入其它手机号码";
                }
                view.showMessage(failStr);
                view.onBindFailed();
            }

            @Override
            public void onSuccess(ResultContent content) {

                view.showMessage("恭喜您,手机绑定成功");
                view.onBindSuccess();
            }
        });
    }

    public void sendVerifyCode(String mobilePhoneNum) {
        ApiService.getInstance().sendVerifyCode(mobilePhoneNum, new ApiCallback() {

            @Override
            protected String getTag() {
                return tag;
            }

            @Override
            public void onFail(String responseCode, String message, boolean isNetworkErr) {

                String failStr = "验证码发送失败 请重新获取";
                // Only 30020 gets its own text here; every other failure code falls back to the
                // generic resend message.
                if ("30020".equals(responseCode)) {
                    failStr = "该手机号码已被占用 请输入其它手机号码";
                }

                view.showMessage(failStr);
                view.onCodeFailed();
            }

            @Override
            public void onSuccess(ResultContent content) {
                // The server's body text is shown as it is, so the wording of this confirmation
                // comes from the server.
                view.showMessage(content.getBody().toString());
                view.onCodeSent();
            }
        });
    }

    /**
     * The view is leaving: its pending requests get no answer.
     */
    public void destroy() {
        RequestManager.cancel(tag);
    }
}
