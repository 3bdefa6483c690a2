package app.alraro;

/**
 * Turns any Throwable into something that can be thrown unchecked.
 */
public final class ExceptionUtils {

    /**
     * Errors are thrown here, runtime exceptions returned as they are, checked ones wrapped.
     */
    public static RuntimeException wrapOrThrow(Throwable t) {
        if (t instanceof Error) {
            throw (Error) t;
        }
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        return new RuntimeException(t);
    }
}
