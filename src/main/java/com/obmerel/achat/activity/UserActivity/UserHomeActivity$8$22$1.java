/*
 * Fills the Diooto viewer's SketchImageView with the user's avatar before the big image is shown;
 * position is ignored because the viewer is opened with only the avatar URL.
 */
package com.obmerel.achat.activity.UserActivity;

import me.panpf.sketch.SketchImageView;

import net.moyokoo.diooto.Diooto;

class UserHomeActivity$8$22$1 implements Diooto.OnLoadPhotoBeforeShowBigImageListener {
    final UserHomeActivity$8$22 this$2;

    UserHomeActivity$8$22$1(UserHomeActivity$8$22 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void loadView(SketchImageView sketchImageView, int position) {
        sketchImageView.displayImage(this.this$2.val$ui.getData().getAvatar());
    }
}
