/*
 * Static helpers with no shared state. They parse numbers leniently, falling back to a default,
 * and they check for and open other apps or the browser through the package manager and intents.
 */
package app.alraro;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Amounts read from text, and the outside apps the SDK opens.
 */
public class MoneyUtils {

    /**
     * The whole number in text, or def when it is none.
     */
    public static int parseAmount(String text, int def) {
        try {
            // Catching RuntimeException covers null text, whose trim throws, and
            // NumberFormatException: " 25 " gives 25, while "12.5" or "" gives def.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static float parseFloat(String text, float def) {
        try {
            // Falls back the same way as parseAmount: "12.5" gives 12.5f and "abc" gives def.
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        // The intent is null for a package that is missing or has no launcher entry, and then
        // nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets the launch work from a context that is not an activity, such as the
            // application context.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void openBrowser(Context context, String url) {
        // Nothing is caught here: if no app can view the URL, startActivity throws
        // ActivityNotFoundException to the caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * True while the app's process is in the foreground (one of its activities is shown).
     */
    public static boolean isForeground(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // getRunningAppProcesses may return null; that is read as an empty list, and the method
        // then returns false.
        for (ActivityManager.RunningAppProcessInfo process : processes == null
                ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : processes) {
            if (process.processName.equals(context.getApplicationInfo().processName)) {
                // The first entry with this app's process name decides. Any importance other than
                // IMPORTANCE_FOREGROUND, even a visible one, gives false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
