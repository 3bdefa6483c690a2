package com.bravotec.yygamesdk.common;

import app.alraro.LoginResultCallback;

/**
 * The game's callbacks, set by YyGame's starts.
 */
public class SdkCallbacks {
    public static LoginResultCallback<String> initCallback;
    public static LoginResultCallback<String> payCallback;
}
