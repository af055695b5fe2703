/*
 * Adjusts each conversation row after the IM kit's conversation list adapter has bound it. When
 * the is_pro preference is "0", a nested more icon is hidden. The content line is then rewritten:
 * the conversation with target id "a25" shows the string stored under last_muticontent in the
 * default MMKV store, and every other conversation shows its conversation content as text.
 */
package com.obmerel.achat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.mmkv.MMKV;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class ConversationListAdapterEx extends ConversationListAdapter {

    private Context mContext;
    // 1 while the list is in edit (select) mode
    private int isEditMode;

    public ConversationListAdapterEx(Context context) {
        super(context);
        mContext = context;
    }

    public int getIsEditMode() {
        return isEditMode;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // The holder is read from the tag before the parent binds, and the parent still binds the
        // same view.
        ViewHolder mHolder = (ViewHolder) v.getTag();
        super.bindView(v, position, data);
        // Reaches the icon by fixed child positions in the inflated row (child 0, then 1, then 1,
        // then 0) and assumes those exact layout and image view classes; a layout change breaks
        // these casts. This line runs outside the try block below.
        AppCompatImageView mIv_more = (AppCompatImageView) ((LinearLayout)((RelativeLayout)((RelativeLayout)mHolder.contentView.getChildAt(0)).getChildAt(1)).getChildAt(1)).getChildAt(0);
        if (PreferencesUtils.getString(mContext,"is_pro","0").equals("0")){
            mIv_more.setVisibility(View.GONE);
        }
        try {
            // Any exception in this block is swallowed, so a failure leaves the row with whatever
            // had been set before it.
            View muticontenView = mHolder.contentView.getCurrentInflateView();
            if (muticontenView!=null){
                TextView mTv_muticontent = muticontenView.findViewById(R.id.rc_conversation_content);
                if (data.getConversationTargetId().equals("a25")){
                    // Gives an empty string when nothing is stored under the key.
                    String mLast_muticontent =  MMKV.defaultMMKV().decodeString("last_muticontent","");
                    if (mTv_muticontent!=null){
                        mTv_muticontent.setText(mLast_muticontent);
                        Log.e("33","rc_conversation_content:"+mTv_muticontent.getText());
                        mTv_muticontent.setVisibility(View.VISIBLE);
                        muticontenView.setVisibility(View.VISIBLE);
                    }
                }else{
                    if (mTv_muticontent!=null){
                        mTv_muticontent.setText(data.getConversationContent().toString());
                        mTv_muticontent.setVisibility(View.VISIBLE);
                        muticontenView.setVisibility(View.VISIBLE);
                    }

                }
            }

        }catch (Exception e){}
    }
}
