/*
 * Gives a pair's display drawable. The bitmap half goes through the bitmap transcoder, while a GIF
 * half is returned as it is. When both halves are set, the bitmap half wins.
 */
package app.alraro;

import android.graphics.Bitmap;

import com.bravotec.yygamesdk.glide.load.resource.bitmap.GlideBitmapDrawable;

/**
 * Turns a pair's bitmap into a drawable through the bitmap transcoder; a GIF is a drawable already.
 */
public class ImagePairTranscoder implements ResourceTranscoder<ImagePair, ImageDrawable> {
    private final ResourceTranscoder<Bitmap, GlideBitmapDrawable> bitmapTranscoder;

    public ImagePairTranscoder(ResourceTranscoder<Bitmap, GlideBitmapDrawable> bitmapTranscoder) {
        this.bitmapTranscoder = bitmapTranscoder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Resource<ImageDrawable> transform(Resource<ImagePair> resource) {
        ImagePair pair = resource.get();
        // The cast is unchecked; generics are erased, so either resource passes through unchanged
        // at run time.
        return (Resource<ImageDrawable>) (pair.getBitmapResource() != null
                ? bitmapTranscoder.transform(pair.getBitmapResource()) : pair.getGifResource());
    }

    @Override
    public String getId() {
        // Only the bitmap transcoder takes part in the transform, so its id stands for this one.
        return bitmapTranscoder.getId();
    }
}
