package app.alraro;

/**
 * The drawable shown while an image loads and when it fails; ImageLoader sets it when it starts.
 */
public class ImagePlaceholder {
    /**
     * Stays 0 until the first ImageLoader is built.
     */
    public static int resId;
}
