/*
 * Lenient number helpers: string parsers that turn empty or malformed input into zero,
 * fixed-decimal formatting through two shared DecimalFormat instances, and conversions between
 * booleans and a 1/2 flag encoding.
 */
package com.gm88.v2.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class NumberUtils {

    static DecimalFormat oneDecimalFormat = null;

    static DecimalFormat twoDecimalFormat = null;

    static {
        // These patterns always print exactly one or two decimals with at least one integer digit,
        // e.g. 0.5 as 0.50. Separators follow the default locale.
        oneDecimalFormat = new DecimalFormat("0.0");
        twoDecimalFormat = new DecimalFormat("0.00");
    }


    public static boolean isFlagOne(String value) {
        // Empty or unparsable strings leave intValue at 0, so "1" and "01" are true while "abc"
        // and "2" are false.
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        int intValue = 0;
        try {
            intValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return intValue == 1;
    }

    public static boolean isFlagTwo(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        int intValue = 0;
        try {
            intValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return intValue == 2;
    }

    public static int parseIntSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Out-of-range text such as 3000000000 makes parseInt throw NumberFormatException, so
            // it also comes back as 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long parseLongSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static double parseDoubleSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String formatOneDecimal(float value) {
        return oneDecimalFormat.format(value);
    }

    /**
     * The input is a count of hundredths. Whole values drop the decimals, so 300 gives 3. Others
     * keep two places: 250 gives 2.50 and -150 gives -1.50.
     */
    public static String formatHundredths(int hundredths) {
        if (hundredths % 100 == 0) {
            return hundredths / 100 + "";
        }
        return twoDecimalFormat.format(hundredths * 1.0 / 100);
    }

    public static int toFlagValue(boolean isTrue) {
        // True is encoded as 1 and false as 2; isValueOne and isValueTwo read this back, and
        // toInverseFlagValue swaps it.
        return isTrue ? 1 : 2;
    }

    public static boolean isValueOne(int value) {
        return value == 1;
    }

    public static int toInverseFlagValue(boolean isTrue) {
        return isTrue ? 2 : 1;
    }

    public static boolean isValueTwo(int value) {
        return value == 2;
    }



}
