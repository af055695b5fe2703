/*
 * Hosts a two-page screen for sending a red packet to a group, with one fragment per packet type,
 * and each fragment receives the targetId and memberNum extras of the launching Intent. A
 * CommonTabLayout and a ViewPager are kept in step in both directions, and both start at index 0.
 * The order of mTitles, mFragments and the tab bar is shared, and dispatchTouchEvent depends on
 * it: tab 0 means the luck fragment and any other tab means the common fragment. On each
 * touch-down above the active fragment's keypad grid, the activity may hide the soft input and
 * animate both of that fragment's virtual keyboards out.
 */
package com.obmerel.achat.activity.RedPacketActivity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.TabEntity;
import com.obmerel.achat.common.BaseSupportActivity;
import com.obmerel.achat.fragment.group.RedPakcetCommonFragment;
import com.obmerel.achat.fragment.group.RedPakcetLuckFragment;
import com.obmerel.achat.ui.keybordView.VirtualKeyboardView;
import com.obmerel.achat.utils.CommonUtils;

import java.util.ArrayList;

public class SendRedPacketFromGroupNewActivity extends BaseSupportActivity {

    @BindView(R.id.redpacket_titlbar_back)
    RelativeLayout redpacketTitlbarBack;
    @BindView(R.id.send_redpacket_titlebar)
    RelativeLayout sendRedpacketTitlebar;
    @BindView(R.id.ctl_redpackettype_switch)
    CommonTabLayout ctlRedpackettypeSwitch;
    @BindView(R.id.vp_redpackettype_switch)
    ViewPager vpRedpackettypeSwitch;

    /**
     * Pages in ViewPager order. getCount returns the size of this list and getItem hands back
     * these same instances, so it must stay the same length as mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Tab and page titles. Entry i labels entry i of mFragments, so the luck fragment must stay
     * first to match the tab-0 check in dispatchTouchEvent.
     */
    private String[] mTitles = {
            "拼手气"
            , "普通红包"
    };
    /**
     * Filled from mTitles in initView and given to the tab layout in bindTabView, so it must be
     * built before that call.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Kept as fields as well as in mFragments, so dispatchTouchEvent can reach each page's
     * keyboards without going through the adapter.
     */
    private RedPakcetLuckFragment redPakcetLuckFragment;
    private RedPakcetCommonFragment redPakcetCommonFragment;


    @Override
    public void setRes() {
        res = R.layout.activity_sendredpacket_fromgroupnew;
    }



    @Override
    public void initView() {
        // Binding must run first, because the immersion bar setup and bindTabView below read the
        // bound views, which are null until this call.
        ButterKnife.bind(this);

        mImmersionBar.statusBarColor(R.color.redpakcet_titlebar)
                .titleBarMarginTop(sendRedpacketTitlebar)
                .init();

        redPakcetLuckFragment = new RedPakcetLuckFragment();
        // Each fragment gets its own Bundle, and both carry the same two extras. getStringExtra
        // yields null for any extra the caller did not supply, and that null is passed on
        // unchanged.
        Bundle bundle = new Bundle();
        bundle.putString("targetId",getIntent().getStringExtra("targetId"));
        bundle.putString("memberNum",getIntent().getStringExtra("memberNum"));
        redPakcetLuckFragment.setArguments(bundle);

        redPakcetCommonFragment = new RedPakcetCommonFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("targetId",getIntent().getStringExtra("targetId"));
        bundle2.putString("memberNum",getIntent().getStringExtra("memberNum"));
        redPakcetCommonFragment.setArguments(bundle2);

        // The add order fixes the page index: 0 is the luck fragment and 1 is the common fragment.
        mFragments.add(redPakcetLuckFragment);
        mFragments.add(redPakcetCommonFragment);

        //构建导航栏数据
        for (String mTitle : mTitles) {
            mTabEntities.add(new TabEntity(mTitle));
        }
        // The adapter is set before bindTabView so that the setCurrentItem(0) call there has pages
        // to select.
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        vpRedpackettypeSwitch.setAdapter(pagerAdapter);

        //绑定监听
        bindTabView();

        //返回
        redpacketTitlbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initData() {

    }

    //绑定监听
    private void bindTabView() {
        ctlRedpackettypeSwitch.setTabData(mTabEntities);
        // A tab tap moves the pager to the same index, and reselecting the current tab does
        // nothing.
        ctlRedpackettypeSwitch.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (vpRedpackettypeSwitch != null) {
                    vpRedpackettypeSwitch.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vpRedpackettypeSwitch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the tab indicator. Together with the tab listener, this keeps both
                // widgets on one index whichever of them the user drives. The null checks skip the
                // sync if a field has been nulled.
                if (ctlRedpackettypeSwitch != null) {
                    ctlRedpackettypeSwitch.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Both widgets are set to the first page explicitly, so the indicator and the pager agree
        // from the start.
        ctlRedpackettypeSwitch.setCurrentTab(0);
        vpRedpackettypeSwitch.setCurrentItem(0);
    }

    /**
     * Serves the prebuilt fragments by index. getPageTitle would throw
     * ArrayIndexOutOfBoundsException for a position past the end of mTitles, which cannot happen
     * while mTitles and mFragments have the same length.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down is examined, so one gesture runs the hiding check at most once, and move
        // and up events pass straight through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Tab 0 selects the luck fragment. Every other index, here only 1, falls to the common
            // fragment branch.
            if (ctlRedpackettypeSwitch.getCurrentTab() == 0) {
                //拼手气红包键盘
                if (redPakcetLuckFragment != null){
                    VirtualKeyboardView sendRedpacketKeybord = redPakcetLuckFragment.getSendRedpacketKeybord();
                    VirtualKeyboardView sendRedpacketKeybordAdd = redPakcetLuckFragment.getSendRedpacketKeybordAdd();
                    Animation exitAnim = redPakcetLuckFragment.getExitAnim();
                    // All three values come from the fragment and may still be null before its
                    // views exist. In that case nothing is hidden.
                    if (sendRedpacketKeybord != null&&sendRedpacketKeybordAdd != null&&exitAnim != null) {
                        GridView gridView = sendRedpacketKeybord.getGridView();
                        if (gridView != null) {
                            int height = gridView.getHeight();
                            // Only touches above the keypad grid count. Example: with a screen
                            // height of 1920 and a grid 600 pixels tall, a touch at y 1300 passes
                            // because 1300 < 1320, while a touch at y 1500 falls in the keypad
                            // area and is ignored.
                            if (ev.getY() < CommonUtils.getScreenHeight(this) - height) {
                                View v = getCurrentFocus();
                                // isShouldHideKeyBord decides from the focused view and the event.
                                // When it agrees, the system soft input is hidden, and each
                                // visible virtual keyboard plays the shared exit animation and is
                                // then set to GONE.
                                if (isShouldHideKeyBord(v, ev)) {
                                    hideSoftInput(v.getWindowToken());
                                    // The visibility checks keep the animation from replaying on a
                                    // keyboard that is already hidden.
                                    if (sendRedpacketKeybord.getVisibility() == View.VISIBLE) {
                                        sendRedpacketKeybord.startAnimation(exitAnim);
                                        sendRedpacketKeybord.setVisibility(View.GONE);
                                    }
                                    if (sendRedpacketKeybordAdd.getVisibility() == View.VISIBLE) {
                                        sendRedpacketKeybordAdd.startAnimation(exitAnim);
                                        sendRedpacketKeybordAdd.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            }else {
                //普通红包键盘
                if (redPakcetCommonFragment != null){
                    // Same steps as the luck branch, applied to the common fragment's keyboards
                    // and exit animation.
                    VirtualKeyboardView sendRedpacketKeybord = redPakcetCommonFragment.getSendRedpacketKeybord();
                    VirtualKeyboardView sendRedpacketKeybordAdd = redPakcetCommonFragment.getSendRedpacketKeybordAdd();
                    Animation exitAnim = redPakcetCommonFragment.getExitAnim();
                    if (sendRedpacketKeybord != null&&sendRedpacketKeybordAdd != null&&exitAnim != null) {
                        GridView gridView = sendRedpacketKeybord.getGridView();
                        if (gridView != null) {
                            int height = gridView.getHeight();
                            if (ev.getY() < CommonUtils.getScreenHeight(this) - height) {
                                View v = getCurrentFocus();
                                if (isShouldHideKeyBord(v, ev)) {
                                    hideSoftInput(v.getWindowToken());
                                    if (sendRedpacketKeybord.getVisibility() == View.VISIBLE) {
                                        sendRedpacketKeybord.startAnimation(exitAnim);
                                        sendRedpacketKeybord.setVisibility(View.GONE);
                                    }
                                    if (sendRedpacketKeybordAdd.getVisibility() == View.VISIBLE) {
                                        sendRedpacketKeybordAdd.startAnimation(exitAnim);
                                        sendRedpacketKeybordAdd.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view under it after any
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }
}
