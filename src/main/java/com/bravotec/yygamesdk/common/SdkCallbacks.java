package com.bravotec.yygamesdk.common;

import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;

import app.alraro.LoginManager;
import app.alraro.LoginResultCallback;

/**
 * The callbacks that reach the game; YyGame's starts set them. Logins go through LoginManager,
 * which holds the game's login callback.
 */
public class SdkCallbacks {
    public static LoginResultCallback<String> initCallback;
    /**
     * Set at class load to the LoginManager singleton, so the game's callback is reached only
     * through LoginManager's own setCallback.
     */
    public static LoginResultCallback<ResultLoginBody> loginCallback = LoginManager.getInstance();
    public static LoginResultCallback<String> payCallback;

    /**
     * The login has ended (expired, or real-name auth refused): no one is logged in, and the game's
     * login callback hears onFail.
     */
    public static void logout() {
        // The user is cleared before onFail, so a callback that reads GameConfig already finds no
        // one logged in.
        GameConfig.setUser(null);
        loginCallback.onFail("登录已失效 请重新登录");
    }
}
