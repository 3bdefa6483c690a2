/*
 * Decodes an image in two passes over one buffered stream. A bounds-only pass reads the size, then
 * the stream is reset and decoded at a power-of-two sample size chosen from the requested width
 * and height.
 */
package app.alraro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the stream of a pair into a bitmap, halved while it stays at least the given size.
 */
public class StreamBitmapDecoder implements ResourceDecoder<StreamDescriptorPair, Bitmap> {
    /**
     * The bounds pass must finish within these 5 MB, or reset throws an IOException.
     */
    private static final int MARK_LIMIT = 5 * 1024 * 1024;

    @Override
    public Resource<Bitmap> decode(StreamDescriptorPair source, int width, int height) throws IOException {
        InputStream stream = new BufferedInputStream(source.getStream());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        stream.mark(MARK_LIMIT);
        BitmapFactory.decodeStream(stream, null, options);
        stream.reset();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while the halved image still covers the target. For 4000x3000
        // into 900x700 it goes to 2, then 4 (1000x750), and stops because 8 gives 500x375. A zero
        // size keeps full size.
        while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
        if (bitmap == null) {
            throw new IOException("Not an image");
        }
        return new SimpleResource<>(bitmap);
    }

    @Override
    public String getId() {
        return "";
    }
}
