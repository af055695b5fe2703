/*
 * Opens a full-screen, immersive photo viewer for the viewed user's avatar when it is tapped. The
 * tapped view is handed to the viewer, and AvatarLoadListener fills in the big image.
 */
package com.obmerel.achat.activity.UserActivity;

import android.view.View;

import com.obmerel.achat.bean.UserInfo;

import net.moyokoo.diooto.Diooto;
import net.moyokoo.diooto.config.DiootoConfig;

class AvatarClickListener implements View.OnClickListener {
    private final UserHomeActivity$8 parent;
    /**
     * Package-visible so that AvatarLoadListener can read the same avatar URL back through this
     * field.
     */
    final UserInfo ui;

    AvatarClickListener(UserHomeActivity$8 parent, UserInfo ui) {
        this.parent = parent;
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        new Diooto(parent.activity)
                .urls(ui.getData().getAvatar())
                .type(DiootoConfig.PHOTO)
                .immersive(true)
                .fullscreen(true)
                .position(0)
                .views(view).loadPhotoBeforeShowBigImage(new AvatarLoadListener(this))
                .start();
    }
}
