/*
 * Shows a two-page screen of red packet records, with a CommonTabLayout and a ViewPager kept in
 * step with each other. initView binds the views, builds a loading popup and styles the status
 * bar. It then creates the two record fragments and one tab entry per title, installs the pager
 * adapter, and calls bindTabView to link tab and page selection in both directions. The fragment
 * list, the title array and the tab entries are all indexed by the same position, so they must
 * keep the same order and length. The back area finishes the activity.
 */
package com.obmerel.achat.activity.RedPacketActivity;

import android.view.View;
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.TabEntity;
import com.obmerel.achat.common.BaseSupportActivity;
import com.obmerel.achat.fragment.redpacket.RedPacketRecordReceiveFragment;
import com.obmerel.achat.fragment.redpacket.RedPacketRecordSendFragment;

import java.util.ArrayList;

public class RedPacketRecordActivity extends BaseSupportActivity {

    @BindView(R.id.ctl_redpacket_record)
    CommonTabLayout ctlRedpacketRecord;
    @BindView(R.id.redpacket_titlbar_back)
    RelativeLayout redpacketTitlbarBack;
    @BindView(R.id.send_redpacket_titlebar)
    RelativeLayout sendRedpacketTitlebar;
    @BindView(R.id.vp_redpacket_record)
    ViewPager vpRedpacketRecord;
    /**
     * Holds the page fragments; getCount reads this list's size while getPageTitle reads mTitles,
     * so both must stay the same length or a title lookup goes out of bounds.
     */
    private ArrayList<Fragment> mFragments=new ArrayList<>();
    /**
     * Page and tab titles; index 0 belongs to the received-record fragment and index 1 to the
     * sent-record fragment, matching the add order in initView.
     */
    private String[] mTitles= {"收到的红包","发出的红包"};
    private ArrayList<CustomTabEntity> mTabEntities=new ArrayList<>();
    private BasePopupView loadingPopup;
    @Override
    public void setRes() {
        res= R.layout.activity_redpacket_record;
    }

    @Override
    public void initView() {
        // Must run before any bound field is used, or the status bar setup and setAdapter below
        // hit null views.
        ButterKnife.bind(this);
    loadingPopup = new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(true).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading("正在加载中");
        // titleBarMarginTop pushes the title bar below the status bar, so it is not drawn under
        // the coloured status bar.
        mImmersionBar.statusBarColor(R.color.redpakcet_titlebar)
                .titleBarMarginTop(sendRedpacketTitlebar)
                .init();
        mFragments.add(new RedPacketRecordReceiveFragment());
        mFragments.add(new RedPacketRecordSendFragment());
        // Builds one tab entry per title in array order, so tab i and page i always refer to the
        // same record list.
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        // The adapter is set before bindTabView, because bindTabView selects page 0 and that needs
        // pages to exist.
        vpRedpacketRecord.setAdapter(new RedPacketRecPagerAdapter(getSupportFragmentManager()));
        bindTabView();

        redpacketTitlbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPacketRecordActivity.this.finish();
            }
        });

    }


    /**
     * Links the two widgets. A tab tap moves the pager, and a page swipe moves the tab highlight.
     * Both paths also clear any message badge on the newly selected tab.
     */
    private void bindTabView(){
        ctlRedpacketRecord.setTabData(mTabEntities);
        ctlRedpacketRecord.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The null checks keep a late callback from crashing after the bound fields have
                // been cleared by unbind.
                if (vpRedpacketRecord!=null){
                    vpRedpacketRecord.setCurrentItem(position);
                }
                if (ctlRedpacketRecord!=null){
                    ctlRedpacketRecord.hideMsg(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpRedpacketRecord.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (ctlRedpacketRecord!=null){
                    ctlRedpacketRecord.setCurrentTab(position);
                    ctlRedpacketRecord.hideMsg(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts both widgets on position 0, the received-record page.
        ctlRedpacketRecord.setCurrentTab(0);
        vpRedpacketRecord.setCurrentItem(0);

    }

    @Override
    public void initData() {

    }

    /**
     * Returns the instances already created in mFragments instead of making new ones, so each
     * position always maps to the same fragment object.
     */
    private class RedPacketRecPagerAdapter extends FragmentPagerAdapter {
        RedPacketRecPagerAdapter(FragmentManager fm) {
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
}
