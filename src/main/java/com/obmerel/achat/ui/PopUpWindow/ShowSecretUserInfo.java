/*
 * Centered card showing another user's avatar, nickname, sex, account number and signature, with a
 * close area and an add-friend button. The constructor stores the six strings, and onCreate binds
 * them to views, hiding the sex icon and the signature line when their strings are empty. The
 * add-friend button closes this card and opens a SendFriReqPopupAdd for the stored user id.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;

public class ShowSecretUserInfo extends CenterPopupView {
    private Context mContext;
    private String userId = "";
    private String userAvatar = "";
    private String userName = "";
    private String userSex = "";
    private String userNum = "";
    private String userSign = "";
    /**
     * userSex and userSign must not be null, since onCreate calls equals on them.
     */
    public ShowSecretUserInfo(@NonNull Context context, String uid, String usericon, String username, String usersex, String usernum, String usersign) {
        super(context);
        mContext = context;
        userId = uid;
        userAvatar = usericon;
        userName = username;
        userSex = usersex;
        userNum = usernum;
        userSign = usersign;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        SimpleDraweeView user_avatar = (SimpleDraweeView)findViewById(R.id.secret_avatar);
        TextView secret_nickname = (TextView)findViewById(R.id.secret_nickname);
        ImageView secret_sex = (ImageView)findViewById(R.id.secret_sex);
        TextView secret_username = (TextView)findViewById(R.id.secret_username);
        TextView secret_sign = (TextView)findViewById(R.id.secret_sign);
        RelativeLayout rl_cancel = (RelativeLayout)findViewById(R.id.rl_cancel);
        ImageView add_friends = (ImageView)findViewById(R.id.addfri_btn);
        // The avatar string is parsed as a Uri and loaded by the SimpleDraweeView.
        user_avatar.setImageURI(Uri.parse(userAvatar));
        secret_nickname.setText(userName);
        // An empty sex hides the icon; "1" shows icon_boy, and any other non-empty value, such as
        // "2", shows icon_girl.
        if (!userSex.equals("")) {
            if (userSex.equals("1")) {
                secret_sex.setImageResource(R.mipmap.icon_boy);
            } else {
                secret_sex.setImageResource(R.mipmap.icon_girl);
            }
            secret_sex.setVisibility(View.VISIBLE);
        } else {
            secret_sex.setVisibility(View.GONE);
        }
        // The account number line is always shown with its prefix, even when userNum is empty.
        secret_username.setText("阿聊号:" + userNum);
        // The signature line appears only for a non-empty userSign, so an empty signature leaves
        // no blank labelled row.
        if (!userSign.equals("")) {
            secret_sign.setText("个性签名:" + userSign);
            secret_sign.setVisibility(View.VISIBLE);
        } else {
            secret_sign.setVisibility(View.GONE);
        }
        
        rl_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        add_friends.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This card is dismissed first so only the request popup remains;
                // autoOpenSoftInput(true) raises the keyboard when that popup appears.
                dismiss();
                new XPopup.Builder(mContext)
                        .autoOpenSoftInput(true)
                        .asCustom(new SendFriReqPopupAdd(mContext, userId, "0", "0"))
                        .show();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_secretinfo;
    }

    /**
     * This and the next two overrides only delegate to CenterPopupView, so they keep the base
     * class behaviour.
     */
    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    /**
     * Unlike the overrides above, both size methods return a fixed 0 instead of calling the base
     * class.
     */
    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }
}
