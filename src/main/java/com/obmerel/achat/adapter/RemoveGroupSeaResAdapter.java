/*
 * Binds group members in a searchable picker used to remove members, each row with a title, a
 * description line and a selection mark. With a keyword set, the title shows the first matching
 * name, coloured at the match. The description then names another field that matched, or is hidden
 * when it would only repeat the title. Selection state lives in selectedUserIds, which
 * addSelUserIds and removeSelUserIds change and the caller reads back through getSelUserIds. None
 * of the setters refresh rows; the caller has to rebind them.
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

import java.util.ArrayList;
import java.util.List;

public class RemoveGroupSeaResAdapter extends BaseQuickAdapter<GroupDetailInfo.GroupMembersBean, BaseViewHolder> {
    /**
     * Empty means no search, and the branch without a keyword is used.
     */
    private String keyword = "";
    /**
     * Holds the ids of the members currently marked. The mark on each row is drawn from this list.
     */
    private List<String> selectedUserIds = new ArrayList<>();
    public RemoveGroupSeaResAdapter(int layoutResId, @Nullable List<GroupDetailInfo.GroupMembersBean> data, List<String> selUserIds) {
        super(layoutResId, data);
        // Copies the caller's ids, so later changes to the passed list do not reach this adapter.
        // selUserIds must not be null, since addAll is called on it.
        selectedUserIds.addAll(selUserIds);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDetailInfo.GroupMembersBean item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.friend_avatar);
        simpleDraweeView.setImageURI(Uri.parse(item.getAvatar()));
        // Rows are reused, so every branch below sets this line's visibility explicitly. Otherwise
        // a line hidden in an earlier bind would stay hidden.
        TextView friDesTv = helper.getView(R.id.friend_des);
        // The title tries the remark name, then the group nickname, then the nickname, and takes
        // the first that containNoStict matches. Each highlight is tried with the lower-cased
        // keyword, then the upper-cased one. Plain text is used if both fillColor calls return
        // null.
        if(!keyword.equals("")){
            if(StringUtils.containNoStict(item.getRemarkName(),keyword) && !item.getRemarkName().equals("")){
                StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext,item.getRemarkName(),keyword.toLowerCase(),R.color.rong_themeadd).fillColor();
                if(stringFormatUtil!=null){
                    helper.setText(R.id.friend_name,stringFormatUtil.getResult());
                }else {
                    StringFormatUtil stringFormatUtiln = new StringFormatUtil(mContext,item.getRemarkName(),keyword.toUpperCase(),R.color.rong_themeadd).fillColor();
                    if(stringFormatUtiln!=null){
                        helper.setText(R.id.friend_name,stringFormatUtiln.getResult());
                    }else{
                        helper.setText(R.id.friend_name,item.getRemarkName());
                    }
                }
            }else if(StringUtils.containNoStict(item.getGroupUserNickname(),keyword) && !item.getGroupUserNickname().equals("")){
                if((item.getRemarkName().equals("") || item.getRemarkName().equals(item.getNickname()))){
                    StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext,item.getGroupUserNickname(),keyword.toLowerCase(),R.color.rong_themeadd).fillColor();
                    if(stringFormatUtil!=null){
                        helper.setText(R.id.friend_name,stringFormatUtil.getResult());
                    }else {
                        StringFormatUtil stringFormatUtiln = new StringFormatUtil(mContext,item.getGroupUserNickname(),keyword.toUpperCase(),R.color.rong_themeadd).fillColor();
                        if(stringFormatUtiln!=null){
                            helper.setText(R.id.friend_name,stringFormatUtiln.getResult());
                        }else{
                            helper.setText(R.id.friend_name,item.getGroupUserNickname());
                        }
                    }
                }else{
                    helper.setText(R.id.friend_name,item.getRemarkName());
                }
            }else if(StringUtils.containNoStict(item.getNickname(),keyword) && !item.getNickname().equals("")){
                if((item.getRemarkName().equals("") || item.getRemarkName().equals(item.getNickname()))){
                    StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext,item.getNickname(),keyword.toLowerCase(),R.color.rong_themeadd).fillColor();
                    if(stringFormatUtil!=null){
                        helper.setText(R.id.friend_name,stringFormatUtil.getResult());
                    }else {
                        StringFormatUtil stringFormatUtiln = new StringFormatUtil(mContext,item.getNickname(),keyword.toUpperCase(),R.color.rong_themeadd).fillColor();
                        if(stringFormatUtiln!=null){
                            helper.setText(R.id.friend_name,stringFormatUtiln.getResult());
                        }else {
                            helper.setText(R.id.friend_name,item.getNickname());
                        }
                    }
                }else {
                    helper.setText(R.id.friend_name,item.getRemarkName());
                }
            }else if(item.getRemarkName().equals("")){
                if(!item.getGroupUserNickname().equals("")){
                    helper.setText(R.id.friend_name,item.getGroupUserNickname());
                }else{
                    helper.setText(R.id.friend_name,item.getNickname());
                }
            }else{
                helper.setText(R.id.friend_name,item.getRemarkName());
            }

            // The description is hidden when the remark matched and differs from the nickname,
            // because the highlighted remark is already the title.
            if(StringUtils.containNoStict(item.getRemarkName(),keyword) && !item.getRemarkName().equals(item.getNickname())){
                friDesTv.setVisibility(View.GONE);
            }else if(StringUtils.containNoStict(item.getGroupUserNickname(),keyword) && !item.getGroupUserNickname().equals(item.getNickname())){
                if(!(item.getRemarkName().equals(""))) {
                    StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext, item.getGroupUserNickname(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                    if (stringFormatUtil != null) {
                        helper.setText(R.id.friend_des, stringFormatUtil.getResult().insert(0, "群昵称:"));
                    } else {
                        StringFormatUtil stringFormatUtiln = new StringFormatUtil(mContext, item.getGroupUserNickname(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                        if (stringFormatUtiln != null) {
                            helper.setText(R.id.friend_des, stringFormatUtiln.getResult().insert(0, "群昵称:"));
                        } else {
                            helper.setText(R.id.friend_des, "群昵称:" + item.getGroupUserNickname());
                        }
                    }
                    friDesTv.setVisibility(View.VISIBLE);
                }else{
                    friDesTv.setVisibility(View.GONE);
                }
            }else if(StringUtils.containNoStict(item.getNickname(),keyword)){
                if(!item.getRemarkName().equals("")) {
                    StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext, item.getNickname(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                    if (stringFormatUtil != null) {
                        helper.setText(R.id.friend_des, stringFormatUtil.getResult().insert(0, "昵称:"));
                    } else {
                        StringFormatUtil stringFormatUtiln = new StringFormatUtil(mContext, item.getNickname(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                        if (stringFormatUtiln != null) {
                            helper.setText(R.id.friend_des, stringFormatUtiln.getResult().insert(0, "昵称:"));
                        }else {
                            helper.setText(R.id.friend_des, "昵称:" + item.getNickname());
                        }
                    }
                    friDesTv.setVisibility(View.VISIBLE);
                }else{
                    friDesTv.setVisibility(View.GONE);
                }
            }else if(StringUtils.containNoStict(item.getUsername(),keyword)){
                StringFormatUtil stringFormatUtil = new StringFormatUtil(mContext,item.getUsername(),keyword.toLowerCase(),R.color.rong_themeadd).fillColor();
                if(stringFormatUtil!=null){
                    helper.setText(R.id.friend_des,stringFormatUtil.getResult().insert(0,"阿聊号:"));
                }else{
                    StringFormatUtil stringFormatUtiln = new StringFormatUtil(mContext,item.getUsername(),keyword.toUpperCase(),R.color.rong_themeadd).fillColor();
                    if(stringFormatUtiln!=null){
                        helper.setText(R.id.friend_des,stringFormatUtiln.getResult().insert(0,"阿聊号:"));
                    }else{
                        helper.setText(R.id.friend_des,"阿聊号:"+item.getUsername());
                    }
                }
                friDesTv.setVisibility(View.VISIBLE);
            }else{
                helper.setText(R.id.friend_des,"阿聊号:"+item.getUsername());
                friDesTv.setVisibility(View.VISIBLE);
            }
        }else{
            // Without a keyword the title is the remark name if set, else the group nickname if
            // set, else the nickname, and the username is always shown below.
            if(item.getRemarkName().equals("")){
                if(!item.getGroupUserNickname().equals("")){
                    helper.setText(R.id.friend_name,item.getGroupUserNickname());
                }else{
                    helper.setText(R.id.friend_name,item.getNickname());
                }
            }else{
                helper.setText(R.id.friend_name,item.getRemarkName());
            }
            helper.setText(R.id.friend_des,"阿聊号:"+item.getUsername());
            friDesTv.setVisibility(View.VISIBLE);
        }

        ImageView select = helper.getView(R.id.friend_issel);
            // Ids are stored as strings, so the user id is turned into text before the lookup.
            if(selectedUserIds.contains(""+item.getUserId())){
                select.setImageResource(R.mipmap.btn_selectedadd);
            }else{
                select.setImageResource(R.mipmap.btn_unselectedadd);
            }
    }

    /**
     * Only stores the keyword; rows change when they are next bound.
     */
    public void setKeyWord(String keyword){
        this.keyword = keyword;
    }

    /**
     * Duplicates are not checked. An id added twice needs two removals, since List.remove drops
     * one occurrence at a time.
     */
    public void addSelUserIds(String uid){
        selectedUserIds.add(uid);
    }

    public void removeSelUserIds(String uid){
        selectedUserIds.remove(uid);
    }

    /**
     * Returns the internal list itself, not a copy, so changes made by the caller show on the next
     * bind.
     */
    public List<String> getSelUserIds(){
        return selectedUserIds;
    }
}
