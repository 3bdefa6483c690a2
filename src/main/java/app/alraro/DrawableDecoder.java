/*
 * Decodes a base64 string into a bitmap drawable scaled to the device's screen density. The bytes
 * are decoded as a bitmap declared at a given source density, so the platform scales it to the
 * display's dpi. Any failure yields null, and the finally block closes the stream whether or not
 * decoding succeeds.
 */
package app.alraro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.InputStream;

public class DrawableDecoder {
    public static Drawable decodeDrawable(String base64, Context context) {
        // Treats source images as drawn for the extra-extra-high density bucket.
        return decodeDrawableWithDensity(base64, context, DisplayMetrics.DENSITY_XXHIGH);
    }

    public static Drawable decodeDrawableWithDensity(String base64, Context context, int density) {
        InputStream in = null;
        BitmapDrawable drawable = null;
        try {
            in = new ByteArrayInputStream(Base64Utils.decode(base64));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A non-positive density falls back to high density; for example, a 480 source on a
            // 240 dpi screen halves each side.
            options.inDensity = density > 0 ? density : DisplayMetrics.DENSITY_HIGH;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            drawable = bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (Throwable e) {
        } finally {
            closeQuietly(in);
        }
        return drawable;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable t) {
        }
    }
}
