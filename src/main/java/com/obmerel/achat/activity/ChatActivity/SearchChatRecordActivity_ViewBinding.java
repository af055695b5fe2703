/*
 * Connects six views of the search-results screen to fields of the activity and later clears them.
 * Views are looked up once, when the binder is built, and unbind releases them a single time.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmerel.achat.R;

public class SearchChatRecordActivity_ViewBinding implements Unbinder {
  private SearchChatRecordActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public SearchChatRecordActivity_ViewBinding(SearchChatRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at once if the id is missing under source or the view is not of the given
   * class, and names the field in its message.
   */
  @UiThread
  public SearchChatRecordActivity_ViewBinding(SearchChatRecordActivity target, View source) {
    this.target = target;

    target.charseaTitlebar = Utils.findRequiredViewAsType(source, R.id.charsea_titlebar, "field 'charseaTitlebar'", LinearLayout.class);
    target.mPressBackImageView = Utils.findRequiredViewAsType(source, R.id.ac_iv_press_back, "field 'mPressBackImageView'", ImageView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.ac_et_search, "field 'mSearchEditText'", EditText.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.ac_tv_seal_search_more_info_title, "field 'mTitleTextView'", TextView.class);
    target.mChattingRecordsListView = Utils.findRequiredViewAsType(source, R.id.ac_lv_more_info_list_detail_info, "field 'mChattingRecordsListView'", ListView.class);
    target.mSearchNoResultsTextView = Utils.findRequiredViewAsType(source, R.id.ac_tv_search_no_results, "field 'mSearchNoResultsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchChatRecordActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder keeps no reference to the activity afterwards.
    this.target = null;

    target.charseaTitlebar = null;
    target.mPressBackImageView = null;
    target.mSearchEditText = null;
    target.mTitleTextView = null;
    target.mChattingRecordsListView = null;
    target.mSearchNoResultsTextView = null;
  }
}
