package com.obmerel.achat.utils.WordsTransUtils;

import com.obmerel.achat.bean.SelectContact;

import java.util.Comparator;

/**
 * Orders entries by their index letter (A-Z, with "#" last), then by the pinyin of their name.
 */
public class PinyinComparatorSel implements Comparator<SelectContact> {

    private static PinyinComparatorSel instance;

    public static PinyinComparatorSel getInstance() {
        if (instance == null) {
            instance = new PinyinComparatorSel();
        }
        return instance;
    }

    @Override
    public int compare(SelectContact o1, SelectContact o2) {
        return PinyinOrder.compare(o1.getIndex(), o1.getName(), o2.getIndex(), o2.getName());
    }
}
