/*
 * Renders search results when inviting friends to a group that already exists: each row shows an
 * avatar, a name line and a secondary line, with the typed keyword drawn in the theme color, plus
 * a selection icon. The keyword stored by setKeyWord decides which field convert highlights,
 * checking in turn the user name, the nickname, getAchatName and getUserDes. The adapter keeps its
 * own copies of the selected ids and of the ids already in the group. addSelUserIds and
 * removeSelUserIds edit the selected copy, and getSelUserIds hands that same list back to the
 * caller.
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

public class InviteExistSearchFriAdapter extends BaseQuickAdapter<InviteFriendsCache,BaseViewHolder> {
    /**
     * An empty string means no search is active. The keyword must not be null, because convert
     * calls equals on it.
     */
    private String keyword="";
    /**
     * Ids are held as strings and matched against the string convert builds from getUserId().
     */
    private List<String> selectedUserIds=new ArrayList<>();
    /**
     * Ids of users already in the group. Those rows always get the grey icon, whatever the
     * selection holds. Nothing here changes this list after construction.
     */
    private ArrayList<String> groupMemUserIds=new ArrayList<>();

    /**
     * Both id lists are copied with addAll, so later changes to the caller's lists do not reach
     * the adapter. Passing null for either list throws.
     */
    public InviteExistSearchFriAdapter(int layoutResId, @Nullable List<InviteFriendsCache> data,List<String> selectedUserIds,List<String> groupMemUserIds) {
        super(layoutResId, data);
        this.selectedUserIds.addAll(selectedUserIds);
        this.groupMemUserIds.addAll(groupMemUserIds);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteFriendsCache item) {
        SimpleDraweeView avatarView = helper.getView(R.id.friend_avatar);
        avatarView.setImageURI(Uri.parse(item.getUserAvatar()));
        // A non-empty keyword switches the row to search display. The empty-keyword branch at the
        // end shows the plain user name and the '阿聊号:' line instead.
        if(!keyword.equals("")){
            // A hit in the user name wins the name line. In that case the secondary line is hidden
            // further down.
            if(StringUtils.containNoStict(item.getUserName(),keyword)){
                // Highlighting is tried with the keyword as typed, then lower-cased, then
                // upper-cased. Each attempt is used only when fillColor() returns non-null, and
                // the plain name is the last fallback.
                StringFormatUtil stringFormatUtil=new StringFormatUtil(mContext,item.getUserName(),keyword,R.color.rong_themeadd).fillColor();
                if(stringFormatUtil!=null){
                    helper.setText(R.id.friend_name,stringFormatUtil.getResult());
                }else{
                    stringFormatUtil=new StringFormatUtil(mContext,item.getUserName(),keyword.toLowerCase(),R.color.rong_themeadd).fillColor();
                    if(stringFormatUtil!=null){
                        helper.setText(R.id.friend_name,stringFormatUtil.getResult());
                    }else{
                        stringFormatUtil=new StringFormatUtil(mContext,item.getUserName(),keyword.toUpperCase(),R.color.rong_themeadd).fillColor();
                        if(stringFormatUtil!=null){
                            helper.setText(R.id.friend_name,stringFormatUtil.getResult());
                        }else{
                            helper.setText(R.id.friend_name,item.getUserName());
                        }
                    }
                }
            }else if(StringUtils.containNoStict(item.getNickName(),keyword)){
                // A user name that is present and differs from the nickname stays on the name line
                // without highlighting, and the matched nickname moves to the secondary line.
                // Otherwise the nickname itself is highlighted here.
                if(!item.getUserName().equals("")&&!item.getUserName().equals(item.getNickName())){
                    helper.setText(R.id.friend_name,item.getUserName());
                }else{
                    StringFormatUtil stringFormatUtil=new StringFormatUtil(mContext,item.getNickName(),keyword,R.color.rong_themeadd).fillColor();
                    if(stringFormatUtil!=null){
                        helper.setText(R.id.friend_name,stringFormatUtil.getResult());
                    }else{
                        stringFormatUtil=new StringFormatUtil(mContext,item.getNickName(),keyword.toLowerCase(),R.color.rong_themeadd).fillColor();
                        if(stringFormatUtil!=null){
                            helper.setText(R.id.friend_name,stringFormatUtil.getResult());
                        }else{
                            stringFormatUtil=new StringFormatUtil(mContext,item.getNickName(),keyword.toUpperCase(),R.color.rong_themeadd).fillColor();
                            if(stringFormatUtil!=null){
                                helper.setText(R.id.friend_name,stringFormatUtil.getResult());
                            }else{
                                helper.setText(R.id.friend_name,item.getNickName());
                            }
                        }
                    }
                }
            }else{
                // Neither name matched, so the row shows the user name, or the nickname when the
                // user name is empty or identical.
                if(!item.getUserName().equals("")&&!item.getUserName().equals(item.getNickName())){
                    helper.setText(R.id.friend_name,item.getUserName());
                }else{
                    helper.setText(R.id.friend_name,item.getNickName());
                }
            }

            // The secondary line repeats the name line's order of checks so the two stay
            // consistent. Example: user name "Ann", nickname "Annie", keyword "nie". If
            // containNoStict finds it only in "Annie", the name line shows plain "Ann" and this
            // line shows "Annie" highlighted.
            TextView desView=helper.getView(R.id.friend_des);

            if (StringUtils.containNoStict(item.getUserName(),keyword)){
                desView.setVisibility(View.GONE);
            }else if (StringUtils.containNoStict(item.getNickName(),keyword)){
                // An empty or identical user name means the nickname was already highlighted on
                // the name line, so it is not shown twice.
                if(item.getUserName().equals("")||item.getUserName().equals(item.getNickName())){
                    desView.setVisibility(View.GONE);
                }else{
                    StringFormatUtil stringFormatUtil=new StringFormatUtil(mContext,item.getNickName(),keyword,R.color.rong_themeadd).fillColor();
                    if(stringFormatUtil!=null){
                        helper.setText(R.id.friend_des,stringFormatUtil.getResult());
                    }else{
                        stringFormatUtil=new StringFormatUtil(mContext,item.getNickName(),keyword.toLowerCase(),R.color.rong_themeadd).fillColor();
                        if(stringFormatUtil!=null){
                            helper.setText(R.id.friend_des,stringFormatUtil.getResult());
                        }else{
                            stringFormatUtil=new StringFormatUtil(mContext,item.getNickName(),keyword.toUpperCase(),R.color.rong_themeadd).fillColor();
                            if(stringFormatUtil!=null){
                                helper.setText(R.id.friend_des,stringFormatUtil.getResult());
                            }else{
                                helper.setText(R.id.friend_des,item.getNickName());
                            }
                        }
                    }
                    // Visibility is set on every bind because recycled rows may carry a GONE state
                    // from an earlier item.
                    desView.setVisibility(View.VISIBLE);
                }
            }else if(StringUtils.containNoStict(item.getAchatName(),keyword)){
                StringFormatUtil stringFormatUtil=new StringFormatUtil(mContext,item.getAchatName(),keyword,R.color.rong_themeadd).fillColor();
                if(stringFormatUtil!=null){
                    helper.setText(R.id.friend_des,stringFormatUtil.getResult().insert(0,"阿聊号:"));
                }else{
                    stringFormatUtil=new StringFormatUtil(mContext,item.getAchatName(),keyword.toLowerCase(),R.color.rong_themeadd).fillColor();
                    if(stringFormatUtil!=null){
                        helper.setText(R.id.friend_des,stringFormatUtil.getResult().insert(0,"阿聊号:"));
                    }else{
                        stringFormatUtil=new StringFormatUtil(mContext,item.getAchatName(),keyword.toUpperCase(),R.color.rong_themeadd).fillColor();
                        if(stringFormatUtil!=null){
                            helper.setText(R.id.friend_des,stringFormatUtil.getResult().insert(0,"阿聊号:"));
                        }else{
                            helper.setText(R.id.friend_des,"阿聊号:"+item.getAchatName());
                        }
                    }
                }
                desView.setVisibility(View.VISIBLE);
            }else if(StringUtils.containNoStict(item.getUserDes(),keyword)){
                StringFormatUtil stringFormatUtil=new StringFormatUtil(mContext,item.getUserDes(),keyword,R.color.rong_themeadd).fillColor();
                if(stringFormatUtil!=null){
                    helper.setText(R.id.friend_des,stringFormatUtil.getResult().insert(0,"描述:"));
                }else{
                    stringFormatUtil=new StringFormatUtil(mContext,item.getUserDes(),keyword.toLowerCase(),R.color.rong_themeadd).fillColor();
                    if(stringFormatUtil!=null){
                        helper.setText(R.id.friend_des,stringFormatUtil.getResult().insert(0,"描述:"));
                    }else{
                        stringFormatUtil=new StringFormatUtil(mContext,item.getUserDes(),keyword.toUpperCase(),R.color.rong_themeadd).fillColor();
                        if(stringFormatUtil!=null){
                            helper.setText(R.id.friend_des,stringFormatUtil.getResult().insert(0,"描述:"));
                        }else{
                            helper.setText(R.id.friend_des,"描述:"+item.getUserDes());
                        }
                    }
                }
                desView.setVisibility(View.VISIBLE);
            }else{
                desView.setVisibility(View.GONE);
            }
        }else{
            // Without a keyword, every row shows the user name and the '阿聊号:' line. The
            // description view is made visible again because a search bind may have hidden it.
            helper.setText(R.id.friend_name,item.getUserName());
            helper.setText(R.id.friend_des,"阿聊号:"+item.getAchatName());
            TextView friDesView = helper.getView(R.id.friend_des);
            friDesView.setVisibility(View.VISIBLE);
        }

        // Group membership is checked first and overrides selection. Example: if id "7" is in
        // groupMemUserIds and also in selectedUserIds, the row still shows grey.
        ImageView isSel = helper.getView(R.id.friend_issel);
        if(!groupMemUserIds.contains(item.getUserId()+"")){
            if(selectedUserIds.contains(""+item.getUserId())){
                isSel.setImageResource(R.mipmap.btn_selectedadd);
            }else{
                isSel.setImageResource(R.mipmap.btn_unselectedadd);
            }
        }else{
            isSel.setImageResource(R.mipmap.btn_selected_grey);
        }
    }

    /**
     * Only stores the value and does not redraw. Rows show the new keyword once the caller rebinds
     * them.
     */
    public void setKeyWord(String keyword){
        this.keyword=keyword;
    }

    /**
     * There is no duplicate check. An id added twice needs two removals before its row shows as
     * unselected.
     */
    public void addSelUserIds(String userid){
        selectedUserIds.add(userid);
    }

    /**
     * Removes one occurrence by string equality. Removing an absent id changes nothing.
     */
    public void removeSelUserIds(String userid){
        selectedUserIds.remove(userid);
    }

    /**
     * Returns the live list, so anything the caller does to it changes what convert shows.
     */
    public List<String> getSelUserIds(){
        return selectedUserIds;
    }
}
