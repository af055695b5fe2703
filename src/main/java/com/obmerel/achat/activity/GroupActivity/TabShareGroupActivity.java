/*
 * Shows two pages for sharing a group, a QR-code page and a link page, in a ViewPager kept in step
 * with a CommonTabLayout. initView builds both fragments from the same four group extras of the
 * launching Intent, and the "posi" extra picks the start page. The more button opens a sheet whose
 * single item depends on the current tab: tab 1 offers a link reset and any other tab a QR-code
 * reset, each behind a confirmation popup. Confirming sends a request with the stored sign token
 * and group id, shows a shared loading popup until the reply, and on code "2000" pushes the
 * returned data into the matching fragment.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.GroupShareLink;
import com.obmerel.achat.bean.TabEntity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseSupportActivity;
import com.obmerel.achat.event.RefreshShareLink;
import com.obmerel.achat.fragment.group.ShareGroupByLinkFragment;
import com.obmerel.achat.fragment.group.ShareGroupByQrcodeFragment;
import com.obmerel.achat.http.Group_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.ui.PopUpWindow.CommonSecondWithTitlePopup;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：群组分享
 */
public class TabShareGroupActivity extends BaseSupportActivity{


    /**
     * These fields are filled by TabShareGroupActivity_ViewBinding when ButterKnife.bind runs in
     * initView, so nothing may read them before that call.
     */
    @BindView(R.id.ctl_sharegroup)
    CommonTabLayout ctlSharegroup;
    @BindView(R.id.vp_sharegroup)
    ViewPager vpSharegroup;
    @BindView(R.id.tab_sharegroup_more)
    RelativeLayout tabSharegroupMore;
    /**
     * This id comes from the imkit library's R, not the app's, and setToolbar looks the same id up
     * again with findViewById.
     */
    @BindView(io.rong.imkit.R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.tab_sharegroup_topbar)
    LinearLayout tabSharegroupTopbar;

    /**
     * Holds the page fragments in tab order: index 0 is the QR-code page and index 1 the link
     * page, which the tab check in the more-button handler relies on.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * There is one title per fragment, and getPageTitle indexes this array by page position, so it
     * must stay the same length as mFragments.
     */
    private String[] mTitles = {"群二维码", "群链接"};
    /**
     * Filled from mTitles in initView and handed to the tab layout in bindTabView.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Kept as fields so the reset callbacks can push new data into the fragments the pager already
     * holds.
     */
    private ShareGroupByQrcodeFragment shareGroupByQrcodeFragment;
    private ShareGroupByLinkFragment shareGroupByLinkFragment;
    private int currState = 0;
    /**
     * One loading popup is shared by both reset requests; it ignores outside touches and the back
     * key, so every request path dismisses it in onNext and in onError.
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        // Passes the layout id to BaseSupportActivity through the inherited res field.
        res = R.layout.activity_tab_sharegroup;
    }

    @Override
    public void initView() {
        // Must run before the lines below, which use tabSharegroupTopbar, vpSharegroup,
        // ctlSharegroup and tabSharegroupMore.
        ButterKnife.bind(this);
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading("正在加载中");
        mImmersionBar.titleBarMarginTop(tabSharegroupTopbar).init();
        //设置toolbar
        setToolbar();
        shareGroupByQrcodeFragment = new ShareGroupByQrcodeFragment();
        Bundle qrcode_bundle = new Bundle();
        // Each fragment gets its own bundle with the same four keys copied from the Intent; a
        // missing extra is stored as a null string.
        qrcode_bundle.putString("groupAvatar", getIntent().getStringExtra("groupAvatar"));
        qrcode_bundle.putString("groupName", getIntent().getStringExtra("groupName"));
        qrcode_bundle.putString("groupNumber", getIntent().getStringExtra("groupNumber"));
        qrcode_bundle.putString("groupId", getIntent().getStringExtra("groupId"));
        shareGroupByQrcodeFragment.setArguments(qrcode_bundle);
        mFragments.add(shareGroupByQrcodeFragment);
        shareGroupByLinkFragment = new ShareGroupByLinkFragment();

        Bundle link_bundle = new Bundle();
        link_bundle.putString("groupAvatar", getIntent().getStringExtra("groupAvatar"));
        link_bundle.putString("groupName", getIntent().getStringExtra("groupName"));
        link_bundle.putString("groupNumber", getIntent().getStringExtra("groupNumber"));
        link_bundle.putString("groupId", getIntent().getStringExtra("groupId"));

        shareGroupByLinkFragment.setArguments(link_bundle);

        mFragments.add(shareGroupByLinkFragment);

        // Adds one tab entity per title, in the same order as mFragments, so tab index and page
        // index match.
        for (String tab : mTitles) {
            mTabEntities.add(new TabEntity(tab));
        }
        // The adapter must be set before bindTabView, which calls setCurrentItem on the pager.
        vpSharegroup.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        bindTabView();
        tabSharegroupMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab 1 is the link page; any other tab, including 0, offers the QR-code reset
                // instead.
                if (ctlSharegroup != null) {
                    final int currentTab = ctlSharegroup.getCurrentTab();
                    if (currentTab == 1) {
                        // The sheet has one item plus a cancel entry; choosing the item only opens
                        // a confirmation popup, and the request starts only from its sure
                        // callback.
                        SheetDialog sheetDialog = new SheetDialog(TabShareGroupActivity.this, "取消")
                                .builder();
                        sheetDialog.setTitle("");
                        sheetDialog.addSheetItem("重置链接", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        new XPopup.Builder(TabShareGroupActivity.this)
                                                .dismissOnTouchOutside(false)
                                                .dismissOnBackPressed(true)
                                                .dismissOnTouchOutside(false)
                                                .asCustom(new CommonSecondWithTitlePopup(AppManager.AppManager.currentActivity(), new CommonSecondWithTitlePopup.OnCallBackListener() {
                                                    @Override
                                                    public void sure() {
                                                        // Starts the link reset; cancel below does nothing,
                                                        // so the current link stays valid.
                                                        postResetShareGroupLink();
                                                    }

                                                    @Override
                                                    public void cancel() {

                                                    }
                                                }, "确定重置链接", "一旦废除，其他人将不能通过此链接加入此群聊", "取消", "重置链接"))
                                                .show();
                                    }
                                }).show();
                    } else {
                        // Same flow as the link branch, but confirming resets the QR code.
                        SheetDialog sheetDialog = new SheetDialog(TabShareGroupActivity.this, "取消")
                                .builder();
                        sheetDialog.setTitle("");
                        sheetDialog.addSheetItem("重置二维码", SheetDialog.SheetItemColor.Black,
                                new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        new XPopup.Builder(TabShareGroupActivity.this)
                                                .dismissOnTouchOutside(false)
                                                .dismissOnBackPressed(true)
                                                .dismissOnTouchOutside(false)
                                                .asCustom(new CommonSecondWithTitlePopup(AppManager.AppManager.currentActivity(), new CommonSecondWithTitlePopup.OnCallBackListener() {
                                                    @Override
                                                    public void sure() {
                                                        postResetShareGroupQrcode();
                                                    }

                                                    @Override
                                                    public void cancel() {

                                                    }
                                                }, "确定重置二维码", "一旦废除，其他人将不能通过此二维码加入此群聊", "取消", "重置二维码"))
                                                .show();
                                    }
                                }).show();
                    }
                }
            }
        });

    }

    /**
     * 设置Toolbar
     */
    private void setToolbar() {
        // If the layout lacks this id, no action bar is set and only the system back key leaves
        // the screen.
        Toolbar toolbar = findViewById(io.rong.imkit.R.id.tv_bar_toolbar);

        if (toolbar != null) {
            toolbar.setTitle("");

            setSupportActionBar(toolbar);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation icon behaves exactly like the back key.
                    onBackPressed();
                }
            });
        }
    }

    /**
     * 给tab绑定视图
     */
    private void bindTabView() {

        // The two listeners mirror each other: a tab tap moves the pager and a page swipe moves
        // the tab indicator, so both show the same index.
        ctlSharegroup.setTabData(mTabEntities);
        ctlSharegroup.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (vpSharegroup != null) {
                    vpSharegroup.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpSharegroup.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (ctlSharegroup != null) {
                    ctlSharegroup.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The "posi" extra chooses the start page: 1 opens the link page, and any other value
        // opens the QR-code page. For example, a missing extra (default 0) or posi=5 both open
        // page 0.
        int initPosi = getIntent().getIntExtra("posi", 0);
        if (initPosi == 1) {
            // Sets both the tab and the pager directly instead of relying on the page listener to
            // move the tab.
            ctlSharegroup.setCurrentTab(1);
            vpSharegroup.setCurrentItem(1);
        } else {
            ctlSharegroup.setCurrentTab(0);
            vpSharegroup.setCurrentItem(0);
        }

    }

    public void hideOrShowMoreBtn(int status) {
    }

    /**
     * Shows the loading popup and sends the link reset with HeaderConfig.system, the stored
     * "user_signtoken" (an empty string if none is saved) and the Intent's groupId, then hands the
     * new link to the link fragment.
     */
    private void postResetShareGroupLink() {
        if (loadingPopup != null) {
            loadingPopup.show();
        }

        RetrofitServiceManager.getInstance().create(Group_Interface.class)
                .postResetShareGroupLink(
                        HeaderConfig.system,
                        PreferencesUtils.getString(this, "user_signtoken", ""),
                        getIntent().getStringExtra("groupId")
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        try {
                            // Reads the whole body with the platform default charset. The same
                            // string is parsed twice: first as a JSONObject to check the code,
                            // then by Gson into GroupShareLink.
                            String json = new String(value.bytes());
                            JSONObject result = new JSONObject(json);
                            // The code is compared as text, so a numeric 2000 and the string
                            // "2000" both match; a reply without a code field throws JSONException
                            // and ends in the catch below.
                            String code = result.get("code").toString();
                            if ("2000".equals(code)) {
                                Gson gson = new Gson();
                                GroupShareLink data = gson.fromJson(json, GroupShareLink.class);
                                // If data is null, the fragment is left unchanged but the success
                                // toast still shows.
                                if (data.getData() != null && shareGroupByLinkFragment != null) {
                                    shareGroupByLinkFragment.setLinkText(data.getData());
                                }
                                ToastUtil.showCenterConnerBlackToast(TabShareGroupActivity.this, 1, "重置成功");
                            } else {
                                // Any other code shows the server's message field; if that field
                                // is absent, get throws and the catch shows the exception text
                                // instead.
                                showToastMsg(result.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read or parse failures show the exception text as a toast, and the
                            // popup has already been dismissed above.
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        // Transport or HTTP failures reach onError without calling onNext, so the
                        // popup is dismissed here as well.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Follows the same request and reply flow as postResetShareGroupLink, but on success it also
     * posts a RefreshShareLink event before updating the QR-code fragment.
     */
    private void postResetShareGroupQrcode() {
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance().create(Group_Interface.class)
                .postResetShareGroupQrcode(
                        HeaderConfig.system,
                        PreferencesUtils.getString(this, "user_signtoken", ""),
                        getIntent().getStringExtra("groupId")
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        try {
                            String json = new String(value.bytes());
                            JSONObject result = new JSONObject(json);
                            String code = result.get("code").toString();
                            if ("2000".equals(code)) {
                                // The event is posted before the Gson parse, so subscribers are
                                // told even when the returned data turns out to be null.
                                EventBus.getDefault().post(new RefreshShareLink());
                                Gson gson = new Gson();
                                GroupShareLink data = gson.fromJson(json, GroupShareLink.class);
                                if (data.getData() != null && shareGroupByQrcodeFragment != null) {
                                    shareGroupByQrcodeFragment.setQrcodeUrl(data.getData());
                                }
                                ToastUtil.showCenterConnerBlackToast(TabShareGroupActivity.this, 1, "重置成功");

                            } else {
                                showToastMsg(result.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initData() {

    }


    /**
     * Serves the fixed mFragments list, so page positions map directly to list and mTitles
     * indexes.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from mFragments, so a fragment added without a matching title would
            // make getPageTitle index past the end of mTitles.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance; FragmentPagerAdapter calls getItem only when no
            // fragment is attached yet for that position.
            return mFragments.get(position);
        }
    }
}
