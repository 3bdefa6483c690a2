package com.bravotec.yygamesdk.common;

import app.alraro.LoginResultCallback;

/**
 * The game's callbacks, set by YyGame's starts.
 */
public class SdkCallbacks {
    public static LoginResultCallback<String> initCallback;
    public static LoginResultCallback<String> payCallback;
    public static LoginResultCallback<String> logoutCallback;

    /**
     * Tells the game that the player's login ended.
     */
    public static void logout() {
        if (logoutCallback != null) {
            logoutCallback.onSuccess("登录失效");
        }
    }
}
