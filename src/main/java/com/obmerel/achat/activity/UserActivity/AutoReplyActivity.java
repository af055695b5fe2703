/*
 * Shows and edits the user's automatic greeting setting: an on/off switch, a list of at most three
 * reply entries, and an add button that offers a text or an image entry. On start, initData clears
 * the feature's unread mark and fetches the switch state. The list is loaded only when the server
 * reports the feature as on, and the shared loadingPopup is shown before and dismissed after each
 * request chain. Toggling the switch goes through postAutoReplyState, which checks permission
 * before enabling, and then through postJustifyAutoReply, which saves the state; any failure puts
 * the switch back without firing another request. Text entries are edited in another activity and
 * reloaded here when EventBus events arrive, image entries are base64-encoded and uploaded here,
 * and a response code "4000" on most requests opens a dialog that can log the user out.
 */
package com.obmerel.achat.activity.UserActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.adapter.AutoReplyAdapter;
import com.obmerel.achat.bean.AutoReply;
import com.obmerel.achat.bean.getUserSecret;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.AddTxtReply;
import com.obmerel.achat.event.DeleteAutoReply;
import com.obmerel.achat.event.EditTxtReply;
import com.obmerel.achat.event.RefreshAutoReply;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.CustomTipPopup;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.PicCropUtils.WXImgPickerPresenter;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity and overrides setRes, initView and initData; res, mImmersionBar and
 * showToastMsg come from that base class.
 */
public class AutoReplyActivity extends BaseActivity {


    /**
     * Its change listener is attached only after getAutoReplyState has a response or an error, so
     * the setChecked calls made while loading the saved state never post a new state.
     */
    @BindView(R.id.autoreply_open)
    Switch autoreplyOpen;
    /**
     * Hidden when the server returns no entries or when the feature is switched off; shown once at
     * least one entry is loaded.
     */
    @BindView(R.id.rv_autoreply)
    RecyclerView rvAutoreply;
    /**
     * Visible while fewer than three entries exist, hidden at three or more, and hidden when the
     * feature is switched off.
     */
    @BindView(R.id.btn_addreplay)
    ImageView btnAddreplay;
    /**
     * Passed to the immersion bar as the view that gets a top margin, so the title bar sits below
     * the status bar.
     */
    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rlChatTitlebar;
    @BindView(R.id.tv_bar_right)
    RelativeLayout tvBarRight;
    @BindView(R.id.tv_bar_left)
    RelativeLayout tvBarLeft;
    /**
     * Created with no rows; getAutoReplyContent replaces its data, and DeleteAutoReply events
     * remove single rows locally.
     */
    private AutoReplyAdapter autoReplyAdapter;
    /**
     * One loading dialog shared by every request in this screen, built once in initView. Each path
     * that shows it must reach a dismiss call on success, server error, parse failure and network
     * error alike.
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        // The layout resource the base class inflates for this screen.
        res = R.layout.activity_auto_replay;
    }

    @Override
    public void initView() {
        // Binding must happen before any @BindView field is touched below.
        ButterKnife.bind(this);
        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // No animation and no shadow, so the dialog appears at once over the screen while a
        // request runs.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");
        mImmersionBar
                .titleBarMarginTop(rlChatTitlebar)
                .statusBarColor(android.R.color.white)
                .keyboardEnable(true)
                .init();
        rvAutoreply.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A null list leaves the adapter empty until setNewData supplies the server's entries.
        autoReplyAdapter = new AutoReplyAdapter(R.layout.item_auto_reply, null);
        rvAutoreply.setAdapter(autoReplyAdapter);
        autoReplyAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Keeps the adapter's load-more footer from appearing when the rows do not fill the
        // screen, since the list is fetched whole.
        autoReplyAdapter.disableLoadMoreIfNotFullPage(rvAutoreply);

        btnAddreplay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Bottom sheet with a cancel label and two choices: a text entry, which opens an
                // editor screen, or an image entry, which opens the picker.
                SheetDialog dialog = new SheetDialog(AutoReplyActivity.this, "取消").builder();
                dialog.setTitle("请选择");
                dialog.addSheetItem("文字", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //添加文本打招呼设置
                        Intent intent = new Intent(AutoReplyActivity.this, EditTxtReplyActivity.class);
                        // Nothing is reloaded on return here; the list refreshes only when an
                        // AddTxtReply or EditTxtReply event reaches this activity.
                        startActivity(intent);
                    }
                }).addSheetItem("图片", SheetDialog.SheetItemColor.Black,
                        new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Multi-picker limited to images, four columns, with a camera tile
                                // and a maximum of one item, so at most the first element of the
                                // result is used.
                                ImagePicker.withMulti(new WXImgPickerPresenter())
                                        .mimeTypes(MimeType.ofImage())
                                        .setColumnCount(4)
                                        .showCamera(true)
                                        .setSelectMode(0)
                                        .setMaxCount(1)
                                        .pick(AutoReplyActivity.this, new OnImagePickCompleteListener() {
                                            @Override
                                            public void onImagePickComplete(ArrayList<ImageItem> items) {
                                                // An empty result, such as a cancelled pick, does
                                                // nothing and the loading dialog is not shown.
                                                if (items.size() > 0) {
                                                    // GIFs are rejected by an exact match on the mime
                                                    // type "image/gif"; other image types go on to be
                                                    // encoded and uploaded.
                                                    if (items.get(0).getMimeType().equals("image/gif")) {
                                                        showToastMsg("无法选择gif图片");
                                                    } else {
                                                        // The mime type becomes the data URI prefix and the
                                                        // path is the file that postImgReply encodes.
                                                        postImgReply(items.get(0).getMimeType(),items.get(0).getPath());
                                                    }
                                                }
                                            }
                                        });
                            }
                        }).show();
            }
        });

        //右上角图标
        tvBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared web activity with the page address in the "url" extra.
                startActivity(new Intent(AutoReplyActivity.this, CommonWebActivity.class).putExtra("url",
                        "https://app.example/autosayhellointroduce.html"));
            }
        });

        tvBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title bar button simply closes this screen.
                finish();
            }
        });

        Log.e("33", "data;base64," + null);
    }

    /**
     * Each text-entry event triggers a full reload from the server instead of patching the
     * adapter, so the list always matches the server's order and contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EditTxtReply event) {
        getAutoReplyContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AddTxtReply event) {
        getAutoReplyContent();
    }


    /**
     * Deletion is applied locally: the row at the event's position is removed without a refetch.
     * The add button reappears once fewer than three rows remain, for example going from 3 rows to
     * 2. The null check covers an event arriving before initView has built the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(DeleteAutoReply event) {
        if (autoReplyAdapter != null) {
            autoReplyAdapter.remove(event.getPosi());
            if (autoReplyAdapter.getData().size() < 3) {
                btnAddreplay.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * A generic refresh request from elsewhere reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshAutoReply event) {
        getAutoReplyContent();
    }

    /**
     * The two requests run independently; only getAutoReplyState drives the switch and the list.
     */
    @Override
    public void initData() {
        updateUnreadState();
        getAutoReplyState();
    }


    //更新状态，消除红点
    private void updateUnreadState() {
        // Marks the feature's unread state as seen, passing the saved sign token and the value 2.
        // The response is only logged and errors are ignored, so a failure here has no effect on
        // the screen.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postUpdateAutoUnreadState(HeaderConfig.system, PreferencesUtils.getString(AutoReplyActivity.this, "user_signtoken", "")
                , 2).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // Reads the whole body as text in the platform default charset only for
                    // logging.
                    String string = new String(value.bytes());
                    Log.e("33", "更新红点是否显示:" + string);
                } catch (IOException e) {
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


    //获取自动打招呼的开关状态
    private void getAutoReplyState() {
        // Shown here and dismissed on every branch below except when the feature is on, where
        // getAutoReplyContent dismisses it after the list loads.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getAutoReplyState(HeaderConfig.system, PreferencesUtils.getString(AutoReplyActivity.this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String string = new String(value.bytes());
                            Log.e("33", "获取打招呼状态:" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            // The code is compared as a string, so a numeric 2000 and a string
                            // "2000" behave alike; a missing "code" key throws JSONException,
                            // which the catch below handles.
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                Gson gson = new Gson();
                                // Gson maps the same body onto getUserSecret, whose data carries
                                // the sayHello flag as a string.
                                getUserSecret userSecret = gson.fromJson(string, getUserSecret.class);
                                if (userSecret.getData() != null) {
                                    if (userSecret.getData().getSayHello() != null) {
                                        // Only the exact string "1" counts as on: the switch is
                                        // checked and the list is fetched while the dialog stays
                                        // open. Any other value unchecks the switch. A null data
                                        // or a null flag leaves the switch as the layout set it.
                                        if (userSecret.getData().getSayHello().equals("1")) {
                                            //开关打开
                                            autoreplyOpen.setChecked(true);
                                            getAutoReplyContent();
                                        } else {
                                            loadingPopup.dismiss();
                                            autoreplyOpen.setChecked(false);
                                        }
                                    } else {
                                        loadingPopup.dismiss();
                                    }
                                } else {
                                    loadingPopup.dismiss();
                                }
                            } else if ("4000".equals(code)) {
                                // Code "4000" opens a confirm dialog with the server's message on
                                // whichever activity AppManager reports as current. Confirming
                                // runs the logout sequence, and cancelling leaves the screen as it
                                // is.
                                loadingPopup.dismiss();
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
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

                                            @Override
                                            public void onCreated() {

                                            }

                                            @Override
                                            public void beforeShow() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {

                                                        // Logout sequence: disconnect the RongIM session,
                                                        // read client_id and last_phone, clear the ACHAT
                                                        // preferences, write the two values back, open login
                                                        // and finish every activity. The two reads must come
                                                        // before the clear, or the values would be lost.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String last_client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences.Editor editor = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", last_client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();

                            } else {
                                // Any other code shows the server's message and leaves the switch
                                // unchanged.
                                loadingPopup.dismiss();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A bad body only closes the dialog; the listener is still attached
                            // below, so the switch stays usable.
                            loadingPopup.dismiss();
                        }
                        //监听开关的变化
                        autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                // Attached after every outcome of the state response, so later
                                // user taps post a new state: checked maps to 1 and unchecked to
                                // 0.
                                if (isChecked) {
                                    postAutoReplyState(1);
                                } else {
                                    postAutoReplyState(0);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the switch keeps its layout default, but the
                        // listener is still attached so the user can still toggle it.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                        autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (isChecked) {
                                    postAutoReplyState(1);
                                } else {
                                    postAutoReplyState(0);
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    // 获取自动打招呼的内容
    private void getAutoReplyContent() {
        // Does not show the loading dialog itself; callers that want it visible show it first, and
        // every onNext path ends by dismissing it.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).getAutoReplyContent(HeaderConfig.system, PreferencesUtils.getString(AutoReplyActivity.this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String string = new String(value.bytes());
                            Log.e("33", "获取打招呼内容:" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                Gson gson = new Gson();
                                // Gson maps the body onto AutoReply, whose data is the list of
                                // entries fed to the adapter.
                                AutoReply autoReply = gson.fromJson(string, AutoReply.class);
                                if (autoReply.getData() != null) {
                                    if (autoReply.getData().size() > 0) {
                                        // Replaces all rows at once, so deleted or reordered
                                        // entries on the server are reflected here.
                                        autoReplyAdapter.setNewData(autoReply.getData());
                                        rvAutoreply.setVisibility(View.VISIBLE);
                                        // The cap is three entries: with 3 or more the add button
                                        // is hidden, with 1 or 2 it stays visible.
                                        if (autoReply.getData().size() >= 3) {
                                            btnAddreplay.setVisibility(View.GONE);
                                        } else {
                                            btnAddreplay.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // An empty list hides the recycler and leaves only the add
                                        // button, so the first entry can be created.
                                        rvAutoreply.setVisibility(View.GONE);
                                        btnAddreplay.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    rvAutoreply.setVisibility(View.GONE);
                                    btnAddreplay.setVisibility(View.VISIBLE);
                                }
                            } else if ("4000".equals(code)) {
                                // Same logout dialog as the other requests, shown for code "4000"
                                // with the server's message.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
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

                                            @Override
                                            public void onCreated() {

                                            }

                                            @Override
                                            public void beforeShow() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String last_client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences.Editor editor = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", last_client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            } else {
                                // Other codes show the server's message and leave the current rows
                                // in place.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A parse failure leaves the list and the button visibility as they
                            // were.
                            e.printStackTrace();
                        }
                        // Outside the try block, so it runs after success, any server code and a
                        // parse failure alike.
                        loadingPopup.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors show the exception text and leave the current rows
                        // untouched.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //开启前要先判断是否可以打招呼，关闭则直接提交
    final void postAutoReplyState(int type) {
        // Type 0 turns the feature off and is saved directly. Type 1 turns it on only after the
        // server confirms the user may use it. The dialog shown here is closed either by the
        // branches below or by postJustifyAutoReply.
        loadingPopup.show();
        if (type == 0) {
            postJustifyAutoReply(type);
        } else {
            // Pre-check before enabling; only code "2000" lets the request go on to save the new
            // state.
            RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                    .getJustifyAutoReply(HeaderConfig.system, PreferencesUtils.getString(AutoReplyActivity.this, "user_signtoken", ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseBody value) {
                            try {
                                String string = new String(value.bytes());
                                Log.e("33", "是否可以自动打招呼:" + string);
                                JSONObject jsonObject = new JSONObject(string);
                                String code = jsonObject.get("code").toString();
                                if ("2000".equals(code)) {
                                    // The dialog stays open until the save request responds.
                                    postJustifyAutoReply(type);
                                } else if ("2002".equals(code)) {
                                    // Code "2002" means the server refused with a tip to show. The
                                    // switch is put back and a CustomTipPopup shows the message,
                                    // but only while this activity is alive, because the popup is
                                    // built on it.
                                    loadingPopup.dismiss();
                                    if (!AutoReplyActivity.this.isDestroyed()) {
                                        // Revert pattern used throughout: install a listener that
                                        // does nothing, set the switch to the opposite of the
                                        // requested state, then reinstall the real listener.
                                        // Without the empty listener, setChecked would call
                                        // postAutoReplyState again; for example, a refused enable
                                        // (type 1) would trigger a disable request (type 0).
                                        autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                                            }
                                        });
                                        if (type == 1) {
                                            autoreplyOpen.setChecked(false);
                                        } else if (type == 0) {
                                            autoreplyOpen.setChecked(true);
                                        }
                                        autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                                if (isChecked) {
                                                    postAutoReplyState(1);
                                                } else {
                                                    postAutoReplyState(0);
                                                }
                                            }
                                        });
                                        // The tip popup cannot be closed by tapping outside it or
                                        // by pressing back. It receives the message, an empty
                                        // string and the response code.
                                        new XPopup.Builder(AutoReplyActivity.this)
                                                .dismissOnTouchOutside(false)
                                                .dismissOnBackPressed(false)
                                                .dismissOnTouchOutside(false)
                                                .asCustom(new CustomTipPopup(AutoReplyActivity.this, jsonObject.get("message").toString(), "",
                                                        code)).show();
                                    }
                                } else {
                                    // Any other refusal shows the server's message and reverts the
                                    // switch using the same silent pattern.
                                    loadingPopup.dismiss();
                                    showToastMsg(jsonObject.get("message").toString());
                                    autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                                        }
                                    });
                                    if (type == 1) {
                                        autoreplyOpen.setChecked(false);
                                    } else if (type == 0) {
                                        autoreplyOpen.setChecked(true);
                                    }

                                    autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                            if (isChecked) {
                                                postAutoReplyState(1);
                                            } else {
                                                postAutoReplyState(0);
                                            }
                                        }
                                    });

                                }
                            } catch (JSONException | IOException e) {
                                // An unreadable body reverts the switch silently, without a toast.
                                loadingPopup.dismiss();
                                autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    }
                                });
                                if (type == 1) {
                                    autoreplyOpen.setChecked(false);
                                } else if (type == 0) {
                                    autoreplyOpen.setChecked(true);
                                }
                                autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                        if (isChecked) {
                                            postAutoReplyState(1);
                                        } else {
                                            postAutoReplyState(0);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network failure shows the exception text and reverts the switch,
                            // so it never claims a state the server did not accept.
                            loadingPopup.dismiss();
                            showToastMsg(e.toString());
                            autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                                }
                            });
                            if (type == 1) {
                                autoreplyOpen.setChecked(false);
                            } else if (type == 0) {
                                autoreplyOpen.setChecked(true);

                            }
                            autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                    if (isChecked) {
                                        postAutoReplyState(1);
                                    } else {
                                        postAutoReplyState(0);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        }
    }


    //0关闭/1开启
    private void postJustifyAutoReply(int state) {

        // Saves the switch state on the server: 0 for off, 1 for on. Reached directly when turning
        // off, or after a successful pre-check when turning on.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postAutoReplySate(HeaderConfig.system, PreferencesUtils.getString(AutoReplyActivity.this, "user_signtoken", ""), state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Dismissed first, so every branch below starts with the dialog closed.
                        loadingPopup.dismiss();
                        try {
                            String string = new String(value.bytes());
                            Log.e("33", "开启关闭自动打招呼:" + string);
                            JSONObject jsonObject = new JSONObject(string);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // After enabling, the list is fetched and the add button shown;
                                // getAutoReplyContent may hide the button again if three entries
                                // come back. After disabling, both the list and the button are
                                // hidden.
                                if (state == 1) {
                                    getAutoReplyContent();
                                    btnAddreplay.setVisibility(View.VISIBLE);
                                } else {
                                    rvAutoreply.setVisibility(View.GONE);
                                    btnAddreplay.setVisibility(View.GONE);
                                }
                            } else if ("4000".equals(code)) {
                                // Code "4000" first reverts the switch silently, then offers the
                                // logout dialog.
                                autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                                    }
                                });
                                if (state == 1) {
                                    autoreplyOpen.setChecked(false);
                                } else if (state == 0) {
                                    autoreplyOpen.setChecked(true);
                                }
                                autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                        if (isChecked) {
                                            postAutoReplyState(1);
                                        } else {
                                            postAutoReplyState(0);
                                        }
                                    }
                                });

                                // Built on AppManager's current activity, like the other logout
                                // dialogs, with the server's message as its body.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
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

                                            @Override
                                            public void onCreated() {

                                            }

                                            @Override
                                            public void beforeShow() {

                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String last_client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences.Editor editor = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", last_client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, false)
                                        .show();
                            } else {
                                // Any other code shows the server's message and puts the switch
                                // back to its previous position.
                                showToastMsg(jsonObject.get("message").toString());
                                autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                                    }
                                });
                                if (state == 1) {
                                    autoreplyOpen.setChecked(false);
                                } else if (state == 0) {
                                    autoreplyOpen.setChecked(true);
                                }
                                autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                        if (isChecked) {
                                            postAutoReplyState(1);
                                        } else {
                                            postAutoReplyState(0);
                                        }
                                    }
                                });

                            }
                        } catch (JSONException | IOException e) {
                            // A parse failure reverts the switch without a message, since the
                            // saved state is unknown.
                            autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                                }
                            });
                            if (state == 1) {
                                autoreplyOpen.setChecked(false);
                            } else if (state == 0) {
                                autoreplyOpen.setChecked(true);
                            }
                            autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                    if (isChecked) {
                                        postAutoReplyState(1);
                                    } else {
                                        postAutoReplyState(0);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure shows the exception text and reverts the switch.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                        autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                            }
                        });
                        if (state == 1) {
                            autoreplyOpen.setChecked(false);
                        } else if (state == 0) {
                            autoreplyOpen.setChecked(true);
                        }
                        autoreplyOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                if (isChecked) {
                                    postAutoReplyState(1);
                                } else {
                                    postAutoReplyState(0);
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //添加打招呼的图片
    private void postImgReply(String type, String url) {
        // The dialog is shown before encoding, because the file is read on the calling thread
        // before the request starts.
        loadingPopup.show();
        // Encodes the picked file as a base64 string; a null result means the image could not be
        // read, so the method stops after closing the dialog and showing an error toast.
        String strings = CommonUtils.bitmapToStringCommon(url);
        if (strings == null) {
            loadingPopup.dismiss();
            showToastMsg("图片转Bitmap失败,请稍后再试");
            return;
        }
        // Trimming drops leading and trailing whitespace so the payload after "base64," has no
        // stray line breaks.
        strings = strings.trim();
        // Builds a data URI from the picked mime type; for example, "image/jpeg" and "QUJD" give
        // "data:image/jpeg;base64,QUJD".
        String rsStr = "data:" + type + ";base64," + strings;
        // Uploads the data URI with the saved sign token and the value 2.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class).postAddReply(HeaderConfig.system,
                PreferencesUtils.getString(AutoReplyActivity.this, "user_signtoken", ""), rsStr, 2).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody value) {
                // Dismissed first, so every outcome below runs with the dialog closed.
                loadingPopup.dismiss();
                try {
                    String string = new String(value.bytes());
                    Log.e("33", "添加图片招呼内容:" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    String code = jsonObject.get("code").toString();
                    // On success the whole list is reloaded, which also re-applies the three-entry
                    // limit to the add button.
                    if ("2000".equals(code)) {
                        getAutoReplyContent();
                    } else if ("4000".equals(code)) {
                        // Code "4000" offers the same logout dialog used by the other requests.
                        new XPopup.Builder(AppManager.AppManager.currentActivity())
                                .setPopupCallback(new XPopupCallback() {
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

                                    @Override
                                    public void onCreated() {

                                    }

                                    @Override
                                    public void beforeShow() {

                                    }
                                })
                                .asConfirm("提醒", jsonObject.get("message").toString(),
                                        "取消", "确定",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                RongIM.getInstance().logout();
                                                RongIM.getInstance().disconnect();
                                                String last_client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                SharedPreferences.Editor editor = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                                editor.clear();
                                                editor.apply();
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", last_client_id);
                                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                AppManager.AppManager.finishAllActivity();
                                            }
                                        }, null, false)
                                .show();
                    } else if ("2002".equals(code)) {
                        // Code "2002" shows the non-dismissable tip popup only while this activity
                        // is alive.
                        if (!AutoReplyActivity.this.isDestroyed()) {
                            new XPopup.Builder(AutoReplyActivity.this)
                                    .dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new CustomTipPopup(AutoReplyActivity.this, jsonObject.get("message").toString(), "",
                                            code)).show();
                        }

                    } else {
                        // Any other code shows the server's message; the list is not reloaded.
                        showToastMsg(jsonObject.get("message").toString());
                    }
                } catch (JSONException | IOException e) {
                    // A parse failure is only printed, and the list is left unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure shows the exception text; nothing was added, so the list is
                // not touched.
                loadingPopup.dismiss();
                showToastMsg(e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without unregistering, EventBus would keep this
        // activity and deliver events to it after it has been destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
