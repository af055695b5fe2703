package com.obmerel.achat.utils.WordsTransUtils;

import com.obmerel.achat.bean.SelectContactMutiSend;

import java.util.Comparator;

/**
 * Orders entries by their index letter (A-Z, with "#" last), then by the pinyin of their name.
 */
public class PinyinComparatorSelMutiSend implements Comparator<SelectContactMutiSend> {

    private static PinyinComparatorSelMutiSend instance;

    public static PinyinComparatorSelMutiSend getInstance() {
        if (instance == null) {
            instance = new PinyinComparatorSelMutiSend();
        }
        return instance;
    }

    @Override
    public int compare(SelectContactMutiSend o1, SelectContactMutiSend o2) {
        return PinyinOrder.compare(o1.getIndex(), o1.getName(), o2.getIndex(), o2.getName());
    }
}
