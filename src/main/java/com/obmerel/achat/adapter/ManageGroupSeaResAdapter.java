/*
 * Binds each row of a group member search list: an avatar, a name line and a description line,
 * chosen by which of the member's fields contain the current keyword, plus a selection icon.
 * convert reads the keyword stored by setKeyWord and the two id lists filled in the constructor.
 * addSelUserIds and removeSelUserIds change the selected list, but a row shows the change only
 * when it is bound again. When one user's id is in both lists, the selected icon takes precedence
 * over the manager icon.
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

/**
 * 群成员搜索结果
 * 已选成员与管理员分别标记
 */
public class ManageGroupSeaResAdapter extends BaseQuickAdapter<GroupDetailInfo.GroupMembersBean, BaseViewHolder> {
    /**
     * An empty keyword selects the unsearched branch in convert; a null keyword would throw at the
     * first equals call there.
     */
    private String keyword = "";
    /**
     * Ids are kept as strings and compared with the user id turned into text, so a user id of 42
     * matches only the entry "42".
     */
    private List<String> selectedUserIds=new ArrayList<>();
    /**
     * Manager ids only decide the icon for rows that are not selected; after construction nothing
     * in this class adds to or removes from this list.
     */
    private ArrayList<String> managerList = new ArrayList<>();

    public ManageGroupSeaResAdapter(int layoutResId, @Nullable List<GroupDetailInfo.GroupMembersBean> data, ArrayList<String> selectedUserIds, ArrayList<String> managerList ) {
        super(layoutResId, data);
        // Both arguments are copied into the adapter's own lists, so later changes to the caller's
        // lists are not seen here; a null argument makes addAll throw.
        this.selectedUserIds.addAll(selectedUserIds);
        this.managerList.addAll(managerList);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupDetailInfo.GroupMembersBean item) {
        /** 加载用户头像 */
        SimpleDraweeView head = helper.getView(R.id.friend_avatar);
        head.setImageURI(Uri.parse(item.getAvatar()));
        TextView desView = helper.getView(R.id.friend_des);
        // With a keyword, the name line shows the first of remark name, group nickname and
        // nickname that contains it. The description line then reports which other field matched.
        if (!keyword.equals("")) {
            /** 用户名 */
            if (StringUtils.containNoStict(item.getRemarkName(),keyword) && !item.getRemarkName().equals("")) {
                //好友备注匹配
                StringFormatUtil chnFind=new StringFormatUtil(mContext, item.getRemarkName(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                // fillColor is first tried with the lowercased keyword. A null result falls
                // through to a second try with the uppercased keyword, and if that is also null
                // the remark name is shown unformatted. Every highlighted field below repeats this
                // three-step pattern.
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
                // matching group nickname goes on the name line only when the remark name is empty
                // or equals the nickname; otherwise the remark name stays on the name line and the
                // match appears on the description line.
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
                    // Same rule for the nickname. Take a remark name "Boss" that does not contain
                    // the keyword, a group nickname that does not contain it, and a nickname that
                    // does. The name line reads "Boss" and the description line below carries the
                    // labelled, highlighted nickname.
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
                // here only if a remark name exists, because with no remark name the name line
                // already shows that group nickname.
                if(StringUtils.containNoStict(item.getGroupUserNickname(),keyword) && !item.getGroupUserNickname().equals(item.getNickname())){
                    //群昵称
                    if (!item.getRemarkName().equals("")) {
                        StringFormatUtil chnFind=new StringFormatUtil(mContext, item.getGroupUserNickname(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                        if(chnFind!=null){
                            // The label is inserted at index 0 of the object getResult returns, so
                            // the text set on the view starts with the label.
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
                    // With no remark name the line is hidden, since the name line then already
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
        } else {
            // No search. The name is the remark name if set, else the group nickname if set, else
            // the nickname, and the account line is always visible.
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
        // An id in the selected list gets the selected icon even if it is also a manager. A
        // manager who is not selected gets the grey icon, and every other row gets the unselected
        // icon.
        if (selectedUserIds.contains("" + item.getUserId())) {
            issel.setImageResource(R.mipmap.btn_selectedadd);
        }else if (managerList.contains("" + item.getUserId())){
            issel.setImageResource(R.mipmap.btn_selected_grey);
        }else {
            issel.setImageResource(R.mipmap.btn_unselectedadd);
        }
    }

    /**
     * Only stores the keyword; rows already bound keep their old text until the adapter binds them
     * again.
     */
    public void setKeyWord(String keyWord) {
        this.keyword = keyWord;
    }

    /**
     * No duplicate check is made. Adding an id twice and removing it once leaves it selected,
     * because List.remove drops only the first match.
     */
    public void addSelUserIds(String userId) {
        selectedUserIds.add(userId);
    }

    public void removeSelUserIds(String userId) {
        selectedUserIds.remove(userId);
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes what convert reads.
     */
    public List<String> getSelUserIds() {
        return selectedUserIds;
    }
}
