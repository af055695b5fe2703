/*
 * Lets a group's tags be edited as a list. The comma-separated "groupTags" intent extra is split
 * into groupTags, and that one list is handed to both a swipeable edit list and a two-column
 * preview grid. Adding a checked tag, or deleting one from its swipe row, changes groupTags, joins
 * it again with commas and posts a RefreshGroupEditInfo of type 1 on the default EventBus. The
 * preview grid shows first. Its empty-view button or footer add button hides the grid, shows the
 * edit panel and opens the keyboard.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.qiniu.android.utils.StringUtils;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.GroupTagBigAdapter;
import com.obmerel.achat.adapter.GroupTagEditAdapter;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshGroupEditInfo;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.LogUtils.LogUtil;
import com.obmerel.achat.utils.StringUtils.StringNewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupTagEditActivity extends BaseActivity {
    @BindView(R.id.mainbody_container)
    LinearLayout mainbodyContainer;
    @BindView(R.id.grouptag_edit_input)
    EditText grouptagEditInput;
    @BindView(R.id.grouptag_edit_addbtn)
    RelativeLayout grouptagEditAddbtn;
    @BindView(R.id.rv_grouptag_edit)
    RecyclerView rvGrouptagEdit;
    @BindView(R.id.rv_grouptag_editmode)
    LinearLayout rvGrouptagEditmode;
    @BindView(R.id.rv_group_tag)
    RecyclerView rvGroupTag;

    /**
     * Both adapters are built on this list, and every content string this screen posts is joined
     * from it, in list order.
     */
    private List<String> groupTags = new ArrayList<>();
    private LoadProPopup lpp;
    private BasePopupView loadingPopup;

    private GroupTagEditAdapter groupTagEditAdapter;
    private GroupTagBigAdapter gtba;

    @Override
    public void setRes() {
        this.res = R.layout.activity_grouptag_edit;
    }

    @Override
    public void initView() {
        // Must run before any @BindView field below is touched, or those fields are still null.
        ButterKnife.bind(this);
        // titleBarMarginTop keeps mainbodyContainer below the status bar, and keyboardEnable lets
        // the layout make room for the keyboard while the tag input is in use.
        mImmersionBar.titleBarMarginTop(mainbodyContainer).keyboardEnable(true).statusBarColor(android.R.color.white).statusBarDarkFont(true).init();
        setToolbar();
        lpp = new LoadProPopup(this);
        loadingPopup = new XPopup.Builder(this).dismissOnTouchOutside(false).popupAnimation(PopupAnimation.NoAnimation).asCustom(lpp);
        //可编辑群标签模块
        rvGrouptagEdit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Example: "work,travel" becomes ["work", "travel"]. String.split drops trailing empty
        // pieces, so "a,b," also gives two tags. A null or empty extra leaves the list empty and
        // takes the empty-view branch further down.
        if (!StringUtils.isNullOrEmpty(getIntent().getStringExtra("groupTags"))) {
            groupTags.addAll(Arrays.asList(getIntent().getStringExtra("groupTags").split(",")));
        }
        groupTagEditAdapter = new GroupTagEditAdapter(R.layout.item_grouptag_edit, groupTags);
        rvGrouptagEdit.setAdapter(groupTagEditAdapter);
        groupTagEditAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        groupTagEditAdapter.disableLoadMoreIfNotFullPage(rvGrouptagEdit);
        // Handles taps on a row's child views: the delete action and the row's click area.
        groupTagEditAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Can be null when the row's view is not currently laid out, which is why every
                // use below checks for null.
                SwipeRevealLayout swipe_container = (SwipeRevealLayout) adapter.getViewByPosition(rvGrouptagEdit, position, R.id.srl_grouptag_edit);
                String item = (String) adapter.getItem(position);
                LogUtil.showLog("onItemChildClick swipe_container:" + swipe_container);

                if (item != null) {
                    // The swipe row is closed before the tag is removed, so the row is no longer
                    // open when the list is redrawn.
                    if (view.getId() == R.id.item_delete) {
                        if (swipe_container != null)
                            swipe_container.close(true);
                        //删除标签
                        postDelGroupTag(adapter, position);
                    } else if (view.getId() == R.id.grouptag_edit_click) {
                        // Opening the row reveals its delete action. The tag itself is not changed
                        // here.
                        if (swipe_container != null)
                            swipe_container.open(true);
                    }


                }
            }
        });
        grouptagEditAddbtn.setOnClickListener(v -> {
            // The check uses trimmed text, so input made only of spaces is rejected. The text that
            // gets stored is the untrimmed input.
            if (grouptagEditInput.getText().toString().trim().equals("")) {
                showToastMsg("请填写群标签");
            } else {
                // The second check is StringNewUtils.limitStringNoFlag. It runs only when the text
                // is not blank, and a failure shows a toast and adds nothing.
                if (!StringNewUtils.limitStringNoFlag(grouptagEditInput.getText().toString())) {
                    showToastMsg("标签只能包含中英文和数字哦");
                } else {
                    // The length is measured by CommonUtils.lengthResultByContent and must be at
                    // most 16. It is checked only after the character check has passed.
                    if (CommonUtils.lengthResultByContent(grouptagEditInput.getText().toString()) > 16) {
                        showToastMsg("最多支持8个中文字符或16个英文字符");
                    } else {
                        // Appended as typed, with no duplicate check, so the same tag can be added
                        // twice.
                        groupTags.add(grouptagEditInput.getText().toString());
                        // Example: ["a", "b"] builds "a,b,", and the trailing comma is cut off
                        // below to give "a,b".
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < groupTags.size(); i++) {
                            sb.append(groupTags.get(i));
                            sb.append(",");
                        }
                        RefreshGroupEditInfo rf = new RefreshGroupEditInfo();
                        rf.setType(1);
                        // A tag was just added, so sb is never empty here and content is always
                        // set.
                        if (!sb.toString().equals("")) {
                            rf.setContent(sb.toString().substring(0, sb.toString().length() - 1));
                        }
                        // The event is posted before the redraw, so listeners get the joined
                        // string for the list as it now stands.
                        EventBus.getDefault().post(rf);
                        // Only the edit list is notified here.
                        groupTagEditAdapter.notifyDataSetChanged();

                        // Clears the input, keeps focus on it and shows the keyboard so the next
                        // tag can be typed straight away.
                        grouptagEditInput.setText("");
                        grouptagEditInput.requestFocus();
                        CommonUtils.showSoftInputAdd(GroupTagEditActivity.this, grouptagEditInput);
                    }
                }

            }
        });

        //标签预览模块
        @SuppressLint("InflateParams") View footer = View.inflate(this, R.layout.item_addgrouptag_footer, null);
        ImageView add_btn = footer.findViewById(R.id.grouptag_add_btn);
        // This footer handler does nothing. When the list has tags, the else branch below sets a
        // new one.
        add_btn.setOnClickListener(v -> {

        });
        // Preview grid with two tags per row.
        rvGroupTag.setLayoutManager(new GridLayoutManager(this, 2));
        gtba = new GroupTagBigAdapter(R.layout.item_group_tag_big, groupTags);
        gtba.setHasStableIds(true);
        gtba.addFooterView(footer);
        // With both flags false, the empty view is shown without the footer.
        gtba.setHeaderFooterEmpty(false, false);
        rvGroupTag.setAdapter(gtba);
        gtba.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        gtba.disableLoadMoreIfNotFullPage(rvGroupTag);

        if (groupTags.isEmpty()) {
            gtba.setNewData(null);
            @SuppressLint("InflateParams") View viewShare = View.inflate(this, R.layout.empty_grouptag_edit, null);
            ImageView emptyGrouptagBtn = viewShare.findViewById(R.id.grouptag_edit_btn);
            // Switches to edit mode: hides the preview grid, shows the edit panel, focuses the
            // input and opens the keyboard.
            emptyGrouptagBtn.setOnClickListener(v -> {
                rvGroupTag.setVisibility(View.GONE);
                rvGrouptagEditmode.setVisibility(View.VISIBLE);
                grouptagEditInput.requestFocus();
                CommonUtils.showSoftInputAdd(GroupTagEditActivity.this, grouptagEditInput);
            });
            emptyGrouptagBtn.setVisibility(View.VISIBLE);
            gtba.setEmptyView(viewShare);
            gtba.loadMoreEnd();
        } else {

            // Same switch to edit mode as the empty-view button, but reached from the footer when
            // tags exist.
            add_btn.setOnClickListener(v -> {
                rvGroupTag.setVisibility(View.GONE);
                rvGrouptagEditmode.setVisibility(View.VISIBLE);
                grouptagEditInput.requestFocus();
                CommonUtils.showSoftInputAdd(GroupTagEditActivity.this, grouptagEditInput);
            });
            add_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * 标题栏
     */
    private void setToolbar() {

        // The id comes from io.rong.imkit's R. The result is null if the layout has no such
        // toolbar, and then no toolbar is set up.
        Toolbar toolbar = findViewById(io.rong.imkit.R.id.tv_bar_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            // The navigation icon behaves like the system back button.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * 删除群标签并通知标签内容变化
     */
    private void postDelGroupTag(BaseQuickAdapter adapterParam, int position) {
        // position is the row index from the click handler and is used directly as the list index,
        // because no header is added to the edit adapter. An out-of-range value throws
        // IndexOutOfBoundsException.
        groupTags.remove(position);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < groupTags.size(); i++) {
            sb.append(groupTags.get(i));
            sb.append(",");
        }
        RefreshGroupEditInfo rf = new RefreshGroupEditInfo();
        rf.setType(1);
        // Deleting the last tag leaves sb empty, and content is then set to "" instead of a
        // shortened string. Example: ["a"] with "a" deleted posts "".
        if (!sb.toString().equals("")) {
            rf.setContent(sb.toString().substring(0, sb.toString().length() - 1));
        } else {
            rf.setContent("");
        }
        EventBus.getDefault().post(rf);
        // Notifies the adapter that reported the click, which is the edit list.
        adapterParam.notifyDataSetChanged();
    }

}
