/*
 * Shows a group's tags read-only in a two-column grid, built once from the comma-separated
 * "groupTags" extra. When the "isMastet" int extra is 1, the footer add button opens
 * GroupTagEditActivity; if there are no tags, the empty-view button does so instead. Either way
 * the "groupId" extra and the original "groupTags" string are passed along unchanged. For any
 * other "isMastet" value those buttons are hidden. mTags is never changed after initView here.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.adapter.GroupTagBigAdapter;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupTagEditPreviewActivity extends BaseActivity {
    @BindView(R.id.mainbody_container)
    LinearLayout mainbodyContainer;
    @BindView(R.id.rv_group_tag)
    RecyclerView rvGroupTag;
    private LoadProPopup lpp;
    private BasePopupView loadingPopup;
    private GroupTagBigAdapter gtba;

    @Override
    public void setRes() {
        this.res = R.layout.activity_group_tag;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mImmersionBar.titleBarMarginTop(mainbodyContainer).keyboardEnable(true).statusBarColor(android.R.color.white).statusBarDarkFont(true).init();
        setToolbar();
        lpp = new LoadProPopup(this);
        loadingPopup = new XPopup.Builder(this).dismissOnTouchOutside(false).popupAnimation(PopupAnimation.NoAnimation).asCustom(lpp);

        List<String> mTags = new ArrayList<>();
        String groupTags = getIntent().getStringExtra("groupTags");
        // A null or empty extra leaves mTags empty and leads to the empty-view branch. Example:
        // "a,b" gives two tags.
        if (groupTags != null && !groupTags.equals("")) {
            mTags.addAll(Arrays.asList(groupTags.split(",")));
        }

        @SuppressLint("InflateParams") View footer = View.inflate(this, R.layout.item_addgrouptag_footer, null);
        ImageView add_btn = footer.findViewById(R.id.grouptag_add_btn);
        // This footer handler does nothing. It is replaced only when tags exist and "isMastet" is
        // 1; otherwise the footer button is hidden.
        add_btn.setOnClickListener(v -> {

        });
        rvGroupTag.setLayoutManager(new GridLayoutManager(this, 2));
        gtba = new GroupTagBigAdapter(R.layout.item_group_tag_big, mTags);
        gtba.setHasStableIds(true);
        gtba.addFooterView(footer);
        // With both flags false, the empty view is shown without the footer.
        gtba.setHeaderFooterEmpty(false, false);
        rvGroupTag.setAdapter(gtba);
        gtba.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        gtba.disableLoadMoreIfNotFullPage(rvGroupTag);

        if (mTags.isEmpty()) {
            gtba.setNewData(null);
            @SuppressLint("InflateParams") View viewShare = View.inflate(this, R.layout.empty_grouptag_edit, null);
            ImageView emptyGrouptagBtn = viewShare.findViewById(R.id.grouptag_edit_btn);
            emptyGrouptagBtn.setOnClickListener(v -> {
                // Passes the original "groupTags" string, not mTags. "groupId" falls back to 0
                // when the extra is missing.
                startActivity(new Intent(GroupTagEditPreviewActivity.this, GroupTagEditActivity.class).putExtra("groupId", getIntent().getIntExtra("groupId", 0)).putExtra("groupTags", getIntent().getStringExtra("groupTags")));
            });
            // Only the value 1 shows the edit button. A missing extra reads as 0 and hides it.
            if (getIntent().getIntExtra("isMastet", 0) == 1)
                emptyGrouptagBtn.setVisibility(View.VISIBLE);
            else emptyGrouptagBtn.setVisibility(View.GONE);

            gtba.setEmptyView(viewShare);
            gtba.loadMoreEnd();
        } else {
            // Same "isMastet" rule as the empty branch, here deciding whether the footer add
            // button is visible and does anything.
            if (getIntent().getIntExtra("isMastet", 0) == 1) {
                add_btn.setOnClickListener(v -> {
                    startActivity(new Intent(GroupTagEditPreviewActivity.this, GroupTagEditActivity.class).putExtra("groupId", getIntent().getIntExtra("groupId", 0)).putExtra("groupTags", getIntent().getStringExtra("groupTags")));
                });
                add_btn.setVisibility(View.VISIBLE);
            } else add_btn.setVisibility(View.GONE);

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
        // toolbar, and then setup is skipped.
        Toolbar toolbar = findViewById(io.rong.imkit.R.id.tv_bar_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

}
