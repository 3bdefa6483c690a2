package app.alraro;

/**
 * Holds an {@link ImagePair}; recycling it recycles both halves.
 */
public class ResultResource extends SimpleResource<ImagePair> {

    public ResultResource(ImagePair pair) {
        super(pair);
    }

    @Override
    public void recycle() {
        // Each half is checked on its own, as either may be null; the other is still recycled.
        if (data.getBitmapResource() != null) {
            data.getBitmapResource().recycle();
        }
        if (data.getGifResource() != null) {
            data.getGifResource().recycle();
        }
    }
}
