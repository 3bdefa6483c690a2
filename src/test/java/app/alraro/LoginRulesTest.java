/*
 * Exercises PhoneValidator and IdCardValidator with values on each side of their rules, expecting
 * false rather than an exception for bad input.
 */
package app.alraro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The checks the login screens make before they call the server.
 */
public class LoginRulesTest {
    // AccountLoginFragment's account rule.
    private static final String ACCOUNT = "^[a-zA-Z0-9]{1}([a-zA-Z0-9]|[._]){5,23}$";

    /**
     * The rule needs 6 to 24 characters: one letter or digit, then 5 to 23 letters, digits, dots
     * or underscores. So a leading underscore, 5 letters, 25 letters, non-ASCII letters and null
     * all fail.
     */
    @Test
    public void accountRule() {
        assertTrue(PhoneValidator.matches("ab.c_12", ACCOUNT));
        assertFalse(PhoneValidator.matches("_abcde", ACCOUNT));
        assertFalse(PhoneValidator.matches("abcde", ACCOUNT));
        assertFalse(PhoneValidator.matches("abcdefghijklmnopqrstuvwxy", ACCOUNT));
        assertFalse(PhoneValidator.matches("账号abcdef", ACCOUNT));
        assertFalse(PhoneValidator.matches(null, ACCOUNT));
    }

    /**
     * Only the 11-digit number with second digit 3 passes; a second digit of 2, 10 digits or a
     * letter fails.
     */
    @Test
    public void mobileNumbers() {
        assertTrue(PhoneValidator.isMobile("13800138000"));
        assertFalse(PhoneValidator.isMobile("12800138000"));
        assertFalse(PhoneValidator.isMobile("1380013800"));
        assertFalse(PhoneValidator.isMobile("1380013800a"));
    }

    /**
     * The final X is accepted in either case; changing only the last digit, dropping a character
     * or ending in A fails.
     */
    @Test
    public void idNumbers() {
        assertTrue(IdCardValidator.isValid("11010519491231002X"));
        assertTrue(IdCardValidator.isValid("11010519491231002x"));
        assertTrue(IdCardValidator.isValid("110101199003074477"));
        assertFalse(IdCardValidator.isValid("110101199003074478"));
        assertFalse(IdCardValidator.isValid("11010119900307447"));
        assertFalse(IdCardValidator.isValid("11010119900307447A"));
    }
}
