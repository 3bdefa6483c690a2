/*
 * Each test shapes the server's init answer with setInit or refuse, then calls init(). init()
 * builds a fresh activity, denies the phone-state permission through the "yy_permission" fragment,
 * waits for the progress dialog to close and creates any YyService the activity started. Results,
 * toasts and started intents pile up across every init() in a test, so later assertions count all
 * of them. Logged-in flows go through login(), then awaitActivity or authPage, which take the
 * activity that the login starts. Services are destroyed after each test.
 */
package com.bravotec.yygamesdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayActivity;
import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.AuthBusBean;
import com.bravotec.yygamesdk.bean.cp.AuthInfo;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;
import com.bravotec.yygamesdk.frame.user.AuthFragment;
import com.bravotec.yygamesdk.frame.user.AuthYoungFragment;
import com.bravotec.yygamesdk.frame.user.AuthingFragment;
import com.bravotec.yygamesdk.page.YyLoginActivity;
import com.bravotec.yygamesdk.page.YyWebViewActivity;
import com.bravotec.yygamesdk.rxbus.RxBus;
import com.bravotec.yygamesdk.service.YyService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.net.URLEncoder;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.alraro.AccountApi;
import app.alraro.ApiCallback;
import app.alraro.LoginResultCallback;
import app.alraro.ResUtils;
import standin.StandInRule;
import standin.StandInServer;

/**
 * Init and the background service's jobs, from YyGame's starts on a game's activity, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class InitJobsTest {
    @Rule
    public StandInRule standIn = new StandInRule();
    /**
     * One "ok" or "fail" entry per init callback, in order, from every init() in the test.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Filled only when an init started a service, so its size counts the inits that reached that
     * point.
     */
    private final List<ServiceController<YyService>> services = new ArrayList<>();
    /**
     * Replaced on each init(); the float test pauses and resumes it.
     */
    private ActivityController<Activity> host;

    @After
    public void stopServices() {
        for (ServiceController<YyService> service : services) {
            service.destroy();
        }
    }

    private StandInServer server() {
        return standIn.getServer();
    }

    /** The game inits; the player refuses the phone-state permission; the server answers. */
    private Activity init() {
        // setup() takes the activity through create, start and resume before YyGame.init sees it.
        host = Robolectric.buildActivity(Activity.class).setup();
        YyGame.init(host.get(), new LoginResultCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                results.add("ok " + msg);
            }

            @Override
            public void onFail(String msg) {
                results.add("fail " + msg);
            }
        });
        // Runs the posted work so that the permission request exists before it is answered.
        shadowOf(Looper.getMainLooper()).idle();
        // The system's permission dialog asks the player.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextActivity().getAction());
        // Request code 1 with a denial; init is still expected to go on and show its progress
        // dialog.
        host.get().getFragmentManager().findFragmentByTag("yy_permission").onRequestPermissionsResult(1,
                new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("初始化中...", text(progress, "msg_tv"));
        // Advances the main clock one second so delayed posts run, then waits until the progress
        // dialog is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        standIn.await(() -> !progress.isShowing());
        // null when init ended without starting the service, as on failures and forced updates.
        Intent service = shadowOf(host.get()).getNextStartedService();
        if (service != null) {
            services.add(Robolectric.buildService(YyService.class, service).create());
        }
        return host.get();
    }

    private static String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(ResUtils.getId(dialog.getContext(), id))).getText().toString();
    }

    /**
     * Acts on the most recently shown dialog, so it must follow the step that showed it.
     */
    private static void press(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResUtils.getId(dialog.getContext(), button)).performClick();
    }

    /**
     * Robolectric removes the intent it returns, so each call yields a later one.
     */
    private static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Includes toasts from earlier inits in the same test, oldest first.
     */
    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        }
        return texts;
    }

    /**
     * A failure stores an empty ResultContent, so the wait still ends and callers read a null
     * body.
     */
    private ResultContent call(Consumer<ApiCallback> request) {
        ResultContent[] answer = new ResultContent[1];
        request.accept(new ApiCallback() {
            @Override
            public void onSuccess(ResultContent content) {
                answer[0] = content;
            }

            @Override
            public void onFail(String code, String msg, boolean isNetError) {
                answer[0] = new ResultContent();
            }
        });
        standIn.await(() -> answer[0] != null);
        return answer[0];
    }

    /** The player logs in, as every login screen ends: through SdkCallbacks.loginCallback. */
    private ResultLoginBody login(String userName) {
        // Logs in on the server, then feeds the callback the login screens end in, so the jobs
        // that follow a login run.
        ResultLoginBody user = standIn.logIn(userName, "pw");
        SdkCallbacks.loginCallback.onSuccess(user);
        return user;
    }

    @Test
    public void initSucceedsAndTheFloatShowsOnTheGamesActivities() {
        Activity game = init();
        assertEquals("[ok 初始化成功]", results.toString());
        assertEquals(1, services.size());
        server().addAccount("player01", "pw", "");
        standIn.logIn("player01", "pw");
        // After logging in, the resume is expected to leave the float ball as the content's only
        // child.
        host.pause().resume();
        ViewGroup content = game.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        // Opening the Alipay page is expected to take the ball off the game activity.
        Robolectric.buildActivity(H5PayActivity.class).setup();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void adPramsBecomeGameConfigFlags() {
        server().setInit("isFloatDisable", "1");
        server().setInit("dnswUrl", "http://more.games/");
        // auth appears twice, 0 then 1, and the expected authMode is 1, so the later value wins;
        // the expected "w?a=1" shows a value may hold '?' and '='.
        server().setInit("adPrams", "sdk_ui=2&pay_type=3&auth=0&redpacket=1&taskId=7&red_wars=1&red_wars_pack=0"
                + "&gameList=0&risk_report=1&rigck_simulator=1&rigck_permission=0&openMember=1&devMode=1"
                + "&wechat_h5_url=w?a=1&alipay_h5_url=a&other=9&auth=1");
        init();
        // moreGameUrl comes from dnswUrl, not from adPrams.
        assertEquals("2 3 1 7 w?a=1 a http://more.games/ 800000", GameConfig.sdkUi + " " + GameConfig.payType + " "
                + GameConfig.authMode + " " + GameConfig.taskId + " " + GameConfig.wechatH5Url + " "
                + GameConfig.alipayH5Url + " " + GameConfig.moreGameUrl + " " + GameConfig.linkQq);
        assertTrue(GameConfig.isFloatDisabled && GameConfig.isRedpacketEnabled && GameConfig.isRiskReportEnabled
                && GameConfig.isRigckSimulator && GameConfig.isMemberEnabled && GameConfig.isDevMode);
        // gameList=0 and rigck_permission=0 leave their flags false.
        assertFalse(GameConfig.isRedWarsEnabled || GameConfig.isGameListEnabled || GameConfig.isRigckPermission);
        // The bingo tab needs both red_wars and red_wars_pack.
        server().setInit("adPrams", "red_wars=1&red_wars_pack=1");
        init();
        assertTrue(GameConfig.isRedWarsEnabled);
    }

    @Test
    public void initRefusedByTheServer() {
        server().setInit("closeState", "1");
        server().setInit("closeUrl", "http://closed/");
        init();
        // closeState 1 opens closeUrl, read as the next started intent's data.
        assertEquals("http://closed/", nextActivity().getDataString());
        server().setInit("closeState", "0");
        server().refuse("api/sdk/v1/init", "30099");
        init();
        // The closed init and the refused init report the same failure text.
        assertEquals("[fail 初始化失败 请重试, fail 初始化失败 请重试]", results.toString());
        // The refused code shows in the test's first toast.
        assertEquals("初始化失败，code：30099", toasts().get(0));
        // A banned player: the dialog's button closes the game.
        server().refuse("api/sdk/v1/init", "30046");
        Activity banned = init();
        assertEquals("初始化失败,玩家被禁", text(ShadowDialog.getLatestDialog(), "msg_tv"));
        press("confirm_tv");
        assertTrue(banned.isFinishing());
        // The banned init adds no third result.
        assertEquals(2, results.size());
        // None of the three inits started a service.
        assertTrue(services.isEmpty());
    }

    @Test
    public void anUpdateIsForcedOrOffered() {
        server().setInit("updateState", "2");
        server().setInit("updateUrl", "http://update/");
        init();
        assertEquals("发现新版本 请及时更新", text(ShadowDialog.getLatestDialog(), "msg_tv"));
        press("confirm_tv");
        // A forced update opens updateUrl and starts no service.
        assertEquals("http://update/", nextActivity().getDataString());
        assertTrue(services.isEmpty());
        // An offer applies the settings at once; declining it goes on, taking it fails.
        server().setInit("updateState", "1");
        init();
        press("cancel_tv");
        init();
        press("confirm_tv");
        assertEquals("http://update/", nextActivity().getDataString());
        assertEquals("[fail 初始化失败 请重试, ok 初始化成功, fail 初始化失败 请重试]", results.toString());
        // Two services from one "ok": both offered updates started one, because the offer applies
        // the settings before the player answers.
        assertEquals(2, services.size());
    }

    @Test
    public void theEmulatorCheckRunsWhenAsked() {
        server().setInit("adPrams", "check_simulator=1");
        init();
        // Robolectric keeps this fingerprint for the rest of the test, so the third init shows the
        // check is skipped when not asked.
        ShadowBuild.setFingerprint("generic/sdk_phone/generic:14/UE1A/1:userdebug/test-keys");
        Activity emulated = init();
        assertEquals("设备异常，请更换设备安装", text(ShadowDialog.getLatestDialog(), "msg_tv"));
        press("confirm_tv");
        assertTrue(emulated.isFinishing());
        server().setInit("adPrams", "");
        init();
        // The emulated init adds no result.
        assertEquals("[ok 初始化成功, ok 初始化成功]", results.toString());
        assertEquals(2, services.size());
    }

    @Test
    public void anH5GameTakesTheGamesPlace() {
        String url = server().getBaseUrl() + "h5/game.html";
        server().setInit("h5GameUrl", url);
        Activity game = init();
        assertEquals("[ok 初始化成功]", results.toString());
        // The game activity finishes once the web page replaces it.
        assertTrue(game.isFinishing());
        Intent started = nextActivity();
        assertEquals(YyWebViewActivity.class.getName(), started.getComponent().getClassName());
        YyWebViewActivity h5 = Robolectric.buildActivity(YyWebViewActivity.class, started).setup().get();
        ViewGroup content = h5.findViewById(android.R.id.content);
        // The web view is the first child of the new activity's content and loads exactly
        // h5GameUrl.
        assertEquals(url, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    private Intent awaitActivity() {
        // Peeks without consuming until a login starts an activity, then takes it.
        standIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextActivity();
    }

    private Fragment authPage() {
        YyLoginActivity page = Robolectric.buildActivity(YyLoginActivity.class, awaitActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first runs the posted fragment transaction that fills content_frg.
        return page.getSupportFragmentManager().findFragmentById(ResUtils.getId(page, "content_frg"));
    }

    @Test
    public void afterLoginTheRealNameCheckOpensTheRightPage() {
        init();
        server().addAccount("player01", "pw", "");
        login("player01");
        // An account without a real name gets AuthFragment.
        assertTrue(authPage() instanceof AuthFragment);
        List<AuthInfo> infos = new ArrayList<>();
        YyGame.sIResultIdAuth = new LoginResultCallback<AuthInfo>() {
            @Override
            public void onSuccess(AuthInfo info) {
                infos.add(info);
            }

            @Override
            public void onFail(String msg) {
            }
        };
        call(a -> AccountApi.getInstance().authenticate("张三", "110101201501011233", a));
        // Running the login callback again with GameConfig's current user repeats the check
        // against the updated real-name state.
        SdkCallbacks.loginCallback.onSuccess(GameConfig.getUser());
        assertTrue(authPage() instanceof AuthYoungFragment);
        // The second login also reports the AuthInfo through sIResultIdAuth.
        assertEquals("0", infos.get(0).getIsAdult());
        // Under review.
        server().setAuthResult("1");
        call(a -> AccountApi.getInstance().authenticate("张三", "11010119800101123X", a));
        SdkCallbacks.loginCallback.onSuccess(GameConfig.getUser());
        assertTrue(authPage() instanceof AuthingFragment);
    }

    private void paidOrder(String bill, String amount, String uid) throws Exception {
        String json = "{\"cpBillNo\":\"" + bill + "\",\"orderAmount\":\"" + amount + "\",\"uid\":\"" + uid + "\"}";
        // The pay page gets the order as URL-encoded JSON; the bill is marked paid only after this
        // request.
        new URL(server().getBaseUrl() + "p/pay.html?jsonData=" + URLEncoder.encode(json, "UTF-8")).openStream().close();
        server().markPaid(bill);
    }

    private float totalAmount(String uid) {
        // -1 means that no total is stored for this uid.
        return RuntimeEnvironment.getApplication().getSharedPreferences("yy_balance", Context.MODE_PRIVATE).getFloat("total_amount_" + uid, -1);
    }

    @Test
    public void theTotalAmountSyncsOncePerUser() throws Exception {
        init();
        String uid = server().addAccount("player01", "pw", "");
        paidOrder("B1", "6", uid);
        login("player01");
        // The first login stores the server's total of 6.
        standIn.await(() -> totalAmount(uid) == 6f);
        // Takes the activity of the first login, so the second login's wait sees a new one.
        awaitActivity();
        paidOrder("B2", "12", uid);
        login("player01");
        awaitActivity();
        // After the second login the total is still 6, though the server now holds a second paid
        // order of 12.
        assertEquals(6f, totalAmount(uid), 0);
    }

    @Test
    public void logoutAndExitAreReported() {
        init();
        server().addAccount("player01", "pw", "");
        ResultLoginBody user = login("player01");
        awaitActivity();
        // With no orders the total is 0; waiting for it ends the login's sync before logout.
        standIn.await(() -> totalAmount(user.getUid()) == 0);
        YyGame.logout();
        standIn.await(() -> toasts().contains("上报登出成功"));
        assertNull(GameConfig.getUser());
        // A null body comes from either a failed check or an answer without a body.
        assertNull(call(a -> AccountApi.getInstance().checkToken(user.getUid(), user.getToken(), a)).getBody());
        // Exit reports the logout, then ends the process.
        login("player01");
        awaitActivity();
        // Allows everything except exit, which becomes a SecurityException carrying the status, so
        // the exit call cannot end the test run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            YyGame.exit();
            // The condition never holds, so the test continues only through the exception caught
            // below.
            standIn.await(() -> false);
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Cleared in finally, so the manager is removed whether or not the exit came.
            System.setSecurityManager(null);
        }
        // One logout report from logout() and one from exit().
        assertEquals(2, toasts().stream().filter("上报登出成功"::equals).count());
    }

    @Test
    public void theRiskTokenIsReportedWhenTheServerEnablesIt() {
        init();
        // toasts() keeps every toast, so this first init must not have shown the device SDK one.
        assertFalse(toasts().contains("初始化设备SDK成功"));
        server().setInit("adPrams", "risk_report=1");
        init();
        assertTrue(toasts().contains("初始化设备SDK成功"));
        server().addAccount("player01", "pw", "13800138000");
        standIn.logIn("player01", "pw");
        // As PhoneRegisterFragment posts it after a registration.
        RxBus.getDefault().post(new AuthBusBean("type_risk_report"), "auth");
        standIn.await(() -> toasts().contains("token上报成功"));
    }
}
