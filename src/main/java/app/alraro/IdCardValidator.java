package app.alraro;

/**
 * Checks an 18-character resident id number: 17 digits and the check character they give.
 */
public class IdCardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValid(String idNo) {
        // The pattern ensures 17 digits, so each charAt(i) - '0' below is 0 to 9. A lowercase x is
        // accepted as the last character.
        if (!PhoneValidator.matches(idNo, "^\\d{17}[\\dXx]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 indexes CHECK_CODES. For example, a remainder of 0 needs '1' and a remainder of
        // 2 needs 'X'.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idNo.charAt(17));
    }
}
