package app.alraro;

import android.graphics.Bitmap;

/**
 * A decoded image: a bitmap, or a GIF. Either half may be null.
 */
public class ImagePair {
    private final Resource<Bitmap> bitmapResource;
    private final Resource<GifDrawable> gifResource;

    /**
     * ImagePairDecoder fills exactly one half. The encoder and transcoder check the bitmap half
     * first.
     */
    public ImagePair(Resource<Bitmap> bitmapResource, Resource<GifDrawable> gifResource) {
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }

    public Resource<Bitmap> getBitmapResource() {
        return bitmapResource;
    }

    public Resource<GifDrawable> getGifResource() {
        return gifResource;
    }
}
