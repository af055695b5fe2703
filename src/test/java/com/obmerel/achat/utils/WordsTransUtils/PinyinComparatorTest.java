/*
 * Builds contacts the way the friend list does, with an index from CommonUtils.getLetter
 * upper-cased, then checks the indexes and the order PinyinComparator gives. Names that start with
 * a digit or a symbol get "#" and sort after every letter; within one letter the names follow
 * their pinyin spelling, so 阿里 (ali) precedes Ann and 张三 (zhang) precedes 赵云 (zhao).
 */
package com.obmerel.achat.utils.WordsTransUtils;

import static org.junit.Assert.assertEquals;

import com.obmerel.achat.bean.Contact;
import com.obmerel.achat.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinComparatorTest {

    @Test
    public void friendsAreIndexedAndSortedByPinyinWithOthersLast() {
        List<Contact> contacts = new ArrayList<>();
        List<String> indexes = new ArrayList<>();
        for (String name : new String[]{"赵云", "123", "Ann", "李四", "bob", "张三", "阿里", "_x"}) {
            // as the friend list builds each entry
            Contact contact = new Contact();
            contact.setName(name);
            // Upper-casing is what gives bob the index "B", as the expected indexes show.
            contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
            contacts.add(contact);
            indexes.add(contact.getIndex());
        }
        assertEquals(Arrays.asList("Z", "#", "A", "L", "B", "Z", "A", "#"), indexes);

        Collections.sort(contacts, PinyinComparator.getInstance());
        List<String> names = new ArrayList<>();
        for (Contact c : contacts) {
            names.add(c.getName());
        }
        assertEquals(Arrays.asList("阿里", "Ann", "bob", "李四", "张三", "赵云", "123", "_x"), names);
    }
}
