package app.alraro;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ViewTargetFactory {
	
	/**
	 * Returns a target wrapping the given view that fits the given resource class.
	 *
	 * @param view The view that the target will wrap.
	 * @param clazz An {@link ImageDrawable}, {@link Bitmap} or {@link Drawable} class.
	 * @throws IllegalArgumentException if the given class is none of these.
	 */
	@SuppressWarnings("unchecked")
	public <Z> ImageTarget<Z> buildTarget(ImageView view, Class<Z> clazz) {
		// ImageDrawable, like any other Drawable, gets DrawableImageViewTarget. Bitmap matches
		// only the exact class, not subclasses.
		if (ImageDrawable.class.isAssignableFrom(clazz)) {
			return (ImageTarget<Z>) new DrawableImageViewTarget(view);
		} else if (Bitmap.class.equals(clazz)) {
			return (ImageTarget<Z>) new BitmapImageTarget(view);
		} else if (Drawable.class.isAssignableFrom(clazz)) {
			return (ImageTarget<Z>) new DrawableImageViewTarget(view);
		} else {
			throw new IllegalArgumentException(
					"Unhandled class: " + clazz + ", try .as*(Class).transcode(ResourceTranscoder)");
		}
	}
}
