/*
 * Transformation that returns the resource unchanged, ignoring the requested size. It keeps no
 * state, so one shared instance is cast to serve every type parameter.
 */
package app.alraro;

public class IdentityTransformation<T> implements Transformation<T> {

    private static final Transformation<?> IDENTITY = new IdentityTransformation();

    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation<T> identity() {
        return (IdentityTransformation<T>) IDENTITY;
    }

    @Override
    public Resource<T> transform(Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public String getId() {
        return "";
    }
}
