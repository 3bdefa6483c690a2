package app.alraro;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * A cashier page shown inside its host activity.
 */
public abstract class PayPageView extends FrameLayout {
    protected Activity activity;

    /**
     * The activity is both the view's context and the host that subclasses reach as activity.
     */
    public PayPageView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public abstract void release();

    public abstract void loadUrl(String url);

    /** Handles the back key; true when it was used. */
    public abstract boolean onBack();
}
