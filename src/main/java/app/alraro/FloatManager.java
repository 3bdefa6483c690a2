package app.alraro;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bravotec.yygamesdk.base.GameConfig;

/**
 * The float on the game's screen: a ball on the resumed activity while a player is logged in (and
 * init did not turn the float off); a tap on it opens the panel, FloatContainerView, over the
 * activity in its place.
 */
public class FloatManager {
    private static FloatManager instance;
    private Activity activity;
    private ImageView ball;
    private FloatContainerView panel;

    public static void init() {
        if (instance == null) {
            instance = new FloatManager();
        }
    }

    public static FloatManager getInstance() {
        // Null until init() has run.
        return instance;
    }

    /**
     * Puts the ball, or the panel if it is open, on the activity.
     */
    public void show(final Activity activity) {
        // init's isFloatDisable is kept in GameConfig.isFloatDisabled.
        if (GameConfig.isFloatDisabled || GameConfig.getUser() == null) {
            return;
        }
        // Removes the current view first: addView on a view that still has a parent throws.
        hide();
        if (activity != this.activity) {
            // The old panel and ball belong to the previous activity, so both are replaced.
            dropPanel();
            this.activity = activity;
            ball = new ImageView(activity);
            ball.setImageResource(ResUtils.getDrawable(activity, "yy_icon_float_ball"));
            ball.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The panel then takes the ball's place on the same activity.
                    panel = new FloatContainerView(activity);
                    show(activity);
                }
            });
        }
        // The panel fills the content; the ball is a 48 dp square, 144 px at density 3, vertically
        // centered at the left.
        int size = panel != null ? ViewGroup.LayoutParams.MATCH_PARENT : ScreenUtils.dp2px(activity, 48);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(panel != null ? panel : ball, new FrameLayout.LayoutParams(size, size, Gravity.CENTER_VERTICAL));
    }

    /**
     * Takes the ball and the panel off the screen; the panel keeps its pages.
     */
    public static void hide() {
        if (instance != null) {
            remove(instance.ball);
            remove(instance.panel);
        }
    }

    /**
     * Drops the panel and its pages; the ball shows again.
     */
    public static void reset() {
        if (instance != null && instance.panel != null) {
            // Without a panel, show() puts the ball back.
            instance.dropPanel();
            instance.show(instance.activity);
        }
    }

    /**
     * The login ended: the float goes and the player is logged out.
     */
    public static void clear() {
        // The user goes first, so the show() inside reset() returns before drawing the ball again.
        GameConfig.setUser(null);
        hide();
        reset();
    }

    private void dropPanel() {
        if (panel != null) {
            // Off the screen first, then its pages are released.
            remove(panel);
            panel.releasePages();
            panel = null;
        }
    }

    private static void remove(View view) {
        // Only a view that is attached is removed.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
