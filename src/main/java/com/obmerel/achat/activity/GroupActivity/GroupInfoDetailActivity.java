/*
 * Loads one group's short profile from the server and lays it out, choosing between member actions
 * and a join request from the reply's isJoin flag. initView registers with EventBus, reads
 * groupId, hides every conditional block and wires the buttons. initData then calls getGroupInfo,
 * and showGroup keeps a successful reply in groupData, which the share, chat and edit buttons
 * read. A join request goes through postJoinGroup and, when the server accepts it, opens
 * AddGroupResultActivity with the entry extras. Two EventBus events close or reload the page, and
 * onDestroy unregisters.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.AddGroupFinishPage;
import com.obmerel.achat.event.FinishGroupSeaPage;
import com.obmerel.achat.event.RefreshGroupInfoSuccess;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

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

/**
 * 群资料: a group's public page (avatar, name, number, location, intro, tags). A member can share
 * the group or open its chat; anyone else can ask to join, which leads to AddGroupResultActivity.
 * Extras: "groupId" (an int from the message providers, a bean value from the search lists),
 * "fromType" and "seaType" (where the user found the group), handed on to AddGroupResultActivity.
 */
public class GroupInfoDetailActivity extends BaseActivity {

    @BindView(R.id.mainbody_container)
    RelativeLayout mainbodyContainer;
    @BindView(R.id.channeledit_finish)
    RelativeLayout channeleditFinish;
    @BindView(R.id.group_info_avatar)
    ImageView groupInfoAvatar;
    @BindView(R.id.group_info_name)
    TextView groupInfoName;
    @BindView(R.id.group_info_number)
    TextView groupInfoNumber;
    @BindView(R.id.group_info_loc_parent)
    RelativeLayout groupInfoLocParent;
    @BindView(R.id.group_info_loc)
    TextView groupInfoLoc;
    @BindView(R.id.group_info_intro)
    TextView groupInfoIntro;
    @BindView(R.id.group_info_tag_parent)
    RelativeLayout groupInfoTagParent;
    @BindView(R.id.group_info_tag)
    LinearLayout groupInfoTag;
    @BindView(R.id.group_info_share)
    TextView groupInfoShare;
    @BindView(R.id.group_info_sendmsg)
    TextView groupInfoSendmsg;
    @BindView(R.id.group_info_intro_parent)
    LinearLayout groupInfoIntroParent;
    @BindView(R.id.dazhaohu_adv)
    FrameLayout dazhaohuAdv;
    @BindView(R.id.sv_child)
    LinearLayout svChild;
    @BindView(R.id.group_info_hasin)
    LinearLayout groupInfoHasin;
    @BindView(R.id.group_info_hasnotin)
    LinearLayout groupInfoHasnotin;
    @BindView(R.id.group_info_requestadd)
    TextView groupInfoRequestadd;
    @BindView(R.id.groupinvite_state)
    TextView groupinviteState;
    @BindView(R.id.groupinvite_btn)
    RelativeLayout groupinviteBtn;
    @BindView(R.id.ll_expire)
    RelativeLayout llExpire;
    @BindView(R.id.groupinvite_accept)
    TextView groupinviteAccept;
    @BindView(R.id.group_info_frominvite)
    LinearLayout groupInfoFrominvite;
    @BindView(R.id.group_info_fromqrcode)
    LinearLayout groupInfoFromqrcode;
    @BindView(R.id.joingroup_btn)
    TextView joingroupBtn;
    @BindView(R.id.joingroup_warning)
    LinearLayout joingroupWarning;
    @BindView(R.id.joingroup_tip)
    TextView joingroupTip;
    @BindView(R.id.joingroup_tip_container)
    RelativeLayout joingroupTipContainer;
    @BindView(R.id.joingroup_accept)
    TextView joingroupAccept;
    @BindView(R.id.rl_groupinfo_titlebar)
    RelativeLayout rlGroupinfoTitlebar;
    @BindView(R.id.sv_parent)
    ScrollView svParent;
    @BindView(R.id.sv_parent_child)
    LinearLayout svParentChild;
    @BindView(R.id.groupinfo_placeholder)
    View groupinfoPlaceholder;

    /**
     * One loading popup serves both requests: it is shown before each request and dismissed in
     * that request's onNext or onError.
     */
    private BasePopupView loadingPopup;
    /**
     * Kept as a string. The edit page gets it parsed back to an int, and the chat gets it with "a"
     * in front.
     */
    private String groupId;
    /**
     * Null until the first successful load; each reload replaces it.
     */
    private JSONObject groupData;

    @Override
    public void setRes() {
        res = R.layout.activity_group_info_detail;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The registration check avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mImmersionBar.titleBarMarginTop(rlGroupinfoTitlebar)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true)
                .init();
        // The providers put an int, the search lists the value of their bean.
        groupId = String.valueOf(getIntent().getExtras().get("groupId"));
        // Created once here and reused by every request.
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");
        // No ad is shown; the invite and QR-code blocks belong to other ways in.
        dazhaohuAdv.setVisibility(View.GONE);
        groupInfoFrominvite.setVisibility(View.GONE);
        groupInfoFromqrcode.setVisibility(View.GONE);
        // The edit entry and both membership blocks stay hidden until showGroup decides from the
        // server data.
        channeleditFinish.setVisibility(View.GONE);
        groupInfoHasin.setVisibility(View.GONE);
        groupInfoHasnotin.setVisibility(View.GONE);

        groupInfoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share page gets the id plus the name, avatar and number from the last loaded
                // groupData, with "posi" set to 0.
                startActivity(new Intent(GroupInfoDetailActivity.this, TabShareGroupActivity.class)
                        .putExtra("groupId", groupId)
                        .putExtra("groupName", groupData.optString("groupName"))
                        .putExtra("groupAvatar", groupData.optString("groupAvatar"))
                        .putExtra("groupNumber", groupData.optString("groupNumber"))
                        .putExtra("posi", 0));
            }
        });
        groupInfoSendmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat target is groupId with "a" in front. FinishGroupSeaPage is posted so
                // its subscribers can close, and then this page finishes.
                RongIM.getInstance().startGroupChat(GroupInfoDetailActivity.this, "a" + groupId, groupData.optString("groupName"));
                EventBus.getDefault().post(new FinishGroupSeaPage());
                finish();
            }
        });
        groupInfoRequestadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input popup is prefilled with "我是" and the saved nickname; the confirmed
                // text becomes the join request's message.
                new XPopup.Builder(GroupInfoDetailActivity.this)
                        .asInputConfirm("申请加入群聊", "", "我是" + PreferencesUtils.getString(GroupInfoDetailActivity.this, "nick_name", ""),
                                new OnInputConfirmListener() {
                                    @Override
                                    public void onConfirm(String text) {
                                        postJoinGroup(text);
                                    }
                                })
                        .show();
            }
        });
        channeleditFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit page gets the id as an int, for example "15" becomes 15. "isMastet" is
                // always "1" here, because showGroup only shows this entry to the group master.
                startActivity(new Intent(GroupInfoDetailActivity.this, GroupInfoEditActivity.class)
                        .putExtra("groupId", Integer.parseInt(groupId))
                        .putExtra("groupAvatar", groupData.optString("groupAvatar"))
                        .putExtra("groupName", groupData.optString("groupName"))
                        .putExtra("groupIntro", groupData.optString("introduce"))
                        .putExtra("groupLoc", groupData.optString("location"))
                        .putExtra("groupTags", groupData.optString("tags"))
                        .putExtra("isMastet", "1")
                        .putExtra("groupMemberSize", groupData.optInt("groupMemberCount")));
            }
        });
    }

    @Override
    public void initData() {
        getGroupInfo();
    }

    /** group/findShortGroupInfo: "2000" fills the page, anything else shows the message. */
    private void getGroupInfo() {
        loadingPopup.show();
        // Sends the system header, the saved sign token and groupId. The request runs on the io
        // scheduler and the reply is handled on the main thread.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getGroupUserInfo(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try {
                            // Reads the whole body into a string with the platform default
                            // charset.
                            String str = new String(responseBody.bytes());
                            Log.e("33", "群资料:" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            // The code is compared as text, so 2000 matches whether the server
                            // sends it as a number or as a string.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                showGroup(jsonObject.getJSONObject("data"));
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read or parse failures are shown as the exception text.
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showGroup(JSONObject data) {
        // Stored before the views are filled, so the buttons read the same data the page shows.
        groupData = data;
        // Draws the avatar cropped to a circle, with the default image as a circular thumbnail
        // while it loads.
        Glide.with(this).load(data.optString("groupAvatar"))
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(this, R.mipmap.ic_img_default))
                .into(groupInfoAvatar);
        groupInfoName.setText(data.optString("groupName"));
        groupInfoNumber.setText("群号:" + data.optString("groupNumber"));
        String loc = data.optString("location");
        // optString returns "" for a missing key, so a missing or empty location hides the
        // location row.
        groupInfoLocParent.setVisibility(loc.equals("") ? View.GONE : View.VISIBLE);
        groupInfoLoc.setText(loc);
        String intro = data.optString("introduce");
        // An empty intro shows a fixed placeholder line instead.
        groupInfoIntro.setText(intro.equals("") ? "群主很懒，还没有群介绍" : intro);

        // Old chips are removed first, so a reload after RefreshGroupInfoSuccess does not add the
        // tags twice.
        groupInfoTag.removeAllViews();
        String tags = data.optString("tags");
        groupInfoTagParent.setVisibility(tags.equals("") ? View.GONE : View.VISIBLE);
        if (!tags.equals("")) {
            // Each comma-separated tag becomes its own chip; for example "music,travel" gives two
            // chips.
            for (String tag : tags.split(",")) {
                View view = View.inflate(this, R.layout.item_group_tag_bysea, null);
                ((TextView) view.findViewById(R.id.tv_grouptag)).setText(tag);
                groupInfoTag.addView(view);
            }
        }

        // Only isJoin equal to 1 counts as membership. A missing key gives 0 from optInt, so the
        // user is treated as not a member.
        boolean isMember = data.optInt("isJoin") == 1;
        groupInfoHasin.setVisibility(isMember ? View.VISIBLE : View.GONE);
        groupInfoHasnotin.setVisibility(isMember ? View.GONE : View.VISIBLE);
        // The edit entry appears only when the saved user_id equals masterId as text.
        channeleditFinish.setVisibility(PreferencesUtils.getString(this, "user_id", "").equals(data.optString("masterId")) ? View.VISIBLE : View.GONE);
    }

    /** Sends the join request with the user's words; on "2000" the result page follows. */
    private void postJoinGroup(String content) {
        loadingPopup.show();
        // Sends groupId and the user's message, with an empty string as the last argument.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postJoinGroupByQrCodeNeedVer(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
                        groupId, content, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try {
                            String str = new String(responseBody.bytes());
                            Log.e("33", "申请进群:" + str);
                            JSONObject jsonObject = new JSONObject(str);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                // Passes on the entry extras, with fromType defaulting to 0 and
                                // seaType to 3, then slides the result page up while this page
                                // holds still.
                                startActivity(new Intent(GroupInfoDetailActivity.this, AddGroupResultActivity.class)
                                        .putExtra("fromType", getIntent().getIntExtra("fromType", 0))
                                        .putExtra("seaType", getIntent().getIntExtra("seaType", 3)));
                                overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /** The result page closes the way back; this page goes with it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AddGroupFinishPage event) {
        finish();
    }

    /** The owner edited the group: show the new data. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshGroupInfoSuccess event) {
        // Reloads through getGroupInfo, so showGroup redraws everything, including the tags.
        getGroupInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registered in initView, so the page is unregistered here to stop events reaching a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
