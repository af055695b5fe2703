/*
 * Shows the manage popup for a user's home page, building it on the first click and reusing it
 * after that. The first click takes the page's user id from the intent. It then picks a mode
 * number for UserHomeManagePopup: 0 when the id equals the stored "user_id", and otherwise 1, 2 or
 * 3 for relationship "0", "2" or "1". Each branch gathers the signature, remark name and extra,
 * groupIdExtra and type. It then stores both the popup and its shown window on the activity.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.ui.PopUpWindow.UserHomeManagePopup;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

/**
 * Popup state is kept on the activity rather than here, so every listener built for that activity
 * shares the same cached window.
 */
class UserHomeManageClickListener implements View.OnClickListener {
    private final UserHomeActivity$8 parent;
    private final UserInfo ui;

    UserHomeManageClickListener(UserHomeActivity$8 parent, UserInfo ui) {
        this.parent = parent;
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        // Reuse the popup once it has been shown
        if (parent.activity.userHomePopupWindow != null) {
            // Later clicks only show the stored window again, so its fields stay as they were
            // built on the first click.
            parent.activity.userHomePopupWindow.show();
        } else {
            String userId;
            // The id rule is the same as in SendFriReqClickListener: the "userid" query parameter
            // for ACTION_VIEW links, "" for a link without data, and the "userId" extra otherwise.
            if (Intent.ACTION_VIEW.equals(parent.activity.getIntent().getAction())) {
                Uri uri = parent.activity.getIntent().getData();
                if (uri != null) {
                    userId = uri.getQueryParameter("userid");
                } else {
                    userId = "";
                }
            } else {
                userId = parent.activity.getIntent().getStringExtra("userId");
            }
            // The stored "user_id" preference defaults to "". A match selects mode 0, which is the
            // only branch that passes the real auth key.
            if (userId.equals(PreferencesUtils.getString(parent.activity, "user_id", ""))) {
                String mySignature;
                // The signature falls back to "" when either the profile or its signature is null.
                if (ui.getData().getUserProfile() != null && ui.getData().getUserProfile().getSignature() != null) {
                    mySignature = ui.getData().getUserProfile().getSignature();
                } else {
                    mySignature = "";
                }
                // The activity's nickName and remarkName are overwritten only when the remark name
                // is non-empty. Otherwise they keep the values the activity already holds.
                if (ui.getData().getUserFriendRemarks() != null) {
                    if (ui.getData().getUserFriendRemarks() != null) {
                        if (!ui.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                            parent.activity.nickName = ui.getData().getUserFriendRemarks().getRemarkName();
                            parent.activity.remarkName = ui.getData().getUserFriendRemarks().getRemarkExtra();
                        }
                    }
                }
                // groupIdExtra defaults to "" and type to "2" when the intent lacks them.
                String groupIdExtra = "";
                if (parent.activity.getIntent().getStringExtra("groupIdExtra") != null) {
                    groupIdExtra = parent.activity.getIntent().getStringExtra("groupIdExtra");
                }
                String type = "2";
                if (parent.activity.getIntent().getStringExtra("type") != null) {
                    type = parent.activity.getIntent().getStringExtra("type");
                }
                // nickName and remarkName were updated above, before this call, so the popup
                // receives the remark values.
                parent.activity.userHomeManagePopup = new UserHomeManagePopup(parent.activity, parent.activity, 0, ui.getData().getUserId(), ui.getData().getAvatar(), ui.getData().getNickname(), ui.getData().getUsername(), ui.getData().getAuthKey(), mySignature, parent.activity.nickName, parent.activity.remarkName, ui.getData().getRelationship(), groupIdExtra, type
                );
                // Storing the window on the activity is what the null check at the top relies on.
                // moveUpToKeyboard(false) keeps the popup in place when the keyboard opens.
                parent.activity.userHomePopupWindow = new XPopup.Builder(parent.activity)


                        .hasShadowBg(true)
                        .moveUpToKeyboard(false)
                        .asCustom(parent.activity.userHomeManagePopup).show();
            } else if (ui.getData().getRelationship().equals("0")){
                String mySignature;
                if (ui.getData().getUserProfile() != null && ui.getData().getUserProfile().getSignature() != null) {
                    mySignature = ui.getData().getUserProfile().getSignature();
                } else {
                    mySignature = "";
                }
                // Same remark rule as the first branch: the activity fields change only for a
                // non-empty remark name.
                if (ui.getData().getUserFriendRemarks() != null) {
                    if (ui.getData().getUserFriendRemarks() != null) {
                        if (!ui.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                            parent.activity.nickName = ui.getData().getUserFriendRemarks().getRemarkName();
                            parent.activity.remarkName = ui.getData().getUserFriendRemarks().getRemarkExtra();
                        }
                    }
                }
                String groupIdExtra = "";
                if (parent.activity.getIntent().getStringExtra("groupIdExtra") != null) {
                    groupIdExtra = parent.activity.getIntent().getStringExtra("groupIdExtra");
                }
                String type = "2";
                if (parent.activity.getIntent().getStringExtra("type") != null) {
                    type = parent.activity.getIntent().getStringExtra("type");
                }
                // Mode 1, with an empty auth key, and otherwise the same arguments as the first
                // branch.
                parent.activity.userHomeManagePopup = new UserHomeManagePopup(parent.activity, parent.activity, 1, ui.getData().getUserId(), ui.getData().getAvatar(), ui.getData().getNickname(), ui.getData().getUsername(), "", mySignature, parent.activity.nickName, parent.activity.remarkName, ui.getData().getRelationship(), groupIdExtra, type

                );
                parent.activity.userHomePopupWindow = new XPopup.Builder(parent.activity)


                        .hasShadowBg(true)
                        .moveUpToKeyboard(false)
                        .asCustom(parent.activity.userHomeManagePopup).show();
            } else if (ui.getData().getRelationship().equals("2")){
                String mySignature;
                if (ui.getData().getUserProfile() != null && ui.getData().getUserProfile().getSignature() != null) {
                    mySignature = ui.getData().getUserProfile().getSignature();
                } else {
                    mySignature = "";
                }
                // Same remark rule: the activity fields change only for a non-empty remark name.
                if (ui.getData().getUserFriendRemarks() != null) {
                    if (ui.getData().getUserFriendRemarks() != null) {
                        if (!ui.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                            parent.activity.nickName = ui.getData().getUserFriendRemarks().getRemarkName();
                            parent.activity.remarkName = ui.getData().getUserFriendRemarks().getRemarkExtra();
                        }
                    }
                }
                String groupIdExtra = "";
                if (parent.activity.getIntent().getStringExtra("groupIdExtra") != null) {
                    groupIdExtra = parent.activity.getIntent().getStringExtra("groupIdExtra");
                }
                String type = "2";
                if (parent.activity.getIntent().getStringExtra("type") != null) {
                    type = parent.activity.getIntent().getStringExtra("type");
                }
                // Mode 2, with an empty auth key.
                parent.activity.userHomeManagePopup = new UserHomeManagePopup(parent.activity, parent.activity, 2, ui.getData().getUserId(), ui.getData().getAvatar(), ui.getData().getNickname(), ui.getData().getUsername(), "", mySignature, parent.activity.nickName, parent.activity.remarkName, ui.getData().getRelationship(), groupIdExtra, type

                );
                parent.activity.userHomePopupWindow = new XPopup.Builder(parent.activity)


                        .hasShadowBg(true)
                        .moveUpToKeyboard(false)
                        .asCustom(parent.activity.userHomeManagePopup).show();
            } else if (ui.getData().getRelationship().equals("1")){
                String mySignature;
                if (ui.getData().getUserProfile() != null && ui.getData().getUserProfile().getSignature() != null) {
                    mySignature = ui.getData().getUserProfile().getSignature();
                } else {
                    mySignature = "";
                }
                // Same remark rule: the activity fields change only for a non-empty remark name.
                if (ui.getData().getUserFriendRemarks() != null) {
                    if (ui.getData().getUserFriendRemarks() != null) {
                        if (!ui.getData().getUserFriendRemarks().getRemarkName().equals("")) {
                            parent.activity.nickName = ui.getData().getUserFriendRemarks().getRemarkName();
                            parent.activity.remarkName = ui.getData().getUserFriendRemarks().getRemarkExtra();
                        }
                    }
                }
                String groupIdExtra = "";
                if (parent.activity.getIntent().getStringExtra("groupIdExtra") != null) {
                    groupIdExtra = parent.activity.getIntent().getStringExtra("groupIdExtra");
                }
                String type = "2";
                if (parent.activity.getIntent().getStringExtra("type") != null) {
                    type = parent.activity.getIntent().getStringExtra("type");
                }
                // Mode 3, with an empty auth key.
                parent.activity.userHomeManagePopup = new UserHomeManagePopup(parent.activity, parent.activity, 3, ui.getData().getUserId(), ui.getData().getAvatar(), ui.getData().getNickname(), ui.getData().getUsername(), "", mySignature, parent.activity.nickName, parent.activity.remarkName, ui.getData().getRelationship(), groupIdExtra, type

                );
                // The window is cached on the activity as in the other branches, so later clicks
                // take the reuse path.
                parent.activity.userHomePopupWindow = new XPopup.Builder(parent.activity)


                        .hasShadowBg(true)
                        .moveUpToKeyboard(false)
                        .asCustom(parent.activity.userHomeManagePopup).show();
            }
        }
    }
}
