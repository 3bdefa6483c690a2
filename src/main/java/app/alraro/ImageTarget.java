package app.alraro;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows a request's placeholder, result or error in an ImageView.
 */
public abstract class ImageTarget<Z> implements TransitionTarget {
    protected final ImageView view;

    public ImageTarget(ImageView view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Gives the view's size: as laid out, or else as fixed by its layout params; 0 where neither tells.
     */
    public void getSize(SizeReadyCallback callback) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A laid-out size wins. Otherwise the layout param is used, which may be MATCH_PARENT or
        // WRAP_CONTENT, both negative.
        int width = view.getWidth() > 0 || params == null ? view.getWidth() : params.width;
        int height = view.getHeight() > 0 || params == null ? view.getHeight() : params.height;
        // Negative values become 0. For example, WRAP_CONTENT before layout gives 0.
        callback.onSizeReady(Math.max(width, 0), Math.max(height, 0));
    }

    /**
     * Shows a placeholder or error drawable.
     */
    public void showDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    public void onResourceReady(Z resource, Transition<Z> transition) {
        // When the transition animates, it shows the resource itself. Otherwise the resource is
        // set directly.
        if (!transition.animate(resource, this)) {
            setResource(resource);
        }
    }

    protected abstract void setResource(Z resource);
}
