/*
 * Binds each notice item from a FindNotice list into a recycler row, and the notice type decides
 * which views are shown. BaseQuickAdapter calls convert once per bound row. It first sets the post
 * summary as the title. It then picks one of three layouts: type "1" shows the thumbnail and a
 * fixed like text, type "2" shows the reply text with the more panel, and any other type is a
 * mention, optionally quoting a line prefixed with the nick name stored in preferences. Last, it
 * fills avatar, display name and time, and registers the clickable child views.
 */
package com.obmerel.achat.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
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

public class UserFindNoticeAdapter extends BaseQuickAdapter<FindNotice.DataBean.ListBean, BaseViewHolder> {
    public UserFindNoticeAdapter(int layoutResId, @Nullable List<FindNotice.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindNotice.DataBean.ListBean item) {

        helper.setText(R.id.thread_title, item.getPostSummary());
        TextView contextView = helper.getView(R.id.findcomment_fathertext);
        ImageView thumbView = helper.getView(R.id.thread_thumb);
        RelativeLayout layout = helper.getView(R.id.findcomment_more);
        View placeOne = helper.getView(R.id.place_one);
        // equals is called on the type itself, so it must be non-null. Every branch sets all four
        // views' visibility because rows are recycled, and a skipped view would keep the state of
        // the last item bound to the row.
        if (item.getNoticeType().equals("1"))
        {
            // 点赞
            helper.setText(R.id.thread_des, "新增一个赞");
            // Likes hide the quote line and the more panel, and show the thumbnail plus the
            // place_one spacer instead.
            contextView.setVisibility(View.GONE);
            helper.setText(R.id.findcomment_context,"赞了");
            thumbView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            placeOne.setVisibility(View.VISIBLE);

        } else if (item.getNoticeType().equals("2")) {
            // Replies show the comment text and the more panel, and hide the thumbnail and spacer.
            helper.setText(R.id.thread_des, "新增一条回复");
            contextView.setVisibility(View.GONE);
            helper.setText(R.id.findcomment_context,item.getComment());
            thumbView.setVisibility(View.GONE);
            placeOne.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);

        } else {
            helper.setText(R.id.thread_des, "提到了你");
            // An empty toComment hides the quote line; otherwise it reads as the name prefix
            // followed by the quoted comment.
            if (!item.getToComment().equals("")) {
                String namePrefix = PreferencesUtils.getString(mContext,"nick_name","")+":";
                String quotedLine = namePrefix+item.getToComment();
                SpannableString spannableString = new SpannableString(quotedLine);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4E73CB"));
                // The span covers the nick name plus the colon. With nick name "Ann", quotedLine
                // "Ann:hi" is coloured over indices 0 to 4, so only "Ann:" turns blue. The
                // preference is read again here, so its length must match the one used for
                // namePrefix.
                spannableString.setSpan(foregroundColorSpan,0,PreferencesUtils.getString(mContext,"nick_name","").length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                contextView.setText(spannableString);
                contextView.setVisibility(View.VISIBLE);
            }
            else {
                contextView.setVisibility(View.GONE);
            }
            // Mentions show the comment body and the more panel, as replies do.
            helper.setText(R.id.findcomment_context,item.getComment());
            thumbView.setVisibility(View.GONE);
            placeOne.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }

        // Without a user view, the avatar and name are cleared.
        if (item.getShortUserView() != null) {

            SimpleDraweeView drawe =helper.getView(R.id.findcomment_avatar);
            drawe.setImageURI(Uri.parse(item.getShortUserView().getAvatar()));
            // A non-empty remark name wins over the nickname, and getRemarkName must be non-null
            // for this check.
            if (!item.getShortUserView().getRemarkName().equals("")){
                helper.setText(R.id.findcomment_nickname, item.getShortUserView().getRemarkName());
            }
            else {
                helper.setText(R.id.findcomment_nickname, item.getShortUserView().getNickname());
            }
        } else {
            SimpleDraweeView drawe = helper.getView(R.id.findcomment_avatar);
            // A null Uri resets the image so that a recycled row drops the previous item's avatar.
            drawe.setImageURI((Uri) null);
            helper.setText(R.id.findcomment_nickname, "");
        }
        helper.setText(R.id.findcomment_time, item.getCreatedAt());

        // These ids report taps through the adapter's item-child click listener, which is separate
        // from the whole-row click.
        helper.addOnClickListener(R.id.thread_title)
                .addOnClickListener(R.id.findcomment_more)
                .addOnClickListener(R.id.findcomment_avatar);


    }
}
