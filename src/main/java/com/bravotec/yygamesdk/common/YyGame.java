package com.bravotec.yygamesdk.common;

import android.app.Activity;
import android.content.Intent;

import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.cp.AuthInfo;
import com.bravotec.yygamesdk.bean.cp.PaymentInfo;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;
import com.bravotec.yygamesdk.page.YyLoginActivity;
import com.bravotec.yygamesdk.page.YyPayActivity;

import app.alraro.LoginManager;
import app.alraro.LoginResultCallback;

/**
 * What the game calls.
 */
public class YyGame {
    /**
     * The game's real-name callback: the verified AuthInfo, or the failure's message.
     */
    public static LoginResultCallback<AuthInfo> sIResultIdAuth;

    /**
     * Logs the player in: a first login chooses phone or account; a returning player's last
     * account logs in again by its token. The callback hears every later login too (switch
     * account), and onFail when the login ends.
     */
    public static void login(Activity activity, LoginResultCallback<ResultLoginBody> callback) {
        LoginManager.getInstance().setCallback(callback);
        startLogin(activity, YyLoginActivity.newIntent(activity));
    }

    /**
     * The saved accounts to choose from; the choice reaches login's callback.
     */
    public static void switchAccount(Activity activity) {
        startLogin(activity, YyLoginActivity.newIntent(activity).putExtra(YyLoginActivity.EXTRA_IS_SWITCH_ACCOUNT, true));
    }

    /**
     * The logged-in player's real-name page.
     */
    public static void realNameAuth(Activity activity, LoginResultCallback<AuthInfo> callback) {
        sIResultIdAuth = callback;
        startLogin(activity, YyLoginActivity.newIntent(activity).putExtra(YyLoginActivity.FRG_TYPE, YyLoginActivity.FRG_TYPE_AUTH));
    }

    /**
     * Binds a phone to the logged-in player's account.
     */
    public static void bindPhone(Activity activity) {
        startLogin(activity, YyLoginActivity.newIntent(activity).putExtra(YyLoginActivity.FRG_TYPE, YyLoginActivity.FRG_TYPE_BIND_PHONE));
    }

    /**
     * Pays the game's order (cpBillNo, orderAmount and uid are required); a failure reaches the
     * callback's onFail.
     */
    public static void pay(Activity activity, PaymentInfo paymentInfo, LoginResultCallback<String> callback) {
        SdkCallbacks.payCallback = callback;
        activity.startActivity(YyPayActivity.newIntent(activity, paymentInfo));
    }

    private static void startLogin(Activity activity, Intent intent) {
        GameConfig.appContext = activity.getApplicationContext();
        activity.startActivity(intent);
    }
}
