// Stands in for ExpandableTextView (com.ctetin.expandabletextviewlibrary): shows content with clickable
// links (urls), mentions (@name) and self-defined links written "[text](target)"; text longer than
// 4 lines is cut with a "展开" (expand) link, and "收起" (contract) when expanded. Link taps go to the
// OnLinkClickListener, expand/contract taps to the OnExpandOrContractClickListener (which only toggles the
// text when asked for a real expand/contract).
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.ctetin.expandabletextviewlibrary.app.StatusType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpandableTextView extends AppCompatTextView {
    public interface OnLinkClickListener {
        void onLinkClickListener(LinkType type, String content, String selfContent);
    }

    public interface OnExpandOrContractClickListener {
        void onClickListener(StatusType type);
    }

    /**
     * This stub fixes the cut at 4 lines, whereas the library lets attributes and setters choose
     * the line count.
     */
    private static final int MAX_LINES = 4;
    private static final Pattern SELF = Pattern.compile("\\[([^\\]]*)\\]\\(([^)]*)\\)");
    private static final Pattern MENTION = Pattern.compile("@[^\\s@]+");
    private OnLinkClickListener linkClickListener;
    private OnExpandOrContractClickListener expandListener;
    private boolean needRealExpandOrContract = true, expanded;
    private String content = "";

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setLinkClickListener(OnLinkClickListener listener) {
        linkClickListener = listener;
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener, boolean needRealExpandOrContract) {
        expandListener = listener;
        this.needRealExpandOrContract = needRealExpandOrContract;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        expanded = false;
        render();
        if (getWidth() == 0) post(this::render);
    }

    private SpannableStringBuilder parse() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        Matcher m = SELF.matcher(content);
        int last = 0;
        while (m.find()) {
            sb.append(content, last, m.start());
            int start = sb.length();
            sb.append(m.group(1));
            link(sb, start, LinkType.SELF, m.group(1), m.group(2));
            last = m.end();
        }
        sb.append(content.substring(last));
        String plain = sb.toString();
        // This stub leaves each detected URL as its own text, whereas the library by default shows
        // it as a "网页链接" label with a link icon and still passes the URL to the listener.
        for (Matcher u = Patterns.WEB_URL.matcher(plain); u.find(); ) {
            if (sb.getSpans(u.start(), u.end(), ClickableSpan.class).length == 0)
                link(sb, u.start(), LinkType.LINK_TYPE, u.group(), null);
        }
        for (Matcher a = MENTION.matcher(plain); a.find(); ) {
            if (sb.getSpans(a.start(), a.end(), ClickableSpan.class).length == 0)
                link(sb, a.start(), LinkType.MENTION_TYPE, a.group(), null);
        }
        return sb;
    }

    private void link(SpannableStringBuilder sb, int start, LinkType type, String text, String self) {
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (linkClickListener != null) linkClickListener.onLinkClickListener(type, text, self);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // This stub fixes one link color, whereas the library takes link colors from its
                // attributes.
                ds.setColor(0xFF2E7BD8);
            }
        }, start, start + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void render() {
        SpannableStringBuilder sb = parse();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0) {
            StaticLayout layout = StaticLayout.Builder.obtain(sb, 0, sb.length(), getPaint(), width).build();
            if (layout.getLineCount() > MAX_LINES) {
                if (!expanded) {
                    int end = Math.max(0, layout.getLineEnd(MAX_LINES - 1) - 4);
                    sb.delete(end, sb.length());
                    sb.append("...");
                    // This stub fixes the expand and contract labels, whereas the library lets
                    // attributes change their text and colors.
                    toggle(sb, "展开", StatusType.STATUS_EXPAND);
                } else {
                    toggle(sb, " 收起", StatusType.STATUS_CONTRACT);
                }
            }
        }
        setText(sb);
    }

    private void toggle(SpannableStringBuilder sb, String label, StatusType status) {
        int start = sb.length();
        sb.append(label);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (needRealExpandOrContract) {
                    expanded = status == StatusType.STATUS_EXPAND;
                    render();
                }
                if (expandListener != null) expandListener.onClickListener(status);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
