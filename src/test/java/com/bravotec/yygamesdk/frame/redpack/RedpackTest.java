/*
 * Exercises the red-packet pages of the floating panel against the StandInRule server, using the
 * FloatPanelCase helpers (open, page, find, click, text, toast, back, titleButton,
 * locationGranted) to reach views by id name. Each test logs a player in, sets it as GameConfig's
 * user and opens the panel on an activity whose application ToastUtils was given in setUp. The
 * helpers build on one another: row waits until an adapter has rows, claimBoth claims two rewards
 * to reach a balance of 3.00, and extract picks a way and an amount and submits. The withdrawal
 * tests therefore start from a known balance.
 */
package com.bravotec.yygamesdk.frame.redpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;
import com.bravotec.yygamesdk.view.DingWebView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.alraro.FloatPanelCase;
import app.alraro.ToastUtils;
import standin.StandInRule;

/**
 * The red-packet jobs against the stand-in, from the gift tab of the panel that FloatManager opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RedpackTest extends FloatPanelCase {
    @Rule
    public StandInRule standIn = new StandInRule();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtils.init(activity.getApplication());
        // Turns red packets on in the static config before any panel opens.
        GameConfig.isRedpacketEnabled = true;
    }

    /** Logs a player with this phone in and opens the panel from the ball. */
    private void open(String phone) {
        // The phone given decides whether a withdrawal first has to bind one; the tests with "" go
        // through binding.
        open(standIn.logIn("player", "pw", phone));
    }

    private void open(ResultLoginBody user) {
        GameConfig.setUser(user);
        open(activity);
    }

    /** The list's row at this position, once the list has rows. */
    private View row(String list, int position) {
        // The wait matters because tasks load asynchronously and the list starts empty.
        AdapterView<?> view = find(page(), list);
        standIn.await(() -> view.getAdapter().getCount() > position);
        // getView with a null convertView builds a fresh row from the adapter's current data, so a
        // caller re-fetches the row to see its state after a change.
        return view.getAdapter().getView(position, null, view);
    }

    /** Claims the first grade and the first recharge reward: the balance becomes 3.00. */
    private void claimBoth() {
        // The first grade reward brings the balance to 1.00, and the first recharge reward adds
        // 2.00 to make 3.00.
        find(row("data_lv", 0), "operate_tv").performClick();
        standIn.await(() -> text("user_amount_tv").equals("1.00"));
        click("recharge_tab");
        find(row("data_lv", 0), "operate_tv").performClick();
        standIn.await(() -> text("user_amount_tv").equals("3.00"));
    }

    /** On the extract page: picks the way and the amount (by position) and submits. */
    private void extract(String way, int amount) {
        click(way);
        // The amount is chosen by its position in money_gv, not by value.
        row("money_gv", amount).performClick();
        click("extract_tv");
    }

    private void awaitPage(Class<?> type) {
        standIn.await(() -> type.isInstance(page()));
    }

    @Test
    public void taskListShowsBothTabs() {
        open("");
        RedpackTabView grade = find(page(), "grade_tab");
        RedpackTabView recharge = find(page(), "recharge_tab");
        assertTrue(grade.isSelected());
        // the recharge list is on screen when the tasks arrive
        recharge.performClick();
        assertTrue(recharge.isSelected());
        assertFalse(grade.isSelected());
        standIn.await(() -> text("user_amount_tv").equals("0.00 元"));
        // Idles a second so the list lays out its rows before the children are counted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup shown = find(page(), "data_lv");
        assertEquals(2, shown.getChildCount());
        assertEquals("任意时间累充达到6元", ((TextView) find(shown.getChildAt(0), "tip_tv")).getText());
        assertEquals("player", text("role_name"));
        grade.performClick();
        assertEquals("创角7天内等级达到50级", ((TextView) find(row("data_lv", 1), "tip_tv")).getText());
    }

    @Test
    public void withoutAGameServerNoTasksLoad() {
        // An empty login body has no game server, so the enter-game prompt shows and no tasks
        // load.
        open(new ResultLoginBody());
        assertEquals(View.VISIBLE, find(page(), "game_enter_tv").getVisibility());
        assertEquals(0, ((AdapterView<?>) find(page(), "data_lv")).getAdapter().getCount());
    }

    @Test
    public void claimingARewardMarksTheRowClaimedAndRaisesTheBalance() {
        open("");
        TextView claimable = find(row("data_lv", 0), "operate_tv");
        TextView unreached = find(row("data_lv", 1), "operate_tv");
        assertEquals("领取", claimable.getText());
        // A task that is not yet reached is disabled and has no click listener at all.
        assertFalse(unreached.isEnabled());
        assertFalse(unreached.hasOnClickListeners());
        claimable.performClick();
        standIn.await(() -> text("user_amount_tv").equals("1.00"));
        TextView claimed = find(row("data_lv", 0), "operate_tv");
        assertEquals("已领取", claimed.getText());
        assertFalse(claimed.isEnabled());
    }

    @Test
    public void descriptionPageShowsTheStandInsPageAndGoesBack() {
        open("");
        click("redpacket_des_tv");
        DingWebView web = find(page(), "webView");
        // The description page comes from the server's base URL, and location is granted only for
        // that origin.
        assertEquals(standIn.getServer().getBaseUrl() + "activity/activityDesc_az.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(locationGranted(standIn.getServer().getBaseUrl()));
        assertFalse(locationGranted("http://elsewhere.example/"));
        back();
        assertTrue(page() instanceof RedpackMainView);
    }

    @Test
    public void withdrawalNeedsAWayAnAmountAndTheBalance() {
        open("13800000000");
        // Waits for the tasks before leaving the main page.
        row("data_lv", 0);
        // The first click opens the extract page; the second submits with nothing picked.
        click("extract_tv");
        click("extract_tv");
        assertEquals("请选择提现方式", toast());
        click("plat_view");
        click("extract_tv");
        assertEquals("请选择提现金额", toast());
        row("money_gv", 0).performClick();
        click("extract_tv");
        // A way and an amount are picked, but the balance is still zero.
        assertEquals("余额不足", toast());
        // another way drops the amount picked
        click("coin_view");
        assertFalse(find(page(), "plat_view").isSelected());
        click("extract_tv");
        assertEquals("请选择提现金额", toast());
    }

    @Test
    public void withdrawalReturnsWithTheNewBalanceAndShowsInTheRecords() {
        open("13800000000");
        claimBoth();
        click("extract_tv");
        // Title button 1 opens the records, which are empty before any withdrawal.
        titleButton(1);
        standIn.await(() -> find(page(), "empty_layout").getVisibility() == View.VISIBLE);
        back();
        // Position 0 withdraws 1, so the balance goes from 3.00 to 2.00 and the first record
        // starts with that amount.
        extract("plat_view", 0);
        awaitPage(RedpackMainView.class);
        assertEquals("提现成功", toast());
        standIn.await(() -> text("user_amount_tv").equals("2.00 元"));
        click("extract_tv");
        titleButton(1);
        assertTrue(((TextView) row("data_lv", 0)).getText().toString().startsWith("提现1元"));
        assertEquals(View.GONE, find(page(), "empty_layout").getVisibility());
    }

    @Test
    public void withdrawalWithoutAPhoneBindsOneFirst() {
        // No phone, so submitting a withdrawal leads to the binding page.
        open("");
        claimBoth();
        click("extract_tv");
        extract("plat_view", 0);
        awaitPage(RedpackPhoneBindView.class);
        assertEquals(View.GONE, find(page(), "phone_binded_layout").getVisibility());
        ((EditText) find(page(), "phone_et")).setText("13912345678");
        click("get_code_tv");
        // The countdown text on the button shows that the code was sent.
        standIn.await(() -> text("get_code_tv").endsWith("s后重新获取"));
        ((EditText) find(page(), "code_et")).setText(standIn.getServer().getSmsCode("13912345678"));
        click("bind_tv");
        standIn.await(() -> find(page(), "phone_binded_layout").getVisibility() == View.VISIBLE);
        assertEquals("13912345678", text("phone_binded_tv"));
        // Back returns to the extract page the binding started from.
        back();
        assertTrue(page() instanceof RedpackExtractView);
    }

    @Test
    public void serverAnswersLeadToTheFollowStepTheReviewOrAMessage() {
        open("13800000000");
        claimBoth();
        click("extract_tv");
        // For this way, the server's answer leads to the binding page, which shows a QR URL from
        // the server.
        extract("wechat_view", 0);
        awaitPage(RedpackPhoneBindView.class);
        assertEquals(standIn.getServer().getBaseUrl() + "qr.png", text("phone_binded_tv"));
        back();
        // Position 1 goes to review and takes 2 from 3.00, leaving 1.00.
        extract("plat_view", 1);
        awaitPage(RedpackMainView.class);
        assertEquals("提交成功，等待审核", toast());
        standIn.await(() -> text("user_amount_tv").equals("1.00 元"));
        // The server refuses the next withdrawal with code 30032; the message shows and the page
        // stays on extract.
        standIn.getServer().refuse("api/user/v1/userWithdraw", "30032");
        click("extract_tv");
        extract("plat_view", 0);
        standIn.await(() -> "今天提现次数超过限制".equals(toast()));
        assertTrue(page() instanceof RedpackExtractView);
    }
}
