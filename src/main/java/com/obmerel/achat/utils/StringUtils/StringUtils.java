package com.obmerel.achat.utils.StringUtils;

/**
 * String checks used by the search screens.
 */
public class StringUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Whether text contains part, ignoring upper and lower case. A null text or part never matches.
     */
    public static boolean containNoStict(String text, String part) {
        if (text == null || part == null) {
            return false;
        }
        return text.toLowerCase().contains(part.toLowerCase());
    }
}
