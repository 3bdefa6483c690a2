/*
 * Holds the SDK's process-wide settings as static fields: the host's application context, the
 * values the init reply gave, and the logged-in user. Each field stays null or false until
 * something assigns it.
 */
package com.bravotec.yygamesdk.base;

import android.content.Context;

import com.bravotec.yygamesdk.bean.result.ResultLoginBody;

/**
 * The SDK's settings: the host's context, what init answered (InitView copies it here) and the
 * logged-in user.
 */
public class GameConfig {
    /**
     * Set from the game's activity in YyGame.init, and set again before each login activity
     * starts.
     */
    public static Context appContext;

    public static String linkQq;
    public static String linkTel;
    public static String memberCardTips;
    public static String sdkUi;
    public static String payType;
    public static String authMode;
    public static String taskId;
    public static String wechatH5Url;
    public static String alipayH5Url;
    public static String initParam;
    public static String moreGameUrl;

    public static boolean isFloatDisabled;
    public static boolean isRedpacketEnabled;
    public static boolean isGameListEnabled;
    public static boolean isRedWarsEnabled;
    public static boolean isRiskReportEnabled;
    public static boolean isRigckSimulator;
    public static boolean isRigckPermission;
    public static boolean isMemberEnabled;
    public static boolean isDevMode;

    /**
     * Null when no one is logged in; SdkCallbacks.logout sets it back to null.
     */
    private static ResultLoginBody user;

    public static ResultLoginBody getUser() { return user; }

    public static void setUser(ResultLoginBody user) { GameConfig.user = user; }
}
