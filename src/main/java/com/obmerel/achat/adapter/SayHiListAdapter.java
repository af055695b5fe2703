/*
 * Binds greeting-request rows: avatar, a display name, the latest greeting text and an
 * accept/refuse area. Status 2 or 3 shows a fixed result label. For other statuses the area
 * depends on whether the row's user id equals the stored "user_id" preference. Taps on the accept
 * button and the refuse label go to the adapter's child-click listener.
 */
package com.obmerel.achat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.SayHiReq;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import java.util.List;

public class SayHiListAdapter extends BaseQuickAdapter<SayHiReq.DataBean.ListBean, BaseViewHolder> {

    public SayHiListAdapter(int layoutResId, List<SayHiReq.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SayHiReq.DataBean.ListBean item) {
        ImageView mAvatar=helper.getView(R.id.sathi_avatar);
        Glide.with(mContext).load(item.getAvatar()).apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(mContext,R.mipmap.ic_img_default))
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(mAvatar);
        // The remark name is used only when it is non-null and non-empty; otherwise the nickname
        // is shown.
        if(item.getRemarkName()!=null){
            if (!item.getRemarkName().equals("")){
                helper.setText(R.id.sathi_name, item.getRemarkName());
            }else {
                helper.setText(R.id.sathi_name, item.getNickname());
            }
        }else{
            helper.setText(R.id.sathi_name, item.getNickname());
        }
        // Only the last greeting is shown, so with three greetings the text of index 2 appears. An
        // empty list shows a blank line.
        if(item.getGreetWords().size()>0){
            helper.setText(R.id.sathi_content, item.getGreetWords().get(item.getGreetWords().size()-1).getContent());
        }else{
            helper.setText(R.id.sathi_content, "");
        }
        TextView refuseTitle=helper.getView(R.id.sathi_refuse_title);
        TextView acceptBtn=helper.getView(R.id.sathi_accept_btn);
        TextView acceptTitle=helper.getView(R.id.sathi_accept_title);
        // 2已接受，3已拒绝
        if(item.getStatus()==2){
            refuseTitle.setVisibility(View.GONE);
            acceptBtn.setVisibility(View.GONE);
            acceptTitle.setText("已接受");
            acceptTitle.setVisibility(View.VISIBLE);
        }else if(item.getStatus()==3){
            refuseTitle.setVisibility(View.GONE);
            acceptBtn.setVisibility(View.GONE);
            acceptTitle.setText("已拒绝");
            acceptTitle.setVisibility(View.VISIBLE);
        }else{
            // Any status other than 2 or 3 ends up here. The numeric user id is turned into a
            // string and compared with the stored id, which defaults to "". A match shows a
            // waiting label; otherwise the accept and refuse controls are shown.
            if((item.getUserId()+"").equals(PreferencesUtils.getString(mContext, "user_id", ""))){
                acceptBtn.setVisibility(View.GONE);
                refuseTitle.setVisibility(View.GONE);
                acceptTitle.setText("等待接受");
                acceptTitle.setVisibility(View.VISIBLE);
            }else{
                acceptTitle.setVisibility(View.GONE);
                refuseTitle.setVisibility(View.VISIBLE);
                acceptBtn.setVisibility(View.VISIBLE);
            }
        }
        // Click targets are registered on every bind, whatever their visibility; a hidden view
        // receives no taps.
        helper.addOnClickListener(R.id.sathi_accept_btn,R.id.sathi_refuse_title);


    }
}
