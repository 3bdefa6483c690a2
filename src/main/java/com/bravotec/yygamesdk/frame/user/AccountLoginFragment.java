/*
 * Password login screen of the user flow. initData reads an optional "account" argument, and
 * setupViews prefills it, wires the title bar and clicks, and creates a LoginPresenter that loads
 * saved user names under this fragment's tag. The names are kept in accounts and handed to a
 * dropdown popup built on the first arrow click; picking a row copies that name into the account
 * box. Login checks the account pattern and the password length, then sends the password through
 * PasswordEncryptor. On success it reports to SdkCallbacks.loginCallback and calls finishLogin,
 * and onDestroy cancels requests under the tag.
 */
package com.bravotec.yygamesdk.frame.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.BaseFragment;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;
import com.bravotec.yygamesdk.common.SdkCallbacks;
import com.bravotec.yygamesdk.view.AccountPopupWindow;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;

import app.alraro.FragmentUtils;
import app.alraro.LoginPresenter;
import app.alraro.LoginResultCallback;
import app.alraro.LoginView;
import app.alraro.PasswordEncryptor;
import app.alraro.PhoneValidator;
import app.alraro.RequestManager;
import app.alraro.ResUtils;
import app.alraro.ScreenUtils;

import java.util.List;

public class AccountLoginFragment extends BaseFragment implements View.OnClickListener,
        LoginView {
    /**
     * loadUserNames is given this tag, and onDestroy cancels requests under it.
     */
    private final String tag = AccountLoginFragment.class.getSimpleName();

    private CommonTitleBarBase titleBar;
    private LinearLayout accountLayout;
    private EditText accountEt;
    private ImageView arrowIv;
    private EditText pwdEt;
    private TextView loginBtn;
    private TextView forgetPwdTv;

    private AccountPopupWindow accountPopup;
    private LoginPresenter presenter;
    private String account;
    private List<String> accounts;

    public static AccountLoginFragment newInstance() {
        return new AccountLoginFragment();
    }

    @Override
    protected int getLayoutId() {
        return ResUtils.getLayout(activity, "yy_account_login_frg");
    }

    @Override
    protected boolean shouldShowTitle() {
        return true;
    }

    @Override
    protected void bindViews(View view) {
        titleBar = view.findViewById(ResUtils.getId(activity, "title_bar"));
        accountLayout = view.findViewById(ResUtils.getId(activity, "account_layout"));
        accountEt = view.findViewById(ResUtils.getId(activity, "account_et"));
        arrowIv = view.findViewById(ResUtils.getId(activity, "arrow_iv"));
        pwdEt = view.findViewById(ResUtils.getId(activity, "pwd_et"));
        loginBtn = view.findViewById(ResUtils.getId(activity, "login_btn"));
        forgetPwdTv = view.findViewById(ResUtils.getId(activity, "forget_pwd_tv"));
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Prefills only a non-empty account, taken from the arguments read in initData.
        if (!TextUtils.isEmpty(account)) {
            accountEt.setText(account);
        }
        titleBar.setListener(new CommonTitleBarBase.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    // Title-bar action 2 goes back; other actions are ignored.
                    case 2:
                        goBack();
                        break;
                }
            }
        });
        arrowIv.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        forgetPwdTv.setOnClickListener(this);
        presenter = new LoginPresenter(this);
        presenter.loadUserNames(tag);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onLoginSuccess(ResultLoginBody body) {
        dismissLoading();
        // The callback is optional, and finishLogin runs whether or not one is set.
        LoginResultCallback<ResultLoginBody> loginResultCallback = SdkCallbacks.loginCallback;
        if (loginResultCallback != null) {
            loginResultCallback.onSuccess(body);
        }
        finishLogin(body.getPhone());
    }

    @Override
    public Context getCxt() {
        return activity;
    }

    @Override
    public void showUserNames(List<String> accounts) {
        this.accounts = accounts;
        // Names can arrive before or after the popup exists. If it is already built it is updated
        // here; otherwise the arrow click gives it the stored list when creating it.
        if (accountPopup != null) {
            accountPopup.setData(accounts);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == arrowIv) {
            // The popup is narrowed by twice the x offset so it sits inside the account row. For
            // example, if dp2px gives 30 px, a 300 px row gets a 240 px popup.
            int offsetX = ScreenUtils.dp2px(activity, 10.0F);
            int offsetY = 5;
            if (accountPopup == null) {
                accountPopup = new AccountPopupWindow(activity);
                // The row width is read on the first click, once the layout has been measured.
                accountPopup.setWidth(accountLayout.getWidth()-2*offsetX);
                if (accounts != null) {
                    accountPopup.setData(accounts);
                }
                accountPopup.getAccountLV().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads from the list held in accounts at click time, so a later
                        // showUserNames changes which name a row maps to.
                        accountEt.setText(accounts.get(position));
                        accountPopup.dismiss();
                    }
                });
            }
            accountPopup.showAsDropDown(accountLayout, offsetX,offsetY);
        } else if (v == loginBtn) {
            account = accountEt.getText().toString().trim();
            String tipText;
            // The account must be 6 to 24 characters: a letter or digit, then 5 to 23 letters,
            // digits, dots or underscores. For example, "ab_c.12" passes, while "_abcdef" and
            // "abc" fail.
            if (!PhoneValidator.matches(account, "^[a-zA-Z0-9]{1}([a-zA-Z0-9]|[._]){5,23}$")) {
                tipText = "请输入正确的账号,长度为6到24个字符,不包含中文";
            } else {
                // The password is checked only after the account passes, so each click shows at
                // most one toast.
                String pwd = pwdEt.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    tipText = "请输入密码";
                } else if (pwd.length() < 6) {
                    // Length is measured on the trimmed text, so surrounding spaces do not count.
                    tipText = "密码至少6位";
                } else {
                    showLoading("登录中...");
                    // The presenter receives the PasswordEncryptor output rather than the typed
                    // text, and return skips the toast below.
                    presenter.login(account, PasswordEncryptor.encrypt(pwd));
                    return;
                }
            }
            showToast(tipText);
        } else if (v == forgetPwdTv) {
            RecoverPwdFragment fragment = RecoverPwdFragment.newInstance();
            FragmentUtils.replaceFragment(getFragmentManager(), fragment,
                    ResUtils.getId(activity, "content_frg"));
        }
    }

    @Override
    public void onDestroy() {
        // Cancels tagged requests before the base teardown runs.
        RequestManager.cancel(tag);
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle args = getArguments();
        if (args != null) {
            account = args.getString("account");
        }
    }
}
