package com.bravotec.yygamesdk.common;

import android.app.Activity;
import android.content.Intent;

import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.AuthBusBean;
import com.bravotec.yygamesdk.bean.cp.AuthInfo;
import com.bravotec.yygamesdk.bean.cp.PaymentInfo;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;
import com.bravotec.yygamesdk.page.YyLoginActivity;
import com.bravotec.yygamesdk.page.YyPayActivity;
import com.bravotec.yygamesdk.rxbus.RxBus;

import app.alraro.FloatManager;
import app.alraro.InitView;
import app.alraro.LoginManager;
import app.alraro.LoginResultCallback;
import app.alraro.ToastUtils;

/**
 * What the game calls.
 */
public class YyGame {
    /**
     * The game's real-name callback: the verified AuthInfo, or the failure's message.
     */
    public static LoginResultCallback<AuthInfo> sIResultIdAuth;

    /**
     * Starts the SDK on the game's activity: the server's settings, the background service and the
     * float on the game's activities. The callback hears whether the game may go on; when the
     * server names an H5 game, that game replaces the activity.
     */
    public static void init(Activity activity, LoginResultCallback<String> callback) {
        // Stored before InitView is built, so the callback is in place for all of init's work.
        SdkCallbacks.initCallback = callback;
        // The application context outlives the game's activity, so holding it statically keeps no
        // activity alive.
        GameConfig.appContext = activity.getApplicationContext();
        ToastUtils.init(activity.getApplication());
        new InitView(activity);
    }

    /**
     * Logs the player out: the server hears it, and the float goes.
     */
    public static void logout() {
        // The server is told first; postAuth still reads the user from GameConfig, which the
        // logout does not clear here.
        postAuth("type_logout");
        FloatManager.clear();
    }

    /**
     * Ends the game: the server hears the player's logout, then the process ends.
     */
    public static void exit() {
        postAuth("type_app_exit");
    }

    private static void postAuth(String type) {
        ResultLoginBody user = GameConfig.getUser();
        // With no user logged in, the event carries the type alone. Subscribers must listen on the
        // "auth" tag to hear it.
        RxBus.getDefault().post(user == null ? new AuthBusBean(type)
                : new AuthBusBean(type, user.getUid(), user.getToken()), "auth");
    }

    /**
     * Logs the player in: a first login chooses phone or account; a returning player's last
     * account logs in again by its token. The callback hears every later login too (switch
     * account), and onFail when the login ends.
     */
    public static void login(Activity activity, LoginResultCallback<ResultLoginBody> callback) {
        // Set before the login page starts, so the page's result reaches this newest callback.
        LoginManager.getInstance().setCallback(callback);
        startLogin(activity, YyLoginActivity.newIntent(activity));
    }

    /**
     * The saved accounts to choose from; the choice reaches login's callback.
     */
    public static void switchAccount(Activity activity) {
        // With no login call first, the choice goes to whatever callback LoginManager holds at
        // that time.
        startLogin(activity, YyLoginActivity.newIntent(activity).putExtra(YyLoginActivity.EXTRA_IS_SWITCH_ACCOUNT, true));
    }

    /**
     * The logged-in player's real-name page.
     */
    public static void realNameAuth(Activity activity, LoginResultCallback<AuthInfo> callback) {
        // Static and replaced on each call, so only the latest caller hears the result.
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
        // Replaced on each call, so with two pays open only the last callback hears.
        SdkCallbacks.payCallback = callback;
        activity.startActivity(YyPayActivity.newIntent(activity, paymentInfo));
    }

    private static void startLogin(Activity activity, Intent intent) {
        // Set again here, so the login pages have a context even when init has not run in this
        // process.
        GameConfig.appContext = activity.getApplicationContext();
        activity.startActivity(intent);
    }
}
