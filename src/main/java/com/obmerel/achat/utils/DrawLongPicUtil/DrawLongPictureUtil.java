package com.obmerel.achat.utils.DrawLongPicUtil;

import android.content.Context;

import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

/**
 * Draws the user's own QR card into a long picture: the group drawer's layout and steps, with the
 * signed-in user's avatar and nickname and the QR code loaded from its path.
 */
public class DrawLongPictureUtil extends DrawLongPictureGroupUtil {

    public DrawLongPictureUtil(Context context, String qrCodePath) {
        super(context, qrCodePath, PreferencesUtils.getString(context, "user_avatar", ""),
                PreferencesUtils.getString(context, "nick_name", ""));
    }
}
