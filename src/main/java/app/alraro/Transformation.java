package app.alraro;

/**
 * Changes a resource for a view of the given size, such as a crop; getId names the change.
 */
public interface Transformation<T> {
    Resource<T> transform(Resource<T> resource, int outWidth, int outHeight);

    /**
     * Must differ for two changes with different output, since it names the change.
     */
    String getId();
}
