/*
 * Holds one non-null value as a Resource. recycle does nothing, and getSize always reports 1
 * whatever the value.
 */
package app.alraro;

import java.util.Objects;

public class SimpleResource<T> implements Resource<T> {
    protected final T data;

    public SimpleResource(T data) {
        // Failing here with a NullPointerException means get never returns null.
        Objects.requireNonNull(data, "Data must not be null");
        this.data = data;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final T get() {
        return data;
    }
}
