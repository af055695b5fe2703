/*
 * Custom dislike dialog for the ad SDK, built in code in onCreate as a white vertical list with
 * one row per filter word. A tap on a row closes the dialog and then reports that word to the
 * listener, if one is set.
 */
package com.obmerel.achat.ui.adv;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.List;

/**
 * 广告"不感兴趣"自定义弹框: lists the ad's filter words; choosing one reports it to the
 * OnDislikeItemClick and closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private final List<FilterWord> mList;
    /**
     * Read at tap time, so the listener may be set any time before the user chooses.
     */
    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, List<FilterWord> list) {
        super(context);
        this.mList = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 12dp in pixels, e.g. 36 at density 3, used on all four sides of each row.
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        // A null list gives an empty white panel with no rows.
        if (mList != null) {
            // word is final so each row's click handler reports its own filter word.
            for (final FilterWord word : mList) {
                TextView item = new TextView(getContext());
                item.setText(word.getName());
                item.setTextColor(Color.parseColor("#2C2F36"));
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setPadding(pad, pad, pad, pad);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before the callback, so the dialog is already closing when the
                        // listener runs.
                        dismiss();
                        if (mOnDislikeItemClick != null) {
                            mOnDislikeItemClick.onItemClick(word);
                        }
                    }
                });
                content.addView(item);
            }
        }
        setContentView(content);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
