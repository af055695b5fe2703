/*
 * Opens the avatar in an immersive, fullscreen Diooto photo viewer when the avatar view is tapped.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;

import com.obmerel.achat.bean.UserInfo;

import net.moyokoo.diooto.Diooto;
import net.moyokoo.diooto.config.DiootoConfig;

class UserHomeActivity$8$22 implements View.OnClickListener {
    final UserHomeActivity$8 this$1;
    final UserInfo val$ui;

    UserHomeActivity$8$22(UserHomeActivity$8 this$1, UserInfo userInfo) {
        this.this$1 = this$1;
        this.val$ui = userInfo;
    }

    @Override
    public void onClick(View view) {
        // With a single URL, position 0 is the only valid index; the tapped view is passed as the
        // source view and the nested listener loads the image.
        new Diooto(this.this$1.activity).urls(this.val$ui.getData().getAvatar())
                .type(DiootoConfig.PHOTO)
                .immersive(true)
                .fullscreen(true)
                .position(0)
                .views(view)
                .loadPhotoBeforeShowBigImage(new UserHomeActivity$8$22$1(this))
                .start();
    }
}
