/*
 * Registers a new phone account with an SMS code. The number comes from the "phone" argument, the
 * get-code link asks RegisterPresenter to send a code, and the button submits the number with the
 * typed code. Presenter results come back through the RegisterView methods, each of which closes
 * the loading dialog. A sent code starts a 60-second resend countdown. On success the SDK login
 * callback is notified, an AuthBusBean is posted on RxBus under "auth", and the host activity
 * finishes.
 */
package com.bravotec.yygamesdk.frame.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.BaseFragment;
import com.bravotec.yygamesdk.bean.AuthBusBean;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;
import com.bravotec.yygamesdk.common.SdkCallbacks;
import com.bravotec.yygamesdk.rxbus.RxBus;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;

import app.alraro.RegisterView;
import app.alraro.RegisterPresenter;
import app.alraro.ResUtils;
import app.alraro.LoginResultCallback;

public class PhoneRegisterFragment extends BaseFragment implements RegisterView, View.OnClickListener {
    private CommonTitleBarBase titleBar;
    private TextView phoneText;
    private TextView getCodeText;
    private EditText codeEdit;
    private TextView loginButton;

    /**
     * Read only from arguments; when set by PhoneLoginCheckFragment.goToRegister, it already
     * passed PhoneValidator there.
     */
    private String phone;
    private RegisterPresenter presenter;

    public static PhoneRegisterFragment newInstance() {
        return new PhoneRegisterFragment();
    }

    @Override
    protected int getLayoutId() {
        return ResUtils.getLayout(activity, "yy_phone_register_frg");
    }

    @Override
    protected void initView(View v) {
        titleBar = v.findViewById(ResUtils.getId(activity, "title_bar"));
        phoneText = v.findViewById(ResUtils.getId(activity, "phone_tv"));
        codeEdit = v.findViewById(ResUtils.getId(activity, "code_et"));
        getCodeText = v.findViewById(ResUtils.getId(activity, "get_code_tv"));
        loginButton = v.findViewById(ResUtils.getId(activity, "login_btn"));
    }

    @Override
    protected boolean onBackPressed() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            phone = arguments.getString("phone");
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        if (!TextUtils.isEmpty(phone)) {
            // Plain text here, unlike the HTML-coloured label on the login screen.
            phoneText.setText("即将登录的手机号: " + phone);
        }

        getCodeText.setOnClickListener(this);

        loginButton.setOnClickListener(this);

        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2 is the title bar's left (back) button
                if (action == 2) {
                    goBack();
                }
            }
        });
        presenter = new RegisterPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeText) {
            showLoading("获取中...");
            // The number is sent as received from the arguments, with no new check.
            presenter.sendCode(phone);
        } else if (v == loginButton) {
            String code = codeEdit.getText().toString().trim();
            // Only emptiness of the trimmed code is checked locally; anything else is left to the
            // server.
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
            } else {
                showLoading("登录中...");
                presenter.register(phone, code);
            }
        }
    }

    @Override
    public void onSendCodeSuccess() {
        hideLoading();
        // Starting only after a confirmed send keeps the link enabled when the request fails.
        countDownTimer.start();
    }

    @Override
    public void onLoginSuccess(ResultLoginBody result) {
        hideLoading();
        // The callback runs before the bus post and before the activity finishes; a null callback
        // is skipped.
        LoginResultCallback<ResultLoginBody> callback = SdkCallbacks.loginCallback;
        if (callback != null) {
            callback.onSuccess(result);
        }

        // Subscribers on the "auth" tag receive an AuthBusBean built with "type_risk_report"; the
        // activity finishes only after this post.
        RxBus.getDefault().post(new AuthBusBean("type_risk_report"), "auth");
        activity.finish();
    }

    @Override
    public void onSendCodeFail() {
        hideLoading();
    }

    @Override
    public void onLoginFail() {
        hideLoading();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public Context getCxt() {
        return activity;
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks from writing to getCodeText after the fragment is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Same timing as the login screen: 60 s with 1 s ticks, and the label truncates to whole
     * seconds, e.g. 3,400 ms left gives "3s…". It is created with the fragment, but views are
     * touched only after start.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        public void onTick(long millisUntilFinished) {
            getCodeText.setEnabled(false);
            getCodeText.setTextColor(Color.parseColor("#BDC3CF"));
            getCodeText.setText(millisUntilFinished / 1000 + "s后重新获取");
        }

        public void onFinish() {
            getCodeText.setEnabled(true);
            getCodeText.setTextColor(Color.parseColor("#00C85E"));
            getCodeText.setText("重新获取");
        }
    };
}
