/*
 * Rewrites a string through a fixed set of substitutions and adds a suffix that tells which rule
 * applied. First two fixed substrings are removed. Then the first character that is not a
 * lowercase letter and matches a cell of the primary table has all its copies replaced by that
 * row's column-4 char, and the matched column index is appended. Failing that, the same is done
 * with the secondary table. If neither table matches, a third substring is removed with "3"
 * appended when present, or "4" is appended otherwise.
 */
package com.lorvalin.yuwen.utils;

public class StringScrambler {
    public final static int INDEX_0 = 0;
    public final static int INDEX_1 = 1;
    public final static int INDEX_2 = 2;
    public final static int INDEX_3= 3;
    public final static int INDEX_4= 4;
    private final static char PAD_CHAR = 'v';

    private static final char ESCAPE_CHAR = 252;

    private static final String REPLACE_1 = "";
    private static final String REPLACE_2 = "";
    private static final String REPLACE_3 = "";
    private static final String REPLACE_4 = "";

    private static final char[][] PRIMARY_TABLE = {
    };
    private static final char[][] SECONDARY_TABLE = {
    };
    public static String scramble(String input) {
        String str = new String(input);
        for(int i = 0; i < str.length(); i++) {
            str = str.replace(REPLACE_1, "");
            str = str.replace(REPLACE_2, "");
        }

        for (int i = 0; i < str.length(); i++) {
            char currentChar = str.charAt(i);
            if(isLowerLetter(currentChar)) {
                continue;
            }
            for(int k = 0; k < PRIMARY_TABLE.length; k++) {
                // Every row is scanned only up to row 0's length, and column INDEX_4 is read from
                // the matched row. So each row must be at least as long as row 0 and have at least
                // five entries.
                for(int j = 0; j < PRIMARY_TABLE[0].length; j++) {
                    if(PRIMARY_TABLE[k][j] == currentChar) {
                        // String.replace changes every copy of the character, not just the first.
                        // The return that follows means only the first matching character is ever
                        // substituted.
                        str = str.replace(currentChar, PRIMARY_TABLE[k][INDEX_4]);
                        // In this branch the escape char becomes the pad char across the whole
                        // result, input characters included. The secondary branch maps only the
                        // replacement char.
                        return (str + j).replace(ESCAPE_CHAR, PAD_CHAR);
                    }
                }
            }
        }

        for (int i = 0; i < str.length(); i++) {
            char currentChar = str.charAt(i);
            if(isLowerLetter(currentChar)) {
                continue;
            }
            for(int k = 0; k < SECONDARY_TABLE.length; k++) {
                for(int j = 0; j < SECONDARY_TABLE[0].length; j++) {
                    if(SECONDARY_TABLE[k][j] == currentChar) {
                        char replaceChar = SECONDARY_TABLE[k][INDEX_4];
                        if(replaceChar == ESCAPE_CHAR) {
                            replaceChar = PAD_CHAR;
                        }
                        str = str.replace(currentChar, replaceChar);
                        return str  + j;
                    }
                }
            }
        }
        if(str.contains(REPLACE_3)) {
            str = str.replace(REPLACE_3, "");
            str =  str + "3";
        } else {
            str =  str + "4";
        }
        return str;
    }

    /**
     * Only ASCII a to z count; accented lowercase letters are treated as other characters and
     * looked up in the tables.
     */
    public static boolean isLowerLetter(char c) {
        return c >= 'a' && c <= 'z';
    }
}
