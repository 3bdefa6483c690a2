/*
 * Drives each login entry point of YyGame (login, switchAccount, realNameAuth, bindPhone) through
 * the real YyLoginActivity screens under Robolectric, with accounts, SMS codes and auth answers
 * supplied by the server of StandInRule. Every test starts an SDK call from a plain host activity,
 * and open() builds the login activity from the intent that call started. The helpers then type
 * into and click views of whichever fragment sits in content_frg. The login callback stores its
 * result in loggedIn, and an RxBus subscription made in setUp collects "auth" event types in
 * events; awaitLogin checks both.
 */
package com.bravotec.yygamesdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.AuthBusBean;
import com.bravotec.yygamesdk.bean.cp.AuthInfo;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;
import com.bravotec.yygamesdk.frame.user.AccountLoginFragment;
import com.bravotec.yygamesdk.frame.user.AuthYoungFragment;
import com.bravotec.yygamesdk.frame.user.CustomerFragment;
import com.bravotec.yygamesdk.frame.user.PhoneLoginFragment;
import com.bravotec.yygamesdk.frame.user.PhoneRegisterFragment;
import com.bravotec.yygamesdk.frame.user.RecoverPwdFragment;
import com.bravotec.yygamesdk.page.YyLoginActivity;
import com.bravotec.yygamesdk.rxbus.RxBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.alraro.AccountDatabase;
import app.alraro.LoginResultCallback;
import app.alraro.PasswordEncryptor;
import app.alraro.ResUtils;
import standin.StandInRule;
import standin.StandInServer;

/**
 * Each login job from YyGame's start, typed into the real screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The encrypted form of "secret1", as the server and AccountDatabase are given it; tests type
     * the plain "secret1", so a login only succeeds if the screen encrypts it the same way.
     */
    private static final String PWD = PasswordEncryptor.encrypt("secret1");
    @Rule
    public StandInRule standIn = new StandInRule();
    private StandInServer server;
    private Activity host;
    private YyLoginActivity screen;
    /**
     * Set by the login callback; a test that waits for a second login sets it back to null first.
     */
    private ResultLoginBody loggedIn;
    /**
     * Type of each AuthBusBean posted under the "auth" tag since setUp, in post order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = standIn.getServer();
        host = Robolectric.setupActivity(Activity.class);
        // The subscription must exist before any SDK call, or the success and risk-report events
        // posted during login would be missed.
        RxBus.getDefault().subscribe(this, "auth", new RxBus.Callback<AuthBusBean>() {
            @Override
            public void onEvent(AuthBusBean event) {
                events.add(event.getType());
            }
        });
    }

    /**
     * The fail branch records nothing, so a failed login only shows up as a timeout in the await
     * of awaitLogin.
     */
    private void login() {
        YyGame.login(host, new LoginResultCallback<ResultLoginBody>() {
            @Override
            public void onSuccess(ResultLoginBody result) {
                loggedIn = result;
            }

            @Override
            public void onFail(String msg) {
            }
        });
        open();
    }

    /**
     * getNextStartedActivity consumes the host's started intent, so each SDK call that launches
     * the page needs its own open(); the controller is returned so a caller can drive the page's
     * lifecycle.
     */
    private ActivityController<YyLoginActivity> open() {
        ActivityController<YyLoginActivity> controller = Robolectric.buildActivity(YyLoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        screen = controller.get();
        return controller;
    }

    /**
     * Idling the main looper first commits pending fragment transactions, so a fragment replaced
     * by the last click is not reported as the top one.
     */
    private Fragment top() {
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(ResUtils.getId(screen, "content_frg"));
    }

    /**
     * The id is resolved by name through ResUtils inside the current top fragment, so after
     * navigation the same id finds the view on the new page.
     */
    private View view(String id) {
        return top().getView().findViewById(ResUtils.getId(screen, id));
    }

    private void type(String id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /**
     * Returns the latest toast after the click; toasts are not cleared between calls, so a click
     * that shows none returns the previous text.
     */
    private String click(String id) {
        view(id).performClick();
        return toast();
    }

    /**
     * getLatestToast is null until a toast is shown; the text is read from the
     * android.R.id.message view of the toast.
     */
    private String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Besides the uid, checks that GameConfig holds the same object the callback got, that a
     * success event went over the bus, and that the login page is closing.
     */
    private void awaitLogin(String uid) {
        standIn.await(() -> loggedIn != null);
        assertEquals(uid, loggedIn.getUid());
        assertEquals(loggedIn, GameConfig.getUser());
        assertTrue(events.contains("type_login_succ"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firstLoginByAccountAndPassword() {
        // An account with no phone number.
        String uid = server.addAccount("player01", PWD, "");
        login();
        click("account_login_tv");
        assertTrue(top() instanceof AccountLoginFragment);
        view("arrow_iv").performClick();
        standIn.await(() -> ((ListView) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView()).getCount() == 1);
        // These checks follow the login button's validation order: account format, then empty
        // password, then a password under 6 characters; each one needs the fields checked before
        // it to be valid.
        type("account_et", "ab");
        assertEquals("请输入正确的账号,长度为6到24个字符,不包含中文", click("login_btn"));
        type("account_et", "player01");
        assertEquals("请输入密码", click("login_btn"));
        type("pwd_et", "12345");
        assertEquals("密码至少6位", click("login_btn"));
        type("pwd_et", "wrong12");
        // A wrong password is refused by the server, so its toast arrives later and is awaited
        // instead of taken from click().
        click("login_btn");
        standIn.await(() -> "账号或密码错误 请新重输入".equals(toast()));
        type("pwd_et", "secret1");
        click("login_btn");
        awaitLogin(uid);
    }

    @Test
    public void phoneLoginBySmsCode() {
        // The phone is bound to the account, so the number is known to the server.
        String uid = server.addAccount("phoneuser", PWD, "13800138000");
        login();
        click("phone_login_tv");
        assertEquals("手机号码不能为空", click("next_btn"));
        // Ten digits are refused on the client; the eleven-digit number below passes.
        type("phone_et", "1380013800");
        assertEquals("请输入正确手机号码", click("next_btn"));
        type("phone_et", "13800138000");
        click("next_btn");
        // A known number leads to PhoneLoginFragment; an unknown one leads to
        // PhoneRegisterFragment in the next test.
        standIn.await(() -> top() instanceof PhoneLoginFragment);
        assertEquals("请输入验证码", click("login_btn"));
        click("get_code_tv");
        standIn.await(() -> "验证码已发送".equals(toast()));
        // The code is read back from the server rather than typed by hand.
        type("code_et", server.getSmsCode("13800138000"));
        click("login_btn");
        awaitLogin(uid);
    }

    @Test
    public void newPhoneRegisters() {
        // No account is added, so the number is new and next_btn leads to registration.
        login();
        click("phone_login_tv");
        type("phone_et", "13900139000");
        click("next_btn");
        standIn.await(() -> top() instanceof PhoneRegisterFragment);
        click("get_code_tv");
        standIn.await(() -> server.getSmsCode("13900139000") != null);
        type("code_et", server.getSmsCode("13900139000"));
        click("login_btn");
        standIn.await(() -> loggedIn != null);
        assertEquals("13900139000", loggedIn.getPhone());
        // Registration posts a risk-report event besides the login success.
        assertTrue(events.contains("type_risk_report") && events.contains("type_login_succ"));
    }

    @Test
    public void recoverPasswordThenPhoneLoginByPassword() {
        String uid = server.addAccount("phoneuser", PWD, "13800138000");
        login();
        click("phone_login_tv");
        type("phone_et", "13800138000");
        click("next_btn");
        standIn.await(() -> top() instanceof PhoneLoginFragment);
        // The password tab offers the forgotten-password link, which opens RecoverPwdFragment.
        click("pwd_tab");
        click("forget_pwd_tv");
        assertTrue(top() instanceof RecoverPwdFragment);
        click("customer_tv");
        assertTrue(top() instanceof CustomerFragment);
        // Going back from the customer page returns to the recovery page, where the code check
        // applies first.
        screen.onBackPressed();
        assertEquals("请输入验证码", click("login_btn"));
        click("get_code_tv");
        standIn.await(() -> server.getSmsCode("13800138000") != null);
        type("code_et", server.getSmsCode("13800138000"));
        // Once the code is accepted, the page takes a new password and its confirmation.
        click("login_btn");
        type("pwd_et", "newpass1");
        type("pwd_confirm_et", "newpass2");
        assertEquals("密码和确认密码不一致", click("login_btn"));
        type("pwd_confirm_et", "newpass1");
        click("login_btn");
        // A successful reset returns to PhoneLoginFragment, where the new password logs in.
        standIn.await(() -> top() instanceof PhoneLoginFragment);
        type("pwd_et", "newpass1");
        click("login_btn");
        awaitLogin(uid);
    }

    @Test
    public void returningPlayerAndAccountSwitch() {
        String uid = server.addAccount("player01", PWD, "");
        // Saves player01 on the device with a token the server refuses, so login() completes
        // without any input on the screens.
        AccountDatabase.getInstance(host).saveAccount(uid, "player01", PWD, "stale", "1", "");
        login();
        // The refused token falls back to the saved password.
        awaitLogin(uid);
        // A second saved account with a phone number and no password.
        AccountDatabase.getInstance(host).saveAccount("20000", "yy13700137000", "", "stale", "3", "13700137000");
        YyGame.switchAccount(host);
        open();
        ListView list = (ListView) view("account_lv");
        // The switch page lists both saved accounts.
        assertEquals(2, list.getCount());
        // Row 0 is the account saved last; without a password it goes to PhoneLoginFragment.
        list.getAdapter().getView(0, null, list).findViewById(ResUtils.getId(screen, "account_tv")).performClick();
        standIn.await(() -> top() instanceof PhoneLoginFragment);
        // Cleared so that awaitLogin waits for the next login and not the earlier result.
        loggedIn = null;
        // Row 1 is player01, which logs in with its saved password.
        list.getAdapter().getView(1, null, list).findViewById(ResUtils.getId(screen, "account_tv")).performClick();
        awaitLogin(uid);
    }

    @Test
    public void realNameAuthOfAMinor() {
        // Logs the user in directly, with no screens involved.
        standIn.logIn("player01", PWD, "");
        // A one-element array lets the anonymous callback hand back its result.
        final AuthInfo[] result = new AuthInfo[1];
        YyGame.realNameAuth(host, new LoginResultCallback<AuthInfo>() {
            @Override
            public void onSuccess(AuthInfo info) {
                result[0] = info;
            }

            @Override
            public void onFail(String msg) {
            }
        });
        open();
        // The auth button checks, in order, the name, the name's validity, the ID's presence and
        // the ID itself.
        assertEquals("请输入姓名", click("auth_tv"));
        type("realname_et", "张");
        assertEquals("请输入正确的姓名", click("auth_tv"));
        type("realname_et", "张三");
        assertEquals("请输入身份证号", click("auth_tv"));
        type("idno_et", "110101201501011234");
        assertEquals("请输入正确的身份证号", click("auth_tv"));
        // Differs from the refused ID only in the last character, the check digit.
        type("idno_et", "110101201501011233");
        click("auth_tv");
        standIn.await(() -> result[0] != null);
        // A minor's ID gives isAdult "0" and opens AuthYoungFragment.
        assertEquals("0", result[0].getIsAdult());
        assertTrue(top() instanceof AuthYoungFragment);
        // Where the game requires real-name auth, closing the page ends the login.
        GameConfig.authMode = "1";
        YyGame.realNameAuth(host, null);
        open();
        // The title bar view tagged 4 closes the page.
        view("title_bar").findViewWithTag(4).performClick();
        // Reset before the assertions, so a failing assertion does not leave the static mode set
        // for later tests.
        GameConfig.authMode = null;
        assertNull(GameConfig.getUser());
        assertTrue(screen.isFinishing());
    }

    /** Verified adult, verified minor, under review: each answer comes after the page is gone. */
    @Test
    public void realNameAnswersAfterThePageIsGone() {
        standIn.logIn("player01", PWD, "");
        // Each case pairs the auth result the server will answer with the ID typed.
        for (String[] c : new String[][]{{"0", "11010519491231002X"}, {"0", "110101201501011233"}, {"1", "11010519491231002X"}}) {
            server.setAuthResult(c[0]);
            // Reset on each round so the await below waits for this round's answer.
            GameConfig.getUser().setAuthStatus("-1");
            YyGame.realNameAuth(host, null);
            ActivityController<YyLoginActivity> page = open();
            type("realname_et", "张三");
            type("idno_et", c[1]);
            view("auth_tv").performClick();
            // The page is destroyed right after submitting, so the answer reaches GameConfig with
            // no page left.
            page.pause().stop().destroy();
            standIn.await(() -> c[0].equals(GameConfig.getUser().getAuthStatus()));
        }
    }

    @Test
    public void bindPhone() {
        standIn.logIn("player01", PWD, "");
        YyGame.bindPhone(host);
        open();
        // Requesting a code without a phone number is refused on the client.
        assertEquals("手机号码不能为空", click("get_code_tv"));
        type("phone_et", "13600136000");
        assertEquals("请输入验证码", click("confirm_tv"));
        click("get_code_tv");
        standIn.await(() -> server.getSmsCode("13600136000") != null);
        type("code_et", server.getSmsCode("13600136000"));
        click("confirm_tv");
        // The page finishes on success, and the success toast is read after it.
        standIn.await(screen::isFinishing);
        assertEquals("恭喜您,手机绑定成功", toast());
    }
}
