/*
 * Exception for a map read from JSON that repeats a key; the map adapter in MapTypeAdapterFactory
 * throws it.
 */
package app.alraro;

public final class DuplicateKeyException extends ApiException {

    private static final long serialVersionUID = 1L;

    public DuplicateKeyException(String message) {
        super(message);
    }

    public DuplicateKeyException(String message, Throwable cause) {
        super(message, cause);
    }

    public DuplicateKeyException(Throwable cause) {
        super(cause);
    }
}
