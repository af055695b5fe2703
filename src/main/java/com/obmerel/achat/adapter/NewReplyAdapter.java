/*
 * Lists the replies in a friend request exchange, prefixing each with who sent it.
 */
package com.obmerel.achat.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.FriReqReply;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import java.util.List;

public class NewReplyAdapter extends BaseQuickAdapter<FriReqReply.DataBean, BaseViewHolder> {
    private String userName = "";
    public NewReplyAdapter(int layoutResId, @Nullable List<FriReqReply.DataBean> data,String userName) {
        super(layoutResId, data);
        this.userName = userName;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriReqReply.DataBean item) {
        // A reply whose sender id equals the stored "user_id" preference gets the "我:" prefix;
        // every other reply gets the name passed to the constructor. With no stored id, the
        // default "" is what gets compared.
        if(item.getSendUserId().equals(PreferencesUtils.getString(mContext,"user_id",""))){
            helper.setText(R.id.tv_new_reply,"我:"+item.getContent());
        }else{
            helper.setText(R.id.tv_new_reply,userName+":"+item.getContent());
        }
    }
}
