package com.obmerel.achat.utils.WordsTransUtils;

import com.obmerel.achat.bean.Contact;
import java.util.Comparator;

/**
 * Orders entries by their index letter (A-Z, with "#" last), then by the pinyin of their name.
 */
public class PinyinComparator implements Comparator<Contact> {

    private static PinyinComparator instance;

    public static PinyinComparator getInstance() {
        if (instance == null) {
            instance = new PinyinComparator();
        }
        return instance;
    }

    @Override
    public int compare(Contact o1, Contact o2) {
        return PinyinOrder.compare(o1.getIndex(), o1.getName(), o2.getIndex(), o2.getName());
    }
}
