/*
 * Binds single emoticons with Fresco, showing the add-photo icon for an empty emoticon string and
 * a selection background while the cell is pressed.
 */
package com.obmerel.achat.adapter;

import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.SingleEmoij;

import java.util.List;

public class SingleEmoticonAdapter extends BaseQuickAdapter<SingleEmoij.DataBean, BaseViewHolder> {

    public SingleEmoticonAdapter(int layoutResId, @Nullable List<SingleEmoij.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleEmoij.DataBean item) {
        SimpleDraweeView sdv = helper.getView(R.id.sdv_singleemoij);
        // The test calls equals on the literal, so a null emoticon does not throw here.
        if ("".equals(item.getEmoticon())) {
            sdv.setImageResource(R.mipmap.btn_addphotoadd);
        } else {
            sdv.setImageURI(Uri.parse(item.getEmoticon()));
        }

        RelativeLayout rl_singleemoij = helper.getView(R.id.rl_singleemoij);
        View emoij_selectbg = helper.getView(R.id.emoij_selectbg);
        // 按下时显示选中背景，抬起时隐藏
        rl_singleemoij.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.e("33", "按下");
                    emoij_selectbg.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // CANCEL is handled along with UP so the background also hides when the
                    // gesture is taken away, such as when the list starts scrolling.
                    Log.e("33", "抬起");
                    emoij_selectbg.setVisibility(View.GONE);
                }
                // Returning false leaves the event unconsumed, so the layout's own click handling
                // still runs.
                return false;
            }
        });
    }
}
