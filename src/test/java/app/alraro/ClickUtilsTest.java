/*
 * Checks ClickUtils.checkInterval: a second click on the same view within 200 ms is refused,
 * another view keeps its own timing, and after a 250 ms sleep that view is accepted again.
 */
package app.alraro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClickUtilsTest {

    @Test
    public void repeatOnSameViewWithinIntervalIsRejected() throws Exception {
        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        assertTrue(ClickUtils.checkInterval(a, 200));
        assertFalse(ClickUtils.checkInterval(a, 200));
        assertTrue(ClickUtils.checkInterval(b, 200));
        Thread.sleep(250);
        assertTrue(ClickUtils.checkInterval(b, 200));
    }
}
