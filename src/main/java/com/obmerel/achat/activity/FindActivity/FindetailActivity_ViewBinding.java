/*
 * Binds fifteen views of a FindetailActivity layout (title bar buttons, a
 * SmartRefreshLayout-wrapped list, bottom like and comment controls and an empty-state image) into
 * the activity's fields, and releases them on unbind. Construction resolves every id against one
 * root view in a single pass, so the layout must contain all fifteen at binding time with the
 * expected widget types. The target field doubles as the bound or released state: it is set in the
 * constructor and cleared in unbind, which makes unbind valid exactly once per binding.
 */
package com.obmerel.achat.activity.FindActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obmerel.achat.R;

public class FindetailActivity_ViewBinding implements Unbinder {
  private FindetailActivity target;

  @UiThread
  public FindetailActivity_ViewBinding(FindetailActivity target) {
    // Uses the decor view as the search root, so this overload is only usable after the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindetailActivity_ViewBinding(FindetailActivity target, View source) {
    this.target = target;

    // Each lookup is the required variant, so a missing id or a view of another class stops
    // binding with an error naming the field instead of leaving a null behind.
    target.findetailTitlebar = Utils.findRequiredViewAsType(source, R.id.findetail_titlebar, "field 'findetailTitlebar'", RelativeLayout.class);
    target.findetailBack = Utils.findRequiredViewAsType(source, R.id.findetail_back, "field 'findetailBack'", RelativeLayout.class);
    target.findetailMore = Utils.findRequiredViewAsType(source, R.id.findetail_more, "field 'findetailMore'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvFindetail = Utils.findRequiredViewAsType(source, R.id.rv_findetail, "field 'rvFindetail'", RecyclerView.class);
    target.findetailSendcom = Utils.findRequiredViewAsType(source, R.id.findetail_sendcom, "field 'findetailSendcom'", RelativeLayout.class);
    target.findetailThumbimg = Utils.findRequiredViewAsType(source, R.id.findetail_thumbimg, "field 'findetailThumbimg'", ImageView.class);
    target.findetailThunum = Utils.findRequiredViewAsType(source, R.id.findetail_thunum, "field 'findetailThunum'", TextView.class);
    target.findetailThumb = Utils.findRequiredViewAsType(source, R.id.findetail_thumb, "field 'findetailThumb'", RelativeLayout.class);
    target.findetailCommentimg = Utils.findRequiredViewAsType(source, R.id.findetail_commentimg, "field 'findetailCommentimg'", ImageView.class);
    target.findetailComnum = Utils.findRequiredViewAsType(source, R.id.findetail_comnum, "field 'findetailComnum'", TextView.class);
    target.findetailComment = Utils.findRequiredViewAsType(source, R.id.findetail_comment, "field 'findetailComment'", RelativeLayout.class);
    // The field name keeps its underscore form because the lookup's error text and the activity
    // field must match it exactly.
    target.all_commentadd = Utils.findRequiredViewAsType(source, R.id.all_commentadd, "field 'all_commentadd'", RelativeLayout.class);
    target.emptyFindetail = Utils.findRequiredViewAsType(source, R.id.empty_findetail, "field 'emptyFindetail'", ImageView.class);
    target.findetailBootom = Utils.findRequiredViewAsType(source, R.id.findetail_bootom, "field 'findetailBootom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindetailActivity target = this.target;
    // Rejects a repeated unbind; the local copy lets the fields be cleared after this.target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the view hierarchy from the activity, so any code touching
    // these fields after unbind will see null.
    target.findetailTitlebar = null;
    target.findetailBack = null;
    target.findetailMore = null;
    target.refreshLayout = null;
    target.rvFindetail = null;
    target.findetailSendcom = null;
    target.findetailThumbimg = null;
    target.findetailThunum = null;
    target.findetailThumb = null;
    target.findetailCommentimg = null;
    target.findetailComnum = null;
    target.findetailComment = null;
    target.all_commentadd = null;
    target.emptyFindetail = null;
    target.findetailBootom = null;
  }
}
