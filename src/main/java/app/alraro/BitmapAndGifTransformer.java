/*
 * Transforms an ImagePair by running the bitmap transformation on its bitmap resource, or, when
 * there is none, the GIF transformation on its GIF resource, so at most one side changes per call.
 * A new pair is built only when the transformation returns a different resource, and the other
 * side is carried over unchanged. Otherwise the input resource itself is returned.
 */
package app.alraro;

import android.graphics.Bitmap;

/**
 * Applies the bitmap or the GIF transformation to an {@link ImagePair}, depending on which resource it holds.
 */
public class BitmapAndGifTransformer implements Transformation<ImagePair> {
    private final Transformation<Bitmap> bitmapTransformation;
    private final Transformation<GifDrawable> gifTransformation;

    /**
     * The GIF transformation here is a GifBitmapTransformation built from the same bitmap
     * transformation and the given pool.
     */
    public BitmapAndGifTransformer(BitmapPool bitmapPool,
                                   Transformation<Bitmap> bitmapTransformation) {
        this(bitmapTransformation, new GifBitmapTransformation(
                bitmapTransformation, bitmapPool));
    }

    BitmapAndGifTransformer(Transformation<Bitmap> bitmapTransformation,
                            Transformation<GifDrawable> gifTransformation) {
        this.bitmapTransformation = bitmapTransformation;
        this.gifTransformation = gifTransformation;
    }

    @Override
    public Resource<ImagePair> transform(Resource<ImagePair> resource, int outWidth, int outHeight) {
        final Resource<Bitmap> bitmapResource = resource.get().getBitmapResource();
        final Resource<GifDrawable> gifResource = resource.get().getGifResource();

        final Resource<ImagePair> result;

        // The bitmap resource takes precedence; the GIF resource is only transformed
        // when there is no bitmap resource or bitmap transformation.

        if ((bitmapResource != null) && (bitmapTransformation != null)) {
            Resource<Bitmap> transformed = bitmapTransformation.transform(bitmapResource, outWidth,
                    outHeight);

            // equals detects a transformation that handed back its input; in that case the
            // original resource is returned rather than a new wrapper.
            if (!bitmapResource.equals(transformed)) {
                ImagePair pair = new ImagePair(transformed, resource.get().getGifResource());
                result = new ResultResource(pair);
            } else {
                result = resource;
            }
        } else if ((gifResource != null) && (gifTransformation != null)) {
            Resource<GifDrawable> transformed = gifTransformation.transform(gifResource, outWidth, outHeight);

            if (!gifResource.equals(transformed)) {
                ImagePair pair = new ImagePair(resource.get().getBitmapResource(), transformed);
                result = new ResultResource(pair);
            } else {
                result = resource;
            }
        } else {
            result = resource;
        }

        return result;
    }

    @Override
    public String getId() {
        // The id is the bitmap transformation's id alone; the GIF transformation adds nothing to
        // it.
        return bitmapTransformation.getId();
    }
}
