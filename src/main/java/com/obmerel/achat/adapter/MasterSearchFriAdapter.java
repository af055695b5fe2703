/*
 * Binds each row of a group member search list for a single choice. Each row has an avatar, a name
 * line and a description line picked by which of the member's fields contain the current keyword,
 * and a check icon shown only for the one chosen user. convert reads the keyword from setKeyWord
 * and the id in selectedUserId, which addSelUserIds overwrites. Either change reaches a row only
 * when that row is bound again.
 */
package com.obmerel.achat.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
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
 *搜索群成员，单选
 */
public class MasterSearchFriAdapter extends BaseQuickAdapter<GroupDetailInfo.GroupMembersBean, BaseViewHolder> {
    /**
     * An empty keyword selects the unsearched branch in convert; a null keyword would throw at the
     * equals check there.
     */
    private String keyword="";
    /**
     * Compared with the user id turned into text, so only the row whose id text equals this value
     * shows the check icon.
     */
    private String selectedUserId="";

    public MasterSearchFriAdapter(int layoutResId, @Nullable List<GroupDetailInfo.GroupMembersBean> data, String selectedUserId) {
        super(layoutResId, data);
        // Stored as given; a null value makes the equals call in convert throw.
        this.selectedUserId=selectedUserId;
    }
    @Override
    protected void convert(BaseViewHolder helper, GroupDetailInfo.GroupMembersBean item) {
        /** 加载用户头像 */
        SimpleDraweeView head = helper.getView(R.id.friend_avatar);
        head.setImageURI(Uri.parse(item.getAvatar()));
        TextView desView = helper.getView(R.id.friend_des);
        // With a keyword, the name line shows the first of remark name, group nickname and
        // nickname that contains it. The description line then reports which other field matched.
        if (!keyword.equals("")){
            /** 用户名 */
            if (StringUtils.containNoStict(item.getRemarkName(),keyword) && !item.getRemarkName().equals("")) {
                //好友备注匹配
                StringFormatUtil chnFind=new StringFormatUtil(mContext, item.getRemarkName(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                // fillColor is tried first with the lowercased keyword, then with the uppercased
                // keyword when that returns null. If both return null the plain remark name is
                // shown. The same pattern repeats for each highlighted field below.
                if(chnFind!=null){
                    helper.setText(R.id.friend_name, chnFind.getResult());
                }
                else{
                    StringFormatUtil engUpFind=new StringFormatUtil(mContext, item.getRemarkName(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                    if(engUpFind!=null){
                        helper.setText(R.id.friend_name, engUpFind.getResult());
                    }else {
                        helper.setText(R.id.friend_name, item.getRemarkName());
                    }
                }
            } else {
                // Reached when the remark name is empty or does not contain the keyword. A
                // matching group nickname goes on the name line only if the remark name is empty
                // or equals the nickname; otherwise the remark name is kept and the match moves to
                // the description line.
                if(StringUtils.containNoStict(item.getGroupUserNickname(),keyword) && !item.getGroupUserNickname().equals("")){
                    if(item.getRemarkName().equals("") || item.getRemarkName().equals(item.getNickname())){
                        StringFormatUtil chnFind=new StringFormatUtil(mContext, item.getGroupUserNickname(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                        if(chnFind!=null){
                            helper.setText(R.id.friend_name, chnFind.getResult());
                        }else{
                            StringFormatUtil engUpFind=new StringFormatUtil(mContext, item.getGroupUserNickname(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                            if(engUpFind!=null){
                                helper.setText(R.id.friend_name, engUpFind.getResult());
                            }else {
                                helper.setText(R.id.friend_name, item.getGroupUserNickname());
                            }
                        }
                    }else {
                        helper.setText(R.id.friend_name, item.getRemarkName());
                    }
                }else {
                    // Take a remark name "Boss" that does not contain the keyword, a group
                    // nickname that does not contain it, and a matching nickname. The name line
                    // reads "Boss" and the description line carries the labelled, highlighted
                    // nickname.
                    if(StringUtils.containNoStict(item.getNickname(),keyword) && !item.getNickname().equals("")){
                        if(item.getRemarkName().equals("") || item.getRemarkName().equals(item.getNickname())){
                            StringFormatUtil chnFind=new StringFormatUtil(mContext, item.getNickname(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                            if(chnFind!=null){
                                helper.setText(R.id.friend_name, chnFind.getResult());
                            }else{
                                StringFormatUtil engUpFind=new StringFormatUtil(mContext, item.getNickname(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                                if(engUpFind!=null){
                                    helper.setText(R.id.friend_name, engUpFind.getResult());
                                }else {
                                    helper.setText(R.id.friend_name, item.getNickname());
                                }
                            }
                        }else {
                            helper.setText(R.id.friend_name, item.getRemarkName());
                        }
                    }else {
                        // No name field matched, so the name falls back to the same order used
                        // when there is no search.
                        if (item.getRemarkName().equals("")) {
                            if(!item.getGroupUserNickname().equals("")){
                                helper.setText(R.id.friend_name, item.getGroupUserNickname());
                            }else {
                                helper.setText(R.id.friend_name, item.getNickname());
                            }
                        } else {
                            helper.setText(R.id.friend_name, item.getRemarkName());
                        }
                    }
                }
            }
            /** 用户描述 */
            if(StringUtils.containNoStict(item.getRemarkName(),keyword) && !item.getRemarkName().equals(item.getNickname())){
                //好友备注
                desView.setVisibility(View.GONE);
            }else {
                // Reached when the remark name does not contain the keyword or equals the
                // nickname. A matching group nickname that differs from the nickname is labelled
                // here only when a remark name exists; without one the name line already shows it.
                if(StringUtils.containNoStict(item.getGroupUserNickname(),keyword) && !item.getGroupUserNickname().equals(item.getNickname())){
                    //群昵称
                    if (!item.getRemarkName().equals("")) {
                        StringFormatUtil chnFind=new StringFormatUtil(mContext, item.getGroupUserNickname(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                        if(chnFind!=null){
                            // The label is inserted at index 0 of the object getResult returns, so
                            // the view's text starts with the label.
                            helper.setText(R.id.friend_des,chnFind.getResult().insert( 0, "群昵称:"));
                        }else{
                            StringFormatUtil engUpFind=new StringFormatUtil(mContext, item.getGroupUserNickname(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                            if(engUpFind!=null){
                                helper.setText(R.id.friend_des,engUpFind.getResult().insert( 0, "群昵称:"));
                            }else{
                                helper.setText(R.id.friend_des, "群昵称:" + item.getGroupUserNickname());
                            }
                        }
                        desView.setVisibility(View.VISIBLE);
                    } else {
                        desView.setVisibility(View.GONE);
                    }

                }else {
                    // This check omits the non-empty and differs-from-nickname tests used above.
                    // With no remark name the line is hidden, because the name line then already
                    // shows the matching text.
                    if(StringUtils.containNoStict(item.getNickname(),keyword)){
                        //昵称
                        if (!item.getRemarkName().equals("")) {
                            StringFormatUtil chnFind=new StringFormatUtil(mContext, item.getNickname(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                            if(chnFind!=null){
                                helper.setText(R.id.friend_des,chnFind.getResult().insert( 0, "昵称:"));
                            }else{
                                StringFormatUtil engUpFind=new StringFormatUtil(mContext, item.getNickname(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                                if(engUpFind!=null){
                                    helper.setText(R.id.friend_des,engUpFind.getResult().insert( 0, "昵称:"));
                                }else{
                                    helper.setText(R.id.friend_des, "昵称:" + item.getNickname());
                                }
                            }
                            desView.setVisibility(View.VISIBLE);
                        } else {
                            desView.setVisibility(View.GONE);
                        }
                    }else {
                        // Last step: the account line is shown either way, highlighted when the
                        // username contains the keyword and plain otherwise.
                        if (StringUtils.containNoStict(item.getUsername(),keyword)) {
                            //阿聊号
                            StringFormatUtil chnFind=new StringFormatUtil(mContext, item.getUsername(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                            if(chnFind!=null){
                                helper.setText(R.id.friend_des,chnFind.getResult().insert( 0, "阿聊号:"));
                            }else{
                                StringFormatUtil engUpFind=new StringFormatUtil(mContext, item.getUsername(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                                if(engUpFind!=null){
                                    helper.setText(R.id.friend_des,engUpFind.getResult().insert( 0, "阿聊号:"));
                                }else{
                                    helper.setText(R.id.friend_des, "阿聊号:" + item.getUsername());
                                }
                            }
                            desView.setVisibility(View.VISIBLE);
                        } else {
                            helper.setText(R.id.friend_des, "阿聊号:" + item.getUsername());
                            desView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }else {
            // No search. The name is the remark name if set, else the group nickname if set, else
            // the nickname, and the account line is always shown.
            if (item.getRemarkName().equals("")) {
                if(!item.getGroupUserNickname().equals("")){
                    helper.setText(R.id.friend_name, item.getGroupUserNickname());
                }else {
                    helper.setText(R.id.friend_name, item.getNickname());
                }
            } else {
                helper.setText(R.id.friend_name, item.getRemarkName());
            }
            helper.setText(R.id.friend_des, "阿聊号:" + item.getUsername());
            desView.setVisibility(View.VISIBLE);
        }
        /** 是否被选中 */
        ImageView issel = helper.getView(R.id.friend_issel);
        // Single choice: only the row matching the one stored id shows the icon, and every other
        // row hides it.
        if (selectedUserId.equals(""+item.getUserId())) {
            issel.setImageResource(R.mipmap.btn_selectedadd);
            issel.setVisibility(View.VISIBLE);
        } else {
            issel.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the keyword; rows already bound keep their old text until the adapter binds them
     * again.
     */
    public void setKeyWord(String keyWord) {
        this.keyword=keyWord;
    }

    /**
     * Overwrites the stored id, so choosing a new user drops the previous choice; rows show this
     * only after they are bound again.
     */
    public void addSelUserIds(String selectedUserId) {
        this.selectedUserId=selectedUserId;
    }

    /**
     * Returns the one id last passed to the constructor or to addSelUserIds.
     */
    public String getSelUserIds() {
        return selectedUserId;
    }
}
