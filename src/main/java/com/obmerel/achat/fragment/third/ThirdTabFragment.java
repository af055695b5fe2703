/*
 * Shows the signed-in user's profile tab: avatar, nickname, username, a badge view
 * (versionTitleadd), a QR-code badge, and rows that open other screens. onCreateView binds the
 * views and registers with EventBus. onLazyInitView then wires the clicks, loads the profile and
 * fetches badge states, and pull-to-refresh reloads the profile. Server replies are read as JSON
 * keyed on their "code" field. Profile data goes into shared preferences and the RongIM user
 * cache. EventBus handlers update single fields or toggle the badge until onDestroyView unbinds
 * the views and unregisters.
 */
package com.obmerel.achat.fragment.third;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.FindActivity.UserFindNoticeActivity;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.FeedBackActivity;
import com.obmerel.achat.activity.UserActivity.ProOpenActivity;
import com.obmerel.achat.activity.UserActivity.QrcodeViewActivity;
import com.obmerel.achat.activity.UserActivity.SettingActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseMainFragment;
import com.obmerel.achat.event.ClearFindUnreadAdd;
import com.obmerel.achat.event.EditUpdateInfo;
import com.obmerel.achat.event.HideMainRedDot;
import com.obmerel.achat.event.RefreshMine;
import com.obmerel.achat.event.RefreshRedDot;
import com.obmerel.achat.event.RefreshSettingUnreadMsg;
import com.obmerel.achat.event.ShowRedHot;
import com.obmerel.achat.event.updateMineUnread;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.UserHomeManagePopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ViewClickUtils.OnMultiClickListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdTabFragment extends BaseMainFragment {
    @BindView(R.id.mine_avatar)
    ImageView mineAvatar;
    @BindView(R.id.mine_nickname)
    TextView mineNickname;
    @BindView(R.id.mine_username)
    TextView mineUsername;
    @BindView(R.id.mine_sex)
    ImageView mineSex;
    @BindView(R.id.mine_profile)
    RelativeLayout mineProfile;
    @BindView(R.id.mine_message)
    RelativeLayout mineMessage;
    @BindView(R.id.mine_setting)
    RelativeLayout mineSetting;
    @BindView(R.id.mine_openpro)
    RelativeLayout mineOpenpro;
    @BindView(R.id.mine_feedback)
    RelativeLayout mineFeedback;
    @BindView(R.id.srl_mineinfo)
    SmartRefreshLayout srl_mineinfo;
    @BindView(R.id.userhome_container)
    LinearLayout userhomeContainer;
    /**
     * Red-dot badge driven from several places. It is shown when show_version differs from
     * new_ver, when user_phone is empty, or on ShowRedHot. It is hidden on RefreshRedDot, or on
     * HideMainRedDot when a phone number is stored.
     */
    @BindView(R.id.version_titleadd)
    View versionTitleadd;
    /**
     * Badge on the QR-code row. getQrcodeState shows it for code 2002 and hides it for code 2000,
     * and clicking the row hides it as well.
     */
    @BindView(R.id.qrcode_unreaddot)
    View qrcodeUnreaddot;
    @BindView(R.id.userhome_qrcode)
    RelativeLayout userhomeQrcode;

    /**
     * Handle returned by ButterKnife.bind. onDestroyView calls unbind on it, so initView must have
     * set it before the view is torn down.
     */
    Unbinder unbinder;

    /**
     * Creates the fragment with an empty arguments Bundle; no code in this class reads the
     * arguments back.
     */
    public static ThirdTabFragment newInstance() {
        Bundle args = new Bundle();
        ThirdTabFragment fragment = new ThirdTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_tab_thirdnew, container, false);
        // Binding and EventBus registration happen here, before onLazyInitView uses the bound
        // views without null checks.
        initView(view);
        return view;
    }

    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // The isRegistered guard is needed because EventBus throws when an already registered
        // subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Startup badge rule: with is_new equal to "1", the badge shows while show_version differs
        // from new_ver. For example, an empty show_version and a non-empty new_ver show it. The
        // settings click copies new_ver into show_version, which ends this condition.
        if (PreferencesUtils.getString(getActivity(), "is_new", "0").equals("1")) {
            if (!PreferencesUtils.getString(getActivity(), "show_version", "").equals(
                    PreferencesUtils.getString(getActivity(), "new_ver", ""))) {
                versionTitleadd.setVisibility(View.VISIBLE);
            }
        }
        // An empty or unset user_phone also shows the badge, regardless of the version check. This
        // code only ever sets VISIBLE, so otherwise the view keeps whatever visibility the layout
        // gives it.
        if (PreferencesUtils.getString(getActivity(), "user_phone", "").equals("")) {
            versionTitleadd.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshMine refresh) {
        // autoRefresh plays the refresh animation and fires the OnRefreshListener set in
        // onLazyInitView, which in turn calls getUserInfo.
        srl_mineinfo.autoRefresh();
    }

    /**
     * Applies one edited field, chosen by type. Type 0 reloads the avatar from getContent, type 1
     * sets the nickname, and type 4 sets the username with its prefix; any other type changes no
     * view. Every type then calls refreshUserAvatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EditUpdateInfo info) {
        if (info.getType() == 0) {
            // Glide refuses to start a load for a destroyed activity, so the activity is checked
            // before loading into mineAvatar.
            if ((mineAvatar != null) && (getActivity() != null) && (!getActivity().isDestroyed())) {
                //修改头像
                Glide.with(getActivity())
                        .load(info.getContent())
                        .apply(RequestOptions.circleCropTransform())
                        .thumbnail(CommonUtils.loadCircleTransform(getActivity(), R.mipmap.ic_img_default))
                        .skipMemoryCache(false)//允许缓存
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mineAvatar);
            }
        } else if (info.getType() == 1) {
            // The view may already be unbound if the event arrives after onDestroyView has run.
            if (mineNickname != null) {
                //修改昵称
                mineNickname.setText(info.getContent());
            }
        } else if (info.getType() == 4) {
            //修改阿聊号
            if (mineUsername != null)
                mineUsername.setText("阿聊号：" + info.getContent());
        }
        // Runs for every type, including ones that matched no branch above. It refetches the
        // profile only to update the RongIM user cache.
        refreshUserAvatar();
    }

    /**
     * Applies only the version comparison from initView, without the is_new check. It can show the
     * badge but never hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(updateMineUnread unread) {
        if (!PreferencesUtils.getString(getActivity(), "show_version", "").equals(
                PreferencesUtils.getString(getActivity(), "new_ver", ""))) {
            versionTitleadd.setVisibility(View.VISIBLE);
        }
    }

    //隐藏主界面小红点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HideMainRedDot event) {
        if (!PreferencesUtils.getString(getActivity(), "user_phone", "").equals("")) {
            versionTitleadd.setVisibility(View.GONE);
        }
    }

    /**
     * getUserInfo posts this event when the cellphone in the response is empty or null. The null
     * check covers delivery after the views are unbound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ShowRedHot event) {
        if (versionTitleadd != null)
            versionTitleadd.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the badge with no condition, unlike the HideMainRedDot handler, which also checks
     * user_phone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshRedDot event) {
        if (versionTitleadd != null)
            versionTitleadd.setVisibility(View.GONE);
    }

    /**
     * Uses the bound views without null checks, so it must run after onCreateView has bound them.
     * It wires the click targets, loads the profile, and fetches each badge state whose local flag
     * is still "0".
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mineMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UserFindNoticeActivity.class));
            }
        });
        mineOpenpro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ProOpenActivity.class));
            }
        });
        mineFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
            }
        });
        mineSetting.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Copying new_ver into show_version makes the two equal, so the version checks in
                // initView and in the updateMineUnread handler stop showing the badge.
                // ClearFindUnreadAdd is posted before the settings screen opens.
                PreferencesUtils.putString(getActivity(), "show_version",
                        PreferencesUtils.getString(getActivity(), "new_ver", ""));
                EventBus.getDefault().post(new ClearFindUnreadAdd());
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        userhomeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the stored user_id as the userId extra, or an empty string when none is
                // stored.
                startActivity(new Intent(getActivity(), UserHomeActivity.class)
                        .putExtra("userId", PreferencesUtils.getString(getActivity(), "user_id", "")));
            }
        });
        userhomeQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the QR badge both on screen and in qrcode_unreadmsg before opening the QR
                // screen. Nothing happens if the activity is gone.
                if ((getActivity() != null) && (!getActivity().isDestroyed())) {
                    qrcodeUnreaddot.setVisibility(View.GONE);
                    PreferencesUtils.putString(getActivity(), "qrcode_unreadmsg", "0");
                    startActivity(new Intent(getActivity(), QrcodeViewActivity.class));
                }
            }
        });
        // First profile load; pull-to-refresh reuses this same call.
        getUserInfo();

        // Fetches only while autoreply_unreadmsg is "0", which is also the default when unset. A
        // code 2000 reply stores "1", so later setups skip the request, while code 2002 stores "0"
        // and the request repeats.
        if (PreferencesUtils.getString(getActivity(), "autoreply_unreadmsg", "0").equals("0"))
            getAutoReplyState();
        // isget_qrcodemsg starts at "0", and getQrcodeState sets it to "1" for both 2002 and 2000.
        // The request therefore repeats on later setups only until one of those two codes has come
        // back.
        if (PreferencesUtils.getString(getActivity(), "isget_qrcodemsg", "0").equals("0"))
            getQrcodeState();
        // Each pull calls getUserInfo, whose onNext and onError both call finishRefresh to stop
        // the indicator.
        srl_mineinfo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUserInfo();
            }
        });
    }

    /**
     * Fetches the home-page info for the stored user_id using the stored user_signtoken, working
     * on the IO scheduler and delivering results on the main thread. Code 2000 with data caches
     * profile fields in preferences, refreshes RongIM and fills the views. Code 4000 shows a
     * sign-out confirm dialog. Any other code, a JSON or read failure, or a network error falls
     * back to the default avatar.
     */
    private void getUserInfo() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getUserInfoById(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""),
                        "userInfo/userHomePageInfo", PreferencesUtils.getString(getActivity(), "user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Stops the pull indicator before parsing, so it ends even when parsing
                        // fails.
                        if (srl_mineinfo != null)
                            srl_mineinfo.finishRefresh();
                        try {
                            // value.bytes() reads the whole body and may throw IOException, which
                            // is caught below. new String uses the platform default charset, which
                            // is UTF-8 on Android.
                            String result = new String(value.bytes());
                            Log.e("33", "获取个人主页信息:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // get throws JSONException when "code" is missing, which sends control
                            // to the catch block and the default avatar. toString makes a numeric
                            // 2000 and a string "2000" compare the same.
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // Gson parses the same text again into UserInfo. A null data
                                // object leaves both the views and the preferences unchanged.
                                UserInfo ui = new Gson().fromJson(result, UserInfo.class);
                                if (ui.getData() != null) {
                                    // The preference writes need a live activity context. The
                                    // RongIM refresh and view updates after this block run whether
                                    // or not this check passes.
                                    if ((getActivity() != null) && (!getActivity().isDestroyed())) {
                                        //更新是否是会员
                                        PreferencesUtils.putString(getActivity(), "is_pro",
                                                ui.getData().getPrivilege());
                                        // The 1000L factor makes the product a long. For example,
                                        // 1,700,000,000 is stored as 1,700,000,000,000 without int
                                        // overflow.
                                        PreferencesUtils.putLong(getActivity(), "pro_expire",
                                                ui.getData().getPrivilegeExpire() * 1000L);
                                        if (ui.getData().getUserProfile() != null) {
                                            PreferencesUtils.putString(getActivity(), "user_sex",
                                                    ui.getData().getUserProfile().getGender());
                                        }
                                        // A null cellphone leaves the stored user_phone as it was,
                                        // while an empty one overwrites it with an empty string.
                                        if (ui.getData().getCellphone() != null) {
                                            //更新手机号
                                            PreferencesUtils.putString(getActivity(), "user_phone", ui.getData().getCellphone());
                                        }
                                        // The zone is stored only when login_mode is non-zero and
                                        // the zone is non-null. This read takes AppManager's
                                        // current activity as its context rather than
                                        // getActivity().
                                        if (PreferencesUtils.getInt(AppManager.AppManager.currentActivity(), "login_mode", 0) != 0) {
                                            //更新手机区号
                                            if (ui.getData().getZone() != null)
                                                PreferencesUtils.putString(getActivity(), "user_phonearea", ui.getData().getZone());
                                        }
                                        // user_name is written unconditionally, so a null username
                                        // from the server replaces the stored value.
                                        PreferencesUtils.putString(getActivity(), "user_name",
                                                ui.getData().getUsername());
                                        // An empty or null cellphone posts ShowRedHot, which this
                                        // fragment handles itself by showing versionTitleadd. A
                                        // non-empty number posts nothing, so the badge is not
                                        // hidden on this path.
                                        if (ui.getData().getCellphone() != null) {
                                            //未绑定手机号
                                            if (ui.getData().getCellphone().equals("")) {
                                                EventBus.getDefault().post(new ShowRedHot());
                                            }
                                        } else {
                                            EventBus.getDefault().post(new ShowRedHot());
                                        }
                                        // user_pwd becomes "1" only when getPasswordHashIsEmpty
                                        // returns 1; any other value stores an empty string.
                                        if (ui.getData().getPasswordHashIsEmpty() == 1) {
                                            PreferencesUtils.putString(getActivity(), "user_pwd", "1");
                                        } else {
                                            PreferencesUtils.putString(getActivity(), "user_pwd", "");
                                        }
                                        //绑定的OpenId
                                        if (ui.getData().getWxOpenid() != null) {
                                            // wx_isbind and qq_isbind are stored as 1 only for a
                                            // non-empty openid; null and empty both give 0.
                                            if (!ui.getData().getWxOpenid().equals("")) {
                                                PreferencesUtils.putInt(getActivity(), "wx_isbind", 1);
                                            } else {
                                                PreferencesUtils.putInt(getActivity(), "wx_isbind", 0);
                                            }
                                        } else {
                                            PreferencesUtils.putInt(getActivity(), "wx_isbind", 0);
                                        }
                                        if (ui.getData().getQqOpenid() != null) {
                                            if (!ui.getData().getQqOpenid().equals("")) {
                                                PreferencesUtils.putInt(getActivity(), "qq_isbind", 1);
                                            } else {
                                                PreferencesUtils.putInt(getActivity(), "qq_isbind", 0);
                                            }
                                        } else {
                                            PreferencesUtils.putInt(getActivity(), "qq_isbind", 0);

                                        }
                                        if (ui.getData().getUserProfile() != null) {
                                            PreferencesUtils.putString(getActivity(), "user_sex", ui.getData().getUserProfile().getGender());
                                        }
                                    }
                                    //刷新用户名片信息
                                    io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo("a" +
                                            ui.getData().getUserId(), ui.getData().getNickname(),
                                            Uri.parse(ui.getData().getAvatar()));
                                    // The RongIM cache entry uses the id "a" followed by the user
                                    // id, so user id 42 becomes "a42". It carries the nickname and
                                    // the avatar URI from this response.
                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                    // Same avatar load as in the EditUpdateInfo handler:
                                    // circle-cropped, with the default image as a circular
                                    // thumbnail and caching of all data on disk.
                                    if ((mineAvatar != null) && (getActivity() != null) && (!getActivity().isDestroyed())) {
                                        //修改头像
                                        Glide.with(getActivity())
                                                .load(ui.getData().getAvatar())
                                                .apply(RequestOptions.circleCropTransform())
                                                .thumbnail(CommonUtils.loadCircleTransform(getActivity(), R.mipmap.ic_img_default))
                                                .skipMemoryCache(false)//允许缓存
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .into(mineAvatar);
                                    }
                                    if (mineNickname != null) {
                                        mineNickname.setText(ui.getData().getNickname());
                                    }
                                    if (mineUsername != null) {
                                        mineUsername.setText("阿聊号:" + ui.getData().getUsername());
                                    }
                                    if (mineProfile != null) {
                                        // A new listener is attached on each successful load and
                                        // captures that response's ui. A profile click therefore
                                        // uses the most recently loaded data. Until the first such
                                        // reply, this method has attached no listener.
                                        mineProfile.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The remark name and extra are passed only when
                                                // getUserFriendRemarks exists and its remark name is
                                                // non-empty; otherwise both stay empty strings.
                                                String user_Note = "";
                                                String user_Region = "";
                                                if (ui.getData().getUserFriendRemarks() != null) {
                                                    if ((ui.getData().getUserFriendRemarks() != null)
                                                            && (!ui.getData().getUserFriendRemarks().getRemarkName().equals(""))) {
                                                        user_Note = ui.getData().getUserFriendRemarks().getRemarkName();
                                                        user_Region = ui.getData().getUserFriendRemarks().getRemarkExtra();
                                                    }
                                                }
                                                // The three branches build the same popup and differ
                                                // only in the signature argument. They pass the
                                                // stored signature when both profile and signature
                                                // are non-null, and an empty string otherwise. The
                                                // identity fields (user_id, user_avatar, nick_name,
                                                // user_name) come from preferences rather than from
                                                // this response; only the auth key comes from the
                                                // response.
                                                if (ui.getData().getUserProfile() != null) {
                                                    if (ui.getData().getUserProfile().getSignature() != null) {
                                                        new XPopup.Builder(getActivity())
                                                                .hasShadowBg(false)
                                                                .moveUpToKeyboard(false)
                                                                .asCustom(new UserHomeManagePopup(getActivity(), getActivity(), 0,
                                                                        PreferencesUtils.getString(getActivity(), "user_id", ""),
                                                                        PreferencesUtils.getString(getActivity(), "user_avatar", ""),
                                                                        PreferencesUtils.getString(getActivity(), "nick_name", ""),
                                                                        PreferencesUtils.getString(getActivity(), "user_name", ""),
                                                                        ui.getData().getAuthKey(),
                                                                        ui.getData().getUserProfile().getSignature(),
                                                                        user_Note,
                                                                        user_Region, "0", "", "0"))
                                                                .show();
                                                    } else {
                                                        new XPopup.Builder(getActivity())
                                                                .hasShadowBg(false)
                                                                .moveUpToKeyboard(false)
                                                                .asCustom(new UserHomeManagePopup(getActivity(), getActivity(), 0,
                                                                        PreferencesUtils.getString(getActivity(), "user_id", ""),
                                                                        PreferencesUtils.getString(getActivity(), "user_avatar", ""),
                                                                        PreferencesUtils.getString(getActivity(), "nick_name", ""),
                                                                        PreferencesUtils.getString(getActivity(), "user_name", ""),
                                                                        ui.getData().getAuthKey(), "",
                                                                        user_Note,
                                                                        user_Region, "0", "", "0"))
                                                                .show();
                                                    }
                                                } else {
                                                    new XPopup.Builder(getActivity())
                                                            .hasShadowBg(false)
                                                            .moveUpToKeyboard(false)
                                                            .asCustom(new UserHomeManagePopup(getActivity(), getActivity(), 0,
                                                                    PreferencesUtils.getString(getActivity(), "user_id", ""),
                                                                    PreferencesUtils.getString(getActivity(), "user_avatar", ""),
                                                                    PreferencesUtils.getString(getActivity(), "nick_name", ""),
                                                                    PreferencesUtils.getString(getActivity(), "user_name", ""),
                                                                    ui.getData().getAuthKey(), "",
                                                                    user_Note,
                                                                    user_Region, "0", "", "0"))
                                                            .show();
                                                }
                                            }
                                        });
                                    }
                                }
                            } else if ("4000".equals(code)) {
                                // For code 4000 the server's message is shown in a confirm dialog
                                // built with the fragment's context. Only the confirm button acts:
                                // the cancel listener is null, and dismissal only writes a log
                                // line.
                                new XPopup.Builder(getContext()).setPopupCallback(new XPopupCallback() {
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
                                    public void onDismiss() {
                                        Log.e("tag", "onDismiss");
                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        // Returning false leaves the back press to the popup's
                                        // default handling instead of consuming it.
                                        return false;
                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消",
                                        "确定", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Confirming signs out: the RongIM session is logged
                                                // out and disconnected before the local data is
                                                // wiped.
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                // client_id and last_phone are read before the ACHAT
                                                // preference file is cleared and written back after
                                                // it. Moving these reads below the clear would lose
                                                // both values.
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                // This uses getActivity(), not AppManager's current
                                                // activity, so it needs the fragment to still be
                                                // attached when the user confirms.
                                                SharedPreferences preferences = getActivity().getSharedPreferences("ACHAT",
                                                        Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(),
                                                        LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false).show();
                            } else {
                                // Any other code shows the default avatar, then the server's
                                // message as a toast. A missing "message" throws JSONException,
                                // which lands in the catch below.
                                if ((mineAvatar != null) && (getActivity() != null) && (!getActivity().isDestroyed())) {
                                    Glide.with(getActivity()).load(R.mipmap.ic_img_default)
                                            .apply(RequestOptions.circleCropTransform())
                                            .into(mineAvatar);
                                }
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A missing "code", malformed JSON or a failed body read ends here.
                            // Only the default avatar is shown, with no toast.
                            if ((mineAvatar != null) && (getActivity() != null) && (!getActivity().isDestroyed())) {
                                Glide.with(getActivity()).load(R.mipmap.ic_img_default)
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(mineAvatar);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures also stop the refresh indicator, show the
                        // default avatar and toast the exception text.
                        if (srl_mineinfo != null)
                            srl_mineinfo.finishRefresh();
                        if ((mineAvatar != null) && (getActivity() != null) && (!getActivity().isDestroyed())) {
                            Glide.with(getActivity()).load(R.mipmap.ic_img_default)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(mineAvatar);
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 刷新用户头像缓存
     * */
    private void refreshUserAvatar(){
        // Calls the same home-page endpoint as getUserInfo, but for code 2000 it only rebuilds the
        // RongIM user cache entry ("a" + user id, nickname, avatar). Preferences and this
        // fragment's views are not updated. It also stops the pull indicator, code 4000 shows the
        // same sign-out dialog, and other codes toast the server message.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getUserInfoById(HeaderConfig.system, PreferencesUtils.getString(getActivity(), "user_signtoken", ""),
                        "userInfo/userHomePageInfo", PreferencesUtils.getString(getActivity(), "user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        if (srl_mineinfo != null)
                            srl_mineinfo.finishRefresh();
                        try {
                            String result = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                UserInfo ui = new Gson().fromJson(result, UserInfo.class);
                                io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo("a" +
                                        ui.getData().getUserId(), ui.getData().getNickname(),
                                        Uri.parse(ui.getData().getAvatar()));
                                RongIM.getInstance().refreshUserInfoCache(userInfo);
                            } else if ("4000".equals(code)) {
                                new XPopup.Builder(getContext()).setPopupCallback(new XPopupCallback() {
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
                                    public void onDismiss() {
                                        Log.e("tag", "onDismiss");
                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消",
                                        "确定", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences preferences = getActivity().getSharedPreferences("ACHAT",
                                                        Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(),
                                                        LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false).show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Parse or read failures are only printed; no default avatar is loaded
                            // on this path.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a toast is shown; unlike onNext, this path does not call
                        // finishRefresh.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取打招呼红点状态
    private void getAutoReplyState() {
        // Queries the red-dot endpoint with type 2 and records the result in preferences only,
        // never touching this fragment's views. Code 2002 stores autoreply_unreadmsg "0" and
        // isget_automsg "1" and posts RefreshSettingUnreadMsg. Code 2000 stores "1" and "0". Any
        // other code, a parse failure or a network error changes nothing.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).getAutoReplyRedot(HeaderConfig.system,
                PreferencesUtils.getString(getActivity(), "user_signtoken", ""), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String result = new String(value.bytes());
                            Log.e("33", "是否显示打招呼红点");
                            JSONObject jsonObject = new JSONObject(result);
                            // As in getUserInfo, toString lets numeric and string codes compare
                            // the same; a missing "code" field goes to the catch.
                            String code = jsonObject.get("code").toString();
                            if ("2002".equals(code)) {
                                PreferencesUtils.putString(getActivity(), "autoreply_unreadmsg", "0");
                                PreferencesUtils.putString(getActivity(), "isget_automsg", "1");
                                EventBus.getDefault().post(new RefreshSettingUnreadMsg());
                            } else if ("2000".equals(code)) {
                                PreferencesUtils.putString(getActivity(), "autoreply_unreadmsg", "1");
                                PreferencesUtils.putString(getActivity(), "isget_automsg", "0");
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取二维码红点状态
    private void getQrcodeState() {
        // Same endpoint with type 3. Code 2002 stores qrcode_unreadmsg "0" and shows the QR badge,
        // and code 2000 stores "1" and hides it. Both codes set isget_qrcodemsg to "1", so
        // onLazyInitView stops asking. Other codes and failures leave both flags and the badge as
        // they were.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).getAutoReplyRedot(HeaderConfig.system,
                PreferencesUtils.getString(getActivity(), "user_signtoken", ""), 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String result = new String(value.bytes());
                            Log.e("33", "是否显示二维码红点");
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2002".equals(code)) {
                                PreferencesUtils.putString(getActivity(), "qrcode_unreadmsg", "0");
                                PreferencesUtils.putString(getActivity(), "isget_qrcodemsg", "1");
                                // The badge view may already be unbound when the reply arrives,
                                // hence the null check.
                                if (qrcodeUnreaddot != null)
                                    qrcodeUnreaddot.setVisibility(View.VISIBLE);
                            } else if ("2000".equals(code)) {
                                PreferencesUtils.putString(getActivity(), "qrcode_unreadmsg", "1");
                                PreferencesUtils.putString(getActivity(), "isget_qrcodemsg", "1");
                                if (qrcodeUnreaddot != null)
                                    qrcodeUnreaddot.setVisibility(View.GONE);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //获取设置中的未读消息
    private void getSettingUnreadMsg() {
        // Fetches the settings unread state. Code 2000 with a live activity stores
        // autoreply_unreadmsg "1", posts RefreshSettingUnreadMsg and shows versionTitleadd. Code
        // 4000 shows the same sign-out dialog as getUserInfo, and other codes toast the server
        // message.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).getSettingUnreadMsg(HeaderConfig.system,
                PreferencesUtils.getString(getActivity(), "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String result = new String(value.bytes());
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                UserInfo ui = new Gson().fromJson(result, UserInfo.class);
                                // The activity check guards the preference write; versionTitleadd
                                // is used inside the same block.
                                if ((getActivity() != null) && (!getActivity().isDestroyed())) {
                                    PreferencesUtils.putString(getActivity(), "autoreply_unreadmsg", "1");
                                    EventBus.getDefault().post(new RefreshSettingUnreadMsg());
                                    versionTitleadd.setVisibility(View.VISIBLE);
                                }
                            } else if ("4000".equals(code)) {
                                new XPopup.Builder(getContext()).setPopupCallback(new XPopupCallback() {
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
                                    public void onDismiss() {
                                        Log.e("tag", "onDismiss");
                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }
                                }).asConfirm("提醒", jsonObject.get("message").toString(), "取消",
                                        "确定", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences preferences = getActivity().getSharedPreferences("ACHAT",
                                                        Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(),
                                                        LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false).show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Parse or read failures are only printed, with no toast and no change
                            // to any stored flag.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors show the exception text as a toast and leave the stored
                        // flags untouched.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unbinds the views and unregisters from EventBus together, so no subscribed handler runs
     * after this point. Requests still in flight rely on their own null and isDestroyed checks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
