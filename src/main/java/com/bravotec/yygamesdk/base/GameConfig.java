package com.bravotec.yygamesdk.base;

import android.content.Context;

import com.bravotec.yygamesdk.bean.result.ResultLoginBody;

/**
 * The SDK's settings: the host's context, what init answered (InitView copies it here) and the
 * logged-in user.
 */
public class GameConfig {
    public static Context appContext;

    public static String gameKey;
    public static String gameId;
    public static String loginType;
    public static String phone;
    public static String email;
    public static String coinBalance;
    public static String gameVersion;
    public static String serverUrl;
    public static String channelName;
    public static String initParam;
    public static String moreGameUrl;

    public static boolean isLoggedIn;
    public static boolean isPayEnabled;
    public static boolean isFloatHidden;
    public static boolean isUpdateRequired;
    public static boolean isSdkEnabled;
    public static boolean isLogEnabled;
    public static boolean isNetworkEnabled;
    public static boolean isGuestLogin;
    public static boolean isAdEnabled;

    private static ResultLoginBody user;

    public static ResultLoginBody getUser() { return user; }

    public static void setUser(ResultLoginBody user) { GameConfig.user = user; }
}
