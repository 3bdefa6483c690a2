/*
 * Collects a phone number, checks it locally, then asks AccountApi whether the number already has
 * an account and sends the user to the matching next screen. initData reads an optional "phone"
 * argument, setupViews prefills the field with it, and the next button runs checkPhone. A "true"
 * status opens PhoneLoginFragment. Any other status opens PhoneRegisterFragment, but only on a
 * device that has a SIM card. Both targets receive the trimmed number under the "phone" key and
 * are shown in the "content_frg" container.
 */
package com.bravotec.yygamesdk.frame.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.BaseFragment;
import com.bravotec.yygamesdk.bean.result.ResultCheckUserPhoneBody;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;

import app.alraro.SimCardUtils;
import app.alraro.FragmentUtils;
import app.alraro.ResUtils;
import app.alraro.ApiCallback;
import app.alraro.AccountApi;
import app.alraro.PhoneValidator;

public class PhoneLoginCheckFragment extends BaseFragment implements View.OnClickListener {
    private CommonTitleBarBase titleBar;
    private EditText phoneEdit;
    private TextView nextButton;
    /**
     * Set only in initData and checkPhone; the async callback reads this field, so it holds the
     * number that was just submitted.
     */
    private String phone;

    public static PhoneLoginCheckFragment newInstance() {
        return new PhoneLoginCheckFragment();
    }

    @Override
    protected int getLayoutId() {
        return ResUtils.getLayout(activity, "yy_phone_login_check_frg");
    }

    @Override
    protected void initView(View v) {
        titleBar = v.findViewById(ResUtils.getId(activity, "title_bar"));
        phoneEdit = v.findViewById(ResUtils.getId(activity, "phone_et"));
        nextButton = v.findViewById(ResUtils.getId(activity, "next_btn"));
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
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
        nextButton.setOnClickListener(this);
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2 is the title bar's left (back) button
                if (action == 2) {
                    goBack();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == nextButton) {
            checkPhone();
        }
    }

    public void checkPhone() {
        // Trimming first means a field of only spaces counts as empty and gets the empty toast,
        // not the format check.
        phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
        } else if (!PhoneValidator.isMobile(phone)) {
            showToast("请输入正确手机号码");
        } else {
            // The loading dialog opened here is closed in both callbacks, so every outcome of the
            // request clears it.
            showLoading("加载中...");
            AccountApi.getInstance().checkUserPhone(phone, new ApiCallback() {
                @Override
                public void onFail(String errorCode, String msg, boolean isNeedToCheckNet) {
                    // Putting the literal first keeps a null error code on the generic retry toast
                    // instead of throwing.
                    if ("30010".equals(errorCode)) {
                        showToast("请求参数错误");
                    } else {
                        showToast("加载失败，请重试");
                    }
                    hideLoading();
                }

                @Override
                public void onSuccess(ResultContent result) {
                    // The body is cast without a check, so this call must return a
                    // ResultCheckUserPhoneBody. Comparing against the "true" literal sends null or
                    // any other status, e.g. "false", down the registration branch.
                    ResultCheckUserPhoneBody body = (ResultCheckUserPhoneBody) result.getBody();
                    if ("true".equals(body.getStatus())) {
                        goToLogin(phone);
                    } else {
                        // An unregistered number on a device without a SIM only gets a toast, and
                        // the user stays here to edit the number.
                        if (!SimCardUtils.hasSimCard(activity)) {
                            showToast("此应用暂不支持无SIM卡手机注册");
                        } else {
                            goToRegister(phone);
                        }
                    }
                    hideLoading();
                }
            });
        }
    }

    /**
     * The registration screen reads the number back from the "phone" key in its initData.
     */
    public void goToRegister(String phone) {
        Fragment frg = PhoneRegisterFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        frg.setArguments(bundle);
        FragmentUtils.showFragment(getFragmentManager(), frg, ResUtils.getId(activity, "content_frg"));
    }

    /**
     * Same hand-off as goToRegister, but to the login screen, which reads the same "phone" key.
     */
    public void goToLogin(String phone) {
        Fragment frg = PhoneLoginFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        frg.setArguments(bundle);
        FragmentUtils.showFragment(getFragmentManager(), frg, ResUtils.getId(activity, "content_frg"));
    }
}
