package app.alraro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravotec.yygamesdk.base.GameConfig;

import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * What the float's job tests share: the panel that FloatManager's ball opens on a game activity,
 * and the views of the page the panel shows.
 */
public abstract class FloatPanelCase {
    protected FloatContainerView panel;

    /** The flags that FloatManager and the panel read start off. */
    @Before
    public void resetFlags() {
        // GameConfig's flags are static and can carry over between tests, so each test starts with
        // all of them off and turns on only what it needs.
        GameConfig.isFloatDisabled = GameConfig.isRedpacketEnabled = GameConfig.isGameListEnabled = GameConfig.isRedWarsEnabled = GameConfig.isMemberEnabled = false;
    }

    /** Shows the ball on the activity and taps it. */
    protected void open(Activity activity) {
        ViewGroup screen = activity.findViewById(android.R.id.content);
        FloatManager.init();
        FloatManager.getInstance().show(activity);
        // The ball is the content view's first child; tapping it swaps it for the panel, which
        // then takes index 0.
        screen.getChildAt(0).performClick();
        panel = (FloatContainerView) screen.getChildAt(0);
    }

    protected View page() {
        // The page on show is the container's first child.
        return ((ViewGroup) find(panel, "container")).getChildAt(0);
    }

    protected <T extends View> T find(View root, String id) {
        // Ids are looked up by resource name through ResUtils, not through R.
        return root.findViewById(ResUtils.getId(root.getContext(), id));
    }

    protected String text(String id) {
        return ((TextView) find(page(), id)).getText().toString();
    }

    protected void click(String id) {
        find(page(), id).performClick();
    }

    /** The page's title bar button at this index; 0 is back. */
    protected void titleButton(int index) {
        ((ViewGroup) find(page(), "title_bar")).getChildAt(index).performClick();
    }

    protected void back() {
        titleButton(0);
    }

    /** Whether the page's web view gives location to a page of this origin. */
    protected boolean locationGranted(String origin) {
        final boolean[] granted = new boolean[1];
        shadowOf((WebView) find(page(), "webView")).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> granted[0] = allow);
        return granted[0];
    }

    protected String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Empty when no toast has been shown.
        return toast == null ? "" : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Scrolls the list to its end and pulls the page's refresh layout up. */
    protected void pullUp(AdapterView<?> list) {
        // Moves to the last row and lets the list lay out before the drag.
        list.setSelection(list.getAdapter().getCount() - 1);
        ShadowLooper.idleMainLooper();
        View layout = find(page(), "refresh_layout");
        long t = SystemClock.uptimeMillis();
        // A 250 px upward drag: down at y 300, then move and up at y 50, all stamped with the same
        // time.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }
}
