/*
 * Handles the manage button on the user home screen by showing a management popup for the viewed
 * profile. A popup shown earlier is kept on the activity and simply shown again. Otherwise the
 * viewed user id is read from a VIEW deep link's "userid" query parameter or from the "userId"
 * extra, then compared with the signed-in id to pick a mode: 0 for the own profile, then 1, 2 or 3
 * for relationship values "0", "2" and "1". Each branch builds a UserHomeManagePopup, stores it
 * through access$1502, shows it with XPopup and stores the shown popup through access$1202.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.ui.PopUpWindow.UserHomeManagePopup;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

class UserHomeActivity$8$23 implements View.OnClickListener {
    final UserHomeActivity$8 this$1;
    /**
     * Profile data captured when the listener was created; every branch reads the id, avatar,
     * names, signature, remarks and relationship from it.
     */
    final UserInfo val$ui;

    UserHomeActivity$8$23(UserHomeActivity$8 this$1, UserInfo userInfo) {
        this.this$1 = this$1;
        this.val$ui = userInfo;
    }

    @Override
    public void onClick(View view) {
        String str;
        String userIdFromIntent;
        // A stored popup short-circuits everything below, so profile changes made after the first
        // show are not reflected while it is set.
        if (UserHomeActivity.access$1200(this.this$1.activity) != null) {
            UserHomeActivity.access$1200(this.this$1.activity).show();
            return;
        }
        Intent intent = this.this$1.activity.getIntent();
        // A VIEW intent without data gives the empty string. Other launches read the "userId"
        // extra, which may be null; a null id fails the check below and falls through to the
        // relationship branches.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                userIdFromIntent = data.getQueryParameter("userid");
            } else {
                userIdFromIntent = "";
            }
        } else {
            userIdFromIntent = this.this$1.activity.getIntent().getStringExtra("userId");
        }
        // The own-profile check wins over the relationship value and is the only branch that
        // passes the profile's auth key to the popup.
        if (userIdFromIntent != null && userIdFromIntent.equals(PreferencesUtils.getString(this.this$1.activity, "user_id", ""))) {
            String str2 = "";
            // The signature falls back to the empty string when the profile or its signature is
            // null.
            if (!(this.val$ui.getData().getUserProfile() == null || this.val$ui.getData().getUserProfile().getSignature() == null)) {
                str2 = this.val$ui.getData().getUserProfile().getSignature();
            }
            // Remark name and extra are copied onto the activity only when remarks exist with a
            // non-empty name; otherwise the values the activity already holds go to the popup.
            if (!(this.val$ui.getData().getUserFriendRemarks() == null || this.val$ui.getData().getUserFriendRemarks() == null || this.val$ui.getData().getUserFriendRemarks().getRemarkName().equals(""))) {
                UserHomeActivity.access$1302(this.this$1.activity, this.val$ui.getData().getUserFriendRemarks().getRemarkName());
                this.this$1.activity.remarkName = this.val$ui.getData().getUserFriendRemarks().getRemarkExtra();
            }
            // The group id extra falls back to the empty string, and the "type" extra falls back
            // to "2" inside the constructor call.
            if (this.this$1.activity.getIntent().getStringExtra("groupIdExtra") != null) {
                str = this.this$1.activity.getIntent().getStringExtra("groupIdExtra");
            } else {
                str = "";
            }
            // Mode 0 popup. Arguments are positional: for example, with no "type" extra the last
            // argument is "2", and the remark name comes from access$1300.
            UserHomeActivity.access$1502(this.this$1.activity, new UserHomeManagePopup(this.this$1.activity, this.this$1.activity, 0, this.val$ui.getData().getUserId(), this.val$ui.getData().getAvatar(), this.val$ui.getData().getNickname(), this.val$ui.getData().getUsername(), this.val$ui.getData().getAuthKey(), str2, UserHomeActivity.access$1300(this.this$1.activity), this.this$1.activity.remarkName, this.val$ui.getData().getRelationship(), str, this.this$1.activity.getIntent().getStringExtra("type") != null ? this.this$1.activity.getIntent().getStringExtra("type") : "2"));
            // Showing and storing in one step means the next tap only calls show on this object.
            UserHomeActivity.access$1202(this.this$1.activity, new XPopup.Builder(this.this$1.activity).hasShadowBg(true).moveUpToKeyboard(false).asCustom(UserHomeActivity.access$1500(this.this$1.activity)).show());
        } else if (this.val$ui.getData().getRelationship().equals("0")) {
            String str3 = "";
            if (!(this.val$ui.getData().getUserProfile() == null || this.val$ui.getData().getUserProfile().getSignature() == null)) {
                str3 = this.val$ui.getData().getUserProfile().getSignature();
            }
            if (!(this.val$ui.getData().getUserFriendRemarks() == null || this.val$ui.getData().getUserFriendRemarks() == null || this.val$ui.getData().getUserFriendRemarks().getRemarkName().equals(""))) {
                UserHomeActivity.access$1302(this.this$1.activity, this.val$ui.getData().getUserFriendRemarks().getRemarkName());
                this.this$1.activity.remarkName = this.val$ui.getData().getUserFriendRemarks().getRemarkExtra();
            }
            if (this.this$1.activity.getIntent().getStringExtra("groupIdExtra") != null) {
                str = this.this$1.activity.getIntent().getStringExtra("groupIdExtra");
            } else {
                str = "";
            }
            UserHomeActivity.access$1502(this.this$1.activity, new UserHomeManagePopup(this.this$1.activity, this.this$1.activity, 1, this.val$ui.getData().getUserId(), this.val$ui.getData().getAvatar(), this.val$ui.getData().getNickname(), this.val$ui.getData().getUsername(), "", str3, UserHomeActivity.access$1300(this.this$1.activity), this.this$1.activity.remarkName, this.val$ui.getData().getRelationship(), str, this.this$1.activity.getIntent().getStringExtra("type") != null ? this.this$1.activity.getIntent().getStringExtra("type") : "2"));
            UserHomeActivity.access$1202(this.this$1.activity, new XPopup.Builder(this.this$1.activity).hasShadowBg(true).moveUpToKeyboard(false).asCustom(UserHomeActivity.access$1500(this.this$1.activity)).show());
        } else if (this.val$ui.getData().getRelationship().equals("2")) {
            String str4 = "";
            if (!(this.val$ui.getData().getUserProfile() == null || this.val$ui.getData().getUserProfile().getSignature() == null)) {
                str4 = this.val$ui.getData().getUserProfile().getSignature();
            }
            if (!(this.val$ui.getData().getUserFriendRemarks() == null || this.val$ui.getData().getUserFriendRemarks() == null || this.val$ui.getData().getUserFriendRemarks().getRemarkName().equals(""))) {
                UserHomeActivity.access$1302(this.this$1.activity, this.val$ui.getData().getUserFriendRemarks().getRemarkName());
                this.this$1.activity.remarkName = this.val$ui.getData().getUserFriendRemarks().getRemarkExtra();
            }
            if (this.this$1.activity.getIntent().getStringExtra("groupIdExtra") != null) {
                str = this.this$1.activity.getIntent().getStringExtra("groupIdExtra");
            } else {
                str = "";
            }
            UserHomeActivity.access$1502(this.this$1.activity, new UserHomeManagePopup(this.this$1.activity, this.this$1.activity, 2, this.val$ui.getData().getUserId(), this.val$ui.getData().getAvatar(), this.val$ui.getData().getNickname(), this.val$ui.getData().getUsername(), "", str4, UserHomeActivity.access$1300(this.this$1.activity), this.this$1.activity.remarkName, this.val$ui.getData().getRelationship(), str, this.this$1.activity.getIntent().getStringExtra("type") != null ? this.this$1.activity.getIntent().getStringExtra("type") : "2"));
            UserHomeActivity.access$1202(this.this$1.activity, new XPopup.Builder(this.this$1.activity).hasShadowBg(true).moveUpToKeyboard(false).asCustom(UserHomeActivity.access$1500(this.this$1.activity)).show());
        } else if (this.val$ui.getData().getRelationship().equals("1")) {
            String str5 = "";
            if (!(this.val$ui.getData().getUserProfile() == null || this.val$ui.getData().getUserProfile().getSignature() == null)) {
                str5 = this.val$ui.getData().getUserProfile().getSignature();
            }
            if (!(this.val$ui.getData().getUserFriendRemarks() == null || this.val$ui.getData().getUserFriendRemarks() == null || this.val$ui.getData().getUserFriendRemarks().getRemarkName().equals(""))) {
                UserHomeActivity.access$1302(this.this$1.activity, this.val$ui.getData().getUserFriendRemarks().getRemarkName());
                this.this$1.activity.remarkName = this.val$ui.getData().getUserFriendRemarks().getRemarkExtra();
            }
            if (this.this$1.activity.getIntent().getStringExtra("groupIdExtra") != null) {
                str = this.this$1.activity.getIntent().getStringExtra("groupIdExtra");
            } else {
                str = "";
            }
            UserHomeActivity.access$1502(this.this$1.activity, new UserHomeManagePopup(this.this$1.activity, this.this$1.activity, 3, this.val$ui.getData().getUserId(), this.val$ui.getData().getAvatar(), this.val$ui.getData().getNickname(), this.val$ui.getData().getUsername(), "", str5, UserHomeActivity.access$1300(this.this$1.activity), this.this$1.activity.remarkName, this.val$ui.getData().getRelationship(), str, this.this$1.activity.getIntent().getStringExtra("type") != null ? this.this$1.activity.getIntent().getStringExtra("type") : "2"));
            UserHomeActivity.access$1202(this.this$1.activity, new XPopup.Builder(this.this$1.activity).hasShadowBg(true).moveUpToKeyboard(false).asCustom(UserHomeActivity.access$1500(this.this$1.activity)).show());
        }
    }
}
