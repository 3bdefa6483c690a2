package app.alraro;

/**
 * Shared consumers.
 */
public final class Functions {

    /** The onError of a subscriber that was given none: the error goes to ErrorLogger. */
    public static final Consumer<Throwable> ON_ERROR_MISSING = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable t) {
            // The error goes to ErrorLogger, which prints its stack trace.
            ErrorLogger.onError(t);
        }
    };
}
