/*
 * Fills Diooto's big-photo view by loading the same avatar URL that AvatarClickListener passed to
 * the viewer, read through its parent.
 */
package com.obmerel.achat.activity.UserActivity;

import me.panpf.sketch.SketchImageView;

import net.moyokoo.diooto.Diooto;

class AvatarLoadListener implements Diooto.OnLoadPhotoBeforeShowBigImageListener {
    private final AvatarClickListener parent;

    AvatarLoadListener(AvatarClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void loadView(SketchImageView sketchImageView, int i) {
        sketchImageView.displayImage(parent.ui.getData().getAvatar());

    }
}
