package com.obmerel.achat.utils.WordsTransUtils;

import com.obmerel.achat.bean.MyGroup;

import java.util.Comparator;

/**
 * Orders groups by their index letter (A-Z, with "#" last), then by the pinyin of their name.
 */
public class PinyinComparatorMyGroup implements Comparator<MyGroup.DataBean> {

    private static PinyinComparatorMyGroup instance;

    public static PinyinComparatorMyGroup getInstance() {
        if (instance == null) {
            instance = new PinyinComparatorMyGroup();
        }
        return instance;
    }

    @Override
    public int compare(MyGroup.DataBean o1, MyGroup.DataBean o2) {
        return PinyinOrder.compare(o1.getIndex(), o1.getGroupName(), o2.getIndex(), o2.getGroupName());
    }
}
