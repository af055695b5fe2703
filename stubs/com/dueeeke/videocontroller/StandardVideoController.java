// Stands in for DKVideoPlayer's StandardVideoController (com.dueeeke.videocontroller): the controller that
// the app fills with its own control components.
package com.dueeeke.videocontroller;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class StandardVideoController extends BaseVideoController {
    public StandardVideoController(Context context) {
        super(context);
    }
}
