package com.obmerel.achat.server.pinyin;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.obmerel.achat.bean.GroupMember;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.List;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * Turns Chinese characters into pinyin for sorting and the side index (through pinyin4j), and
 * colours the matched text in search results.
 */
public class CharacterParser {

    /** Colour of the matched text in search results. */
    private static final int MATCH_COLOR = Color.parseColor("#0099ff");

    private static CharacterParser instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The text with each Chinese character replaced by its pinyin in lower case, without tones;
     * other characters stay as they are. For example "张三a" gives "zhangsana". Null gives "".
     */
    public String getSpelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : chs.toCharArray()) {
            String[] pinyin = null;
            if (c >= 0x4e00 && c <= 0x9fa5) {
                try {
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    pinyin = null;
                }
            }
            if (pinyin != null && pinyin.length > 0) {
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The message text (text messages only) with the filter coloured where it occurs. */
    public SpannableStringBuilder getColoredChattingRecord(String filterStr, MessageContent messageContent) {
        String text = "";
        if (messageContent instanceof TextMessage && ((TextMessage) messageContent).getContent() != null) {
            text = ((TextMessage) messageContent).getContent();
        }
        return colored(filterStr, text);
    }

    /** The group name with the filter coloured where it occurs. */
    public SpannableStringBuilder getColoredGroupName(String filterStr, String groupName) {
        return colored(filterStr, groupName == null ? "" : groupName);
    }

    /**
     * The matched members' names joined with "、" (the group nickname where a member has one),
     * with the filter coloured where it occurs.
     */
    public SpannableStringBuilder getColoredNameList(String filterStr, List<GroupMember> list) {
        StringBuilder names = new StringBuilder();
        if (list != null) {
            for (GroupMember member : list) {
                String name = member.getDisplayName();
                if (name == null || name.length() == 0) {
                    name = member.getName();
                }
                if (name == null) {
                    continue;
                }
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(name);
            }
        }
        return colored(filterStr, names.toString());
    }

    private SpannableStringBuilder colored(String filterStr, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (filterStr == null || filterStr.length() == 0) {
            return builder;
        }
        String lower = text.toLowerCase();
        String key = filterStr.toLowerCase();
        int start = lower.indexOf(key);
        while (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(MATCH_COLOR), start, start + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lower.indexOf(key, start + key.length());
        }
        return builder;
    }
}
