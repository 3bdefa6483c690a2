package app.alraro;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The total amount each user has paid, kept on the device once the server has told it.
 */
public class BalanceStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("yy_balance", Context.MODE_PRIVATE);
    }

    public static boolean isAmountSynced(Context context, String uid) {
        // Keys are per uid, for example "synced_42". Unknown uids read false.
        return prefs(context).getBoolean("synced_" + uid, false);
    }

    public static void setAmountSynced(Context context, String uid) {
        prefs(context).edit().putBoolean("synced_" + uid, true).apply();
    }

    public static void saveTotalAmount(Context context, String uid, float amount) {
        // apply writes in the background. A read right after sees the new value in memory.
        prefs(context).edit().putFloat("total_amount_" + uid, amount).apply();
    }
}
