/*
 * Fills the view fields of a PicThreadDetailActivity with views found by resource id under a root
 * view, and later clears them. A binder is built with the activity, searching either its window's
 * decor view or a view passed in, and it assigns thirteen fields in its constructor. unbind nulls
 * those same fields and then drops its own reference to the activity, so it can succeed only once
 * per binder.
 */
package com.obmerel.achat.activity.FindActivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class PicThreadDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are set; it becomes null after unbind, and that null is how a repeated
     * unbind is detected.
     */
    private PicThreadDetailActivity target;

    @UiThread
    public PicThreadDetailActivity_ViewBinding(PicThreadDetailActivity activity) {
        // Searches the activity's whole window hierarchy, so its content view must already be set
        // when this runs, or every required lookup below fails.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PicThreadDetailActivity_ViewBinding(PicThreadDetailActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and casts it to the given class. The
        // quoted field name goes into the exception thrown when the id is absent, so a layout
        // missing any of these ids makes construction fail.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
        target.picthreadDetailHeader = Utils.findRequiredViewAsType(source, R.id.picthread_detail_header, "field 'picthreadDetailHeader'", RelativeLayout.class);
        target.rv_picthread_detail = Utils.findRequiredViewAsType(source, R.id.rv_picthread_detail, "field 'rv_picthread_detail'", RecyclerView.class);
        target.picthreadDetailBack = Utils.findRequiredViewAsType(source, R.id.picthread_detail_back, "field 'picthreadDetailBack'", RelativeLayout.class);
        target.picthreadDetailTime = Utils.findRequiredViewAsType(source, R.id.picthread_detail_time, "field 'picthreadDetailTime'", TextView.class);
        target.picthreadDetailNum = Utils.findRequiredViewAsType(source, R.id.picthread_detail_num, "field 'picthreadDetailNum'", TextView.class);
        target.picthreadDetailManage = Utils.findRequiredViewAsType(source, R.id.picthread_detail_manage, "field 'picthreadDetailManage'", LinearLayout.class);
        target.picthreadDetailContent = Utils.findRequiredViewAsType(source, R.id.picthread_detail_content, "field 'picthreadDetailContent'", TextView.class);
        target.picthreadDetailThumbicon = Utils.findRequiredViewAsType(source, R.id.picthread_detail_thumbicon, "field 'picthreadDetailThumbicon'", ImageView.class);
        target.picthreadDetailThumbnum = Utils.findRequiredViewAsType(source, R.id.picthread_detail_thumbnum, "field 'picthreadDetailThumbnum'", TextView.class);
        target.picthreadDetailThumb = Utils.findRequiredViewAsType(source, R.id.picthread_detail_thumb, "field 'picthreadDetailThumb'", LinearLayout.class);
        target.picthreadDetailCommentnum = Utils.findRequiredViewAsType(source, R.id.picthread_detail_commentnum, "field 'picthreadDetailCommentnum'", TextView.class);
        target.picthreadDetailComment = Utils.findRequiredViewAsType(source, R.id.picthread_detail_comment, "field 'picthreadDetailComment'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PicThreadDetailActivity target = this.target;
        // Rejects a second unbind on the same binder instead of letting it pass silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field drops the activity's references to its views, so later use of
        // them fails with a null reference instead of touching views from a layout that is gone.
        target.rootView = null;
        target.picthreadDetailHeader = null;
        target.rv_picthread_detail = null;
        target.picthreadDetailBack = null;
        target.picthreadDetailTime = null;
        target.picthreadDetailNum = null;
        target.picthreadDetailManage = null;
        target.picthreadDetailContent = null;
        target.picthreadDetailThumbicon = null;
        target.picthreadDetailThumbnum = null;
        target.picthreadDetailThumb = null;
        target.picthreadDetailCommentnum = null;
        target.picthreadDetailComment = null;

        // Clearing the target last arms the check above for any later call.
        this.target = null;
    }
}
