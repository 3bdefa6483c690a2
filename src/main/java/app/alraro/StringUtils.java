/*
 * Delegates to TextUtils.isEmpty, which is true for null or empty text.
 */
package app.alraro;

import android.text.TextUtils;

final class StringUtils {

    static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
