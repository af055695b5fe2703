package com.obmerel.achat.utils.StringUtils;

/**
 * Input checks for tags and names.
 */
public class StringNewUtils {

    /**
     * True when the text holds only Chinese characters, English letters and digits (no signs,
     * spaces or emoji).
     */
    public static boolean limitStringNoFlag(String text) {
        return text != null && text.matches("[a-zA-Z0-9\\u4e00-\\u9fa5]+");
    }
}
