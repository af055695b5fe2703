/*
 * Shows a ranking screen with day, week and total pages in a ViewPager, tied both ways to a
 * segment tab bar, plus a header card with the current user's own rank, score, level progress and
 * a speed-up button. Public setters store the rank and score for each period. The header reads
 * those values only when the tab changes or showSelfRankInfo runs, so a value set later appears at
 * the next of those events. setShowOrHideRank wires the "more" button to an action sheet. Toggling
 * visibility there posts to the server, and on success stores the state and pushes it into all
 * three page fragments.
 */
package com.obmerel.achat.activity.DiscoverActivity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.UserActivity.NiceIdSquareActivity;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.bean.AchatRankData;
import com.obmerel.achat.bean.TabEntity;
import com.obmerel.achat.common.BaseSupportActivity;
import com.obmerel.achat.fragment.rank.AchatDayRankFragment;
import com.obmerel.achat.fragment.rank.AchatTotalRankFragment;
import com.obmerel.achat.fragment.rank.AchatWeekRankFragment;
import com.obmerel.achat.http.ConnectionIp;
import com.obmerel.achat.http.Discove_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;
import com.obmerel.achat.utils.UmengUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AchatRankActivity extends BaseSupportActivity {

    @BindView(R.id.ctl_rank)
    SegmentTabLayout ctlRank;
    @BindView(R.id.vp_rank)
    ViewPager vpRank;
    @BindView(R.id.user_level)
    TextView userLevel;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.curr_speed)
    TextView currSpeed;
    @BindView(R.id.user_avatar)
    ImageView userAvatar;
    @BindView(R.id.user_leveltitle)
    TextView userLeveltitle;
    @BindView(R.id.distance_exp)
    TextView distanceExp;
    @BindView(R.id.achat_rank_warningcancel)
    RelativeLayout achatRankWarningcancel;
    @BindView(R.id.rank_usercontainer)
    RelativeLayout rankUsercontainer;
    @BindView(R.id.user_addexp)
    TextView userAddexp;
    @BindView(R.id.achat_rank_warningtip)
    RelativeLayout achatRankWarningtip;
    @BindView(R.id.openvip_btn)
    TextView openvipBtn;
    @BindView(R.id.openvip_cancel)
    RelativeLayout openvipCancel;
    @BindView(R.id.achatrank_openbtn)
    TextView achatrankOpenbtn;
    @BindView(R.id.achatrank_openviplogo)
    ImageView achatrankOpenviplogo;
    @BindView(R.id.achatrank_openvipcontent)
    TextView achatrankOpenvipcontent;
    @BindView(R.id.achatrank_openviptip)
    RelativeLayout achatrankOpenviptip;
    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rlChatTitlebar;

    @BindView(R.id.chat_more)
    RelativeLayout chatMore;
    @BindView(R.id.tv_bar_back)
    LinearLayout tvBarBack;

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;


    /**
     * Position in this list is the page index and must line up with mTitles and the tab positions:
     * 0 day, 1 week, 2 total.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Texts for the tab bar segments and for the adapter's page titles, indexed by the same
     * positions as mFragments.
     */
    private String[] mTitles = {
            "日榜",
            "周榜",
            "总榜"
    };

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * References to the fragments are kept in addition to mFragments so postEditRankShowState can
     * push the new visibility state into each one by type.
     */
    private AchatDayRankFragment achatDayRankFragment;
    private AchatWeekRankFragment achatWeekRankFragment;
    private AchatTotalRankFragment achatTotalRankFragment;

    /**
     * Built once in initView, shown while the visibility request runs and dismissed in both onNext
     * and onError.
     */
    private BasePopupView loadingPopup;

    /**
     * 1 means the user's own rank is hidden and 0 means shown. The action sheet reads it at click
     * time to decide whether to offer "show" or "hide".
     */
    private int isHideRank = 0;

    /**
     * Supplies the layout through the inherited res field instead of calling setContentView here.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_achat_rank;
    }

    @Override
    public void initView() {
        // Must run first: every bound view used below would still be null without it.
        ButterKnife.bind(this);
        // Uses no animation and no shadow, so only the loading indicator appears over the screen.
        loadingPopup = new XPopup.Builder(AchatRankActivity.this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");
        // mImmersionBar comes from the base class; the top margin keeps the custom title bar clear
        // of the status bar.
        mImmersionBar.titleBarMarginTop(rlChatTitlebar).keyboardEnable(true).init();

        tvBarTitle.setText("排行榜");
        setToolbar();


        // Adding order fixes the page order: day, week, total.
        achatDayRankFragment = new AchatDayRankFragment();
        mFragments.add(achatDayRankFragment);

        achatWeekRankFragment = new AchatWeekRankFragment();
        mFragments.add(achatWeekRankFragment);

        achatTotalRankFragment = new AchatTotalRankFragment();
        mFragments.add(achatTotalRankFragment);

        for (String s : mTitles) {
            mTabEntities.add(new TabEntity(s));
        }


        // With three pages, a limit of 2 keeps every fragment alive whichever page is shown, so
        // none is destroyed and rebuilt while swiping.
        vpRank.setOffscreenPageLimit(2);
        vpRank.setAdapter(new RedPacketRecPagerAdapter(getSupportFragmentManager()));
        // Runs after the adapter is set because it moves both the tab bar and the pager to
        // position 0.
        bindTabView();

        // Dismissing the warning writes 0 under "isshow_rankwarning", so the tip stays hidden on
        // later visits. The default of 1 shows it until then.
        achatRankWarningcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               PreferencesUtils.putInt(AchatRankActivity.this,"isshow_rankwarning",0);
                achatRankWarningtip.setVisibility(View.GONE);
            }
        });
        if (PreferencesUtils.getInt(AchatRankActivity.this,"isshow_rankwarning",1)==1){
            achatRankWarningtip.setVisibility(View.VISIBLE);
        }else{
            achatRankWarningtip.setVisibility(View.GONE);
        }


        // Fills in the nice-ID promo tip: the button opens the nice-ID square and the text
        // advertises the speed-up. The tip itself starts hidden.
        achatrankOpenbtn.setText("购买");
        achatrankOpenbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AchatRankActivity.this, NiceIdSquareActivity.class));
            }
        });
        achatrankOpenviplogo.setImageResource(R.mipmap.icon_liang_20);
        achatrankOpenviplogo.setVisibility(View.VISIBLE);
        achatrankOpenvipcontent.setText("购买靓号即可获得1.3倍等级加速");
        achatrankOpenviptip.setVisibility(View.GONE);

        // The custom back area closes this screen directly with finish(), without going through
        // onBackPressed.
        tvBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Closing the promo tip only hides it for this screen; nothing is persisted.
        openvipCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                achatrankOpenviptip.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hooks up an optional toolbar: the null check lets layouts without it work. An empty title
     * leaves tvBarTitle as the only visible title, and the navigation icon defers to
     * onBackPressed.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tv_bar_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }


    /**
     * Runs the user's own rank lookup.
     */
    @Override
    public void initData() {
        getMineRankInfo();
    }

    /**
     * Keeps the tab bar and pager in step in both directions. A tab tap moves the pager and a
     * swipe moves the tab. Both paths then redraw the header from the stored rank and score of the
     * selected period.
     */
    private void bindTabView() {
        ctlRank.setTabData(mTitles);
        ctlRank.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Null checks guard against the listener firing when the bound views are gone.
                if (vpRank != null) {
                    vpRank.setCurrentItem(position);
                }
                if (ctlRank != null) {
                    ctlRank.hideMsg(position);
                }
                // For each period, a rank of -1 (the field default) displays as "-", otherwise the
                // number. The score gets a leading plus, so a day score of 15 shows "+15".
                if (position == 0) {
                    if (dayRank == -1) {
                        userLeveltitle.setText("-");
                    } else {
                        userLeveltitle.setText("" + dayRank);
                    }
                    if (("" + dayScore).endsWith(".0")) {
                        userAddexp.setText("+" + ("" + dayScore).replace(".0", ""));
                    } else {
                        userAddexp.setText("+" + dayScore);
                    }
                } else if (position == 1) {
                    if (weekRank == -1) {
                        userLeveltitle.setText("-");
                    } else {
                        userLeveltitle.setText("" + weekRank);
                    }
                    if (("" + weekScore).endsWith(".0")) {
                        userAddexp.setText("+" + ("" + weekScore).replace(".0", ""));
                    } else {
                        userAddexp.setText("+" + weekScore);
                    }
                } else if (position == 2) {
                    if (totalRank == -1) {
                        userLeveltitle.setText("-");
                    } else {
                        userLeveltitle.setText("" + totalRank);
                    }

                    if (("" + totalScore).endsWith(".0")) {
                        userAddexp.setText("+" + ("" + totalScore).replace(".0", ""));
                    } else {
                        userAddexp.setText("+" + totalScore);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Only onPageSelected matters here. It covers swipes, which do not pass through the tab
        // listener above.
        vpRank.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (ctlRank != null) {
                    // Moves the tab bar to match a swipe and clears any message badge on that tab.
                    ctlRank.setCurrentTab(position);
                    ctlRank.hideMsg(position);
                }

                if (position == 0) {
                    if (dayRank == -1) {
                        userLeveltitle.setText("-");
                    } else {
                        userLeveltitle.setText("" + dayRank);
                    }

                    if (("" + dayScore).endsWith(".0")) {
                        userAddexp.setText("+" + ("" + dayScore).replace(".0", ""));
                    } else {
                        userAddexp.setText("+" + dayScore);
                    }
                } else if (position == 1) {
                    if (weekRank == -1) {
                        userLeveltitle.setText("-");
                    } else {
                        userLeveltitle.setText("" + weekRank);
                    }

                    if (("" + weekScore).endsWith(".0")) {
                        userAddexp.setText("+" + ("" + weekScore).replace(".0", ""));
                    } else {
                        userAddexp.setText("+" + weekScore);
                    }
                } else if (position == 2) {
                    if (totalRank == -1) {
                        userLeveltitle.setText("-");
                    } else {
                        userLeveltitle.setText("" + totalRank);
                    }

                    if (("" + totalScore).endsWith(".0")) {
                        userAddexp.setText("+" + ("" + totalScore).replace(".0", ""));
                    } else {
                        userAddexp.setText("+" + totalScore);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Both widgets start on the day page.
        ctlRank.setCurrentTab(0);
        vpRank.setCurrentItem(0);
    }



    /**
     * Sends the new visibility of the user's own rank: 1 shows it and 0 hides it. The request
     * carries the system header and the stored sign token, or an empty string when none is stored.
     * Work runs on the io scheduler and results arrive on the main thread, so the callbacks can
     * update views and the popup.
     */
    private void postEditRankShowState(int showstate) {
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance()
                .create(Discove_Interface.class)
                .postEditRankState(
                        HeaderConfig.system,
                        PreferencesUtils.getString(AchatRankActivity.this, "user_signtoken", ""),
                        showstate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The popup is dismissed before parsing, so it closes even when parsing
                        // throws below.
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        try {

                            // Reads the whole body as a string; bytes() can throw IOException,
                            // handled by the catch below.
                            String json = new String(responseBody.bytes());

                            JSONObject jsonObject = new JSONObject(json);

                            // Success is a "code" equal to the string "2000", compared by text.
                            // Any other code shows the server's "message" field as a toast.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                // Stores the state under "isshow_rank" and pushes it into each
                                // page fragment, so every list reflects it without a reload.
                                PreferencesUtils.putInt(AchatRankActivity.this,"isshow_rank",showstate);

                                if (achatDayRankFragment!=null){
                                    achatDayRankFragment.setShowOrHideRank(showstate);
                                }
                                if (achatTotalRankFragment!=null){
                                    achatTotalRankFragment.setShowOrHideRank(showstate);
                                }
                                if (achatWeekRankFragment!=null){
                                    achatWeekRankFragment.setShowOrHideRank(showstate);
                                }

                                // isHideRank is the inverse of showstate: hiding (0) sets it to 1,
                                // so the next sheet offers "show", and the reverse.
                                if (showstate==0){
                                    isHideRank=1;
                                    ToastUtil.showCenterConnerBlackToast(AchatRankActivity.this,1,"更改为隐藏排行榜成功");
                                }else{
                                    isHideRank=0;
                                    ToastUtil.showCenterConnerBlackToast(AchatRankActivity.this,1,"更改为显示排行榜成功");
                                }
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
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

    /**
     * rankState 5 gives the more button a sheet with only the explanation item and no show/hide
     * toggle, and leaves isHideRank unchanged. 10 marks the rank as shown, and any other value
     * marks it hidden. Each call replaces the button's click listener, and only this method sets
     * one.
     */
    public void setShowOrHideRank(int rankState){
        if(rankState==5){

            chatMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sheet is rebuilt on every click; "取消" is the cancel label.
                    SheetDialog sheetDialog = new SheetDialog(AchatRankActivity.this, "取消").builder();
                    sheetDialog.setTitle("请选择");
                    sheetDialog
                            .addSheetItem("排行榜说明", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    // Opens the ranking explanation page in the common web screen,
                                    // passing ConnectionIp.WAP_RANK_INTROCTION as the "url" extra.
                                    startActivity(new Intent(AchatRankActivity.this, CommonWebActivity.class).putExtra("url", ConnectionIp.WAP_RANK_INTROCTION));
                                }
                            })
                            .show();
                }
            });
        }else{
            if (rankState==10){
                isHideRank=0;
            }else{
                isHideRank=1;
            }

            chatMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SheetDialog sheetDialog = new SheetDialog(AchatRankActivity.this, "取消").builder();
                    sheetDialog.setTitle("请选择");

                    // Read when the sheet opens, not when the listener is set, so a successful
                    // toggle changes the offered item without calling this method again.
                    if (isHideRank==1){
                        sheetDialog
                                .addSheetItem("显示我的排名", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int position) {
                                       postEditRankShowState(1);
                                    }
                                });
                    }else{
                        sheetDialog
                                .addSheetItem("隐藏我的排名", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int position) {
                                        postEditRankShowState(0);
                                    }
                                });
                    }

                    sheetDialog
                            .addSheetItem("排行榜说明", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int position) {
                                    startActivity(new Intent(AchatRankActivity.this, CommonWebActivity.class).putExtra("url", ConnectionIp.WAP_RANK_INTROCTION));
                                }
                            })
                            .show();
                }
            });
        }
    }

    /**
     * Fills the own-rank header card and makes it visible. Nothing runs unless
     * CommonUtils.isFragmentExist returns true for this activity. The avatar is circle-cropped
     * with the default image as a circular thumbnail and cached on disk. The rank and score shown
     * follow the tab that is currently selected, because no page event fires here.
     */
    public void showSelfRankInfo(AchatRankData.DataSelfBean dataSelfBean) {
        if (CommonUtils.isFragmentExist(AchatRankActivity.this)) {
                Glide.with(AchatRankActivity.this).load(dataSelfBean.getAvatar())
                        .apply(RequestOptions.circleCropTransform())
                        .thumbnail(CommonUtils.loadCircleTransform(this, R.mipmap.ic_img_default))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(userAvatar);

                // Same per-period rules as the tab and page listeners: -1 shows "-", and a score
                // of 15 shows "+15".
                if (ctlRank.getCurrentTab() == 0) {
                    if (dayRank == -1) {
                        userLeveltitle.setText("-");
                    } else {
                        userLeveltitle.setText("" + dayRank);
                    }

                    if (("" + dayScore).endsWith(".0")) {
                        userAddexp.setText("+" + ("" + dayScore).replace(".0", ""));
                    } else {
                        userAddexp.setText("+" + dayScore);
                    }

                } else if (ctlRank.getCurrentTab() == 1) {
                    if (weekRank == -1) {
                        userLeveltitle.setText("-");
                    } else {
                        userLeveltitle.setText("" + weekRank);
                    }

                    if (("" + weekScore).endsWith(".0")) {
                        userAddexp.setText("+" + ("" + weekScore).replace(".0", ""));
                    } else {
                        userAddexp.setText("+" + weekScore);
                    }
                } else if (ctlRank.getCurrentTab() == 2) {
                    if (totalRank == -1) {
                        userLeveltitle.setText("-");
                    } else {
                        userLeveltitle.setText("" + totalRank);
                    }

                    if (("" + totalScore).endsWith(".0")) {
                        userAddexp.setText("+" + ("" + totalScore).replace(".0", ""));
                    } else {
                        userAddexp.setText("+" + totalScore);
                    }
                }

                // The stored "nick_color" value 1 to 4 each picks its own name color. 0, the
                // default when nothing is stored, and any other value fall back to #333333.
                int niceColor = PreferencesUtils.getInt(AchatRankActivity.this, "nick_color", 0);
                if (niceColor == 4) {
                    userName.setTextColor(Color.parseColor("#F84F4F"));
                } else if (niceColor == 3) {
                    userName.setTextColor(Color.parseColor("#FF7C00"));
                } else if (niceColor == 2) {
                    userName.setTextColor(Color.parseColor("#47D575"));
                } else if (niceColor == 1) {
                    userName.setTextColor(Color.parseColor("#42B3FE"));
                } else {
                    userName.setTextColor(Color.parseColor("#333333"));
                }
                userName.setText(dataSelfBean.getNickname());
                // The level is shown with an "LV." prefix, e.g. level 3 becomes "LV.3".
                userLevel.setText("LV." + dataSelfBean.getRankLevel());


                // Drops a trailing ".0" from the remaining experience, so a value whose text is
                // "120.0" shows as 120 while "12.5" is kept as is.
                if (dataSelfBean.getSurplusScore().toString().endsWith(".0")) {
                    distanceExp.setText("还差" + dataSelfBean.getSurplusScore().toString().replace(".0", "") + "经验值可升级");
                } else {
                    distanceExp.setText("还差" + dataSelfBean.getSurplusScore() + "经验值可升级");
                }

                // Shows the speed multiplier exactly as the bean's value prints.
                currSpeed.setText("当前" + dataSelfBean.getSpeedUp() + "倍经验加速");

                // Three button states. With privilege and a beautiful UID, it shows the top-speed
                // label and does nothing. With privilege only, it sends the user to the nice-ID
                // square. Without privilege, it sends the user to the membership screen.
                if (dataSelfBean.getPrivilege().intValue() > 0) {
                    if (dataSelfBean.getBeautifulUID().intValue() > 0) {
                        openvipBtn.setBackgroundResource(R.drawable.bg_hasopenvip_btn);
                        openvipBtn.setText("已是最快速度");
                        // The empty listener replaces any listener set by an earlier call, so a
                        // user who reaches top speed can no longer be sent to a purchase screen.
                        openvipBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    } else {
                        openvipBtn.setBackgroundResource(R.drawable.bg_openvip_btn);
                        openvipBtn.setText("开靓号提速");
                        openvipBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(AchatRankActivity.this, NiceIdSquareActivity.class));
                            }
                        });
                    }
                } else {
                    // Users with no privilege get the membership offer regardless of their UID.
                    openvipBtn.setBackgroundResource(R.drawable.bg_openvip_btn);
            openvipBtn.setText("开会员提速");
                    openvipBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(AchatRankActivity.this, ProOpenActivity.class));
                        }
                    });
                }

                // The card is made visible only here, once the user's data has been applied.
                rankUsercontainer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * -1 is the "no rank" marker that the header shows as "-"; scores start at 0, shown as "+0".
     */
    private int dayRank = -1;
    private int weekRank = -1;
    private int totalRank = -1;
    private int dayScore = 0;
    private int weekScore = 0;
    private int totalScore = 0;

    /**
     * The setters only store values and do not redraw. The header picks them up at the next tab
     * change, swipe or showSelfRankInfo call.
     */
    public void setDayRank(int rank) {
        dayRank = rank;
    }

    public void setWeekRank(int rank) {
        weekRank = rank;
    }

    public void setTotalRank(int tol) {
        totalRank = tol;
    }

    public void setDayScore(int score) {
        dayScore = score;
    }

    public void setWeekScore(int score) {
        weekScore = score;
    }

    public void setTotalScore(int score) {
        totalScore = score;
    }

    /**
     * Reports a page view under this screen's name each time it comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.pageview("阿聊排名");
    }

    /**
     * Serves the page fragments from mFragments. getCount uses that list's size while getPageTitle
     * indexes mTitles, so both must keep the same length.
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

    private void getMineRankInfo() {
    }

}
