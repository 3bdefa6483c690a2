package app.alraro;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * A GIF, shown by its frame. The SDK has no GIF decoder: only a decoder that a caller gives makes one.
 */
public class GifDrawable extends ImageDrawable {

    /**
     * res may be null, as GifBitmapTransformation passes it.
     */
    public GifDrawable(Resources res, Bitmap frame) {
        super(res, frame);
    }
}
