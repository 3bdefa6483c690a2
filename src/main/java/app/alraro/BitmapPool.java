/*
 * Contract for a pool that hands out and takes back bitmaps by size and config, and trims or
 * empties itself on request.
 */
package app.alraro;

import android.graphics.Bitmap;

public interface BitmapPool {
    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    boolean putBitmap(Bitmap bitmap);

    void trimMemory(int level);

    void clearMemory();

    Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config);
}
