package app.alraro;

/**
 * Where errors go that can't be delivered to anyone, and the hook for scheduled work.
 */
public final class ErrorLogger {

    public static void onError(Throwable t) {
        t.printStackTrace();
    }

    public static Runnable onSchedule(Runnable run) {
        // Returns the runnable unchanged.
        return run;
    }
}
