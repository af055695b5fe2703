/*
 * Renders friend search results for an invite screen: an avatar, a name line and a secondary line
 * with the keyword drawn in the theme color, plus a selection icon. convert reads the keyword
 * stored by setKeyWord and checks the user name, the nickname, getAchatName and getUserDes in that
 * order to choose what to highlight and where. The icon combines the adapter's own copy of the
 * selected ids with each item's getIssel() value. The add and remove methods edit that copy, and
 * getSelUserIds returns the same list object.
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
import com.obmerel.achat.bean.InviteFriendsCache;
import com.obmerel.achat.utils.StringUtils.StringFormatUtil;
import com.obmerel.achat.utils.StringUtils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InviteSearchFriAdapter extends BaseQuickAdapter<InviteFriendsCache,BaseViewHolder> {
    /**
     * Filled by copying the constructor argument, so the caller's original list is not changed by
     * later add or remove calls.
     */
    private List<String> selectedUserIds =new ArrayList<>();
    /**
     * An empty string means no search is active. The keyword must not be null, since convert calls
     * equals on it.
     */
    private String keyword="";
    public InviteSearchFriAdapter(int layoutResId, @Nullable List<InviteFriendsCache> data, List<String> selectedUserIds) {
        super(layoutResId, data);
        // addAll copies the elements, and a null list here throws.
        this.selectedUserIds.addAll(selectedUserIds);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteFriendsCache data) {
        SimpleDraweeView avatarView = helper.getView(R.id.friend_avatar);
        avatarView.setImageURI(Uri.parse(data.getUserAvatar()));
        // A non-empty keyword selects the search layout of the row. With an empty keyword, the
        // final branch shows the user name and the '阿聊号:' line.
        if(!keyword.equals("")){
            // A user name hit is highlighted on the name line, and further down the secondary line
            // is hidden for it.
            if(StringUtils.containNoStict(data.getUserName(),keyword)){
                // Three highlight attempts are made: the keyword as typed, lower-cased, then
                // upper-cased. Each is used only if fillColor() returns non-null, and otherwise
                // the plain user name is shown.
                StringFormatUtil stringFormatUtil=new StringFormatUtil(mContext,data.getUserName(), keyword,R.color.rong_themeadd).fillColor();
                if(stringFormatUtil!=null){
                    helper.setText(R.id.friend_name, stringFormatUtil.getResult());
                }else{
                    stringFormatUtil=new StringFormatUtil(mContext,data.getUserName(), keyword.toLowerCase(),R.color.rong_themeadd).fillColor();
                    if(stringFormatUtil!=null){
                        helper.setText(R.id.friend_name, stringFormatUtil.getResult());
                    }else{
                        stringFormatUtil=new StringFormatUtil(mContext,data.getUserName(), keyword.toUpperCase(),R.color.rong_themeadd).fillColor();
                        if(stringFormatUtil!=null){
                            helper.setText(R.id.friend_name, stringFormatUtil.getResult());
                        }else{
                            helper.setText(R.id.friend_name, data.getUserName());
                        }
                    }
                }
            }else if(StringUtils.containNoStict(data.getNickName(),keyword)){
                // A non-empty user name that differs from the nickname keeps the name line plain,
                // and the nickname hit moves to the secondary line. An empty or identical user
                // name lets the nickname be highlighted here instead.
                if(!data.getUserName().equals("")&&!data.getUserName().equals(data.getNickName())){
                    helper.setText(R.id.friend_name,data.getUserName());
                }else{
                    StringFormatUtil stringFormatUtil=new StringFormatUtil(mContext,data.getNickName(), keyword,R.color.rong_themeadd).fillColor();
                    if(stringFormatUtil!=null){
                        helper.setText(R.id.friend_name, stringFormatUtil.getResult());
                    }else{
                        stringFormatUtil=new StringFormatUtil(mContext,data.getNickName(), keyword.toLowerCase(),R.color.rong_themeadd).fillColor();
                        if(stringFormatUtil!=null){
                            helper.setText(R.id.friend_name, stringFormatUtil.getResult());
                        }else{
                            stringFormatUtil=new StringFormatUtil(mContext,data.getNickName(), keyword.toUpperCase(),R.color.rong_themeadd).fillColor();
                            if(stringFormatUtil!=null){
                                helper.setText(R.id.friend_name, stringFormatUtil.getResult());
                            }else{
                                helper.setText(R.id.friend_name, data.getNickName());
                            }
                        }
                    }
                }
            }else{
                // Neither name matched: the name line shows the user name, falling back to the
                // nickname when the user name is empty or equal to it.
                if(!data.getUserName().equals("")&&!data.getUserName().equals(data.getNickName())){
                    helper.setText(R.id.friend_name,data.getUserName());
                }else{
                    helper.setText(R.id.friend_name,data.getNickName());
                }
            }

            // The secondary line uses the same order of checks as the name line, so a field shown
            // highlighted on one line is not repeated on the other.
            TextView desView=helper.getView(R.id.friend_des);

            if (StringUtils.containNoStict(data.getUserName(),keyword)){
                desView.setVisibility(View.GONE);
            }else if (StringUtils.containNoStict(data.getNickName(),keyword)){
                // The nickname is already highlighted on the name line in this case, so the
                // secondary line is hidden.
                if(data.getUserName().equals("")||data.getUserName().equals(data.getNickName())){
                    desView.setVisibility(View.GONE);
                }else{
                    StringFormatUtil stringFormatUtil=new StringFormatUtil(mContext,data.getNickName(), keyword,R.color.rong_themeadd).fillColor();
                    if(stringFormatUtil!=null){
                        helper.setText(R.id.friend_des,stringFormatUtil.getResult());
                    }else{
                        stringFormatUtil=new StringFormatUtil(mContext,data.getNickName(), keyword.toLowerCase(),R.color.rong_themeadd).fillColor();
                        if(stringFormatUtil!=null){
                            helper.setText(R.id.friend_des,stringFormatUtil.getResult());
                        }else{
                            stringFormatUtil=new StringFormatUtil(mContext,data.getNickName(), keyword.toUpperCase(),R.color.rong_themeadd).fillColor();
                            if(stringFormatUtil!=null){
                                helper.setText(R.id.friend_des,stringFormatUtil.getResult());
                            }else{
                                helper.setText(R.id.friend_des,data.getNickName());
                            }
                        }
                    }
                    // Set explicitly because recycled rows may still be GONE from a previous item.
                    desView.setVisibility(View.VISIBLE);
                }
            }else if(StringUtils.containNoStict(data.getAchatName(),keyword)){
                StringFormatUtil stringFormatUtil=new StringFormatUtil(mContext,data.getAchatName(), keyword,R.color.rong_themeadd).fillColor();
                if(stringFormatUtil!=null){
                    helper.setText(R.id.friend_des,stringFormatUtil.getResult().insert(0,"阿聊号:"));
                }else{
                    stringFormatUtil=new StringFormatUtil(mContext,data.getAchatName(), keyword.toLowerCase(),R.color.rong_themeadd).fillColor();
                    if(stringFormatUtil!=null){
                        helper.setText(R.id.friend_des,stringFormatUtil.getResult().insert(0,"阿聊号:"));
                    }else{
                        stringFormatUtil=new StringFormatUtil(mContext,data.getAchatName(), keyword.toUpperCase(),R.color.rong_themeadd).fillColor();
                        if(stringFormatUtil!=null){
                            helper.setText(R.id.friend_des,stringFormatUtil.getResult().insert(0,"阿聊号:"));
                        }else{
                            helper.setText(R.id.friend_des,"阿聊号:"+data.getAchatName());
                        }
                    }
                }
                desView.setVisibility(View.VISIBLE);
            }else if(StringUtils.containNoStict(data.getUserDes(),keyword)){
                StringFormatUtil stringFormatUtil=new StringFormatUtil(mContext,data.getUserDes(), keyword,R.color.rong_themeadd).fillColor();
                if(stringFormatUtil!=null){
                    helper.setText(R.id.friend_des,stringFormatUtil.getResult().insert(0,"描述:"));
                }else{
                    stringFormatUtil=new StringFormatUtil(mContext,data.getUserDes(), keyword.toLowerCase(),R.color.rong_themeadd).fillColor();
                    if(stringFormatUtil!=null){
                        helper.setText(R.id.friend_des,stringFormatUtil.getResult().insert(0,"描述:"));
                    }else{
                        stringFormatUtil=new StringFormatUtil(mContext,data.getUserDes(), keyword.toUpperCase(),R.color.rong_themeadd).fillColor();
                        if(stringFormatUtil!=null){
                            helper.setText(R.id.friend_des,stringFormatUtil.getResult().insert(0,"描述:"));
                        }else{
                            helper.setText(R.id.friend_des,"描述:"+data.getUserDes());
                        }
                    }
                }
                desView.setVisibility(View.VISIBLE);
            }else{
                desView.setVisibility(View.GONE);
            }
        }else{
            // Without a keyword, every row shows the user name and the '阿聊号:' line. Visibility is
            // restored because an earlier search bind may have hidden the view.
            helper.setText(R.id.friend_name,data.getUserName());
            helper.setText(R.id.friend_des,"阿聊号:"+data.getAchatName());
            TextView friDesView = helper.getView(R.id.friend_des);
            friDesView.setVisibility(View.VISIBLE);
        }

        // A getIssel() value of 2 shows grey whether or not the id is selected. Otherwise the icon
        // follows membership in selectedUserIds. Example: id "5" is selected with issel 0, so it
        // shows as selected. With issel 2 it shows grey.
        ImageView isSel = helper.getView(R.id.friend_issel);
        if(selectedUserIds.contains(""+data.getUserId())){
            if(data.getIssel()==2){
                isSel.setImageResource(R.mipmap.btn_selected_grey);
            }else{
                isSel.setImageResource(R.mipmap.btn_selectedadd);
            }
        }else{
            if(data.getIssel()==2){
                isSel.setImageResource(R.mipmap.btn_selected_grey);
            }else{
                isSel.setImageResource(R.mipmap.btn_unselectedadd);
            }
        }
    }

    /**
     * Only stores the value. The caller must rebind rows for the new keyword to appear.
     */
    public void setKeyWord(String keyword){
        this.keyword=keyword;
    }

    /**
     * Adds without checking for duplicates. An id added twice needs two removals.
     */
    public void addSelUserIds(String userid){
        this.selectedUserIds.add(userid);
    }

    /**
     * Removes one matching occurrence. An id that is not present leaves the list unchanged.
     */
    public void removeSelUserIds(String userid){
        this.selectedUserIds.remove(userid);
    }

    /**
     * Returns the live list, not a copy, so caller edits change what convert shows.
     */
    public List<String> getSelUserIds(){
        return selectedUserIds;
    }
}
