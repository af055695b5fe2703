/*
 * Hosts two pages, a friend-search fragment and a group-search fragment, in a ViewPager that is
 * kept in step with a two-segment tab bar. Picking a tab moves the pager, and swiping the pager
 * moves the tab. The activity registers with EventBus in initView and unregisters in onDestroy.
 * While registered, it closes itself on a FinishGroupSeaPage event or on an AddGroupFinishPage
 * event whose type is 1.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.TabEntity;
import com.obmerel.achat.common.BaseSupportActivity;
import com.obmerel.achat.event.AddGroupFinishPage;
import com.obmerel.achat.event.FinishGroupSeaPage;
import com.obmerel.achat.fragment.search.SearchFriendNewMainFragment;
import com.obmerel.achat.fragment.search.SearchGroupFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFriendGroupActivity extends BaseSupportActivity {



    @BindView(R.id.redpacket_titlbar_back)
    RelativeLayout redpacketTitlbarBack;
    @BindView(R.id.send_redpacket_titlebar)
    RelativeLayout sendRedpacketTitlebar;
    @BindView(R.id.ctl_redpacket_record)
    SegmentTabLayout ctlRedpacketRecord;
    @BindView(R.id.vp_redpacket_record)
    ViewPager vpRedpacketRecord;
    private BasePopupView loadingPopup;
    /**
     * Pages in tab order: index 0 is friend search and index 1 is group search. They are matched
     * to mTitles by position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab labels, one per page. getPageTitle indexes this array, so it must keep the same length
     * and order as mFragments.
     */
    private String[] mTitles = {"加好友", "加群"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    public void setRes(){
        res= R.layout.actvivity_search_friandgroup;
    }

    /**
     * Delivered on the main thread. Any type other than 1 leaves the page open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final AddGroupFinishPage event) {

        if(event.getType() == 1){
            finish();
        }
    }

    /**
     * Closes the page on any FinishGroupSeaPage event, with no check on its contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final FinishGroupSeaPage event) {
        finish();
    }

    @Override
    public void initView(){
        ButterKnife.bind(this);
        // The guard avoids a second registration, which EventBus rejects with an exception.
        // Registration relies on the two @Subscribe methods above.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);}
        loadingPopup = new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(true).dismissOnTouchOutside(false).dismissOnBackPressed(false).asLoading("正在加载中");
        // White status bar, with the title bar pushed down by titleBarMarginTop so it sits below
        // the status bar.
        mImmersionBar.statusBarColor(android.R.color.white)
                .titleBarMarginTop(sendRedpacketTitlebar)
                .init();


        // The order of these two calls fixes the page positions used by the tabs and by
        // getPageTitle.
        mFragments.add(new SearchFriendNewMainFragment());
        mFragments.add(new SearchGroupFragment());

        for (String mTitle : mTitles) {
            mTabEntities.add(new TabEntity(mTitle));
        }

        // The adapter must be set before bindTabView selects item 0.
        vpRedpacketRecord.setAdapter(new RedPacketRecPagerAdapter(getSupportFragmentManager()));

        bindTabView();

        redpacketTitlbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData(){

    }


    /**
     * Links the tab bar and the pager both ways, then starts both on the first page. It expects
     * the adapter to be set already.
     */
    private void bindTabView(){
        ctlRedpacketRecord.setTabData(mTitles);

        ctlRedpacketRecord.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if(vpRedpacketRecord!=null){
                    vpRedpacketRecord.setCurrentItem(position);
                }
                if(ctlRedpacketRecord!=null){
                    // Picking a tab also hides any message badge on that tab.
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
                if(ctlRedpacketRecord!=null){
                    // A swipe updates the selected tab and hides its badge, mirroring onTabSelect.
                    ctlRedpacketRecord.setCurrentTab(position);
                    ctlRedpacketRecord.hideMsg(position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Both start at position 0, the friend-search page.
        ctlRedpacketRecord.setCurrentTab(0);
        vpRedpacketRecord.setCurrentItem(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, pairing with the guarded register call in initView.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Serves pages straight from mFragments, so getCount is that list's size, which is two here.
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
