/*
 * Wraps the GIF's frame bitmap as a resource and runs the bitmap transformation on it. If the
 * transformation returns that frame unchanged, the original GIF resource is kept; otherwise the
 * result is a new GifDrawable around the transformed bitmap.
 */
package app.alraro;

import android.graphics.Bitmap;

/**
 * Applies a bitmap transformation to the frame of a GIF.
 */
public class GifBitmapTransformation implements Transformation<GifDrawable> {
    private final Transformation<Bitmap> wrapped;

    public GifBitmapTransformation(Transformation<Bitmap> wrapped, BitmapPool bitmapPool) {
        this.wrapped = wrapped;
    }

    @Override
    public Resource<GifDrawable> transform(Resource<GifDrawable> resource, int outWidth, int outHeight) {
        Resource<Bitmap> frame = new SimpleResource<>(resource.get().getBitmap());
        Resource<Bitmap> transformed = wrapped.transform(frame, outWidth, outHeight);
        // The check is by identity, so only the very same resource object counts as unchanged. The
        // new drawable is built without Resources.
        return transformed == frame ? resource
                : new SimpleResource<>(new GifDrawable(null, transformed.get()));
    }

    @Override
    public String getId() {
        return wrapped.getId();
    }
}
