/*
 * Reads a phone number and an SMS code on each button click, checks them, and hands them to a
 * BindPhonePresenter that answers through the BindPhoneListener methods. Each answer hides the
 * loading dialog shown before its request. Only a successful bind finishes the activity; any
 * failure just leaves the form open for another try. Text sent by the presenter appears as a
 * toast.
 */
package com.bravotec.yygamesdk.frame.user;

import android.view.View;
import android.widget.EditText;

import com.bravotec.yygamesdk.base.BaseFragment;
import com.bravotec.yygamesdk.frame.redpack.BindPhoneListener;
import com.bravotec.yygamesdk.frame.redpack.BindPhonePresenter;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;

import app.alraro.PhoneValidator;
import app.alraro.ResUtils;

/**
 * Binds a phone to the logged-in account (argument "account", its user name) by an SMS code; the
 * activity closes once it is bound.
 */
public class BindPhoneFragment extends BaseFragment implements BindPhoneListener, View.OnClickListener {
    private EditText phoneEt;
    private EditText codeEt;
    private View getCodeTv;
    private BindPhonePresenter presenter;

    public static BindPhoneFragment newInstance() {
        return new BindPhoneFragment();
    }

    @Override
    protected int getLayoutId() {
        return ResUtils.getLayout(activity, "yy_account_bind_phone_view");
    }

    @Override
    protected void bindViews(View view) {
        CommonTitleBarBase titleBar = view.findViewById(ResUtils.getId(activity, "title_bar"));
        titleBar.getCenterTextView().setText("绑定手机 " + getArguments().getString("account"));
        phoneEt = view.findViewById(ResUtils.getId(activity, "phone_et"));
        codeEt = view.findViewById(ResUtils.getId(activity, "code_et"));
        getCodeTv = view.findViewById(ResUtils.getId(activity, "get_code_tv"));
        getCodeTv.setOnClickListener(this);
        view.findViewById(ResUtils.getId(activity, "confirm_tv")).setOnClickListener(this);
        // The presenter gets this fragment as its listener, so its answers come back to the
        // callbacks below.
        presenter = new BindPhonePresenter(this);
    }

    @Override
    public void onClick(View v) {
        String phone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        // Both buttons check the phone first, so neither the code request nor the bind runs with
        // an empty or malformed number; an empty field gets its own message.
        if (!PhoneValidator.isMobile(phone)) {
            showToast(phone.isEmpty() ? "手机号码不能为空" : "请输入正确手机号码");
        } else if (v == getCodeTv) {
            showLoading("获取中...");
            presenter.sendVerifyCode(phone);
        } else if (code.isEmpty()) {
            showToast("请输入验证码");
        } else {
            showLoading("绑定中...");
            presenter.bindPhone(phone, code);
        }
    }

    @Override
    public void onBindSuccess() {
        hideLoading();
        // Closes the whole activity, not only this fragment.
        activity.finish();
    }

    @Override
    public void onBindFailed() {
        hideLoading();
    }

    @Override
    public void onCodeSent() {
        hideLoading();
    }

    @Override
    public void onCodeFailed() {
        hideLoading();
    }

    @Override
    public void showMessage(String text) {
        showToast(text);
    }
}
