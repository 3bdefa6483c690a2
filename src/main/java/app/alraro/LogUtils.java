package app.alraro;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public final class LogUtils {
    private static final String TAG = "YyGameSDK";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void printException(Throwable e) {
        // Logged at warning level, with the throwable's stack trace.
        Log.w(TAG, e);
    }
}
