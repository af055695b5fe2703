/*
 * Shows a join-group screen and sends the join request, and it can be reached two ways. When
 * launched with ACTION_VIEW, the openid query parameter of the data URI is sent to the server to
 * be parsed, and the reply fills the avatar, name, member count and tip views and sets up the join
 * button. Otherwise the same views are filled from intent extras. The join button either posts a
 * join request at once or opens GroupVertifyByMemberPopup, after which a PostVertifyMsg arriving
 * over EventBus triggers the request that carries the verification text. Each request shows the
 * shared loading popup, and its reply opens the group chat in RongIM, reports a pending
 * application, toasts the server message, or on code 4000 offers a dialog that clears stored
 * preferences and returns to LoginActivity.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.bean.QrCodeScanByGroup;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegNoBarActivity;
import com.obmerel.achat.event.PostVertifyMsg;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.GroupVertifyByMemberPopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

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
 * The screen logic exists twice, once keyed to intent extras and once to parsed server data. Each
 * path has its own pair of request methods: the ones without the Add suffix read groupId and
 * qrCodeOwnerUserId from the intent, and the Add ones take them as arguments.
 */
public class EnterGroupFromCodeActivity extends BaseLogRegNoBarActivity {

    /**
     * Bound by ButterKnife in initView, so these views are null until that bind runs. This warning
     * row is made visible only when the tip code is 2021.
     */
    @BindView(R.id.joingroup_warning)
    LinearLayout joingroupWarning;
    /**
     * The join button. It is hidden for tip code 2023 and after any successful join request, so it
     * cannot be pressed twice once the server has accepted.
     */
    @BindView(R.id.joingroup_btn)
    ImageView joingroupBtn;
    @BindView(R.id.joingroup_avatar)
    ImageView joingroupAvatar;
    @BindView(R.id.joingroup_name)
    TextView joingroupName;
    @BindView(R.id.joingroup_num)
    TextView joingroupNum;
    @BindView(R.id.joingroup_suretip)
    TextView joingroupSuretip;
    /**
     * Receives groupScanQrCodeTxtTip for tip codes 2040 through 2043, all four of which are
     * handled identically.
     */
    @BindView(R.id.joingroup_tip)
    TextView joingroupTip;
    /**
     * Holds joingroupTip. It is shown only for codes 2040 to 2043 and hidden for 2021, 2023 and
     * every unmatched code.
     */
    @BindView(R.id.joingroup_tip_container)
    RelativeLayout joingroupTipContainer;

    /**
     * One loading popup shared by all five request methods. Each request shows it before
     * subscribing and dismisses it first thing in onNext or onError, so at most one request is
     * expected to be in flight.
     */
    private BasePopupView loadingPopup;
    /**
     * Assigned only in the parse path, just before the join button's listener is attached, so
     * postJoinGroupNoVerAdd can use it as the chat title. In the intent-extras path it stays null.
     */
    private String parsedGroupName;
    /**
     * Shows a status text in place of the button. For code 2023 that text comes from the server or
     * extras, after a verified application it is the fixed pending-review message, and after a
     * direct join it is made visible without new text.
     */
    @BindView(R.id.joingroup_accept)
    TextView joingroupAccept;

    /**
     * Assigns the layout resource to the inherited res field, which the base class uses to inflate
     * this screen.
     */
    @Override
    public void setRes() {
        res = R.layout.activity_entergroup_fromcode;
    }

    /**
     * Delivered on the main thread, so the request it starts and the views its reply touches are
     * handled on the UI thread. Type 1 routes to the variant that takes groupId and
     * qrCodeOwnerUserId from the message, and any other type routes to the variant that reads them
     * from the intent. The parse path passes 1 to the popup and the intent path passes 0, matching
     * these two branches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PostVertifyMsg msg) {
        // For example, a message with type 0 falls to the else branch, which uses only its content
        // and takes the group from getIntent().
        if (msg.getType() == 1) {
            postJoinGroupYesVerAdd(msg.getContent(), msg.getGroupId(), msg.getQrCodeOwnerUserId());
        } else {
            postJoinGroupYesVer(
                    msg.getContent()
            );
        }

    }

    /**
     * Runs the bind, the EventBus registration and the loading-popup setup before branching on how
     * the activity was launched, because both branches and Event depend on them.
     */
    @Override
    public void initView() {
        // Must come before any use of the bound views below. Otherwise the field accesses in both
        // branches would throw.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Built once here and only shown later when a request starts.
        loadingPopup = new XPopup.Builder(this)
                .asLoading("正在加载中");
        setToolbar();
        // tv_bar_title is inherited from the base class and cleared so that no title text appears.
        tv_bar_title.setText("");
        Intent intent = getIntent();
        String action = intent.getAction();
        // A view intent means the screen was opened from a link carrying the QR payload. Any other
        // launch is expected to carry the group fields as extras.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {

                String openid = uri.getQueryParameter("openid");//信息包括在openid里面
                // A missing openid parameter gives null and only shows the error toast. An empty
                // value is still sent to the server for parsing.
                if (openid != null) {
                    postParseQrResultltByGroup(openid);
                } else {
                    // In both error toasts the screen stays open with its unfilled views, because
                    // no request is made.
                    ToastUtil.showCenterConnerBlackToast(EnterGroupFromCodeActivity.this, 0, "发生错误");
                }


            } else {
                ToastUtil.showCenterConnerBlackToast(EnterGroupFromCodeActivity.this, 0, "发生错误");
            }
        } else {
            // Intent path. The avatar URL extra is loaded circle-cropped, with the default image
            // as a circular thumbnail while it loads, and is cached in memory and in every disk
            // cache.
            Glide.with(this)
                    .load(getIntent().getStringExtra("groupAvatar"))
                    .apply(RequestOptions.circleCropTransform())
                    .thumbnail(CommonUtils.loadCircleTransform(this,R.mipmap.ic_img_default))
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(joingroupAvatar);

            // Names whose CommonUtils length exceeds 20 are cut with CommonUtils.split at 20 and
            // suffixed with "...". For example, a measured length of 25 shows the split result
            // plus the ellipsis, while a length of exactly 20 is shown whole.
            if (CommonUtils.getStringTureLength(getIntent().getStringExtra("groupName")) > 20) {
                String res = getIntent().getStringExtra("groupName");
                res = CommonUtils.split(res, 20) + "...";
                joingroupName.setText(res);
            } else {
                joingroupName.setText(getIntent().getStringExtra("groupName"));
            }
            // getIntExtra falls back to 0, so a launch without this extra shows "0人".
            joingroupNum.setText(getIntent().getIntExtra("groupMemberCount",0) + "人");

            // The tip code defaults to 2000 when the extra is missing. 2000 matches none of the
            // branches, so it ends in the last else, which hides both the warning and the tip
            // container and leaves the join button usable.
            if (getIntent().getIntExtra("groupScanQrCodeTip", 2000) == 2021) {
                joingroupTipContainer.setVisibility(View.GONE);
                joingroupWarning.setVisibility(View.VISIBLE);
            } else {
                // Codes 2040, 2041, 2042 and 2043 each hide the warning and show the tip container
                // with groupScanQrCodeTxtTip. Any change to one of these four branches has to be
                // repeated in the other three and in the parse path's copy.
                if (getIntent().getIntExtra("groupScanQrCodeTip", 2000) == 2040) {
                    joingroupWarning.setVisibility(View.GONE);
                    joingroupTip.setText(getIntent().getStringExtra("groupScanQrCodeTxtTip"));
                    joingroupTipContainer.setVisibility(View.VISIBLE);
                } else {
                    if (getIntent().getIntExtra("groupScanQrCodeTip", 2000) == 2041) {
                        joingroupWarning.setVisibility(View.GONE);
                        joingroupTip.setText(getIntent().getStringExtra("groupScanQrCodeTxtTip"));
                        joingroupTipContainer.setVisibility(View.VISIBLE);
                    } else {
                        if (getIntent().getIntExtra("groupScanQrCodeTip", 2000) == 2042) {
                            joingroupWarning.setVisibility(View.GONE);
                            joingroupTip.setText(getIntent().getStringExtra("groupScanQrCodeTxtTip"));
                            joingroupTipContainer.setVisibility(View.VISIBLE);
                        } else {
                            if (getIntent().getIntExtra("groupScanQrCodeTip", 2000) == 2043) {
                                joingroupWarning.setVisibility(View.GONE);
                                joingroupTip.setText(getIntent().getStringExtra("groupScanQrCodeTxtTip"));
                                joingroupTipContainer.setVisibility(View.VISIBLE);
                            } else {
                                // Code 2023 is the only case that hides the join button. It shows
                                // the tip text in joingroupAccept instead, so the user gets no way
                                // to send a request.
                                if (getIntent().getIntExtra("groupScanQrCodeTip", 2000) == 2023) {

                                    joingroupTipContainer.setVisibility(View.GONE);
                                    joingroupWarning.setVisibility(View.GONE);
                                    joingroupBtn.setVisibility(View.GONE);

                                    joingroupAccept.setText(getIntent().getStringExtra("groupScanQrCodeTxtTip"));
                                    joingroupAccept.setVisibility(View.VISIBLE);
                                } else {
                                    // Every other code, including the 2000 default, shows neither
                                    // the tip nor the warning.
                                    joingroupTipContainer.setVisibility(View.GONE);
                                    joingroupWarning.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
            //进群
            joingroupBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An isVertify extra of 1 asks for a verification message first. Any other
                    // value, including the default 0 when the extra is missing, joins directly
                    // through postJoinGroupNoVer.
                    if (getIntent().getIntExtra("isVertify", 0) == 1) {
                        // Outside touches do not dismiss this dialog, and its edit field gets
                        // focus at once. It receives the group id, the verify message and the QR
                        // owner id from extras, plus 0, which marks the intent-extras path.
                        new XPopup.Builder(EnterGroupFromCodeActivity.this)
                                .hasShadowBg(true)
                                .dismissOnTouchOutside(false)
                                .autoFocusEditText(true)
                                .asCustom(new GroupVertifyByMemberPopup(EnterGroupFromCodeActivity.this, getIntent().getStringExtra("groupId"), getIntent().getStringExtra("vertifyMsg"), 0, getIntent().getStringExtra("qrCodeOwnerUserId")))
                                .show();
                    } else {
                        //直接进群
                        postJoinGroupNoVer();
                    }
                }
            });
        }
    }

    /**
     * Wires the toolbar's navigation icon to the same back handling as onBackPressed. It does
     * nothing if the layout has no view with this id.
     */
    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.tv_bar_toolbar);
        if (toolbar != null) {
            // The toolbar title is cleared before setSupportActionBar so the action bar shows no
            // default activity label.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String action = getIntent().getAction();
                        // When opened from a link there may be nothing beneath this activity, so
                        // MainActivity is started instead of finishing. This activity itself is
                        // not finished on that path.
                        if (Intent.ACTION_VIEW.equals(action)) {
                            startActivity(new Intent(EnterGroupFromCodeActivity.this, MainActivity.class));
                        } else {
                            finish();
                        }

                    } catch (Exception e) {
                        // Any exception while reading the intent falls back to simply finishing.
                        finish();
                    }

                }
            });
        }
    }

    /**
     * 解析群二维码，获取进群必须的信息
     */
    private void postParseQrResultltByGroup(String openid) {
        loadingPopup.show();
        // Sends the platform header, the stored sign token ("" when none is saved) and the raw
        // openid. The request runs on the IO scheduler and its result is delivered on the main
        // thread, so onNext may touch views directly.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postParseQrResultltByGroup(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // Kept as a field of the observer so the 4000 dialog built inside onNext can
                    // read the message from it.
                    private JSONObject jsonObject;

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ResponseBody value) {
                        // Dismissed before parsing, so a JSON or IO failure below still leaves the
                        // loading popup closed and only prints the stack trace.
                        loadingPopup.dismiss();
                        try {
                            // Reads the whole body into memory and decodes it with the platform
                            // default charset.
                            String string = new String(value.bytes());
                            Log.e("33", "解析群二维码:" + string);
                            jsonObject = new JSONObject(string);
                            // The code is compared as text. A numeric 2000 and a string "2000"
                            // both become "2000" through toString, and a reply with no "code" key
                            // throws JSONException, which is only printed.
                            String code = jsonObject.get("code").toString();
                            // This list includes 2000, which the tip chain below does not match,
                            // so a 2000 reply shows the group with neither tip nor warning.
                            if ("2000".equals(code) || "2040".equals(code) || "2041".equals(code) || "2042".equals(code) || "2043".equals(code) || "2021".equals(code) || "2023".equals(code)) {
                                //可加群
                                QrCodeScanByGroup qs = new Gson().fromJson(string, QrCodeScanByGroup.class);

                                // With a null data object nothing is filled in and no button
                                // listener is set, so the join button keeps no click behaviour
                                // from this path.
                                if (qs.getData() != null) {
                                    Glide.with(EnterGroupFromCodeActivity.this)
                                            .load(qs.getData().getGroupAvatar())
                                            .apply(RequestOptions.circleCropTransform())
                                            .thumbnail(CommonUtils.loadCircleTransform(EnterGroupFromCodeActivity.this,R.mipmap.ic_img_default))
                                            .skipMemoryCache(false)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(joingroupAvatar);

                                    // Same 20-unit truncation as the intent path, applied to the
                                    // server's group name.
                                    if (CommonUtils.getStringTureLength(qs.getData().getGroupName()) > 20) {
                                        String res = qs.getData().getGroupName();
                                        res = CommonUtils.split(res, 20) + "...";
                                        joingroupName.setText(res);
                                    } else {
                                        joingroupName.setText(qs.getData().getGroupName());
                                    }
                                    joingroupNum.setText(qs.getData().getGroupMemberCount() + "人");
                                    // The untruncated name is stored for the chat title that
                                    // postJoinGroupNoVerAdd uses after a successful join.
                                    parsedGroupName = qs.getData().getGroupName();

                                    // Same branching as the intent path, but driven by the
                                    // server's groupScanQrCodeTip and groupScanQrCodeTxtTip
                                    // instead of extras.
                                    if (qs.getData().getGroupScanQrCodeTip() == 2021) {
                                        joingroupTipContainer.setVisibility(View.GONE);
                                        joingroupWarning.setVisibility(View.VISIBLE);
                                    } else {
                                        if (qs.getData().getGroupScanQrCodeTip() == 2040) {
                                            joingroupWarning.setVisibility(View.GONE);
                                            joingroupTip.setText(qs.getData().getGroupScanQrCodeTxtTip());
                                            joingroupTipContainer.setVisibility(View.VISIBLE);
                                        } else {
                                            if (qs.getData().getGroupScanQrCodeTip() == 2041) {
                                                joingroupWarning.setVisibility(View.GONE);
                                                joingroupTip.setText(qs.getData().getGroupScanQrCodeTxtTip());
                                                joingroupTipContainer.setVisibility(View.VISIBLE);
                                            } else {
                                                if (qs.getData().getGroupScanQrCodeTip() == 2042) {
                                                    joingroupWarning.setVisibility(View.GONE);
                                                    joingroupTip.setText(qs.getData().getGroupScanQrCodeTxtTip());
                                                    joingroupTipContainer.setVisibility(View.VISIBLE);
                                                } else {
                                                    if (qs.getData().getGroupScanQrCodeTip() == 2043) {
                                                        joingroupWarning.setVisibility(View.GONE);
                                                        joingroupTip.setText(qs.getData().getGroupScanQrCodeTxtTip());
                                                        joingroupTipContainer.setVisibility(View.VISIBLE);
                                                    } else {
                                                        // As in the intent path, 2023 hides the join button
                                                        // and shows the tip text in joingroupAccept instead.
                                                        if (qs.getData().getGroupScanQrCodeTip() == 2023) {

                                                            joingroupTipContainer.setVisibility(View.GONE);
                                                            joingroupWarning.setVisibility(View.GONE);
                                                            joingroupBtn.setVisibility(View.GONE);

                                                            joingroupAccept.setText(qs.getData().getGroupScanQrCodeTxtTip());
                                                            joingroupAccept.setVisibility(View.VISIBLE);
                                                        } else {
                                                            joingroupTipContainer.setVisibility(View.GONE);
                                                            joingroupWarning.setVisibility(View.GONE);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    //进群
                                    joingroupBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The listener captures qs, so the click uses the data
                                            // from this reply. An inviteMasterVerify of 1 requires
                                            // a verification message, and any other value joins
                                            // directly.
                                            if (qs.getData().getInviteMasterVerify() == 1) {
                                                // The ids are turned into strings by concatenation
                                                // with "". Passing 1 makes the resulting
                                                // PostVertifyMsg go to postJoinGroupYesVerAdd in
                                                // Event.
                                                new XPopup.Builder(EnterGroupFromCodeActivity.this)
                                                        .hasShadowBg(true)
                                                        .dismissOnTouchOutside(false)
                                                        .autoFocusEditText(true)
                                                        .asCustom(new GroupVertifyByMemberPopup(EnterGroupFromCodeActivity.this, qs.getData().getGroupId() + "", qs.getData().getOpenVerifyMsg(), 1, qs.getData().getQrCodeOwnerUserId() + ""))
                                                        .show();
                                            } else {
                                                //直接进群
                                                postJoinGroupNoVerAdd(qs.getData().getGroupId() + "", qs.getData().getQrCodeOwnerUserId() + "");
                                            }
                                        }
                                    });

                                }
                            } else {
                                // For a 2020 reply the screen is closed and the group chat opens
                                // straight away, without any join request. A null data object here
                                // leaves the screen open with nothing shown.
                                if ("2020".equals(code)) {
                                    //已经是群成员
                                    QrCodeScanByGroup qs = new Gson().fromJson(string, QrCodeScanByGroup.class);
                                    if (qs.getData() != null) {
                                        finish();
                                        // The conversation id is the group id prefixed with "a",
                                        // the same form both direct-join paths use.
                                        RongIM.getInstance().startGroupChat(EnterGroupFromCodeActivity.this, "a" + qs.getData().getGroupId(), qs.getData().getGroupName());
                                    }

                                } else {
                                    // Code 4000 ends in a confirm dialog. Its confirm action logs
                                    // the user out and returns to LoginActivity, and the server's
                                    // message is the dialog text.
                                    if ("4000".equals(code)) {
                                        // The dialog is attached to whatever activity AppManager
                                        // reports as current, not necessarily to this one.
                                        new XPopup.Builder(AppManager.AppManager.currentActivity())
                                                .setPopupCallback(new XPopupCallback() {
                                                    @Override
                                                    public void onCreated() {
                                                    }

                                                    @Override
                                                    public void onShow() {
                                                    }

                                                    @Override
                                                    public void onDismiss() {
                                                        // The only callback with a body, and it just logs
                                                        // the dismissal.
                                                        Log.e("tag", "onDismiss");

                                                    }

                                                    @Override
                                                    public void beforeShow() {
                                                    }

                                                    @Override
                                                    public boolean onBackPressed() {
                                                        return false;
                                                    }
                                                })
                                                .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // Logs out of RongIM and disconnects before local
                                                        // state is wiped.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // client_id and last_phone are read before the clear
                                                        // below and written back after it, so these steps
                                                        // must keep their order.
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        // Every key in the "ACHAT" preferences file is
                                                        // removed. apply updates the in-memory copy at once
                                                        // and writes to disk in the background.
                                                        SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        // LoginActivity is started before finishAllActivity,
                                                        // which closes the activities that AppManager
                                                        // tracks.
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                                .show();
                                    } else {
                                        // Every other code is shown as a toast of the server's
                                        // message. A reply without a "message" key throws
                                        // JSONException, which is only printed.
                                        showToastMsg(jsonObject.get("message").toString());
                                    }
                                }

                            }
                        } catch (JSONException | IOException e) {
                            // Parsing failures are only printed. No toast is shown, and the views
                            // keep whatever state they had.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or HTTP errors close the loading popup and show the
                        // Throwable's text as a toast.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 免审核直接进群
     */
    private void postJoinGroupNoVer() {
        // Direct join for the intent-extras path. groupId and qrCodeOwnerUserId are read from the
        // extras, so the launching intent must supply them.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postJoinGroupByQrCode(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), getIntent().getStringExtra("groupId"), getIntent().getStringExtra("qrCodeOwnerUserId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    private JSONObject jsonObject;

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        loadingPopup.dismiss();
                        try {
                            String string = new String(value.bytes());
                            Log.e("33", "同意邀请:" + string);
                            jsonObject = new JSONObject(string);
                            // On success the button is swapped for joingroupAccept. Then the
                            // activity finishes and the group chat opens, titled with the
                            // groupName extra.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                joingroupSuretip.setVisibility(View.GONE);
                                joingroupBtn.setVisibility(View.GONE);
                                joingroupAccept.setVisibility(View.VISIBLE);
                                //进群成功
                                finish();
                                // finish only schedules the close, so this activity can still
                                // serve as the context that starts the chat.
                                RongIM.getInstance().startGroupChat(EnterGroupFromCodeActivity.this, "a" + getIntent().getStringExtra("groupId"), getIntent().getStringExtra("groupName"));
                            } else {
                                // The 4000 handling here is the same logout-and-relogin dialog as
                                // in the parse reply.
                                if ("4000".equals(jsonObject.get("code").toString())) {
                                    new XPopup.Builder(AppManager.AppManager.currentActivity())
                                            .setPopupCallback(new XPopupCallback() {
                                                @Override
                                                public void onCreated() {
                                                }

                                                @Override
                                                public void onShow() {
                                                }

                                                @Override
                                                public void onDismiss() {
                                                    Log.e("tag", "onDismiss");

                                                }

                                                @Override
                                                public void beforeShow() {
                                                }

                                                @Override
                                                public boolean onBackPressed() {
                                                    return false;
                                                }
                                            })
                                            .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    RongIM.getInstance().logout();
                                                    RongIM.getInstance().disconnect();
                                                    String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                    String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                    SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sp.edit();
                                                    editor.clear();
                                                    editor.apply();
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                    startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                    AppManager.AppManager.finishAllActivity();
                                                }
                                            }, null, true)
                                            .show();
                                } else {
                                    // Any other code is shown as a toast of the server message,
                                    // and the join button stays visible so the user can retry.
                                    showToastMsg(jsonObject.get("message").toString());
                                }

                            }
                        } catch (JSONException | IOException e) {
                            // Parse failures after the popup was dismissed are only printed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        // A failed request leaves the button visible, so the join can be tried
                        // again.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Direct join for the parse path. The ids come from the parsed reply, passed in by the join
     * button's listener.
     */
    private void postJoinGroupNoVerAdd(String groupId, String qrCodeOwnerUserId) {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postJoinGroupByQrCode(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), groupId, qrCodeOwnerUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    private JSONObject jsonObject;

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        loadingPopup.dismiss();
                        try {
                            String string = new String(value.bytes());
                            Log.e("33", "同意邀请:" + string);
                            jsonObject = new JSONObject(string);
                            // Success is handled as in postJoinGroupNoVer, except that the chat id
                            // uses the groupId argument.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                joingroupSuretip.setVisibility(View.GONE);
                                joingroupBtn.setVisibility(View.GONE);
                                joingroupAccept.setVisibility(View.VISIBLE);
                                //进群成功
                                finish();
                                // The chat title is the group name from the parsed QR data.
                                RongIM.getInstance().startGroupChat(EnterGroupFromCodeActivity.this, "a" + groupId, parsedGroupName);
                            } else {
                                // Code 4000 shows the same relogin dialog as the other request
                                // methods.
                                if ("4000".equals(jsonObject.get("code").toString())) {
                                    new XPopup.Builder(AppManager.AppManager.currentActivity())
                                            .setPopupCallback(new XPopupCallback() {
                                                @Override
                                                public void onCreated() {
                                                }

                                                @Override
                                                public void onShow() {
                                                }

                                                @Override
                                                public void onDismiss() {
                                                    Log.e("tag", "onDismiss");

                                                }

                                                @Override
                                                public void beforeShow() {
                                                }

                                                @Override
                                                public boolean onBackPressed() {
                                                    return false;
                                                }
                                            })
                                            .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    RongIM.getInstance().logout();
                                                    RongIM.getInstance().disconnect();
                                                    String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                    String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                    SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sp.edit();
                                                    editor.clear();
                                                    editor.apply();
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                    startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                    AppManager.AppManager.finishAllActivity();
                                                }
                                            }, null, true)
                                            .show();
                                } else {
                                    // Other codes toast the server message and keep the screen
                                    // open.
                                    showToastMsg(jsonObject.get("message").toString());
                                }

                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the loading popup and toasts the error, leaving the button
                        // available.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 申请加群，需群管理员审核
     */
    private void postJoinGroupYesVer(String content) {
        // Sends the verification text with the group and QR owner taken from the intent extras.
        // Event calls this for any PostVertifyMsg whose type is not 1.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postJoinGroupByQrCodeNeedVer(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
                        getIntent().getStringExtra("groupId"),
                        content,
                        getIntent().getStringExtra("qrCodeOwnerUserId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    private JSONObject jsonObject;

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        loadingPopup.dismiss();
                        try {
                            String string = new String(value.bytes());
                            Log.e("33", "同意邀请:" + string);
                            jsonObject = new JSONObject(string);
                            // Unlike a direct join, success keeps this screen open: the button is
                            // hidden and the pending-review text replaces it, because membership
                            // waits for review.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                joingroupSuretip.setVisibility(View.GONE);
                                joingroupBtn.setVisibility(View.GONE);
                                joingroupAccept.setText("您已申请成功，请等待群管理员审核");
                                joingroupAccept.setVisibility(View.VISIBLE);
                                //申请成功
                                showToastMsg("申请成功!");
                            } else {
                                // Code 4000 shows the same relogin dialog as the other replies.
                                if ("4000".equals(jsonObject.get("code").toString())) {
                                    new XPopup.Builder(AppManager.AppManager.currentActivity())
                                            .setPopupCallback(new XPopupCallback() {
                                                @Override
                                                public void onCreated() {
                                                }

                                                @Override
                                                public void onShow() {
                                                }

                                                @Override
                                                public void onDismiss() {
                                                    Log.e("tag", "onDismiss");

                                                }

                                                @Override
                                                public void beforeShow() {
                                                }

                                                @Override
                                                public boolean onBackPressed() {
                                                    return false;
                                                }
                                            })
                                            .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    RongIM.getInstance().logout();
                                                    RongIM.getInstance().disconnect();
                                                    String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                    String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                    SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sp.edit();
                                                    editor.clear();
                                                    editor.apply();
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                    startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                    AppManager.AppManager.finishAllActivity();
                                                }
                                            }, null, true)
                                            .show();
                                } else {
                                    // Other codes toast the server message, and the button stays
                                    // for another attempt.
                                    showToastMsg(jsonObject.get("message").toString());
                                }

                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        // The error text is toasted after the popup is closed.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Verified application for the parse path. Event calls it for type 1 messages and passes their
     * group id and QR owner id.
     */
    private void postJoinGroupYesVerAdd(String content, String groupId, String qrCodeOwnerUserId) {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postJoinGroupByQrCodeNeedVer(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), groupId, content, qrCodeOwnerUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    private JSONObject jsonObject;

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        loadingPopup.dismiss();
                        try {
                            String string = new String(value.bytes());
                            Log.e("33", "同意邀请:" + string);
                            jsonObject = new JSONObject(string);
                            // Success shows the same pending-review state as postJoinGroupYesVer
                            // and does not open the chat.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                joingroupSuretip.setVisibility(View.GONE);
                                joingroupBtn.setVisibility(View.GONE);
                                joingroupAccept.setText("您已申请成功，请等待群管理员审核");
                                joingroupAccept.setVisibility(View.VISIBLE);
                                //申请成功
                                showToastMsg("申请成功!");
                            } else {
                                // Code 4000 shows the same relogin dialog as the other replies.
                                if ("4000".equals(jsonObject.get("code").toString())) {
                                    new XPopup.Builder(AppManager.AppManager.currentActivity())
                                            .setPopupCallback(new XPopupCallback() {
                                                @Override
                                                public void onCreated() {
                                                }

                                                @Override
                                                public void onShow() {
                                                }

                                                @Override
                                                public void onDismiss() {
                                                    Log.e("tag", "onDismiss");

                                                }

                                                @Override
                                                public void beforeShow() {
                                                }

                                                @Override
                                                public boolean onBackPressed() {
                                                    return false;
                                                }
                                            })
                                            .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    RongIM.getInstance().logout();
                                                    RongIM.getInstance().disconnect();
                                                    String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                    String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                    SharedPreferences sp = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = sp.edit();
                                                    editor.clear();
                                                    editor.apply();
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                    PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                    startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                    AppManager.AppManager.finishAllActivity();
                                                }
                                            }, null, true)
                                            .show();
                                } else {
                                    // Other codes show the server message as a toast.
                                    showToastMsg(jsonObject.get("message").toString());
                                }

                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        // Request failures close the popup and toast the error text.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Left empty: all data is loaded in initView, from extras or from the parse request.
     */
    @Override
    public void initData() {

    }

    /**
     * Mirrors the toolbar navigation. A link launch opens MainActivity without finishing, and
     * every other launch finishes.
     */
    @Override
    public void onBackPressed() {
        try {
            String action = getIntent().getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                startActivity(new Intent(EnterGroupFromCodeActivity.this, MainActivity.class));
            } else {
                finish();
            }

        } catch (Exception e) {
            // Any failure while reading the intent action still closes the screen.
            finish();
        }
    }

    /**
     * Unregisters from EventBus, so no PostVertifyMsg reaches Event after the activity is
     * destroyed. The isRegistered check keeps a repeated call from throwing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
