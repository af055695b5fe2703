package com.obmerel.achat.utils.StringUtils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/**
 * Colours the first occurrence of a keyword in a text, as the search results show matches.
 * fillColor returns null when the text does not contain the keyword as given (case-sensitive).
 */
public class StringFormatUtil {

    private final Context context;
    private final String wholeStr;
    private final String highlightStr;
    private final int color;
    private SpannableStringBuilder spBuilder;

    /**
     * @param color a colour resource id
     */
    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int color) {
        this.context = context;
        this.wholeStr = wholeStr;
        this.highlightStr = highlightStr;
        this.color = color;
    }

    public StringFormatUtil fillColor() {
        if (wholeStr == null || highlightStr == null || highlightStr.length() == 0) {
            return null;
        }
        int start = wholeStr.indexOf(highlightStr);
        if (start < 0) {
            return null;
        }
        spBuilder = new SpannableStringBuilder(wholeStr);
        spBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)),
                start, start + highlightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder getResult() {
        return spBuilder;
    }
}
