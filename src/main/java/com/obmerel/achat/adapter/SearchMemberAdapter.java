/*
 * Binds one group member per row in a member search, choosing a title and an optional second line
 * from remark name, group nickname, nickname and username. With a keyword from setKeyWord, the
 * first of remark name, group nickname and nickname that matches decides the title. A second pass
 * then picks the second line, so a field highlighted in the title is not repeated. Without a
 * keyword, the title falls back from remark name to group nickname to nickname, and the second
 * line shows the username. Avatar taps are reported as child clicks.
 */
package com.obmerel.achat.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.GroupDetailInfo;
import com.obmerel.achat.utils.StringUtils.StringFormatUtil;
import com.obmerel.achat.utils.StringUtils.StringUtils;

import java.util.List;

/**
 * Every path through convert sets the title and the second line's visibility, which recycled rows
 * rely on.
 */
public class SearchMemberAdapter extends BaseQuickAdapter<GroupDetailInfo.GroupMembersBean, BaseViewHolder> {

    /**
     * Empty means no search; it must never be null, since convert calls equals on it.
     */
    private String keyword = "";

    /**
     * Stores the term only; rows change on their next bind.
     */
    public void setKeyWord(String keyWord) {
        this.keyword = keyWord;
    }

    public SearchMemberAdapter(int layoutResId, @Nullable List<GroupDetailInfo.GroupMembersBean> data) {
        super(layoutResId, data);
    }

    /**
     * Calls equals on the remark name, group nickname and nickname, so the bean must return
     * non-null strings for them.
     */
    @Override
    protected void convert(BaseViewHolder helper, GroupDetailInfo.GroupMembersBean item) {
        SimpleDraweeView friend_avatar = helper.getView(R.id.friend_avatar);
        friend_avatar.setImageURI(Uri.parse(item.getAvatar()));
        // Fetched before the keyword check because both layouts below change its visibility.
        TextView friend_des = helper.getView(R.id.friend_des);
        if (!keyword.equals("")) {
            // The non-empty test stops an empty remark name from taking the title. Highlighting
            // here starts with the lowercased keyword and then the uppercased one, without the
            // keyword as typed; for keyword Ab the attempts are ab, then AB, then the plain text.
            if (StringUtils.containNoStict(item.getRemarkName(), keyword) && !item.getRemarkName().equals("")) {
                StringFormatUtil formatUtil = new StringFormatUtil(mContext, item.getRemarkName(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                if (formatUtil != null) {
                    helper.setText(R.id.friend_name, formatUtil.getResult());
                } else {
                    formatUtil = new StringFormatUtil(mContext, item.getRemarkName(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                    if (formatUtil != null) {
                        helper.setText(R.id.friend_name, formatUtil.getResult());
                    } else {
                        helper.setText(R.id.friend_name, item.getRemarkName());
                    }
                }
            } else if(StringUtils.containNoStict(item.getGroupUserNickname(), keyword) && !item.getGroupUserNickname().equals("")){
                // A non-empty remark name that differs from the nickname stays as the plain title;
                // otherwise the matched group nickname is highlighted in the title.
                if(!item.getRemarkName().equals("") && !item.getRemarkName().equals(item.getNickname())){
                    helper.setText(R.id.friend_name, item.getRemarkName());
                } else {
                    StringFormatUtil formatUtil = new StringFormatUtil(mContext, item.getGroupUserNickname(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                    if (formatUtil != null) {
                        helper.setText(R.id.friend_name, formatUtil.getResult());
                    } else {
                        formatUtil = new StringFormatUtil(mContext, item.getGroupUserNickname(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                        if (formatUtil != null) {
                            helper.setText(R.id.friend_name, formatUtil.getResult());
                        } else {
                            helper.setText(R.id.friend_name, item.getGroupUserNickname());
                        }
                    }
                }
            } else if(StringUtils.containNoStict(item.getNickname(), keyword) && !item.getNickname().equals("")){
                // The same remark-name rule as the group nickname branch, applied to the account
                // nickname.
                if(!item.getRemarkName().equals("") && !item.getRemarkName().equals(item.getNickname())){
                    helper.setText(R.id.friend_name, item.getRemarkName());
                } else {
                    StringFormatUtil formatUtil = new StringFormatUtil(mContext, item.getNickname(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                    if (formatUtil != null) {
                        helper.setText(R.id.friend_name, formatUtil.getResult());
                    } else {
                        formatUtil = new StringFormatUtil(mContext, item.getNickname(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                        if (formatUtil != null) {
                            helper.setText(R.id.friend_name, formatUtil.getResult());
                        } else {
                            helper.setText(R.id.friend_name, item.getNickname());
                        }
                    }
                }
            } else {
                // No title field matched, so the title falls back to remark name, then a non-empty
                // group nickname, then nickname, with no highlight.
                if(item.getRemarkName().equals("")) {
                    if(!item.getGroupUserNickname().equals("")){
                        helper.setText(R.id.friend_name, item.getGroupUserNickname());
                    } else {
                        helper.setText(R.id.friend_name, item.getNickname());
                    }
                } else {
                    helper.setText(R.id.friend_name, item.getRemarkName());
                }
            }

            // Second pass. The line is hidden when the remark name matched, unless the remark name
            // equals the nickname; then checking falls through to the later fields. For remark
            // name and nickname both Ann with keyword an, if containNoStict matches, the later
            // branches find the remark name equal to the nickname, and the line ends up hidden.
            if (StringUtils.containNoStict(item.getRemarkName(), keyword) && !item.getRemarkName().equals(item.getNickname())) {
                friend_des.setVisibility(View.GONE);
            } else if (StringUtils.containNoStict(item.getGroupUserNickname(), keyword) && !item.getGroupUserNickname().equals(item.getNickname())) {
                // The group nickname is shown only beside a non-empty remark name that differs
                // from the nickname; otherwise the line is hidden.
                if(!item.getRemarkName().equals("")){
                    if(!item.getRemarkName().equals(item.getNickname())){
                        StringFormatUtil formatUtil = new StringFormatUtil(mContext, item.getGroupUserNickname(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                        if (formatUtil != null) {
                            helper.setText(R.id.friend_des, formatUtil.getResult().insert(0, "群昵称:"));
                        } else {
                            formatUtil = new StringFormatUtil(mContext, item.getGroupUserNickname(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                            if (formatUtil != null) {
                                helper.setText(R.id.friend_des, formatUtil.getResult().insert(0, "群昵称:"));
                            } else {
                                helper.setText(R.id.friend_des, "群昵称:" + item.getGroupUserNickname());
                            }
                        }
                        friend_des.setVisibility(View.VISIBLE);
                    } else {
                        friend_des.setVisibility(View.GONE);
                    }
                } else {
                    friend_des.setVisibility(View.GONE);
                }

            } else if(StringUtils.containNoStict(item.getNickname(), keyword)){
                // Mirrors the group nickname rule for the account nickname, with its own label.
                if(!item.getRemarkName().equals("")){
                    if(!item.getRemarkName().equals(item.getNickname())){
                        StringFormatUtil formatUtil = new StringFormatUtil(mContext, item.getNickname(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                        if (formatUtil != null) {
                            helper.setText(R.id.friend_des, formatUtil.getResult().insert(0, "昵称:"));
                        } else {
                            formatUtil = new StringFormatUtil(mContext, item.getNickname(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                            if (formatUtil != null) {
                                helper.setText(R.id.friend_des, formatUtil.getResult().insert(0, "昵称:"));
                            } else {
                                helper.setText(R.id.friend_des, "昵称:" + item.getNickname());
                            }
                        }
                        friend_des.setVisibility(View.VISIBLE);
                    } else {
                        friend_des.setVisibility(View.GONE);
                    }
                }  else {
                    friend_des.setVisibility(View.GONE);
                }
            } else if(StringUtils.containNoStict(item.getUsername(), keyword)){
                // A username match always shows the line, with the highlighted username after the
                // 阿聊号 label.
                StringFormatUtil formatUtil = new StringFormatUtil(mContext, item.getUsername(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                if (formatUtil != null) {
                    helper.setText(R.id.friend_des, formatUtil.getResult().insert(0, "阿聊号:"));
                } else {
                    formatUtil = new StringFormatUtil(mContext, item.getUsername(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                    if (formatUtil != null) {
                        helper.setText(R.id.friend_des, formatUtil.getResult().insert(0, "阿聊号:"));
                    } else {
                        helper.setText(R.id.friend_des, "阿聊号:" + item.getUsername());
                    }
                }
                friend_des.setVisibility(View.VISIBLE);
            } else {
                // Nothing matched, yet the line stays visible with the plain username, where
                // SearchFriAdapter would hide it.
                helper.setText(R.id.friend_des, "阿聊号:" + item.getUsername());
                friend_des.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a keyword, the title uses the same remark name, group nickname, nickname
            // fallbacks used above.
            if(item.getRemarkName().equals("")) {
                if(!item.getGroupUserNickname().equals("")){
                    helper.setText(R.id.friend_name, item.getGroupUserNickname());
                } else {
                    helper.setText(R.id.friend_name, item.getNickname());
                }
            } else {
                helper.setText(R.id.friend_name, item.getRemarkName());
            }
            // In the no-keyword layout the second line always shows the plain username.
            helper.setText(R.id.friend_des, "阿聊号:" + item.getUsername());
            friend_des.setVisibility(View.VISIBLE);
        }

        // Avatar taps go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.friend_avatar);
    }

}
