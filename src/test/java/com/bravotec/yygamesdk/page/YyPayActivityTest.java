/*
 * Tests YyPayActivity as it is launched by YyGame.pay. pay() builds a PaymentInfo, calls
 * YyGame.pay from a fresh game activity and builds YyPayActivity from the intent that call
 * started, collecting onFail messages in fails. The local cashier is placed in content_frg and the
 * web page in content_frg2, and page() waits until a container holds a fragment. The tests cover
 * the required-field check, the server's choice between the cashier and a web page, the URL each
 * cashier button loads, and closing on a return link.
 */
package com.bravotec.yygamesdk.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.bravotec.yygamesdk.bean.cp.PaymentInfo;
import com.bravotec.yygamesdk.common.YyGame;
import com.bravotec.yygamesdk.frame.pay.PayLocalFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.alraro.JsonUtils;
import app.alraro.LoginResultCallback;
import app.alraro.ResUtils;
import standin.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class YyPayActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();
    private final List<String> fails = new ArrayList<>();

    private YyPayActivity pay(String cpBillNo, String orderAmount, String uid) {
        PaymentInfo info = new PaymentInfo();
        info.setCpBillNo(cpBillNo);
        info.setOrderAmount(orderAmount);
        info.setUid(uid);
        // A new game activity for each call means getNextStartedActivity sees only this call's
        // intent.
        Activity game = Robolectric.setupActivity(Activity.class);
        YyGame.pay(game, info, new LoginResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(String msg) {
                fails.add(msg);
            }
        });
        return Robolectric.buildActivity(YyPayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private String login() {
        return standIn.logIn("player1", "pw", "13800000000").getUid();
    }

    private Fragment page(YyPayActivity act, String container) {
        standIn.await(() -> act.getSupportFragmentManager().findFragmentById(ResUtils.getId(act, container)) != null);
        return act.getSupportFragmentManager().findFragmentById(ResUtils.getId(act, container));
    }

    private String loadedUrl(YyPayActivity act) {
        WebView web = page(act, "content_frg2").getView().findViewById(ResUtils.getId(act, "webView"));
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * The expected query string: the order as JSON with an empty roleId, encoded by JsonUtils. It
     * is fixed to bill "B1" and amount "6", so it only matches orders built with those values.
     */
    private String jsonData(String uid) {
        return "?jsonData=" + JsonUtils.encode("{\"cpBillNo\":\"B1\",\"orderAmount\":\"6\",\"uid\":\"" + uid + "\",\"roleId\":\"\"}");
    }

    @Test
    public void anOrderMissingBillAmountOrUidFailsAtOnce() {
        // Each order lacks one required field: an empty bill, a null amount, an empty uid.
        String[][] orders = {{"", "6", "u"}, {"B1", null, "u"}, {"B1", "6", ""}};
        for (String[] order : orders) {
            assertTrue(pay(order[0], order[1], order[2]).isFinishing());
        }
        // Each order fails once, and the activity finishes without showing a page.
        assertEquals(3, fails.size());
        assertEquals("请填写完整必填字段", fails.get(0));
    }

    @Test
    public void theServerChoosesTheCashierOrTheWebPage() {
        String uid = login();
        // With no change-pay URL from the server, the local cashier opens.
        assertTrue(page(pay("B1", "6", uid), "content_frg") instanceof PayLocalFragment);

        String web = standIn.getServer().getBaseUrl() + "p/pay.html";
        // Once the server returns a change-pay URL, the activity loads it with the order's
        // jsonData appended.
        standIn.getServer().setChangePayUrl(web);
        assertEquals(web + jsonData(uid), loadedUrl(pay("B1", "6", uid)));
    }

    @Test
    public void theCashiersChoiceOpensThatPayPage() {
        String uid = login();
        String base = standIn.getServer().getBaseUrl();
        YyPayActivity alipay = pay("B1", "6", uid);
        page(alipay, "content_frg").getView().findViewById(ResUtils.getId(alipay, "zfb_tv")).performClick();
        assertEquals(base + "api/pay/v1/ali/newPagePay" + jsonData(uid), loadedUrl(alipay));

        YyPayActivity wechat = pay("B1", "6", uid);
        page(wechat, "content_frg").getView().findViewById(ResUtils.getId(wechat, "wx_tv")).performClick();
        assertEquals(base + "p/wxp.html" + jsonData(uid), loadedUrl(wechat));
        assertTrue(fails.isEmpty());
    }

    @Test
    public void returningFromTheWebPageClosesTheActivity() {
        String uid = login();
        standIn.getServer().setChangePayUrl(standIn.getServer().getBaseUrl() + "p/pay.html");
        YyPayActivity act = pay("B1", "6", uid);
        WebView web = page(act, "content_frg2").getView().findViewById(ResUtils.getId(act, "webView"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://returnGame"));
        assertTrue(act.isFinishing());
    }
}
