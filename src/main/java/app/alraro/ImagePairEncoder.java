/*
 * Writes a pair to a cache with the encoder of the half it holds, preferring the bitmap half;
 * pairs from ImagePairDecoder hold only one half, so each pair goes through one encoder.
 */
package app.alraro;

import android.graphics.Bitmap;

import java.io.OutputStream;

/**
 * Encodes a pair by its bitmap half, or else by its GIF half.
 */
public class ImagePairEncoder implements ResourceEncoder<ImagePair> {
    private final ResourceEncoder<Bitmap> bitmapEncoder;
    private final ResourceEncoder<GifDrawable> gifEncoder;

    public ImagePairEncoder(ResourceEncoder<Bitmap> bitmapEncoder, ResourceEncoder<GifDrawable> gifEncoder) {
        this.bitmapEncoder = bitmapEncoder;
        this.gifEncoder = gifEncoder;
    }

    @Override
    public boolean encode(Resource<ImagePair> data, OutputStream os) {
        Resource<Bitmap> bitmap = data.get().getBitmapResource();
        // The GIF encoder is used only when the bitmap half is null, and its result becomes this
        // method's result.
        return bitmap != null ? bitmapEncoder.encode(bitmap, os) : gifEncoder.encode(data.get().getGifResource(), os);
    }

    @Override
    public String getId() {
        return "";
    }
}
