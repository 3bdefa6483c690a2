package app.alraro;

import android.content.Context;

/**
 * A page the panel keeps while another is shown: resume shows it again (onShow), pause hides it
 * (onHide).
 */
public abstract class BaseFloatPage extends BaseView {

    public BaseFloatPage(Context context, FloatContainerView container) {
        super(context, container);
    }

    /**
     * These only forward, so subclasses override onShow and onHide instead.
     */
    @Override
    public void resume() {
        onShow();
    }

    @Override
    public void pause() {
        onHide();
    }

    public void onShow() {
    }

    public void onHide() {
    }
}
