package app.alraro;

import android.content.Context;
import android.view.View;

/**
 * Builds the toast's view and says where it stands; TipViewFactory is the SDK's.
 */
public interface ViewFactory<V extends View> {
    V createView(Context context);

    int getAnimationStyle();

    int getGravity();

    /**
     * Offsets are floats; ToastUtils truncates them to whole pixels.
     */
    float getOffsetX();

    float getOffsetY();

    int getStyleRes();
}
