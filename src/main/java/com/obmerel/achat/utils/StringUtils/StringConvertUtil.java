package com.obmerel.achat.utils.StringUtils;

/**
 * Number parsing with a fallback for text that is not a number.
 */
public class StringConvertUtil {

    public static float convertToFloat(String number, float defaultValue) {
        if (number == null || number.trim().length() == 0) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(number.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
