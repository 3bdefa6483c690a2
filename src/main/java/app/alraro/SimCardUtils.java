/*
 * Tells whether the device has a SIM card that is ready to use.
 */
package app.alraro;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimCardUtils {

    public static boolean hasSimCard(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service counts as no SIM. Absent, locked and unknown states also
        // give false.
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
