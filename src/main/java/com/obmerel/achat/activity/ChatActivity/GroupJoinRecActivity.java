/*
 * Shows a group's join and exit records as two swipeable pages under a segmented tab bar. initView
 * binds the views, styles the status bar and toolbar, and builds one fragment per page, each given
 * the groupId extra from the launching intent. It then hands the fragments to a pager adapter.
 * bindTabView keeps tab and pager in step in both directions. The adapter reads mFragments and
 * mTitles by the same index, so the two must stay the same length.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obmerel.achat.common.BaseSupportActivity;
import com.obmerel.achat.fragment.GroupExitRecFragment;
import com.obmerel.achat.fragment.group.GroupJoinRecFragment;

import io.rong.imkit.R;

import java.util.ArrayList;

public class GroupJoinRecActivity extends BaseSupportActivity{
    @BindView(R.id.titlebar_container)
    RelativeLayout titlebar_container;
    @BindView(R.id.tv_bar_toolbar)
    Toolbar tv_bar_toolbar;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;

    @BindView(com.obmerel.achat.R.id.tl_group_joinrec)
    SegmentTabLayout tlGroupJoinrec;
    @BindView(com.obmerel.achat.R.id.vp_group_joinrec)
    ViewPager vpGroupJoinrec;
    /**
     * Holds the pages in display order: index 0 is the join-record fragment and index 1 the
     * exit-record fragment, matching mTitles by index.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"进群记录", "退群记录"};

    @Override
    public void setRes() {
        // Stores the layout id in the inherited res field rather than inflating it here.
        res = com.obmerel.achat.R.layout.activity_group_joinrec;
    }

    @Override
    public void initView(){
        // Binding must come first, because every later step in this method reads the bound fields.
        ButterKnife.bind(this);
        mImmersionBar
                .titleBarMarginTop(titlebar_container)
                .keyboardEnable(true)//解决软键盘与底部输入框冲突问题
                .statusBarColor(android.R.color.white) // 改变状态栏的颜色
                .init();
        setToolbar();

        GroupJoinRecFragment groupJoinRecFragment = new GroupJoinRecFragment();
        Bundle bundle = new Bundle();
        // If the intent has no groupId extra, getStringExtra returns null and each fragment
        // receives a null argument.
        bundle.putString("groupId", getIntent().getStringExtra("groupId"));
        groupJoinRecFragment.setArguments(bundle);
        mFragments.add(groupJoinRecFragment);

        GroupExitRecFragment groupExitRecFragment = new GroupExitRecFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("groupId", getIntent().getStringExtra("groupId"));
        groupExitRecFragment.setArguments(bundle2);
        mFragments.add(groupExitRecFragment);
        // The adapter is set only after both fragments are added, so getCount reports 2 from the
        // start.
        vpGroupJoinrec.setAdapter(new GroupJoinRecPagerAdapter(getSupportFragmentManager()));
        bindTabView();
    }

    private void bindTabView() {
        tlGroupJoinrec.setTabData(mTitles);
        tlGroupJoinrec.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager to the same index and clears that tab's message
                // badge.
                if (vpGroupJoinrec != null)
                    vpGroupJoinrec.setCurrentItem(position);
                if (tlGroupJoinrec != null)
                    tlGroupJoinrec.hideMsg(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        vpGroupJoinrec.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the tab highlight the other way, so either control can
                // drive the other.
                if (tlGroupJoinrec != null) {
                    tlGroupJoinrec.setCurrentTab(position);
                    tlGroupJoinrec.hideMsg(position);
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tlGroupJoinrec.setCurrentTab(0);
        vpGroupJoinrec.setCurrentItem(0);
    }

    @Override
    public void initData() {
    }
    private void setToolbar(){
        // Finds the same toolbar that ButterKnife bound to tv_bar_toolbar. The null check lets a
        // layout without that view skip the toolbar setup.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tv_bar_toolbar);
        if (toolbar != null) {
            // An empty title keeps the action bar from showing a default label next to the
            // layout's own title view.
            toolbar.setTitle("");
            GroupJoinRecActivity.this.setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupJoinRecActivity.this.onBackPressed();
                }
            });
        }
    }
    private class GroupJoinRecPagerAdapter extends FragmentPagerAdapter {
        GroupJoinRecPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mTitles directly, so a position past its two entries throws
            // ArrayIndexOutOfBoundsException.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance. FragmentPagerAdapter asks for a position only when
            // the FragmentManager does not already hold a fragment for it.
            return mFragments.get(position);
        }
    }

}
