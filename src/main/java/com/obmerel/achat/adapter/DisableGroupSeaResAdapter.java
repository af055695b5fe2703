/*
 * Binds group member rows in a search-and-select list, highlighting the search keyword in names
 * and marking each member with a selection icon. convert chooses a main name and a description
 * line from the member's remark name, group nickname, nickname and username, based on which of
 * them the keyword matches. The icon comes from the selected ids, disabled ids, manager ids and
 * the master id. Of these, only the selected ids change after construction, through the add and
 * remove methods. setKeyWord affects the rows bound after it is called.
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

public class DisableGroupSeaResAdapter extends BaseQuickAdapter<GroupDetailInfo.GroupMembersBean,BaseViewHolder> {

    /**
     * An empty keyword means no search is active, so names are shown without highlighting.
     */
    private String keyWord="";
    /**
     * Together with the two lists below, these are filled by copying the constructor's lists, so
     * later changes to the caller's lists do not reach the adapter; ids are compared as strings.
     */
    private List<String> selectedUserIds = new ArrayList<>();
    private ArrayList<String> managerList = new ArrayList<>();
    private ArrayList<String> disableUserIds = new ArrayList<>();
    private String masterId = "";

    public DisableGroupSeaResAdapter(int layoutResId, @Nullable List<GroupDetailInfo.GroupMembersBean> data, ArrayList<String> selusers,ArrayList<String> manageList,ArrayList<String> disableUsers,String masterId) {
        super(layoutResId, data);
        selectedUserIds.addAll(selusers);
        managerList.addAll(manageList);
        disableUserIds.addAll(disableUsers);
        this.masterId = masterId;
    }
    @Override
    protected void convert(BaseViewHolder helper, GroupDetailInfo.GroupMembersBean item) {
        SimpleDraweeView mSdv_headsmall =  helper.getView(R.id.friend_avatar);
        mSdv_headsmall.setImageURI(Uri.parse(item.getAvatar()));
        TextView mTv_newaddname =  helper.getView(R.id.friend_des);
        if (!keyWord.equals("")){
            // Name line priority: a remark-name match is highlighted first, then a group-nickname
            // match, then a nickname match. For the last two, the plain remark name is shown
            // instead when it is non-empty and differs from the nickname.
            if (StringUtils.containNoStict(item.getRemarkName(),keyWord)&&!item.getRemarkName().equals("")){
                // Highlighting tries the lower-case keyword first. If fillColor returns null it
                // tries the upper-case keyword, and if that is also null it sets the text
                // unhighlighted. For example, keyword "Ab" is tried as "ab" and then as "AB".
                StringFormatUtil spanBuilder = new StringFormatUtil(mContext, item.getRemarkName(), keyWord.toLowerCase(),  R.color.rong_themeadd).fillColor();
                if (spanBuilder!=null){
                    helper.setText(R.id.friend_name,spanBuilder.getResult());
                }else{
                    StringFormatUtil spanBuilder2 = new StringFormatUtil(mContext, item.getRemarkName(), keyWord.toUpperCase(),  R.color.rong_themeadd).fillColor();
                    if (spanBuilder2!=null){
                        helper.setText(R.id.friend_name,spanBuilder2.getResult());
                    }else{
                        helper.setText(R.id.friend_name,item.getRemarkName());
                    }
                }
            }else if(StringUtils.containNoStict(item.getGroupUserNickname(),keyWord)&&!item.getGroupUserNickname().equals("")){
                if ((!item.getRemarkName().equals(""))&&!item.getRemarkName().equals(item.getNickname())){
                    helper.setText(R.id.friend_name,item.getRemarkName());
                }else{
                    StringFormatUtil spanBuilder = new StringFormatUtil(mContext, item.getGroupUserNickname(), keyWord.toLowerCase(),  R.color.rong_themeadd).fillColor();
                    if (spanBuilder!=null){
                        helper.setText(R.id.friend_name,spanBuilder.getResult());
                    }else{
                        StringFormatUtil spanBuilder2 = new StringFormatUtil(mContext, item.getGroupUserNickname(), keyWord.toUpperCase(),  R.color.rong_themeadd).fillColor();
                        if (spanBuilder2!=null){
                            helper.setText(R.id.friend_name,spanBuilder2.getResult());
                        }else{
                            helper.setText(R.id.friend_name,item.getGroupUserNickname());
                        }
                    }
                }
            }else if(StringUtils.containNoStict(item.getNickname(),keyWord)&&!item.getNickname().equals("")){
                if ((!item.getRemarkName().equals(""))&&!item.getRemarkName().equals(item.getNickname())){
                    helper.setText(R.id.friend_name,item.getRemarkName());
                }else{
                    StringFormatUtil spanBuilder = new StringFormatUtil(mContext, item.getNickname(), keyWord.toLowerCase(),  R.color.rong_themeadd).fillColor();
                    if (spanBuilder!=null){
                        helper.setText(R.id.friend_name,spanBuilder.getResult());
                    }else{
                        StringFormatUtil spanBuilder2 = new StringFormatUtil(mContext, item.getNickname(), keyWord.toUpperCase(),  R.color.rong_themeadd).fillColor();
                        if (spanBuilder2!=null){
                            helper.setText(R.id.friend_name,spanBuilder2.getResult());
                        }else{
                            helper.setText(R.id.friend_name,item.getNickname());
                        }
                    }
                }
            }else{
                // No name field matched, for example when only the username matches; the row shows
                // the first non-empty value among remark name, group nickname and nickname,
                // without highlighting.
                if (item.getRemarkName().equals("")){
                    if (item.getGroupUserNickname().equals("")){
                        helper.setText(R.id.friend_name,item.getNickname());
                    }else{
                        helper.setText(R.id.friend_name,item.getGroupUserNickname());
                    }
                }else{
                    helper.setText(R.id.friend_name,item.getRemarkName());
                }
            }
            // The description line is hidden when the matched remark name already fills the name
            // line. A matched group nickname or nickname appears there with a label only when a
            // remark name occupies the name line; otherwise it is hidden. For example, with remark
            // "" and group nickname "Tom", keyword "to" highlights "Tom" on the name line and
            // hides this line.
            if (StringUtils.containNoStict(item.getRemarkName(),keyWord)&&!item.getRemarkName().equals(item.getNickname())){
                mTv_newaddname.setVisibility(View.GONE);
            }else if (StringUtils.containNoStict(item.getGroupUserNickname(),keyWord)&&!item.getGroupUserNickname().equals(item.getNickname())){
                if (!item.getRemarkName().equals("")) {
                    StringFormatUtil spanBuilder = new StringFormatUtil(mContext, item.getGroupUserNickname(), keyWord.toLowerCase(),  R.color.rong_themeadd).fillColor();
                    if (spanBuilder!=null){
                        // The label is prepended to the highlighted result returned by getResult.
                        helper.setText(R.id.friend_des,spanBuilder.getResult().insert(0,"群昵称:"));
                    }else{
                        StringFormatUtil spanBuilder2 = new StringFormatUtil(mContext, item.getGroupUserNickname(), keyWord.toUpperCase(),  R.color.rong_themeadd).fillColor();
                        if (spanBuilder2!=null){
                            helper.setText(R.id.friend_des,spanBuilder2.getResult().insert(0,"群昵称:"));
                        }else{
                            helper.setText(R.id.friend_des,"群昵称:"+item.getGroupUserNickname());
                        }
                    }
                    mTv_newaddname.setVisibility(View.VISIBLE);
                }else{
                    mTv_newaddname.setVisibility(View.GONE);
                }

            }else if (StringUtils.containNoStict(item.getNickname(),keyWord)){
                if (!item.getRemarkName().equals("")) {
                    StringFormatUtil spanBuilder = new StringFormatUtil(mContext, item.getNickname(), keyWord.toLowerCase(),  R.color.rong_themeadd).fillColor();
                    if (spanBuilder!=null){
                        helper.setText(R.id.friend_des,spanBuilder.getResult().insert(0,"昵称:"));
                    }else{
                        StringFormatUtil spanBuilder2 = new StringFormatUtil(mContext, item.getNickname(), keyWord.toUpperCase(),  R.color.rong_themeadd).fillColor();
                        if (spanBuilder2!=null){
                            helper.setText(R.id.friend_des,spanBuilder2.getResult().insert(0,"昵称:"));
                        }else{
                            helper.setText(R.id.friend_des,"昵称:"+item.getNickname());
                        }
                    }
                    mTv_newaddname.setVisibility(View.VISIBLE);
                }else{
                    mTv_newaddname.setVisibility(View.GONE);
                }

            }else if (StringUtils.containNoStict(item.getUsername(),keyWord)){
                StringFormatUtil spanBuilder = new StringFormatUtil(mContext, item.getUsername(), keyWord.toLowerCase(),  R.color.rong_themeadd).fillColor();
                if (spanBuilder!=null){
                    helper.setText(R.id.friend_des,spanBuilder.getResult().insert(0,"阿聊号:"));
                }else{
                    StringFormatUtil spanBuilder2 = new StringFormatUtil(mContext, item.getUsername(), keyWord.toUpperCase(),  R.color.rong_themeadd).fillColor();
                    if (spanBuilder2!=null){
                        helper.setText(R.id.friend_des,spanBuilder2.getResult().insert(0,"阿聊号:"));
                    }else{
                        helper.setText(R.id.friend_des,"阿聊号:"+item.getUsername());
                    }
                }
                mTv_newaddname.setVisibility(View.VISIBLE);
            }else{
                // Nothing matched, but the labeled username is still shown, unhighlighted.
                helper.setText(R.id.friend_des,"阿聊号:"+item.getUsername());
                mTv_newaddname.setVisibility(View.VISIBLE);
            }
        }else{
            // With an empty keyword, the name line shows the first non-empty one of remark name,
            // group nickname and nickname.
            helper.setText(R.id.friend_name,!item.getRemarkName().equals("")?item.getRemarkName():(!item.getGroupUserNickname().equals("")?item.getGroupUserNickname():item.getNickname()));
            helper.setText(R.id.friend_des,"阿聊号:"+item.getUsername());
            mTv_newaddname.setVisibility(View.VISIBLE);
        }
        ImageView iv_issel = helper.getView(R.id.friend_issel);
        // Icon priority follows the order of these tests: an id that is both selected and a
        // manager shows the selected icon, while disabled, manager and master ids show the grey
        // icon. Concatenating with "" lets a numeric id compare against the string lists.
        if (selectedUserIds.contains(""+item.getUserId())){
            iv_issel.setImageResource(R.mipmap.btn_selectedadd);
        }else if (disableUserIds.contains(""+item.getUserId())){
            iv_issel.setImageResource(R.mipmap.btn_selected_grey);
        }else if (managerList.contains(""+item.getUserId())){
            iv_issel.setImageResource(R.mipmap.btn_selected_grey);
        }else if ((""+item.getUserId()).equals(masterId)){
            iv_issel.setImageResource(R.mipmap.btn_selected_grey);
        }else{
            iv_issel.setImageResource(R.mipmap.btn_unselectedadd);
        }
    }
    public void setKeyWord(String keyWord){
        this.keyWord = keyWord;
    }

    /**
     * Duplicates are not checked, so adding an id twice stores it twice, and a single remove drops
     * only the first occurrence.
     */
    public void addSelUserIds(String id){
        selectedUserIds.add(id);
    }

    public void removeSelUserIds(String id){
        selectedUserIds.remove(id);
    }

    /**
     * Returns the adapter's own list rather than a copy, so caller changes alter which rows show
     * as selected on the next bind.
     */
    public List<String> getSelUserIds(){
        return selectedUserIds;
    }
}
