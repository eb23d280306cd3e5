/*
 * Checks a digit string by folding its digits into the running value c through table D. Each digit
 * is first mapped through the row of table P chosen by its position. The string passes only when c
 * ends at 0.
 */
package com.selbetix.fingpay.utils;

/** The Verhoeff check digit that every Aadhaar number carries as its last digit. */
public class VerhoeffAlgorithm {

    static final int[][] D = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5}, {2, 3, 4, 0, 1, 7, 8, 9, 5, 6},
            {3, 4, 0, 1, 2, 8, 9, 5, 6, 7}, {4, 0, 1, 2, 3, 9, 5, 6, 7, 8}, {5, 9, 8, 7, 6, 0, 4, 3, 2, 1},
            {6, 5, 9, 8, 7, 1, 0, 4, 3, 2}, {7, 6, 5, 9, 8, 2, 1, 0, 4, 3}, {8, 7, 6, 5, 9, 3, 2, 1, 0, 4},
            {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
    static final int[][] P = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 5, 7, 6, 2, 8, 3, 0, 9, 4}, {5, 8, 0, 3, 7, 9, 6, 1, 4, 2},
            {8, 9, 1, 6, 0, 4, 3, 5, 2, 7}, {9, 4, 5, 3, 1, 2, 6, 8, 7, 0}, {4, 2, 8, 6, 5, 7, 3, 9, 0, 1},
            {2, 7, 9, 3, 8, 0, 6, 4, 1, 5}, {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};

    public static boolean validateVerhoeff(String num) {
        // Null, empty, or any string with a non-digit (including spaces or a sign) fails before
        // the tables are used. Length is not limited here.
        if (num == null || !num.matches("[0-9]+")) {
            return false;
        }
        int c = 0;
        for (int i = 0; i < num.length(); i++) {
            // Walks the digits from right to left, so the last digit is position 0. The P row
            // repeats every 8 positions, so position 9 uses row 1.
            c = D[c][P[i % 8][num.charAt(num.length() - 1 - i) - '0']];
        }
        return c == 0;
    }
}
