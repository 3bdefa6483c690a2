/*
 * Drives AccountApi, ApiService and ApiClient under Robolectric against the server that the
 * standIn rule runs, and checks what reaches the callbacks. It covers bodies on success, the
 * server's code on a refusal, the net-error flag with the server down, and nothing at all for a
 * cancelled tag. Most requests go through call, which builds an untagged Answer and hands it to a
 * lambda, and then through await, which lets the rule run until that Answer holds a result. The
 * login body is put into GameConfig before the calls made for that user.
 */
package app.alraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;
import com.bravotec.yygamesdk.bean.result.ResultPacketBody;
import com.bravotec.yygamesdk.bean.result.ResultVipBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Records whichever callback arrives. getTag returns the tag given here, which
     * cancelledTagGetsNoAnswer uses to cancel by name.
     */
    static class Answer extends ApiCallback {
        final String tag;
        ResultContent content;
        String code;
        Boolean netError;

        Answer(String tag) {
            this.tag = tag;
        }

        @Override
        protected String getTag() {
            return tag;
        }

        @Override
        public void onSuccess(ResultContent content) {
            this.content = content;
        }

        @Override
        public void onFail(String code, String msg, boolean isNetError) {
            this.code = code;
            this.netError = isNetError;
        }

        /**
         * Polled by await. It is true once onSuccess has stored a body holder or onFail has stored
         * a non-null code.
         */
        boolean done() {
            return content != null || code != null;
        }
    }

    /**
     * Lets the rule run until the answer is done, then returns the same answer so the call can be
     * chained.
     */
    private Answer await(Answer answer) {
        standIn.await(answer::done);
        return answer;
    }

    @Test
    public void successReachesOnSuccessWithTheBodyClassItsCallerReads() {
        String uid = standIn.getServer().addAccount("player1", "pw", "13800000000");
        // Logging in yields a ResultLoginBody whose uid must match the uid that addAccount
        // returned.
        Answer login = await(call(a -> AccountApi.getInstance().login("player1", "pw", "1", a)));
        ResultLoginBody user = (ResultLoginBody) login.content.getBody();
        assertEquals(uid, user.getUid());
        // Later calls act for this user, so it is stored in GameConfig first.
        GameConfig.setUser(user);

        Answer total = await(call(a -> AccountApi.getInstance().queryTotalAmount(a)));
        // The total comes back as a ParamMap read by key, and a new account reads 0.
        assertEquals("0", ((ParamMap) total.content.getBody()).get("total_amount"));
        Answer vip = await(call(a -> AccountApi.getInstance().getVipList(a)));
        // The VIP list body is turned back into JSON text and parsed into cards. The server's
        // first card must be v7.
        List<ResultVipBody> cards = new Gson().fromJson(vip.content.getBody().toString(),
                new TypeToken<List<ResultVipBody>>() { }.getType());
        assertEquals("v7", cards.get(0).getCardId());
        Answer game = await(call(a -> AccountApi.getInstance().receiveGame("g1", a)));
        // The receiveGame body is a plain value whose text is 1.
        assertEquals("1", game.content.getBody().toString());
    }

    @Test
    public void refusalReachesOnFailWithTheServersCode() {
        standIn.getServer().addAccount("player1", "pw", "");
        // A wrong password gives the server's code 30001 with netError false, so a refusal is told
        // apart from a network failure.
        Answer login = await(call(a -> AccountApi.getInstance().login("player1", "wrong", "1", a)));
        assertEquals("30001", login.code);
        assertEquals(false, login.netError);
        assertEquals("30011", await(call(a -> AccountApi.getInstance().checkRealName(a))).code);
    }

    @Test
    public void serverDownReachesOnFailWithTheFlag() {
        // With the server stopped, init reaches onFail with isNetError true.
        standIn.getServer().stop();
        assertEquals(true, await(call(a -> AccountApi.getInstance().init(a))).netError);
    }

    @Test
    public void cancelledTagGetsNoAnswer() throws Exception {
        // This request carries the tag page and is cancelled right after it is sent. A second,
        // untagged init is awaited, and 300 ms more of idling follow. The cancelled answer must
        // still be empty after that.
        Answer cancelled = new Answer("page");
        AccountApi.getInstance().init(cancelled);
        RequestManager.cancel("page");
        await(call(a -> AccountApi.getInstance().init(a)));
        standIn.idleFor(300);
        assertTrue(!cancelled.done());
    }

    @Test
    public void apiServiceAnswersUserApiAndRequestCallbackGetsEveryHead() {
        // logIn creates the account and signs it in as one step.
        standIn.logIn("player1", "pw", "");
        Answer task = await(call(a -> ApiService.getInstance().getUserTask(a)));
        assertEquals("L1", ((ResultPacketBody) task.content.getBody()).getLvTaskDetailList().get(0).getTask_detail_id());
        // A one-element array lets the anonymous callback pass its result out to the test.
        final ResultContent[] withdrawal = new ResultContent[1];
        ApiService.getInstance().extractMoney("1", "0", new RequestCallback() {
            @Override
            public void onSuccess(ResultContent content) {
                withdrawal[0] = content;
            }

            @Override
            public void onFail(String code, String msg, boolean isNetError) {
            }
        });
        standIn.await(() -> withdrawal[0] != null);
        // The withdrawal is refused with 30023 yet arrives in onSuccess. A RequestCallback
        // therefore sees the head of a refused answer too.
        assertEquals("30023", withdrawal[0].getHead().getResponseCode());
    }

    @Test
    public void stringsReadNullAsEmptyAndMapValuesAsStrings() {
        // Shared prefix; each string below closes it with its own body.
        String head = "{\"head\":{\"responseCode\":\"00000\"},\"body\":";
        ResultContent login = ApiClient.parse(head + "{\"uid\":null,\"token\":\"t\"}}", ResultLoginBody.class);
        // A null string field is read as an empty string, while phone, absent from the JSON, stays
        // null.
        assertEquals("", ((ResultLoginBody) login.getBody()).getUid());
        assertNull(((ResultLoginBody) login.getBody()).getPhone());
        // For a map type, a number becomes its text and a null becomes an empty string.
        ResultContent map = ApiClient.parse(head + "{\"now_coin_num\":1500,\"hit_trap\":null}}",
                new TypeToken<ParamMap<String, String>>() { }.getType());
        assertEquals("1500", ((ParamMap) map.getBody()).get("now_coin_num"));
        assertEquals("", ((ParamMap) map.getBody()).get("hit_trap"));
    }

    /**
     * Makes an Answer with a null tag, hands it to the request and returns it unfinished, for
     * await.
     */
    private static Answer call(java.util.function.Consumer<Answer> request) {
        Answer answer = new Answer(null);
        request.accept(answer);
        return answer;
    }
}
