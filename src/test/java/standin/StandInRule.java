package standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import com.bravotec.yygamesdk.base.GameConfig;
import com.bravotec.yygamesdk.bean.result.ResultContent;
import com.bravotec.yygamesdk.bean.result.ResultLoginBody;

import app.alraro.AccountApi;
import app.alraro.ApiCallback;

/**
 * Starts the StandInServer on a free port for each test, points AccountApi at it, and begins
 * with no one logged in.
 */
public class StandInRule extends ExternalResource {
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the system pick a free port, so runs never clash on a fixed one.
        server = new StandInServer(0);
        server.start();
        AccountApi.setBaseUrls(server.getBaseUrl(), server.getBaseUrl());
        // Clears a user that an earlier test left set.
        GameConfig.setUser(null);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public StandInServer getServer() {
        return server;
    }

    /**
     * Runs the main looper (where the answers arrive) until the condition holds; fails the test
     * after 10 seconds.
     */
    public void await(BooleanSupplier condition) {
        // A wall-clock deadline, since the server answers on its own threads in real time, not on
        // Robolectric's clock.
        long end = System.currentTimeMillis() + 10000;
        // Checked before idling, so a condition that already holds returns at once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's answer");
            }
            // Answers are posted to the main looper; idling runs them.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper for this long, for answers that must not come. */
    public void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // await keeps running the looper until the time is up.
        await(() -> System.currentTimeMillis() > end);
    }

    /** Adds the account to the stand-in, then logs it in. */
    public ResultLoginBody logIn(String userName, String pwd, String phone) {
        server.addAccount(userName, pwd, phone);
        return logIn(userName, pwd);
    }

    /** Logs the stand-in's account in through AccountApi and records it as the user. */
    public ResultLoginBody logIn(String userName, String pwd) {
        final ResultContent[] reply = new ResultContent[1];
        AccountApi.getInstance().login(userName, pwd, "1", new ApiCallback() {
            @Override
            public void onSuccess(ResultContent content) {
                reply[0] = content;
            }

            @Override
            public void onFail(String code, String msg, boolean isNetError) {
                fail(msg);
            }
        });
        await(() -> reply[0] != null);
        GameConfig.setUser((ResultLoginBody) reply[0].getBody());
        return GameConfig.getUser();
    }
}
