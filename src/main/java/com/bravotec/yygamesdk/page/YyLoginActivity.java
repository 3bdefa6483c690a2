/*
 * Hosts the login-related screens in one fragment container, "content_frg", and acts as the
 * LoginView that supplies its context to the presenter. With no fragment-type extra it creates a
 * LoginPresenterImpl and picks a screen. If the switch-account flag is set, it shows the
 * switch-account screen without auto-login. Otherwise it shows the first-login screen when the
 * presenter reports a first login, and the switch-account screen with auto-login if not. With a
 * type extra it shows either the bind-phone screen or one of three authentication screens chosen
 * by an integer status. An unrecognised type or status leaves the container empty without
 * finishing the activity.
 */
package com.bravotec.yygamesdk.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bravotec.yygamesdk.base.DBaseActivity;
import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.frame.user.AuthFragment;
import com.bravotec.yygamesdk.frame.user.AuthYoungFragment;
import com.bravotec.yygamesdk.frame.user.AuthingFragment;
import com.bravotec.yygamesdk.frame.user.BindPhoneFragment;
import com.bravotec.yygamesdk.frame.user.FirstLoginFragment;
import com.bravotec.yygamesdk.frame.user.SwitchAccountFragment;

import app.alraro.FragmentUtils;
import app.alraro.LoginManager;
import app.alraro.LoginPresenter;
import app.alraro.LoginPresenterImpl;
import app.alraro.LoginView;
import app.alraro.ResUtils;

public class YyLoginActivity extends DBaseActivity implements LoginView {
    public static final String EXTRA_IS_SWITCH_ACCOUNT = "isSwitchAccount";
    public static final String FRG_TYPE = "frg_type";
    /**
     * Values accepted for the FRG_TYPE extra; any other non-empty value results in no fragment
     * being added.
     */
    public static final String FRG_TYPE_AUTH = "frg_type_auth";
    /**
     * Int extra read only for FRG_TYPE_AUTH; 0, 1 and 2 each map to an authentication screen.
     */
    public static final String FRG_TYPE_AUTH_STATUS = "frg_type_auth_status";
    public static final String FRG_TYPE_BIND_PHONE = "frg_type_bind_phone";
    public static final String CAN_CLOSE = "can_close";
    private String frgType = null;
    private boolean isSwitchAccount = false;
    private LoginPresenter presenter;

    @Override
    public Context getCxt() {
        return mContext;
    }

    public static Intent newIntent(Activity context) {
        return new Intent(context, YyLoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations opens this screen without a transition.
        overridePendingTransition(0, 0);
        setContentView(ResUtils.getLayout(mContext, "yy_login_act"));
        // Registers this instance with the shared LoginManager before any fragment is added.
        LoginManager.getInstance().setLoginActivity(this);
        isSwitchAccount = getIntent().getBooleanExtra(EXTRA_IS_SWITCH_ACCOUNT, false);
        frgType = getIntent().getStringExtra(FRG_TYPE);
        // A missing or empty type selects the default login flow; the presenter is created only in
        // this branch, so it stays null when a specific screen was requested.
        if (TextUtils.isEmpty(frgType)) {
            presenter = new LoginPresenterImpl(this);
            if (isSwitchAccount) {
                showSwitchAccountFragment(false);
            } else {
                if (presenter.isFirstLogin()) {
                    showFirstLoginFragment();
                } else {
                    showSwitchAccountFragment(true);
                }
            }
        } else {
            Fragment fragment = null;
            Bundle b = null;
            if (frgType.equals(FRG_TYPE_BIND_PHONE)) {
                fragment = BindPhoneFragment.newInstance();
                b = new Bundle();
                // The bind-phone screen receives the current user's name under the "account" key.
                b.putString("account", GameConfig.getUser().getUserName());
                fragment.setArguments(b);
            } else if (frgType.equals(FRG_TYPE_AUTH)) {
                getIntent().getBooleanExtra(CAN_CLOSE, true);
                // A missing status defaults to 0, so the not-yet-verified AuthFragment is shown.
                int authStatus = getIntent().getIntExtra(FRG_TYPE_AUTH_STATUS,0);
                switch (authStatus){
                    case 0://未实名认证
                        fragment = new AuthFragment();
                        b = new Bundle();
                        fragment.setArguments(b);
                        break;
                    case 1:
                        fragment = new AuthYoungFragment();
                        break;
                    case 2://实名认证中
                        fragment = new AuthingFragment();
                        break;
                }

                // Any other status, for example 3, leaves fragment null and returns with the
                // layout shown but its container empty.
                if (fragment == null) {
                    return;
                }
            } else {
                return;
            }
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, ResUtils.getId(mContext, "content_frg"));

        }
    }

    public void showFirstLoginFragment() {
        Fragment fragment = FirstLoginFragment.newInstance();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, ResUtils.getId(mContext, "content_frg"));
    }

    public void showSwitchAccountFragment(boolean isAutoLogin) {
        Fragment fragment = SwitchAccountFragment.newInstance();
        Bundle b = new Bundle();
        // The switch-account screen reads this flag under "AUTO_LOGIN"; it is false for an
        // explicit account switch and true for a returning user.
        b.putBoolean("AUTO_LOGIN", isAutoLogin);
        fragment.setArguments(b);
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, ResUtils.getId(mContext, "content_frg"));
    }

}
