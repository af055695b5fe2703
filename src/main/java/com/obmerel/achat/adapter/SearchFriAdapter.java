/*
 * Binds one friend search result per row: an avatar, a title and an optional second line, with the
 * search keyword highlighted in whichever field matched. The keyword from setKeyWord is read only
 * when a row is bound, so callers set it and then refresh the list. With a non-empty keyword, user
 * name, nickname, getAchatName value and description are checked in that order, and the first
 * match decides both lines. With an empty keyword the row shows the user name over a 阿聊号 line.
 * Avatar taps are reported as child clicks.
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
import com.obmerel.achat.bean.FriendsCache;
import com.obmerel.achat.utils.StringUtils.StringFormatUtil;
import com.obmerel.achat.utils.StringUtils.StringUtils;

import java.util.List;

/**
 * BaseQuickAdapter calls convert for each bound row and reuses recycled views, so every branch
 * below sets the title and also sets the second line's visibility.
 */
public class SearchFriAdapter extends BaseQuickAdapter<FriendsCache, BaseViewHolder> {

    /**
     * Starts empty, so rows use the no-keyword layout until a term is set; it must never be null,
     * since convert calls equals on it.
     */
    private String keyword = "";

    /**
     * Only stores the term; rows already on screen keep their old highlighting until they are
     * bound again.
     */
    public void setKeyWord(String keyWord) {
        this.keyword = keyWord;
    }

    public SearchFriAdapter(int layoutResId, @Nullable List<FriendsCache> data) {
        super(layoutResId, data);
    }

    /**
     * Fills the title and the second line in two passes that repeat the same match checks in the
     * same order, so the second line shows a field the title does not. For user name Bob, nickname
     * Bobby and keyword bo, if containNoStict matches the user name, the title is the highlighted
     * Bob and the second line is hidden.
     */
    @Override
    protected void convert(BaseViewHolder helper, FriendsCache item) {
        SimpleDraweeView friend_avatar = helper.getView(R.id.friend_avatar);
        // A null or empty avatar string skips Uri.parse and clears the view's current image.
        if (item.getUserAvatar() != null && !item.getUserAvatar().equals("")) {
            friend_avatar.setImageURI(Uri.parse(item.getUserAvatar()));
        } else {
            friend_avatar.setImageURI((Uri) null);
        }
        // A non-empty keyword selects the search layout; the empty case at the end skips all
        // highlighting.
        if (!keyword.equals("")) {
            if (StringUtils.containNoStict(item.getUserName(), keyword)) {
                // When fillColor returns null, the same text is retried with the keyword
                // lowercased and then uppercased; for keyword Ab the attempts are Ab, ab, AB, and
                // the plain user name is shown if all three give null.
                StringFormatUtil formatUtil = new StringFormatUtil(mContext, item.getUserName(), keyword, R.color.rong_themeadd).fillColor();
                if (formatUtil != null) {
                    helper.setText(R.id.friend_name, formatUtil.getResult());
                } else {
                    formatUtil = new StringFormatUtil(mContext, item.getUserName(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                    if (formatUtil != null) {
                        helper.setText(R.id.friend_name, formatUtil.getResult());
                    } else {
                        formatUtil = new StringFormatUtil(mContext, item.getUserName(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                        if (formatUtil != null) {
                            helper.setText(R.id.friend_name, formatUtil.getResult());
                        } else {
                            helper.setText(R.id.friend_name, item.getUserName());
                        }
                    }
                }
            } else if(StringUtils.containNoStict(item.getNickName(), keyword)){
                // If the friend has a user name that differs from the nickname, the title stays
                // the plain user name and the matched nickname goes to the second line; otherwise
                // the nickname is highlighted in the title. getUserName must be non-null here
                // because equals is called on it.
                if(!item.getUserName().equals("") && !item.getUserName().equals(item.getNickName())){
                    helper.setText(R.id.friend_name, item.getUserName());
                } else {
                    StringFormatUtil formatUtil = new StringFormatUtil(mContext, item.getNickName(), keyword, R.color.rong_themeadd).fillColor();
                    if (formatUtil != null) {
                        helper.setText(R.id.friend_name, formatUtil.getResult());
                    } else {
                        formatUtil = new StringFormatUtil(mContext, item.getNickName(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                        if (formatUtil != null) {
                            helper.setText(R.id.friend_name, formatUtil.getResult());
                        } else {
                            formatUtil = new StringFormatUtil(mContext, item.getNickName(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                            if (formatUtil != null) {
                                helper.setText(R.id.friend_name, formatUtil.getResult());
                            } else {
                                helper.setText(R.id.friend_name, item.getNickName());
                            }
                        }
                    }
                }
            } else {
                // No name matched, so the title uses the same user-name-over-nickname choice
                // without highlighting; a match on the getAchatName value or description shows
                // only in the second line.
                if(!item.getUserName().equals("") && !item.getUserName().equals(item.getNickName())) {
                    helper.setText(R.id.friend_name, item.getUserName());
                } else {
                    helper.setText(R.id.friend_name, item.getNickName());
                }
            }
            // Second pass: it follows the title's order, so a match already highlighted in the
            // title hides this line instead of showing it twice.
            TextView friend_des = helper.getView(R.id.friend_des);
            if (StringUtils.containNoStict(item.getUserName(), keyword)) {
                friend_des.setVisibility(View.GONE);
            } else if (StringUtils.containNoStict(item.getNickName(), keyword)) {
                // Same condition as the title's nickname branch: the nickname appears here only
                // when the title shows the user name instead.
                if(!item.getUserName().equals("") && !item.getUserName().equals(item.getNickName())){
                    StringFormatUtil formatUtil = new StringFormatUtil(mContext, item.getNickName(), keyword, R.color.rong_themeadd).fillColor();
                    if (formatUtil != null) {
                        // The label is inserted at index 0 after fillColor has run on the nickname
                        // alone, so the keyword is never matched against the label text.
                        helper.setText(R.id.friend_des, formatUtil.getResult().insert(0, "昵称:"));
                    } else {
                        formatUtil = new StringFormatUtil(mContext, item.getNickName(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                        if (formatUtil != null) {
                            helper.setText(R.id.friend_des, formatUtil.getResult().insert(0, "昵称:"));
                        } else {
                            formatUtil = new StringFormatUtil(mContext, item.getNickName(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                            if (formatUtil != null) {
                                helper.setText(R.id.friend_des, formatUtil.getResult().insert(0, "昵称:"));
                            } else {
                                helper.setText(R.id.friend_des, "昵称:" + item.getNickName());
                            }
                        }
                    }
                    friend_des.setVisibility(View.VISIBLE);
                } else {
                    friend_des.setVisibility(View.GONE);
                }
            } else if(StringUtils.containNoStict(item.getAchatName(), keyword)){
                // A match on the getAchatName value outranks the description, even when the
                // description also matches.
                StringFormatUtil formatUtil = new StringFormatUtil(mContext, item.getAchatName(), keyword, R.color.rong_themeadd).fillColor();
                if (formatUtil != null) {
                    helper.setText(R.id.friend_des, formatUtil.getResult().insert(0, "阿聊号:"));
                } else {
                    formatUtil = new StringFormatUtil(mContext, item.getAchatName(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                    if (formatUtil != null) {
                        helper.setText(R.id.friend_des, formatUtil.getResult().insert(0, "阿聊号:"));
                    } else {
                        formatUtil = new StringFormatUtil(mContext, item.getAchatName(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                        if (formatUtil != null) {
                            helper.setText(R.id.friend_des, formatUtil.getResult().insert(0, "阿聊号:"));
                        } else {
                            helper.setText(R.id.friend_des, "阿聊号:" + item.getAchatName());
                        }
                    }
                }
                friend_des.setVisibility(View.VISIBLE);
            } else if (StringUtils.containNoStict(item.getUserDes(), keyword)) {
                // The description is the last field checked, with the same as-typed, lowercase,
                // uppercase retry order.
                StringFormatUtil descFormatUtil = new StringFormatUtil(mContext, item.getUserDes(), keyword, R.color.rong_themeadd).fillColor();
                if (descFormatUtil != null) {
                    helper.setText(R.id.friend_des, descFormatUtil.getResult().insert(0, "描述:"));
                } else {
                    descFormatUtil = new StringFormatUtil(mContext, item.getUserDes(), keyword.toLowerCase(), R.color.rong_themeadd).fillColor();
                    if (descFormatUtil != null) {
                        helper.setText(R.id.friend_des, descFormatUtil.getResult().insert(0, "描述:"));
                    } else {
                        descFormatUtil = new StringFormatUtil(mContext, item.getUserDes(), keyword.toUpperCase(), R.color.rong_themeadd).fillColor();
                        if (descFormatUtil != null) {
                            helper.setText(R.id.friend_des, descFormatUtil.getResult().insert(0, "描述:"));
                        } else {
                            helper.setText(R.id.friend_des, "描述:" + item.getUserDes());
                        }
                    }
                }
                friend_des.setVisibility(View.VISIBLE);
            } else {
                // No field matched, so the row keeps the title chosen above and shows no second
                // line.
                friend_des.setVisibility(View.GONE);
            }
        } else {
            // Without a keyword the title is always the user name, even when it is empty; the
            // nickname is not used.
            helper.setText(R.id.friend_name, item.getUserName());
            helper.setText(R.id.friend_des, "阿聊号:" + item.getAchatName());
            TextView friend_des = helper.getView(R.id.friend_des);
            friend_des.setVisibility(View.VISIBLE);
        }

        // Taps on the avatar go to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.friend_avatar);
    }

}
