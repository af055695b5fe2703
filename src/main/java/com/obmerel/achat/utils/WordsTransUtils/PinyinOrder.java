package com.obmerel.achat.utils.WordsTransUtils;

import com.obmerel.achat.server.pinyin.CharacterParser;

/**
 * The order shared by the pinyin comparators: index letter first, with "#" (and any index that
 * is not a letter) after the letters, then the pinyin spelling of the name, ignoring case.
 */
class PinyinOrder {

    static int compare(String index1, String name1, String index2, String name2) {
        boolean other1 = isOther(index1);
        boolean other2 = isOther(index2);
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byIndex = safe(index1).compareToIgnoreCase(safe(index2));
        if (byIndex != 0) {
            return byIndex;
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSpelling(safe(name1)).compareToIgnoreCase(parser.getSpelling(safe(name2)));
    }

    private static boolean isOther(String index) {
        return index == null || index.length() == 0 || !Character.isLetter(index.charAt(0))
                || index.charAt(0) > 'z';
    }

    private static String safe(String s) {
        return s == null ? "" : s;
    }
}
