/*
 * Binds comment list rows from FindComment list beans. Each row shows the commenter's avatar and
 * display name, a marker when the commenter is the author, the time, the content, and an
 * expandable quoted parent comment when one exists. A footer sign appears only on the row whose
 * adapter position equals allNum, which the host sets through setAllNum. Clicks on the more button
 * and the avatar are registered as child clicks for the host to handle.
 */
package com.obmerel.achat.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.FindComment;

import java.util.List;

//发现评论
public class FindCommentAdapter extends BaseQuickAdapter<FindComment.DataBean.ListBean, BaseViewHolder> {
    /**
     * Adapter position of the row that shows the footer sign; left at its default of 0, the first
     * row gets it.
     */
    private int allNum = 0;
    public FindCommentAdapter(int layoutResId, @Nullable List<FindComment.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, FindComment.DataBean.ListBean item) {
        SimpleDraweeView sdvAvatar = helper.getView(R.id.findcomment_avatar);
        FindComment.DataBean.ListBean.ShortUserViewBean shortUserViewBean = item.getShortUserView();
        // Both branches set the avatar and the name so a recycled row never keeps the previous
        // item's values; a non-empty remark name wins over the nickname.
        if (shortUserViewBean != null) {
            sdvAvatar.setImageURI(Uri.parse(item.getShortUserView().getAvatar()));
            if (!item.getShortUserView().getRemarkName().equals("")){
                helper.setText(R.id.findcomment_nickname, item.getShortUserView().getRemarkName()) ;
            }else {
                helper.setText(R.id.findcomment_nickname, item.getShortUserView().getNickname());
            }
        } else {
            sdvAvatar.setImageURI((Uri) null);
            helper.setText(R.id.findcomment_nickname, "");
        }
        ImageView imageViewtop = helper.getView(R.id.findcomment_istop);
        // The marker shows only when the comment's authorId matches the commenter's userId; a null
        // user view counts as no match.
        if (shortUserViewBean != null && item.getAuthorId().equals(shortUserViewBean.getUserId())){
            imageViewtop.setVisibility(View.VISIBLE);
        }else {
            imageViewtop.setVisibility(View.GONE);
        }
        helper.setText(R.id.findcomment_time, item.getCreatedAt()) ;

        ExpandableTextView expandableFather = helper.getView(R.id.findcomment_fathertext);
        if (item.getFatherComment() != null) {
            String content;
            if (item.getFatherComment().getShortUserView() != null) {
                if (!item.getFatherComment().getShortUserView().getRemarkName().equals("")){
                    // Builds the [label](target) form, which the expandable text view shows as a
                    // link labelled with the name and colon, with the user id in the target; for
                    // example, name Ann and id 7 give "[Ann:](userId7)" followed by the parent
                    // content.
                    content = "["+item.getFatherComment().getShortUserView().getRemarkName() + ":](userId" + item.getFatherComment().getShortUserView().getUserId() + ")";
                }else {
                    content = "["+item.getFatherComment().getShortUserView().getNickname() + ":](userId" + item.getFatherComment().getShortUserView().getUserId() + ")";
                }
            } else {
                // Without a user view, only the parent content is shown, with no name link.
                content = "";
            }
            content += item.getFatherComment().getContent();
            expandableFather.setContent(content);
            expandableFather.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
                @Override
                public void onLinkClickListener(LinkType type, String content, String selfContent) {
                    if (type.equals(LinkType.MENTION_TYPE)) {

                    } else if (type.equals(LinkType.SELF)) {
                        if (selfContent.contains("userId")) {

                        }

                    }
                }
            });
            expandableFather.setVisibility(View.VISIBLE);
        }else {
            expandableFather.setVisibility(View.GONE);
        }

        TextView textViewSign = helper.getView(R.id.footer_sign);
        // This compares against the holder's adapter position, so allNum is a RecyclerView
        // position rather than a data-list index.
        if (helper.getAdapterPosition() == allNum){
            textViewSign.setVisibility(View.VISIBLE);
        }else {
            textViewSign.setVisibility(View.GONE);
        }

        helper.setText(R.id.findcomment_context, item.getContent()) ;

        // These clicks go to the item-child click listener set on this adapter, not to handlers
        // here.
        helper.addOnClickListener(R.id.findcomment_more).addOnClickListener(R.id.findcomment_avatar);

    }

    /**
     * Changing the value does not rebind rows; visible rows pick it up only when they are bound
     * again.
     */
    public void setAllNum(int num){
        allNum = num;
    }

    public int getAllNum(){
        return allNum;
    }
}
