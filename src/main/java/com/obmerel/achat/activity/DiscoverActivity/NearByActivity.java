/*
 * Hosts a two-page screen of nearby people and nearby groups, with a title-bar menu that filters
 * people by sex and can clear the user's location on the server. initView binds the views,
 * restores the saved filter from the "nearby_sex" preference, builds both fragments and links the
 * tab strip and the ViewPager so each follows the other. Choosing a filter updates the gender
 * field, the saved preference and the title label, then posts a RefreshNearUserFilter event. The
 * clear option calls postClearLocInfo, which sends the stored sign token with the lat and lon
 * fields and reacts to the code in the reply.
 */
package com.obmerel.achat.activity.DiscoverActivity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.TabEntity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseSupportActivity;
import com.obmerel.achat.event.RefreshNearUserFilter;
import com.obmerel.achat.fragment.find.NearByGroupFragment;
import com.obmerel.achat.fragment.find.NearByUserFragment;
import com.obmerel.achat.http.Discove_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.ui.PopUpWindow.SingleBtnTipDialog;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CommonUtils;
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

public class NearByActivity extends BaseSupportActivity {

    /**
     * ButterKnife.bind in initView fills these view fields, so they are null until then; the
     * matching binding class sets them back to null on unbind.
     */
    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rlChatTitlebar;
    @BindView(R.id.tv_bar_back)
    LinearLayout tvBarBack;
    @BindView(R.id.chat_more)
    RelativeLayout chatMore;
    @BindView(R.id.tv_bar_sex)
    TextView tvBarSex;
    @BindView(R.id.ctl_nearby)
    CommonTabLayout ctlNearby;
    @BindView(R.id.vp_nearby)
    ViewPager vpNearby;

    /**
     * Current sex filter. 1 shows the "(男)" label, 2 shows "(女)", and any other value, 3 included,
     * hides the label. initView overwrites it from preferences.
     */
    private int gender = 3;//默认
    /**
     * The clear-location request sends these coordinates. Each stays 0.0 unless setLat or setLon
     * is called first.
     */
    private double lat = 0.0;
    private double lon = 0.0;

    /**
     * The ViewPager's pages in order: index 0 is the people list and index 1 the group list,
     * matching mTitles and the tab entries built from it.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private String[] mTitles = {"附近的人", "附近的群"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Built once in initView and reused to cover the clear-location request; the null checks
     * around it cover calls made before initView.
     */
    private BasePopupView loadingPopup;
    private NearByUserFragment nearByUserFragment;
    private NearByGroupFragment nearByGroupFragment;

    @Override
    public void setRes() {
        // Passes the layout resource to the base activity through the inherited res field.
        res = R.layout.activity_nearby;
    }

    @Override
    public void initView() {
        // Binding has to run before any annotated view field is used below, or those fields are
        // still null.
        ButterKnife.bind(this);
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");
        // Adds the status bar height as top margin on the title bar and enables keyboard handling
        // on the inherited ImmersionBar instance.
        mImmersionBar.titleBarMarginTop(rlChatTitlebar)
                .keyboardEnable(true)
                .init();

        // Restores the last chosen filter and falls back to 3 when nothing is saved. For example,
        // a saved 2 shows "(女)" beside the title, and a saved 3 hides the label.
        gender = PreferencesUtils.getInt(this, "nearby_sex", 3);//默认
        if (gender == 1) {
            tvBarSex.setText("(男)");
            tvBarSex.setVisibility(View.VISIBLE);
        } else if (gender == 2) {
            tvBarSex.setText("(女)");
            tvBarSex.setVisibility(View.VISIBLE);
        } else {
            tvBarSex.setVisibility(View.GONE);
        }
        // The fragments must be in mFragments before the adapter is set, because PagerAdapter
        // reads that list for its count and its items.
        nearByUserFragment = new NearByUserFragment();
        nearByGroupFragment = new NearByGroupFragment();
        mFragments.add(nearByUserFragment);
        mFragments.add(nearByGroupFragment);

        // Adds one tab entry per title, so the strip has two tabs in the same order as the pages.
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        vpNearby.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        bindTabView();

        tvBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The menu holds three filter items plus a clear-location item. Each filter item sets
        // gender, saves it, refreshes the label and posts the new value, so the saved value, the
        // label and the event always agree.
        chatMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SheetDialog dialog = new SheetDialog(NearByActivity.this, "取消").builder();
                dialog.setTitle("请选择");
                dialog.addSheetItem("只看女生", SheetDialog.SheetItemColor.Black,
                        new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Female filter. Gender 2 takes the second label branch and shows
                                // "(女)".
                                gender = 2;
                                PreferencesUtils.putInt(NearByActivity.this, "nearby_sex", gender);
                                if (gender == 1) {
                                    tvBarSex.setText("(男)");
                                    tvBarSex.setVisibility(View.VISIBLE);
                                } else if (gender == 2) {
                                    tvBarSex.setText("(女)");
                                    tvBarSex.setVisibility(View.VISIBLE);
                                } else {
                                    tvBarSex.setVisibility(View.GONE);
                                }
                                // Posts the event on the default EventBus, so any registered
                                // subscriber receives the new sex value and can reload.
                                RefreshNearUserFilter refreshNearUserFilter = new RefreshNearUserFilter();
                                refreshNearUserFilter.setSex(gender);
                                EventBus.getDefault().post(refreshNearUserFilter);
                            }
                        }).addSheetItem("只看男生", SheetDialog.SheetItemColor.Black,
                        new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Male filter. Gender 1 takes the first label branch and shows
                                // "(男)".
                                gender = 1;
                                PreferencesUtils.putInt(NearByActivity.this, "nearby_sex", gender);
                                if (gender == 1) {
                                    tvBarSex.setText("(男)");
                                    tvBarSex.setVisibility(View.VISIBLE);
                                } else if (gender == 2) {
                                    tvBarSex.setText("(女)");
                                    tvBarSex.setVisibility(View.VISIBLE);
                                } else {
                                    tvBarSex.setVisibility(View.GONE);
                                }
                                RefreshNearUserFilter refreshNearUserFilter = new RefreshNearUserFilter();
                                refreshNearUserFilter.setSex(gender);
                                EventBus.getDefault().post(refreshNearUserFilter);
                            }
                        }).addSheetItem("查看全部", SheetDialog.SheetItemColor.Black,
                        new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Show-all filter. Gender 3 falls through to the else branch,
                                // which hides the label.
                                gender = 3;
                                PreferencesUtils.putInt(NearByActivity.this, "nearby_sex", gender);
                                if (gender == 1) {
                                    tvBarSex.setText("(男)");
                                    tvBarSex.setVisibility(View.VISIBLE);
                                } else if (gender == 2) {
                                    tvBarSex.setText("(女)");
                                    tvBarSex.setVisibility(View.VISIBLE);
                                } else {
                                    tvBarSex.setVisibility(View.GONE);
                                }
                                RefreshNearUserFilter refreshNearUserFilter = new RefreshNearUserFilter();
                                refreshNearUserFilter.setSex(gender);
                                EventBus.getDefault().post(refreshNearUserFilter);
                            }
                        }).addSheetItem("清除位置消息并退出", SheetDialog.SheetItemColor.Black,
                        new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Resets only the saved preference to 3. The gender field, the
                                // label and the event are left unchanged, and the screen closes
                                // only if the server accepts the clear request.
                                PreferencesUtils.putInt(NearByActivity.this,"nearby_sex",3);
                                postClearLocInfo();
                            }
                        }).show();
            }
        });
    }

    /**
     * Keeps the tab strip and the ViewPager in step in both directions. Either path shows the
     * filter menu button only on page 0, the people list, and hides it on the group page.
     */
    private void bindTabView() {
        ctlNearby.setTabData(mTabEntities);
        ctlNearby.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // These null checks skip the update if the view field has been cleared, such as
                // after unbind.
                if (vpNearby != null) {
                    vpNearby.setCurrentItem(position);
                }
                if (position == 0) {
                    chatMore.setVisibility(View.VISIBLE);
                } else {
                    chatMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpNearby.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (ctlNearby != null) {
                    ctlNearby.setCurrentTab(position);
                }
                if (position == 0) {
                    chatMore.setVisibility(View.VISIBLE);
                } else {
                    chatMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Starts both widgets on the people tab, so they agree from the first frame.
        ctlNearby.setCurrentTab(0);
        vpNearby.setCurrentItem(0);
    }

    @Override
    public void initData() {

    }

    /**
     * Sends the clear-location request on the IO scheduler and handles the reply on the main
     * thread. onNext and onError both dismiss the loading popup, so it closes whether a body
     * arrives or the stream fails.
     */
    private void postClearLocInfo() {
        if (loadingPopup != null) {
            loadingPopup.show();
        }

        // Uses an empty string as the sign token when none is stored. The token is sent unchanged
        // with HeaderConfig.system, lat and lon.
        String signtoken = PreferencesUtils.getString(this, "user_signtoken", "");
        RetrofitServiceManager.getInstance().create(Discove_Interface.class)
                .postClearLocInfo(HeaderConfig.system, signtoken, lat, lon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        try {
                            // Reads the whole body into a string and parses it as JSON. A missing
                            // "code" or "message" key makes get throw JSONException, which the
                            // catch below handles.
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            // Compares the code as text, so a numeric 2000 and the string "2000"
                            // both match after toString.
                            if ("2000".equals(code)) {

                                // Stores 0 under "isshow_nearby", then shows a dialog that ignores
                                // outside touches and the back key. Its only button finishes this
                                // activity.
                                PreferencesUtils.putInt(NearByActivity.this, "isshow_nearby", 0);
                                //直接关闭同时关闭自己
                                SingleBtnTipDialog.BtnClickListener btnClickListener = new SingleBtnTipDialog.BtnClickListener() {
                                    @Override
                                    public void sure() {
                                        finish();
                                    }
                                };
                                new XPopup.Builder(NearByActivity.this)
                                        .dismissOnTouchOutside(false)
                                        .dismissOnBackPressed(false)
                                        .asCustom(new SingleBtnTipDialog(NearByActivity.this, "已清除我的位置信息", "确定", btnClickListener))
                                        .show();

                            } else if ("4000".equals(code)) {
                                //帐号封了
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
                                            @Override
                                            public void onCreated() {

                                            }

                                            @Override
                                            public void beforeShow() {

                                            }

                                            @Override
                                            public void onShow() {

                                            }

                                            @Override
                                            public boolean onBackPressed() {
                                                // Returning false leaves back-key handling to the
                                                // popup's default behaviour.
                                                return false;
                                            }

                                            @Override
                                            public void onDismiss() {
                                                Log.e("tag", "onDismiss");
                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // Confirming calls CommonUtils.disableAccount.
                                                        // Cancel has a null listener. The dialog is built on
                                                        // AppManager's current activity rather than on this
                                                        // one.
                                                        CommonUtils.disableAccount();
                                                    }
                                                }, null, true)
                                        .show();

                            } else {
                                // Any other code shows the server's message as a toast and leaves
                                // the screen open.
                                ToastUtil.showCenterConnerBlackToast(NearByActivity.this, 0, jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read or parse failures show a fixed toast. The loading popup was
                            // already dismissed at the top of onNext.
                            ToastUtil.showCenterConnerBlackToast(NearByActivity.this, 0, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a stream failure, dismisses the loader and shows the throwable's
                        // toString text as a toast.
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        ToastUtil.showCenterConnerBlackToast(NearByActivity.this, 0, e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Call this before the clear option is chosen, or the request sends 0.0.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    /**
     * Serves the pages from mFragments by position and their titles from mTitles at the same
     * index. A position past the end of mTitles would throw in getPageTitle.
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

}
