package standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import com.bravotec.yygamesdk.base.GameConfig;

import app.alraro.AccountApi;

/**
 * Starts the StandInServer on a free port for each test, points AccountApi at it, and begins
 * with no one logged in.
 */
public class StandInRule extends ExternalResource {
    private StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer(0);
        server.start();
        AccountApi.setBaseUrls(server.getBaseUrl(), server.getBaseUrl());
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
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
