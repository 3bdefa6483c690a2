/*
 * Runs SDK startup for a host Activity. The constructor records the activity, registers app-wide
 * lifecycle callbacks and requests READ_PHONE_STATE. Whatever the permission result, it then shows
 * a progress dialog and calls the init API one second later. handleInitResult routes the response:
 * it opens a close URL and fails, shows a forced or optional update dialog, swaps the activity for
 * a web view, or applies config and reports success. applyInitConfig copies server values into the
 * static GameConfig and starts YyService. The lifecycle callbacks keep ActivityStack current and
 * show or hide the floating window as activities change.
 */
package app.alraro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.H5AuthActivity;
import com.alipay.sdk.app.H5PayActivity;
import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultInitBody;
import com.bravotec.yygamesdk.common.SdkCallbacks;
import com.bravotec.yygamesdk.page.YyLoginActivity;
import com.bravotec.yygamesdk.page.YyPayActivity;
import com.bravotec.yygamesdk.page.YyWebViewActivity;
import com.bravotec.yygamesdk.service.YyService;
import com.bravotec.yygamesdk.view.dialog.BaseDialog;
import com.bravotec.yygamesdk.view.dialog.ConfirmOneBtnDialog;
import com.bravotec.yygamesdk.view.dialog.ConfirmTwoBtnDialog;
import com.bravotec.yygamesdk.view.dialog.DialogOnBtnClickListener;
import com.bravotec.yygamesdk.view.dialog.ProgressDialog;

import java.util.Map;

public class InitView {

    private Activity activity;
    /**
     * Tag used for the tagged toast that echoes the init result.
     */
    private String tag = "YyInitView";

    public InitView(Activity activity) {
        this.activity = activity;
        // Added directly, since the lifecycle callbacks registered next add activities only from
        // onActivityCreated.
        ActivityStack.getInstance().add(activity);
        this.registerCallbacks();
    }

    private void handleInitResult(ResultInitBody data) {
        ToastUtils.showTagged(tag, data.toString());
        // A close state of "1" is checked first and overrides every other field. The close URL is
        // opened in a browser and init is reported as failed, with no config applied.
        if ("1".equals(data.getCloseState())) {
            MoneyUtils.openBrowser(activity, data.getCloseUrl());
            onInitFail();
            return;
        }
        // Update state "2" shows only the blocking dialog and applies no config. State "1" shows
        // the dialog and applies config at once, leaving the success or failure report to the
        // dialog's buttons.
        if ("2".equals(data.getUpdateState())) {
            showUpdateDialog(data.getUpdateUrl(), true);
        } else if ("1".equals(data.getUpdateState())) {
            showUpdateDialog(data.getUpdateUrl(), false);
            applyInitConfig(data);
        } else if (!TextUtils.isEmpty(data.getH5GameUrl())) {
            // An H5 game URL is followed only if config applies cleanly. Success is then reported
            // before this activity is replaced by the web view.
            boolean isSuccess = applyInitConfig(data);
            if (isSuccess) {
                onH5Success();
                Intent intent = new Intent(activity, YyWebViewActivity.class);
                intent.putExtra(YyWebViewActivity.APPLY_URL, data.getH5GameUrl());
                activity.startActivity(intent);
                // Finished after starting the web view, so the host activity does not stay on the
                // back stack.
                activity.finish();
            }
        } else {
            boolean isSuccess = applyInitConfig(data);
            if (isSuccess) { onInitSuccess(); }
        }
    }

    /**
     * Reports failure through the SDK's global init callback.
     */
    private void onInitFail() {
        LogUtils.info("初始化失败");
        SdkCallbacks.initCallback.onFail("初始化失败 请重试");
    }

    /**
     * Reports success through the SDK's global init callback; onH5Success sends the same message.
     */
    private void onInitSuccess() {
        LogUtils.info("初始化成功");
        SdkCallbacks.initCallback.onSuccess("初始化成功");
    }

    private void onH5Success() {
        LogUtils.info("初始化成功");
        SdkCallbacks.initCallback.onSuccess("初始化成功");
    }

    /**
     * Returns false only when the emulator check was requested and the device is detected as an
     * emulator. In that case the error dialog is shown and YyService is not started.
     */
    private boolean applyInitConfig(ResultInitBody data) {
        // Any value other than exactly "1", including null, leaves the floating window enabled.
        if ("1".equals(data.getIsFloatDisable())) {
            GameConfig.isFloatDisabled = true;
        } else {
            GameConfig.isFloatDisabled = false;
        }

        GameConfig.linkQq = data.getLinkQq();
        GameConfig.linkTel = data.getLinkTel();
        GameConfig.moreGameUrl = data.getDnswUrl();
        GameConfig.memberCardTips = data.getMemberCardTips();

        boolean checkSimulator = false;
        // adPrams is an "&"-separated list of key=value pairs. For example,
        // "sdk_ui=2&check_simulator=1" sets GameConfig.sdkUi to "2" and enables the emulator
        // check. A flag is true only when its value is exactly "1". Unknown keys are ignored, and
        // a repeated key keeps its last value.
        if (!TextUtils.isEmpty(data.getAdPrams())) {
            // An exception in the middle of parsing keeps the keys already applied but skips the
            // red-wars and initParam updates. The emulator check below still uses whatever
            // checkSimulator held at that point.
            try {
                // Keys missing from the string leave their GameConfig field as it was; only
                // isRedWarsEnabled is recomputed after the loop.
                String[] params = data.getAdPrams().split("&");

                boolean isRedWars = false;
                boolean isRedWarsPack = false;
                // A pair with no "=" is skipped.
                for (int i = 0; i < params.length; i++) {
                    // The limit of 2 keeps any further "=" inside the value. For example, "k=a=b"
                    // yields key "k" and value "a=b".
                    String[] p = params[i].split("=", 2);
                    if (p.length < 2) { continue; }
                    if (p[0].equals("sdk_ui")) {
                        GameConfig.sdkUi = p[1];
                    } else if (p[0].equals("pay_type")) {
                        GameConfig.payType = p[1];
                    } else if (p[0].equals("auth")) {
                        GameConfig.authMode = p[1];
                    } else if (p[0].equals("redpacket")) {
                        GameConfig.isRedpacketEnabled = p[1].equals("1");
                    } else if (p[0].equals("taskId")) {
                        GameConfig.taskId = p[1];
                    } else if (p[0].equals("check_simulator")) {
                        checkSimulator = p[1].equals("1");
                    } else if (p[0].equals("red_wars")) {
                        isRedWars = p[1].equals("1");
                    } else if (p[0].equals("red_wars_pack")) {
                        isRedWarsPack = p[1].equals("1");
                    } else if (p[0].equals("gameList")) {
                        GameConfig.isGameListEnabled = p[1].equals("1");
                    } else if (p[0].equals("risk_report")) {
                        GameConfig.isRiskReportEnabled = p[1].equals("1");
                    } else if (p[0].equals("rigck_simulator")) {
                        GameConfig.isRigckSimulator = p[1].equals("1");
                    } else if (p[0].equals("rigck_permission")) {
                        GameConfig.isRigckPermission = p[1].equals("1");
                    } else if (p[0].equals("openMember")) {
                        GameConfig.isMemberEnabled = p[1].equals("1");
                    } else if (p[0].equals("devMode")) {
                        GameConfig.isDevMode = p[1].equals("1");
                    } else if (p[0].equals("wechat_h5_url")) {
                        GameConfig.wechatH5Url = p[1];
                    } else if (p[0].equals("alipay_h5_url")) {
                        GameConfig.alipayH5Url = p[1];
                    }
                }
                // Red wars is enabled only when both red_wars=1 and red_wars_pack=1 appear. For
                // example, "red_wars=1" alone leaves it false.
                if (isRedWars && isRedWarsPack) {
                    GameConfig.isRedWarsEnabled = true;
                } else {
                    GameConfig.isRedWarsEnabled = false;
                }
                // Set only when adPrams is non-empty and the loop finishes without an exception.
                GameConfig.initParam = data.toString();
            } catch (Exception e) { e.printStackTrace(); }
        }

        // checkSimulator stays false when adPrams is empty or has no check_simulator key, so the
        // emulator probe runs only on request.
        if (checkSimulator && DeviceUtils.isEmulator(activity)) {
            showErrorDialog("设备异常，请更换设备安装");
            return false;
        }

        // Started on every successful apply, including the optional-update path.
        activity.startService(new Intent(activity, YyService.class));
        return true;
    }

    /**
     * The dialog is non-cancelable, so the only way out is its button, which calls
     * ActivityStack.finishAll. No init callback is sent on this path.
     */
    private void showErrorDialog(String msg) {
        ConfirmOneBtnDialog dialog = new ConfirmOneBtnDialog(activity);
        dialog.setTitle("提示");
        dialog.setBtnText("知道了");
        dialog.setMsg(msg);
        dialog.setOnBtnClickListener(
                new DialogOnBtnClickListener() {
                    @Override
                    public void onBtnClick(int index) {
                        ActivityStack.getInstance().finishAll();
                    }
                }
        );
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * A forced update has a single button that opens the URL and reports failure, with no way to
     * continue. An optional update has two buttons. Both dialogs are non-cancelable, so back
     * presses and outside taps do not dismiss them.
     */
    private void showUpdateDialog(final String updateUrl, boolean isMust) {
        BaseDialog dialog;
        if (isMust) {
            ConfirmOneBtnDialog d = new ConfirmOneBtnDialog(activity);
            d.setTitle("提示");
            d.setBtnText("立即更新");
            d.setMsg("发现新版本 请及时更新");
            d.setOnBtnClickListener(
                    new DialogOnBtnClickListener() {
                        @Override
                        public void onBtnClick(int index) {
                            MoneyUtils.openBrowser(activity, updateUrl);
                            onInitFail();
                        }
                    }
            );
            dialog = d;
        } else {
            ConfirmTwoBtnDialog d = new ConfirmTwoBtnDialog(activity);
            d.setTitle("提示");
            d.setCancelText("残忍拒绝");
            d.setConfirmText("立即更新");
            d.setMsg("发现新版本 请及时更新");
            d.setOnBtnClickListener(
                    new DialogOnBtnClickListener() {
                        @Override
                        public void onBtnClick(int index) {
                            // Index 1 opens the update URL and reports failure. Any other index
                            // lets init succeed without updating.
                            if (index == 1) {
                                MoneyUtils.openBrowser(activity, updateUrl);
                                onInitFail();
                            } else {
                                onInitSuccess();
                            }
                        }
                    }
            );
            dialog = d;
        }
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Created on the thread that builds InitView, so initRunnable runs on that thread's Looper.
     */
    Handler handler = new Handler();
    Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            AccountApi.getInstance().init(
                    new ApiCallback() {
                        @Override
                        public void onFail(String code, String msg, boolean isNetError) {
                            // The progress dialog is dismissed before any toast or dialog appears,
                            // on both the failure and success paths.
                            dismissProgress();
                            ToastUtils.show(
                                    TextUtils.isEmpty(msg)
                                            ? "初始化失败，code：" + code
                                            : "初始化失败，code：" + code + "，message：" + msg
                            );
                            // Code 30046 shows the blocking error dialog instead of reporting
                            // failure. Every other code reports failure through onInitFail.
                            if ("30046".equals(code)) {
                                showErrorDialog("初始化失败,玩家被禁");
                            } else {
                                onInitFail();
                            }
                        }

                        @Override
                        public void onSuccess(ResultContent content) {
                            dismissProgress();
                            // The cast expects the init response body to be a ResultInitBody.
                            ResultInitBody body = (ResultInitBody) content.getBody();
                            handleInitResult(body);
                        }
                    }
            );
        }
    };

    /**
     * Static and stateless, so one instance serves every InitView and can be unregistered by
     * reference before being registered again.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityStack.getInstance().add(activity);

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            String name = activity.getClass().getName();
            // The login, pay and Alipay H5 screens hide the floating window. Any other resumed
            // activity initialises FloatManager and shows the window on that activity.
            if (name.equals(YyLoginActivity.class.getName())
                    || name.equals(YyPayActivity.class.getName())
                    || name.equals(H5PayActivity.class.getName())
                    || name.equals(H5AuthActivity.class.getName())) {
                FloatManager.hide();
                return;
            }
            FloatManager.init();
            FloatManager.getInstance().show(activity);
            if (GameConfig.isDevMode) {

            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Hides the window only when the app has left the foreground, so moving between the
            // app's own activities keeps it visible.
            if (!MoneyUtils.isForeground(activity)) {
                FloatManager.hide();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Keeps ActivityStack in step with destroyed activities, so finishAll does not reach
            // them.
            ActivityStack.getInstance().remove(activity);
        }
    };

    /**
     * Holds only the most recent dialog, so dismissProgress closes the last one shown.
     */
    private ProgressDialog progressDialog;

    public ProgressDialog showProgress() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMsg("初始化中...");
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgress() {
        // Any exception thrown while dismissing is swallowed.
        try {
            if (progressDialog != null) { progressDialog.dismiss(); }
        } catch (Exception e) {
        }
    }

    private void startInit() {
        showProgress();
        // The init request starts one second after the progress dialog appears.
        handler.postDelayed(initRunnable, 1000);
    }

    protected void registerCallbacks() {
        // One registration for the app, whichever InitView made it last.
        activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // startInit runs whatever the result map contains, so init goes ahead even if the
        // permission is denied.
        new com.bravotec.yygamesdk.easypermission.PermissionRequester(activity)
                .permission("android.permission.READ_PHONE_STATE")
                .request(
                        new com.bravotec.yygamesdk.easypermission.PermissionCallback() {
                            @Override
                            public void onResult(Map<String, com.bravotec.yygamesdk.easypermission.PermissionResult> map) {
                                startInit();
                            }
                        }
                );
    }
}
