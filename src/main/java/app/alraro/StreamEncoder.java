/*
 * Writes a value of type T to an OutputStream, returning a boolean result, and exposes an id
 * string.
 */
package app.alraro;

import java.io.OutputStream;

public interface StreamEncoder<T> {
    boolean encode(T data, OutputStream os);

    String getId();
}
