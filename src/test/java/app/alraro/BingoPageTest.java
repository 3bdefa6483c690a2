/*
 * Exercises the bingo tab of the float panel under Robolectric against the server that the standIn
 * rule runs. It covers opening packs with a trap number, buying coins by Alipay, WeChat or
 * exchange, refusals on opening a pack, and paging of coin records. Setup logs in, turns the
 * red-wars flag on, opens the panel on a bare activity and waits until the first pack row is
 * filled. Each test then clicks views found by id name through the FloatPanelCase helpers, with
 * page() as the view the panel shows. Replies arrive asynchronously, so every step that depends on
 * one polls with standIn.await.
 */
package app.alraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.rxbus.RxBus;
import com.bravotec.yygamesdk.view.CommonTitleBarBase;
import com.bravotec.yygamesdk.view.DingWebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRule;

/**
 * The bingo tab's jobs against the stand-in, through the panel that FloatManager opens from its ball.
 */
@RunWith(RobolectricTestRunner.class)
public class BingoPageTest extends FloatPanelCase {
    @Rule
    public StandInRule standIn = new StandInRule();

    /** Logs "player" in, opens the panel with only the bingo tab on, and waits for the packs. */
    @Before
    public void openBingoTab() {
        standIn.logIn("player", "pw123456", "");
        GameConfig.isRedWarsEnabled = true;
        // ToastUtils receives the application before the panel opens, because the pages under test
        // show toasts.
        ToastUtils.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        open(activity);
        assertTrue(page() instanceof BingoPage);
        // Rows are filled by a request, so setup waits until row 0 ends with the open label.
        awaitRow(0, "开红包");
    }

    /**
     * Leaves onFail empty, so a caller only writes onSuccess.
     */
    private abstract static class Reply extends ApiCallback {
        @Override
        public void onFail(String code, String msg, boolean isNetError) {
        }
    }

    private AdapterView<?> rows() {
        return find(page(), "data_lv");
    }

    private String row(int i) {
        AdapterView<?> rows = rows();
        // Returns an empty string for a row not loaded yet, which lets awaitRow poll before the
        // list fills. Each row renders as a single TextView.
        return rows.getAdapter().getCount() <= i ? "" : ((TextView) rows.getAdapter().getView(i, null, rows)).getText().toString();
    }

    private void awaitRow(int i, String end) {
        // Also requires BingoPage to be shown, since a result or open view may still cover it.
        standIn.await(() -> page() instanceof BingoPage && row(i).endsWith(end));
    }

    /** Opens the pack of this row with this trap number picked. */
    private void openPack(int pack, int number) {
        // Clicking the row opens the pack's view. Clicking that cell of thunder_gv picks the trap
        // number, and open_tv then sends the request.
        rows().performItemClick(null, pack, pack);
        AdapterView<?> grid = find(page(), "thunder_gv");
        grid.getAdapter().getView(number, null, grid).performClick();
        click("open_tv");
    }

    private Uri payPage() {
        // The pay page is a DingWebView. Its last loaded URL shows the payment path and the order
        // data that were sent.
        return Uri.parse(shadowOf((DingWebView) find(page(), "webView")).getLastLoadedUrl());
    }

    @Test
    public void aPackIsOpenedWithATrapNumberToItsResultAndReceiveRecords() {
        assertEquals("我的金币：500", text("coin_tv"));
        // Row 0 costs 100 coins and has 5 packs left.
        assertEquals("需100金币  剩5个  开红包", row(0));
        // Number 1 is picked on pack 0. The result text must report the trap, the coins taken and
        // a contribution at 1.5 times.
        openPack(0, 1);
        standIn.await(() -> page() instanceof BingoResultView);
        assertTrue(text("text_tv").matches("踩雷了！抢到\\d+金币，按1.5倍贡献\\d+金币给红包主人"));
        click("button_tv");
        // button_tv leads to the receive records, and the first of them must be the player's own.
        standIn.await(() -> row(0).startsWith("player  "));
        back();
        // Back on the list, the pack shows one fewer left and reads as received. Clicking it again
        // only shows the already-received text.
        awaitRow(0, "剩4个  已领取");
        rows().performItemClick(null, 0, 0);
        assertEquals("已领取过该红包", text("text_tv"));
    }

    @Test
    public void coinsAreBoughtThroughAlipayOrWeChatOrExchanged() {
        // Confirming with the default choices pays 1 by Alipay through the coinRedPack page-pay
        // path.
        click("pay_tv");
        click("confirm_tv");
        Uri alipay = payPage();
        assertEquals("/api/coinRedPack/pay/v1/ali/pagePay", alipay.getPath());
        assertTrue(alipay.getQueryParameter("jsonData").contains("\"amount\":\"1\""));
        back();
        assertTrue(page() instanceof BingoPage);

        click("pay_tv");
        ((RadioButton) find(page(), "wx_rb")).setChecked(true);
        AdapterView<?> amounts = find(page(), "money_gv");
        amounts.getAdapter().getView(2, null, amounts).performClick();
        click("confirm_tv");
        assertEquals("微信支付", ((CommonTitleBarBase) find(page(), "title_bar")).getCenterTextView().getText().toString());
        Uri weChat = payPage();
        assertEquals("/p/goldCoinWxp.html", weChat.getPath());
        assertTrue(weChat.getQueryParameter("jsonData").contains("\"amount\":\"5\""));
        back();

        click("pay_tv");
        ((RadioButton) find(page(), "exchange_rb")).setChecked(true);
        click("confirm_tv");
        standIn.await(() -> page() instanceof BingoPage && text("coin_tv").equals("我的金币：1500"));
    }

    @Test
    public void aPackThatCannotBeOpenedSaysWhyAndLackingCoinsLeadsToRecharge() {
        // Row 2 cannot be opened. Its message and its button, which leads to an empty list, are
        // checked before the refusal loop.
        rows().performItemClick(null, 2, 2);
        assertEquals("红包已失效", text("text_tv"));
        click("button_tv");
        standIn.await(() -> find(page(), "empty_layout").getVisibility() == View.VISIBLE);
        back();

        // Each entry holds a code forced on the open request, the toast it must bring and the page
        // class the panel must show next.
        Object[][] refusals = {{"30088", "红包已失效", BingoResultView.class}, {"30090", "红包已领完", BingoResultView.class},
                {"30091", "雷号异常", BingoOpenView.class}, {"30098", "已领取过该红包", BingoPage.class}};
        for (Object[] refusal : refusals) {
            // Each round starts again from row 1 with its open label, picking trap number 5.
            awaitRow(1, "开红包");
            standIn.getServer().refuse("api/coinRedPack/v1/open", (String) refusal[0]);
            openPack(1, 5);
            standIn.await(() -> refusal[1].equals(toast()));
            assertEquals(refusal[2], page().getClass());
            if (page() instanceof BingoResultView) {
                assertEquals(refusal[1], text("text_tv"));
            }
            // A result or open view is left with back, so the next round starts on BingoPage.
            if (!(page() instanceof BingoPage)) {
                back();
            }
        }
        awaitRow(1, "开红包");
        // After 150 is posted to RxBus under the tag bingo, opening row 1 must show lack_layout
        // and turn open_tv into a recharge button that leads to BingoPayCoinView.
        RxBus.getDefault().post("150", "bingo");
        rows().performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, find(page(), "lack_layout").getVisibility());
        assertEquals("充值", text("open_tv"));
        click("open_tv");
        assertTrue(page() instanceof BingoPayCoinView);
    }

    @Test
    public void coinRecordsLoadMoreUntilAPageHasFewerThan20() {
        // Twenty-five exchanges are made first so that the coin record holds 25 entries. answers
        // counts the replies so the test can wait for all of them.
        final int[] answers = new int[1];
        for (int i = 0; i < 25; i++) {
            AccountApi.getInstance().requestCoinExchange("0", "1", new Reply() {
                @Override
                public void onSuccess(ResultContent content) {
                    answers[0]++;
                }
            });
        }
        standIn.await(() -> answers[0] == 25);
        click("record_tv");
        // The first page holds 20 and one pull up brings the other 5. The coinLog refusal is then
        // set so that any further request would fail, and after 300 ms the toast must still be
        // empty.
        standIn.await(() -> rows().getAdapter().getCount() == 20);
        pullUp(rows());
        standIn.await(() -> rows().getAdapter().getCount() == 25);
        standIn.getServer().refuse("api/coinRedPack/v1/coinLog", "30011");
        pullUp(rows());
        standIn.idleFor(300);
        assertEquals("", toast());
        back();
        assertTrue(page() instanceof BingoPage);
    }
}
