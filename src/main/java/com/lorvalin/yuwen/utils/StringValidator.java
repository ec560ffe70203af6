/*
 * Validates an 18-character id: the format is checked by regex and the check character by a
 * weighted sum.
 */
package com.lorvalin.yuwen.utils;

/**
 * Checks a mainland resident id number: 17 digits and a check character (a digit or X) that
 * matches the ISO 7064 MOD 11-2 sum of the first 17.
 */
public class StringValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    public static boolean isValidChinaId(String input) {
        if (input == null || !input.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (input.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 indexes CHECK_CHARS, so a remainder of 2 expects X. A lower-case x passes
        // because it is upper-cased first.
        return Character.toUpperCase(input.charAt(17)) == CHECK_CHARS.charAt(sum % 11);
    }
}
