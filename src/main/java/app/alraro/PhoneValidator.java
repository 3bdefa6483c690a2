/*
 * Static checks and limits for phone-number input.
 */
package app.alraro;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.regex.Pattern;

public class PhoneValidator {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(String phone) {
        // Only exactly 11 digits match. For example, 13812345678 passes, while 12812345678 fails
        // on its second digit.
        return matches(phone, "^1[3-9]\\d{9}$");
    }

    public static boolean matches(String text, String regex) {
        // A null text never matches, instead of throwing.
        return text != null && Pattern.matches(regex, text);
    }

    public static void limitLength(EditText editText, int maxLength) {
        // Replaces any filters already on the field with this single length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
