/*
 * Writes string pairs into a private SharedPreferences file in a single edit.
 */
package app.alraro;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

final class PrefsUtils {

    /** Writes every pair into the private SharedPreferences file {@code storeName}. */
    static void putAll(Context context, String storeName, Map<String, String> kvMap) {
        SharedPreferences.Editor editor = context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : kvMap.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply writes all pairs together in the background. An empty map changes nothing.
        editor.apply();
    }
}
