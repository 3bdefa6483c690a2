package app.alraro;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A drawable that the loader shows: a decoded bitmap, or the frame of a GIF.
 */
public abstract class ImageDrawable extends BitmapDrawable {

    /**
     * Subclasses pass the bitmap they draw, with the resources that set its density.
     */
    protected ImageDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
