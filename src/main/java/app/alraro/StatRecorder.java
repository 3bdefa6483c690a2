package app.alraro;

import android.content.Context;

final class StatRecorder {

    /** Writes an event of the game at {@code context} to the SDK's log. */
    static void record(Context context, String type, String name, String value) {
        // One line per event: package, type, name and value, space-separated.
        LogUtils.info("stat " + context.getPackageName() + " " + type + " " + name + " " + value);
    }
}
