package com.obmerel.achat.utils.DrawLongPicUtil;

import android.content.Context;

/**
 * The group long-picture drawer as the link-share page holds it.
 */
public class DrawLongPictureGroupNewUtil extends DrawLongPictureGroupUtil {

    public DrawLongPictureGroupNewUtil(Context context) {
        super(context);
    }
}
