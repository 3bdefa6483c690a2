/*
 * Runs as an Android service that listens on the RxBus "auth" channel and turns each event type
 * into account work: reporting logout (optionally followed by exiting the process), checking
 * real-name status, syncing the user's total spend, and uploading a device risk token. Network
 * calls go through AccountApi callbacks, and the real-name result decides which YyLoginActivity
 * page the service starts. The risk SDK is initialised in onCreate when
 * GameConfig.isRiskReportEnabled is set, and the bus subscription made in onCreate is removed in
 * onDestroy.
 */
package com.bravotec.yygamesdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.aliyun.security.yunceng.android.sdk.listener.YunCengInitExListener;
import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.AuthBusBean;
import com.bravotec.yygamesdk.bean.cp.AuthInfo;
import com.bravotec.yygamesdk.bean.result.ResultAuthBody;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.common.YyGame;
import com.bravotec.yygamesdk.page.YyLoginActivity;
import com.bravotec.yygamesdk.rxbus.RxBus;

import app.alraro.AccountApi;
import app.alraro.ApiCallback;
import app.alraro.BalanceStore;
import app.alraro.MoneyUtils;
import app.alraro.ParamMap;
import app.alraro.ToastUtils;

public class YyService extends Service {

    /**
     * 3 * 60 * 1000L evaluates to 180000 ms.
     */
    private final long checkIntervalMs = 3 * 60 * 1000L; // 3min;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no interface; the work here is driven by bus events.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Using this as the subscriber key is what lets onDestroy remove the subscription with
        // unregister(this).
        RxBus.getDefault().subscribe(this, "auth", new RxBus.Callback<AuthBusBean>() {
            @Override
            public void onEvent(AuthBusBean event) {
                // Null events and events without a type are dropped before any toast is shown.
                if (event == null || TextUtils.isEmpty(event.getType())) {
                    return;
                }

                ToastUtils.show("service收到消息：" + event.getType());
                String type = event.getType();
                switch (type) {
                    case "type_app_exit":
                        // 上报登出
                        reportLogout(event.getUid(), event.getToken(), true);
                        break;
                    // Both requests are started together after login; neither waits for the
                    // other's result.
                    case "type_login_succ":
                        // 检查实名
                        checkRealNameAuth();

                        // 同步金额
                        syncTotalAmount();
                        break;
                    case "type_logout":
                        // 上报登出
                        reportLogout(event.getUid(), event.getToken(), false);
                        break;
                    case "type_auth_succ":
                        // 再次检查实名
                        checkRealNameAuth();
                        break;
                    case "type_risk_report":
                        // Uses the same GameConfig.isRiskReportEnabled gate as initDeviceSdk, so the risk
                        // token is only read once the device SDK has been initialised.
                        if (GameConfig.isRiskReportEnabled) {
                            // 上报token
                            reportRiskToken();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        if (GameConfig.isRiskReportEnabled) {
            // 初始化设备风险SDK
            initDeviceSdk();
        }
    }

    private void showAuthPage(){
        // The service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK; the three show methods differ only in the auth-status extra:
        // none, 1 or 2.
        Intent intent = new Intent(GameConfig.appContext, YyLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(YyLoginActivity.FRG_TYPE, YyLoginActivity.FRG_TYPE_AUTH);
        startActivity(intent);
    }

    private void showMinorAuthPage(){
        Intent intent = new Intent(GameConfig.appContext, YyLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(YyLoginActivity.FRG_TYPE, YyLoginActivity.FRG_TYPE_AUTH);
        intent.putExtra(YyLoginActivity.FRG_TYPE_AUTH_STATUS, 1);
        startActivity(intent);
    }

    private void showAdultAuthPage(){
        Intent intent = new Intent(GameConfig.appContext, YyLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(YyLoginActivity.FRG_TYPE, YyLoginActivity.FRG_TYPE_AUTH);
        intent.putExtra(YyLoginActivity.FRG_TYPE_AUTH_STATUS, 2);
        startActivity(intent);
    }

    /**
     * 上报登出
     *
     * @param exitOnFinish 上报结束后是否退出整个应用
     */
    private void reportLogout(String uid, String token, boolean exitOnFinish) {
        // 未登录过，不用处理
        if ("0".equals(GameConfig.authMode) || TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            // Even with no logout to report, an exit request still ends the process.
            if (exitOnFinish) {
                // 未登录直接退出整个应用即可
                exitApp();
            }
            return;
        }

        // The exit happens in both onFail and onSuccess, so an exit request completes whether or
        // not the server accepted the logout; with exitOnFinish false only a toast results.
        AccountApi.getInstance().logout(uid, token, new ApiCallback() {
            @Override
            public void onFail(String code, String message, boolean isNetError) {
                ToastUtils.show("上报登出失败");
                if (exitOnFinish) {
                    exitApp();
                }
            }

            @Override
            public void onSuccess(ResultContent body) {
                ToastUtils.show("上报登出成功");
                if (exitOnFinish) {
                    exitApp();
                }
            }
        });
    }

    /**
     * 同步汇总消费的总金额
     */
    private void syncTotalAmount() {
        // 已有数据，无需同步
        if(BalanceStore.isAmountSynced(getApplicationContext(),GameConfig.getUser().getUid())){
            return;
        }

        // A failed query leaves the synced flag unset, so the next login tries the sync again.
        AccountApi.getInstance().queryTotalAmount(new ApiCallback() {
            @Override
            public void onFail(String code, String message, boolean isNetError) {

            }

            @Override
            public void onSuccess(ResultContent body) {
                // 存入本地
                BalanceStore.setAmountSynced(getApplicationContext(),GameConfig.getUser().getUid());
                ParamMap map = (ParamMap) body.getBody();
                // The synced flag is already stored above, so a response without total_amount
                // still marks the user as synced and no later login retries.
                if(map.containsKey("total_amount")){
                    String amount = (String)map.get("total_amount");
                    // parseFloat is given 0f as its fallback value, so an amount of "12.5" saves
                    // 12.5 and anything it cannot parse saves 0.
                    float totalAmount = MoneyUtils.parseFloat(amount,0f);
                    BalanceStore.saveTotalAmount(getApplicationContext(),GameConfig.getUser().getUid(),totalAmount);
                }
            }
        });
    }

    private void reportRiskToken() {
        StringBuffer tokenBuffer = new StringBuffer();
        // GetSession fills tokenBuffer; the code treats a return of 0 as success and shows any
        // other value to the user.
        int result = YunCeng.GetSession(tokenBuffer);
        if (result != 0) {
            ToastUtils.show("获取TOKEN失败，返回值为" + result);
        }
        ToastUtils.show("token: " + tokenBuffer.toString());

        String phone = GameConfig.getUser().getPhone();
        // A failed session read still uploads, with an empty token, so the server receives the
        // phone either way.
        AccountApi.getInstance().uploadRiskToken(result == 0 ? tokenBuffer.toString() : "", phone, new ApiCallback() {
            @Override
            public void onFail(String code, String message, boolean isNetError) {
                ToastUtils.show("token上报失败");
            }

            @Override
            public void onSuccess(ResultContent body) {
                ToastUtils.show("token上报成功");
            }
        });
    }

    private void exitApp() {
        // System.exit(0) ends the whole process, not just this service, so any callbacks still
        // pending never run.
        stopSelf();
        System.exit(0);
    }

    @Override
    public void onDestroy() {
        // Removes the subscription registered under this in onCreate, so events are no longer
        // delivered to a destroyed service.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Defers to the base class, so the start and restart behaviour is the default one from
        // Service.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 检查实名状态，并按结果弹出相应的实名页面
     */
    public void checkRealNameAuth() {
        // An authMode of "0" is treated as never logged in, the same check reportLogout uses.
        if ("0".equals(GameConfig.authMode)) {
            return;
        }

        AccountApi.getInstance().checkRealName(new ApiCallback() {
            @Override
            public void onFail(String code, String message, boolean isNetError) {
                ToastUtils.show("检查实名失败");
            }

            @Override
            public void onSuccess(ResultContent body) {
                // 如果界面已经关闭，则无需再启动登录了
                if(GameConfig.appContext == null){
                    // The result arrives after a network round trip, and the auth pages are built
                    // from appContext, so nothing is started once it is gone.
                    return;
                }

                ResultAuthBody authBody = (ResultAuthBody) body.getBody();
                // Status "0" passes the details to YyGame.sIResultIdAuth and opens the minor page
                // only when isAdult is "0"; "-1" or "2" opens the plain auth page; "1" opens the
                // status-1 page when isAdult is "0" and the status-2 page otherwise; any other
                // status does nothing.
                if ("0".equals(authBody.getAuthStatus())) {
                    // 回调实名信息
                    if (YyGame.sIResultIdAuth != null) {
                        AuthInfo authInfo = new AuthInfo();
                        authInfo.setIdNo(authBody.getIdCard());
                        authInfo.setRealName(authBody.getRealName());
                        authInfo.setAuthStatus(authBody.getAuthStatus());
                        authInfo.setIsAdult(authBody.getIsAdult());
                        YyGame.sIResultIdAuth.onSuccess(authInfo);
                    }

                    if ("0".equals(authBody.getIsAdult())) {
                        // 未成年，弹出未成年界面
                        showMinorAuthPage();
                    }
                } else if ("-1".equals(authBody.getAuthStatus()) ||
                        "2".equals(authBody.getAuthStatus())) {
                    // 未实名，弹出实名界面
                    showAuthPage();
                } else if ("1".equals(authBody.getAuthStatus())) {
                    // 引导窗口
                    if ("0".equals(authBody.getIsAdult())) {
                        // 未成年界面
                        showMinorAuthPage();
                    } else {
                        // 成年人界面
                        showAdultAuthPage();
                    }
                }
            }
        });
    }

    public void initDeviceSdk() {
        // The outcome arrives later through OnInitExFinished, where ret 0 is treated as success.
        YunCeng.initExWithCallback("YOUR_YUNCENG_APP_KEY", "default", new YunCengInitExListener() {
            @Override
            public void OnInitExFinished(int ret){
                if (ret != 0) {
                    ToastUtils.show("初始化设备SDK失败，返回值为" + ret);
                } else {
                    ToastUtils.show("初始化设备SDK成功");
                }
            }
        });
    }
}
