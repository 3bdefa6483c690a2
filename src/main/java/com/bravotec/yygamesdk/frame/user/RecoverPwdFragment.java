/*
 * Resets a password in two steps on one layout. Step one collects the phone number and SMS code,
 * and the code is requested through RecoverPresenter with a 60-second resend countdown. Step two
 * collects the new password twice and sends it, encrypted, together with the stored number and
 * code. isPwdStep is the shared flag: setStep swaps panel visibility and the button label from it,
 * onClick reads it to choose which step to check, and both back paths use it to return from step
 * two to step one before leaving. A successful reset leaves the screen through goBack.
 */
package com.bravotec.yygamesdk.frame.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.BaseFragment;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;

import app.alraro.PasswordEncryptor;
import app.alraro.FragmentUtils;
import app.alraro.RecoverView;
import app.alraro.RecoverPresenter;
import app.alraro.ResUtils;
import app.alraro.PhoneValidator;

public class RecoverPwdFragment extends BaseFragment implements View.OnClickListener, RecoverView {
    private CommonTitleBarBase titleBar;
    private LinearLayout phoneLayout;
    private EditText phoneEdit;
    private LinearLayout codeLayout;
    private EditText codeEdit;
    private TextView getCodeText;

    private LinearLayout pwdLayout;
    private EditText pwdEdit;
    private LinearLayout pwdConfirmLayout;
    private EditText pwdConfirmEdit;

    private TextView loginButton;

    private TextView customerText;

    /**
     * false is the number-and-code step and true is the new-password step; setStep is what changes
     * it.
     */
    private boolean isPwdStep = false;
    /**
     * Prefilled from arguments, but reassigned from the field on each code request and each
     * step-one submit, so the field's current text is what gets used.
     */
    private String phone;
    /**
     * Saved at step one and used only in the resetPassword call; locally it is only checked for
     * being non-empty.
     */
    private String code;

    private RecoverPresenter presenter;

    public static RecoverPwdFragment newInstance() {
        return new RecoverPwdFragment();
    }

    @Override
    protected int getLayoutId() {
        return ResUtils.getLayout(activity, "yy_recover_pwd_frg");
    }

    @Override
    protected void initView(View v) {
        titleBar = v.findViewById(ResUtils.getId(activity, "title_bar"));
        phoneLayout = v.findViewById(ResUtils.getId(activity, "phone_layout"));
        phoneEdit = v.findViewById(ResUtils.getId(activity, "phone_et"));
        codeLayout = v.findViewById(ResUtils.getId(activity, "code_layout"));
        codeEdit = v.findViewById(ResUtils.getId(activity, "code_et"));
        getCodeText = v.findViewById(ResUtils.getId(activity, "get_code_tv"));
        pwdLayout = v.findViewById(ResUtils.getId(activity, "pwd_layout"));
        pwdEdit = v.findViewById(ResUtils.getId(activity, "pwd_et"));
        pwdConfirmLayout = v.findViewById(ResUtils.getId(activity, "pwd_confirm_layout"));
        pwdConfirmEdit = v.findViewById(ResUtils.getId(activity, "pwd_confirm_et"));
        loginButton = v.findViewById(ResUtils.getId(activity, "login_btn"));
        customerText = v.findViewById(ResUtils.getId(activity, "customer_tv"));
    }

    @Override
    protected boolean onBackPressed() {
        // In step two, back returns to step one and returns true; in step one it returns false.
        if (isPwdStep) {
            setStep(false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Panels are hidden with GONE, not cleared, so the typed number, code and passwords are still
     * there when the user steps back.
     */
    private void setStep(boolean pwdStep) {
        isPwdStep = pwdStep;
        if (isPwdStep) {
            phoneLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.GONE);
            pwdLayout.setVisibility(View.VISIBLE);
            pwdConfirmLayout.setVisibility(View.VISIBLE);
            loginButton.setText("完成");
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.VISIBLE);
            pwdLayout.setVisibility(View.GONE);
            pwdConfirmLayout.setVisibility(View.GONE);
            loginButton.setText("下一步");
        }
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
            phoneEdit.setText(phone);
        }
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2 is the title bar's left (back) button
                if (action == 2) {
                    // Mirrors onBackPressed, so the title-bar button also steps back before it
                    // leaves the screen.
                    if (isPwdStep) {
                        setStep(false);
                    } else {
                        goBack();
                    }
                }
            }
        });

        getCodeText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        customerText.setOnClickListener(this);

        // Applies the starting state; with the default false this shows the number and code
        // panels.
        setStep(isPwdStep);

        presenter = new RecoverPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            if (!isPwdStep) {
                // Step one sends nothing. It checks the number the same way as the check screen,
                // requires a non-empty code, then switches steps.
                phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号码不能为空");
                    return;
                } else if (!PhoneValidator.isMobile(phone)) {
                    showToast("请输入正确手机号码");
                    return;
                }
                code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                // The code is first sent to the server in the resetPassword call, together with
                // the new password.
                setStep(true);
            } else {
                String pwd = pwdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                    return;
                } else if (pwd.length() < 6) {
                    showToast("密码至少6位");
                    return;
                }
                String pwdConfirm = pwdConfirmEdit.getText().toString().trim();
                if (TextUtils.isEmpty(pwdConfirm)) {
                    showToast("请输入确认密码");
                    return;
                } else if (pwdConfirm.length() < 6) {
                    showToast("密码至少6位");
                    return;
                }
                // Exact, case-sensitive match after trimming; only then is the password encrypted
                // and sent with the phone and code saved at step one.
                if (pwd.equals(pwdConfirm)) {
                    showLoading("加载中...");
                    presenter.resetPassword(phone, code, PasswordEncryptor.encrypt(pwd));
                } else {
                    showToast("密码和确认密码不一致");
                }
            }
        } else if (v == getCodeText) {
            // Requesting a code checks the field on its own, since the user may not have pressed
            // the step-one button yet.
            phone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("手机号码不能为空");
            } else if (!PhoneValidator.isMobile(phone)) {
                showToast("请输入正确手机号码");
            } else {
                showLoading("获取中...");
                presenter.sendCode(phone);
            }
        } else if (v == customerText) {
            // The customer screen replaces this one in the same container and gets no arguments.
            CustomerFragment frg = CustomerFragment.newInstance();
            FragmentUtils.showFragment(getFragmentManager(), frg, ResUtils.getId(activity, "content_frg"));
        }
    }

    /**
     * 60,000 ms with 1,000 ms ticks; the label truncates to whole seconds, e.g. 12,700 ms left
     * gives "12s…", and the link stays disabled until onFinish.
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

    @Override
    public void onSendCodeSuccess() {
        hideLoading();
        // The countdown starts only after a confirmed send, so a failed request leaves the link
        // usable.
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks from touching getCodeText after the fragment is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onResetPwdFail() {
        // Only the dialog is cleared; the step and all typed values stay, so the user can submit
        // again.
        hideLoading();
    }

    @Override
    public void onSendCodeFail() {
        hideLoading();
    }

    @Override
    public void onResetPwdSuccess() {
        hideLoading();
        // The screen is left only after a successful reset.
        goBack();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }
}
