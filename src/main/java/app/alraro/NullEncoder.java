/*
 * A shared no-op StreamEncoder: get casts one instance to any type, getId returns an empty string,
 * and encode writes nothing and returns false.
 */
package app.alraro;

import java.io.OutputStream;

public class NullEncoder<T> implements StreamEncoder<T> {
    private static final NullEncoder<?> EMPTY = new NullEncoder<>();

    @SuppressWarnings("unchecked")
    public static <T> StreamEncoder<T> get() {
        return (StreamEncoder<T>) EMPTY;
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public boolean encode(T data, OutputStream os) {
        return false;
    }
}
