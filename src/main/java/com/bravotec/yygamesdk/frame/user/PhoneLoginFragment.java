/*
 * Lets a known phone number log in either with an SMS code or with a password, switching between
 * two input panels through a pair of tabs. isCodeLogin is the single flag: updateTabs turns it
 * into tab selection and panel visibility, and onClick reads it to choose which field to check and
 * which login type to send. Network work goes through PhoneLoginPresenter, created at the end of
 * setupViews, which reports back through the PhoneLoginView methods below. Those methods close the
 * loading dialog. A sent code starts a 60-second resend countdown, and a successful login notifies
 * SdkCallbacks.loginCallback and finishes the host activity.
 */
package com.bravotec.yygamesdk.frame.user;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.BaseFragment;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;
import com.bravotec.yygamesdk.common.SdkCallbacks;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;
import com.bravotec.yygamesdk.view.PhoneLoginTabView;

import app.alraro.PhoneLoginView;
import app.alraro.PasswordEncryptor;
import app.alraro.PhoneLoginPresenter;
import app.alraro.FragmentUtils;
import app.alraro.ResUtils;
import app.alraro.LoginResultCallback;

public class PhoneLoginFragment extends BaseFragment implements PhoneLoginView, View.OnClickListener {
    private CommonTitleBarBase titleBar;
    private PhoneLoginTabView codeTab;
    private PhoneLoginTabView pwdTab;
    private TextView phoneText;

    private LinearLayout codeLoginLayout;
    private LinearLayout pwdLoginLayout;

    private EditText codeEdit;
    private TextView getCodeText;

    private EditText pwdEdit;
    private TextView loginButton;

    private LinearLayout forgetPwdLayout;
    private TextView forgetPwdText;

    /**
     * Starts true, so the screen opens on the code panel; updateTabs is the only place that maps
     * this flag onto the views.
     */
    private boolean isCodeLogin = true;
    /**
     * Set only from the "phone" argument. This screen has no field to edit it, so code requests,
     * logins and the recovery hand-off all use it as given.
     */
    private String phone;

    /**
     * Built at the end of setupViews with this fragment as its view; the code-request and login
     * clicks call into it.
     */
    private PhoneLoginPresenter presenter;

    public static PhoneLoginFragment newInstance() {
        return new PhoneLoginFragment();
    }

    @Override
    protected int getLayoutId() {
        return ResUtils.getLayout(activity, "yy_phone_login_frg");
    }

    @Override
    protected void initView(View v) {
        titleBar = v.findViewById(ResUtils.getId(activity, "title_bar"));
        codeTab = v.findViewById(ResUtils.getId(activity, "code_tab"));
        pwdTab = v.findViewById(ResUtils.getId(activity, "pwd_tab"));
        phoneText = v.findViewById(ResUtils.getId(activity, "phone_tv"));
        codeLoginLayout = v.findViewById(ResUtils.getId(activity, "code_login_layout"));
        pwdLoginLayout = v.findViewById(ResUtils.getId(activity, "pwd_login_layout"));
        codeEdit = v.findViewById(ResUtils.getId(activity, "code_et"));
        getCodeText = v.findViewById(ResUtils.getId(activity, "get_code_tv"));
        pwdEdit = v.findViewById(ResUtils.getId(activity, "pwd_et"));
        loginButton = v.findViewById(ResUtils.getId(activity, "login_btn"));
        forgetPwdLayout = v.findViewById(ResUtils.getId(activity, "forget_pwd_layout"));
        forgetPwdText = v.findViewById(ResUtils.getId(activity, "forget_pwd_tv"));
    }

    @Override
    protected boolean onBackPressed() {
        return false;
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
            // The number is inserted into HTML markup so it can be coloured, and fromHtml parses
            // the whole string.
            phoneText.setText(Html.fromHtml("即将登录的手机号: <font color='#4A4A4A'>" + phone + "</font>"));
        }
        codeTab.setTabText("验证码登录");
        pwdTab.setTabText("密码登录");

        // updateTabs then resets both tabs from isCodeLogin, so with the default true the code tab
        // ends up selected.
        pwdTab.setSelected(true);
        updateTabs();

        codeTab.setOnClickListener(this);
        pwdTab.setOnClickListener(this);

        getCodeText.setOnClickListener(this);

        loginButton.setOnClickListener(this);

        forgetPwdText.setOnClickListener(this);

        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2 is the title bar's left (back) button
                if (action == 2) {
                    goBack();
                }
            }
        });

        presenter = new PhoneLoginPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v == codeTab) {
            // Guarding on the current mode skips a redundant redraw when the active tab is tapped
            // again.
            if (!isCodeLogin) {
                isCodeLogin = true;
                updateTabs();
            }
        } else if (v == pwdTab) {
            if (isCodeLogin) {
                isCodeLogin = false;
                updateTabs();
            }
        } else if (v == getCodeText) {
            // The number is not checked here; when this screen is opened by
            // PhoneLoginCheckFragment, it was already validated there.
            showLoading("获取中...");
            presenter.sendCode(phone);
        } else if (v == loginButton) {
            String pwdOrCode;
            String loginType;
            // Code login only requires a non-empty code, which is sent as typed with type "3".
            if (isCodeLogin) {
                pwdOrCode = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(pwdOrCode)) {
                    showToast("请输入验证码");
                    return;
                }
                showLoading("登录中...");
                loginType = "3";
            } else {
                pwdOrCode = pwdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(pwdOrCode)) {
                    showToast("请输入密码");
                    return;
                } else if (pwdOrCode.length() < 6) {
                    showToast("密码至少6位");
                    return;
                }
                showLoading("登录中...");
                loginType = "2";
                // Only the password path goes through PasswordEncryptor; the presenter receives
                // the encrypted text with type "2".
                pwdOrCode = PasswordEncryptor.encrypt(pwdOrCode);
            }
            presenter.login(phone, pwdOrCode, loginType);
        } else if (v == forgetPwdText) {
            // The recovery screen receives the same "phone" key and prefills its editable number
            // field with it.
            Fragment frg = RecoverPwdFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            frg.setArguments(bundle);
            FragmentUtils.showFragment(getFragmentManager(), frg, ResUtils.getId(activity, "content_frg"));
        }
    }

    /**
     * 60,000 ms in total with 1,000 ms ticks. The label shows whole seconds by integer division,
     * e.g. 45,800 ms left gives "45s…". The link stays disabled until onFinish enables it again.
     * The views are touched only after start, so initialising the timer at construction is fine.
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

    private void updateTabs() {
        if (isCodeLogin) {
            codeTab.setSelected(true);
            pwdTab.setSelected(false);
            codeLoginLayout.setVisibility(View.VISIBLE);
            pwdLoginLayout.setVisibility(View.GONE);
            forgetPwdLayout.setVisibility(View.GONE);
        } else {
            codeTab.setSelected(false);
            pwdTab.setSelected(true);
            codeLoginLayout.setVisibility(View.GONE);
            pwdLoginLayout.setVisibility(View.VISIBLE);
            forgetPwdLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The presenter gets its Context from here, which is the host activity.
     */
    @Override
    public Context getCxt() {
        return activity;
    }

    @Override
    public void onSendCodeSuccess() {
        hideLoading();
        // The countdown starts only after the server confirms the send, so a failed request leaves
        // the link usable.
        countDownTimer.start();
    }

    @Override
    public void onLoginSuccess(ResultLoginBody result) {
        hideLoading();
        // A null callback is skipped, but the activity still finishes.
        LoginResultCallback<ResultLoginBody> callback = SdkCallbacks.loginCallback;
        if (callback != null) {
            callback.onSuccess(result);
        }
        activity.finish();
    }

    @Override
    public void onSendCodeFail() {
        // Only the dialog is cleared; any text for the user has to come through showMessage.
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
    public void onDestroy() {
        // Cancelling stops pending ticks from updating getCodeText after the fragment is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
