/*
 * Exercises the float panel under Robolectric against the server that the standIn rule runs. It
 * covers which tabs the GameConfig flags show, removal on an expired login, paging and claiming of
 * games, VIP cards, account recharge and phone binding, and the limits on a custom amount. Before
 * each test a user is logged in and a bare activity built. Each test sets its flags before
 * open(activity), then works through page(), panel and the FloatPanelCase helpers. Replies arrive
 * asynchronously, so the waits go through standIn.await.
 */
package app.alraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;
import com.bravotec.yygamesdk.view.DingWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInRule;

/**
 * The float's jobs against the stand-in, each from the ball that FloatManager shows on the game's
 * activity, through the panel it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatContainerViewTest extends FloatPanelCase {
    @Rule
    public StandInRule standIn = new StandInRule();
    private Activity activity;
    private ViewGroup screen;

    @Before
    public void logIn() {
        standIn.logIn("player", "pw123456", "");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity's content frame, where the ball or the panel is added; its child count
        // shows which one is up.
        screen = activity.findViewById(android.R.id.content);
    }

    private ListView list() {
        ListView list = find(page(), "data_lv");
        // Waits for rows, since each page fills its list through a request.
        standIn.await(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private JsonObject payData(View payPage) {
        String url = shadowOf((DingWebView) find(payPage, "webView")).getLastLoadedUrl();
        // Reads the order the pay page sent: the jsonData query parameter of its last loaded URL,
        // parsed as a JSON object.
        return JsonParser.parseString(Uri.parse(url).getQueryParameter("jsonData")).getAsJsonObject();
    }

    @Test
    public void ballOpensThePanelWithTheTabsTheFlagsAllowAndClosingBringsTheBallBack() {
        GameConfig.isGameListEnabled = true;
        GameConfig.isMemberEnabled = true;
        GameConfig.linkQq = "800000";
        open(activity);
        // Only one view is in the frame while the panel shows.
        assertEquals(1, screen.getChildCount());
        // With only the game-list and member flags on, the gift and bingo tabs are gone and the
        // game page is the one shown first.
        assertEquals(View.GONE, find(panel, "gift_layout").getVisibility());
        assertEquals(View.VISIBLE, find(panel, "game_layout").getVisibility());
        assertEquals(View.GONE, find(panel, "bingo_layout").getVisibility());
        assertEquals(View.VISIBLE, find(panel, "vip_layout").getVisibility());
        View game = page();
        assertTrue(game instanceof GamePage);
        find(panel, "service_layout").performClick();
        assertEquals("客服QQ：800000", text("qq_tv"));
        find(panel, "game_layout").performClick();
        // Returning to the game tab shows the same view object, so the page is kept between tabs.
        assertSame(game, page());

        // Closing puts the ball, an ImageView, back into the frame, and FloatManager.hide then
        // removes it.
        find(panel, "bottom_close_iv").performClick();
        assertTrue(screen.getChildAt(0) instanceof ImageView);
        FloatManager.hide();
        assertEquals(0, screen.getChildCount());
    }

    @Test
    public void anExpiredLoginTakesTheFloatAwayAndTellsTheGame() {
        GameConfig.isMemberEnabled = true;
        final List<String> logouts = new ArrayList<>();
        LoginManager.getInstance().setCallback(new LoginResultCallback<ResultLoginBody>() {
            @Override
            public void onSuccess(ResultLoginBody user) {
            }

            @Override
            public void onFail(String msg) {
                logouts.add(msg);
            }
        });
        // Refusing the VIP list with 30011 must end the session: the float goes, the user is
        // cleared and the game's login callback gets onFail. A later show adds nothing.
        standIn.getServer().refuse("api/vip/v1/list", "30011");
        open(activity);
        standIn.await(() -> !logouts.isEmpty());
        assertEquals(0, screen.getChildCount());
        assertNull(GameConfig.getUser());
        FloatManager.getInstance().show(activity);
        assertEquals(0, screen.getChildCount());
    }

    @Test
    public void gamesLoadMoreUntilAShortPageAndAGameIsClaimedAndDownloaded() {
        GameConfig.isGameListEnabled = true;
        open(activity);
        ListView games = list();
        // The first page holds 20 games, and the first row's icon is awaited until it is a loaded
        // bitmap.
        assertEquals(20, games.getAdapter().getCount());
        ImageView icon = find(games.getAdapter().getView(0, null, games), "game_iv");
        standIn.await(() -> icon.getDrawable() instanceof BitmapDrawable);

        // The second page brings 5 more. A further pull made while the list is refused must leave
        // the panel in the frame.
        pullUp(games);
        standIn.await(() -> games.getAdapter().getCount() == 25);
        standIn.getServer().refuse("api/game/v1/list", "30011");
        pullUp(games);
        standIn.idleFor(300);
        assertEquals(panel, screen.getChildAt(0));

        // In the first game's detail a claim turns the button to its claimed text and disables it.
        // Download then starts an activity whose data is the apk under the server's base URL.
        find(games.getAdapter().getView(0, null, games), "enter_tv").performClick();
        TextView receive = find(page(), "receive_tv");
        assertEquals("领取", text(receive));
        receive.performClick();
        standIn.await(() -> "已领取".equals(text(receive)));
        assertFalse(receive.isEnabled());
        assertEquals("下载", text("down_tv"));
        click("down_tv");
        assertEquals(standIn.getServer().getBaseUrl() + "p/game1.apk",
                shadowOf(activity).getNextStartedActivity().getDataString());
        back();
        assertTrue(page() instanceof GamePage);
    }

    @Test
    public void gameDetailShowsTheClaimStateTheServerGives() {
        GameConfig.isGameListEnabled = true;
        open(activity);
        ListView games = list();
        // The first three games come back in three different claim states, and only the first
        // keeps its button enabled.
        String[] states = {"领取", "已领取", "未完成"};
        for (int i = 0; i < 3; i++) {
            find(games.getAdapter().getView(i, null, games), "enter_tv").performClick();
            TextView receive = find(page(), "receive_tv");
            assertEquals(states[i], text(receive));
            assertEquals(i == 0, receive.isEnabled());
            back();
        }
    }

    @Test
    public void vipCardsAreClaimedDailyBoughtOnThePayPageAndHaveRules() {
        GameConfig.isMemberEnabled = true;
        GameConfig.memberCardTips = "每日领取赠币";
        open(activity);
        ListView cards = list();
        // A final copy that the lambda can read, since cards is reassigned later.
        final ListView shown = cards;
        View seven = cards.getAdapter().getView(0, null, cards);
        assertTrue(find(seven, "receive_tv").isEnabled());
        // Card 0 can be claimed and card 1 cannot. After the claim, card 0 is rendered again until
        // its button turns off.
        assertFalse(find(cards.getAdapter().getView(1, null, cards), "receive_tv").isEnabled());
        find(seven, "receive_tv").performClick();
        standIn.await(() -> !find(shown.getAdapter().getView(0, null, shown), "receive_tv").isEnabled());

        // Buying card 1 opens VipPayPage, and its order carries card id v30 and amount 25.
        find(cards.getAdapter().getView(1, null, cards), "pay_tv").performClick();
        assertTrue(page() instanceof VipPayPage);
        click("confirm_tv");
        JsonObject order = payData(page());
        assertEquals("v30", order.get("cardId").getAsString());
        assertEquals("25", order.get("amount").getAsString());

        back();
        cards = list();
        // The rule link shows the memberCardTips text set at the start of the test.
        find(cards.getAdapter().getView(0, null, cards), "rule_tv").performClick();
        assertEquals("每日领取赠币", text("text_tv"));
        back();
        assertTrue(page() instanceof VipPage);
    }

    @Test
    public void accountRechargesBindsAPhoneAndListsCoinRecords() {
        open(activity);
        assertEquals("账号：player", text("user_name_tv"));
        click("pay_tv");
        click("confirm_tv");
        // With the default choice the recharge amount is 500.
        assertEquals("500", payData(page()).get("amount").getAsString());
        // locationGranted, from FloatPanelCase, must allow the server's own origin and refuse any
        // other.
        assertTrue(locationGranted(standIn.getServer().getBaseUrl()));
        assertFalse(locationGranted("http://elsewhere.example/"));
        DingWebView web = find(page(), "webView");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://returnGame");
        assertTrue(page() instanceof AccountPage);

        // Phone binding: once the server has issued an SMS code, the test reads it back, types it
        // in and confirms.
        click("bind_phone_tv");
        ((EditText) find(page(), "phone_et")).setText("13800000000");
        click("get_code_tv");
        standIn.await(() -> standIn.getServer().getSmsCode("13800000000") != null);
        ((EditText) find(page(), "code_et")).setText(standIn.getServer().getSmsCode("13800000000"));
        click("confirm_tv");
        standIn.await(() -> page() instanceof AccountPage);

        final boolean[] claimed = new boolean[1];
        // Claiming card v7 writes a coin record, so the first row of the coin records shows the
        // member gift of 10 coins.
        AccountApi.getInstance().submitVipCode("v7", new ApiCallback() {
            @Override
            public void onSuccess(ResultContent content) {
                claimed[0] = true;
            }

            @Override
            public void onFail(String code, String msg, boolean isNetError) {
            }
        });
        standIn.await(() -> claimed[0]);
        click("coin_record_tv");
        ListView records = list();
        assertTrue(text(records.getAdapter().getView(0, null, records)).startsWith("会员赠币  10金币"));
        back();
        assertTrue(page() instanceof AccountPage);
    }

    @Test
    public void aCustomRechargeAmountIsAWholeNumberFrom10To100000() {
        open(activity);
        click("pay_tv");
        GridView amounts = find(page(), "money_gv");
        // Cell 8 of the amount grid is the custom amount, which shows other_layout.
        amounts.getAdapter().getView(8, null, amounts).performClick();
        assertEquals(View.VISIBLE, find(page(), "other_layout").getVisibility());
        View payment = page();
        // An empty amount, 9, 05 and 100001 are each refused on the same payment view. Only 10
        // moves on to AccountPayWebView.
        for (String amount : new String[]{"", "9", "05", "100001", "10"}) {
            ((EditText) find(payment, "code_et")).setText(amount);
            find(payment, "confirm_tv").performClick();
            assertEquals(amount.equals("10"), page() instanceof AccountPayWebView);
        }
        assertEquals("10", payData(page()).get("amount").getAsString());
    }
}
