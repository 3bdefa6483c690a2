package app.alraro;

import android.content.Context;
import android.os.Build;

/**
 * What the device is.
 */
public class DeviceUtils {

    /**
     * True on an emulator: its build names the generic or emulator hardware and images.
     */
    public static boolean isEmulator(Context context) {
        // Any single match counts; the checks read only Build fields, not the context.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator");
    }
}
