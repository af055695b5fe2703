/*
 * Binds notification rows from FindNotice list beans and picks the layout by notice type. Type "1"
 * shows the thread thumbnail and fixed text with no comment. Type "2" shows the reply comment. Any
 * other type shows the comment, plus the quoted comment prefixed by the current user's nickname
 * stored in preferences. Every row then gets an avatar, display name and time, and registers the
 * thread title, more button and avatar as child clicks.
 */
package com.obmerel.achat.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.FindNotice;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import java.util.List;

public class FindNoticeAdapter extends BaseQuickAdapter<FindNotice.DataBean.ListBean, BaseViewHolder> {
    public FindNoticeAdapter(int layoutResId, @Nullable List<FindNotice.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, FindNotice.DataBean.ListBean item) {

        helper.setText(R.id.thread_title, item.getPostSummary()) ;

        TextView commentText = helper.getView(R.id.findcomment_fathertext);
        ImageView threadImage = helper.getView(R.id.thread_thumb);
        RelativeLayout more = helper.getView(R.id.findcomment_more);
        View placeOne = helper.getView(R.id.place_one);

        // Each branch sets the comment text, thumbnail, more button and placeholder visibility
        // explicitly, because holders are recycled across notice types.
        if (item.getNoticeType().equals("1")){
            helper.setText(R.id.thread_des, "新增一个赞");
            commentText.setVisibility(View.GONE);
            helper.setText(R.id.findcomment_context, "赞了") ;

            threadImage.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
            placeOne.setVisibility(View.VISIBLE);

        }else if (item.getNoticeType().equals("2")){
            helper.setText(R.id.thread_des, "新增一条回复");
            commentText.setVisibility(View.GONE);
            helper.setText(R.id.findcomment_context, item.getComment());

            threadImage.setVisibility(View.GONE);
            placeOne.setVisibility(View.GONE);
            more.setVisibility(View.VISIBLE);

        }else {
            // This branch handles any notice type other than "1" or "2".
            helper.setText(R.id.thread_des, "提到了你");
            // The quoted comment is hidden when toComment is empty; otherwise it is prefixed with
            // the nickname read from preferences under "nick_name".
            if (!item.getToComment().equals("")){
                String username = PreferencesUtils.getString(mContext, "nick_name", "") + ":" ;
                String text = username + item.getToComment();
                SpannableString spannableString = new SpannableString(text);
                // The span ends at nickname length + 1, so it covers the name and its colon. For
                // "Ann", characters 0–3 ("Ann:") are colored and the quoted comment stays plain.
                int length = PreferencesUtils.getString(mContext, "nick_name", "").length()+1;
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4E73CB"));
                spannableString.setSpan(colorSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                commentText.setText(spannableString);
                commentText.setVisibility(View.VISIBLE);
            }else {
                commentText.setVisibility(View.GONE);
            }
            helper.setText(R.id.findcomment_context, item.getComment());

            threadImage.setVisibility(View.GONE);
            placeOne.setVisibility(View.GONE);
            more.setVisibility(View.VISIBLE);
        }

        // A non-empty remark name wins over the nickname; a null user view clears the avatar and
        // the name so a recycled row doesn't show the previous user.
        if (item.getShortUserView() != null) {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.findcomment_avatar);
            simpleDraweeView.setImageURI(Uri.parse(item.getShortUserView().getAvatar()));
            if (!item.getShortUserView().getRemarkName().equals("")){
                helper.setText(R.id.findcomment_nickname, item.getShortUserView().getRemarkName()) ;
            }else {
                helper.setText(R.id.findcomment_nickname, item.getShortUserView().getNickname());
            }
        } else {
            SimpleDraweeView simpleDraweeView = helper.getView(R.id.findcomment_avatar);
            simpleDraweeView.setImageURI((Uri) null);
            helper.setText(R.id.findcomment_nickname, "");
        }

        helper.setText(R.id.findcomment_time, item.getCreatedAt()) ;


        // These clicks reach the item-child click listener set on this adapter; this class handles
        // none of them itself.
        helper.addOnClickListener(R.id.thread_title).addOnClickListener(R.id.findcomment_more).addOnClickListener(R.id.findcomment_avatar);
    }
}
