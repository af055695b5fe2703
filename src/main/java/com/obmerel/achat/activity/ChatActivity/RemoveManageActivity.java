/*
 * Lists the group's managers, except the signed-in user, as tappable rows so several can be marked
 * and then stripped of manager rights in one request. initView reads three parallel manager lists
 * (ids, avatars, names) from the launching Intent, builds SelectContact rows from them, and wires
 * taps that toggle each row's selection into selectUserIds and selectUserNames. The finish button
 * acts only when at least one id is selected and then calls postManageGroup. That method sends the
 * comma-joined ids for the Intent's groupId and branches on the response code. The selection lists
 * and the finish image are state shared by the tap handler and the request.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.adapter.RemoveManageAdapter;
import com.obmerel.achat.bean.SelectContact;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.event.RefreshGroupManager;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.LoadProPopup;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoveManageActivity extends BaseActivity {

    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.mastermove_finish)
    RelativeLayout mastermoveFinish;
    @BindView(R.id.mastermove_finish_txt)
    ImageView mastermoveFinishTxt;
    @BindView(R.id.titlebar_container)
    RelativeLayout titlebarContainer;
    @BindView(R.id.rv_mastermove)
    RecyclerView rvMastermove;
    /**
     * Adapter over contacts; each row's isSel flag is flipped by the click handler, so the rows
     * themselves record which entries are checked.
     */
    private RemoveManageAdapter contactAdapter;
    private List<SelectContact> contacts = new ArrayList<>();

    private List<String> selectUserIds = new ArrayList<>();//选中的群成员的id
    private List<String> selectUserNames = new ArrayList<>();//选中的群成员的name

    /**
     * lpp is the custom progress view; loadingPopup wraps it and stays on screen while the removal
     * request runs.
     */
    private LoadProPopup lpp;
    private BasePopupView loadingPopup;

    /**
     * Parallel lists taken from the Intent: index i of each describes the same manager, and rows
     * are built only when all three have the same length.
     */
    private ArrayList<String> managerList = new ArrayList<>();
    private ArrayList<String> managerListAvatar = new ArrayList<>();
    private ArrayList<String> managerListName = new ArrayList<>();

    @Override
    public void setRes() {
        res = R.layout.activity_remove_manage;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);

        // Each extra replaces the empty default only when present, so a missing extra leaves an
        // empty list rather than null and the size check below still works.
        if (getIntent().getStringArrayListExtra("managerList") != null) {
            managerList = getIntent().getStringArrayListExtra("managerList");
        }
        if (getIntent().getStringArrayListExtra("managerListAvatar") != null) {
            managerListAvatar = getIntent().getStringArrayListExtra("managerListAvatar");
        }
        if (getIntent().getStringArrayListExtra("managerListName") != null) {
            managerListName = getIntent().getStringArrayListExtra("managerListName");
        }

        lpp = new LoadProPopup(RemoveManageActivity.this);
        // dismissOnTouchOutside(false) keeps the progress popup up until onNext or onError
        // dismisses it.
        loadingPopup = new XPopup.Builder(RemoveManageActivity.this)
                .dismissOnTouchOutside(false)
                .asCustom(lpp);
        mImmersionBar.titleBarMarginTop(titlebarContainer)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white).init();

        setToolbar();
        rvMastermove.setLayoutManager(new LinearLayoutManager(this));
        rvMastermove.setHasFixedSize(true);

        // If the lengths differ no rows are built and the screen shows an empty list, because
        // index i must be valid in all three lists; e.g. 3 ids, 3 avatars and 2 names add nothing.
        if (managerList.size() == managerListAvatar.size() && managerListAvatar.size() == managerListName.size()) {
            for (int i = 0; i < managerList.size();i++) {
                // Skips the id stored under "user_id" so the signed-in user never appears as a
                // removable manager.
                if (!PreferencesUtils.getString(this, "user_id", "").equals(managerList.get(i))) {
                    SelectContact contact = new SelectContact();
                    contact.setUserId(managerList.get(i));
                    contact.setAvatar(managerListAvatar.get(i));
                    contact.setNickname(managerListName.get(i));
                    contact.setName(managerListName.get(i));
                    contact.setNum("");
                    // The index letter comes from CommonUtils.getLetter on the name and is
                    // uppercased.
                    contact.setIndex(CommonUtils.getLetter(contact.getName()).toUpperCase());
                    contacts.add(contact);
                }
            }
        }

        contactAdapter = new RemoveManageAdapter(R.layout.item_remove_manage, contacts);
        rvMastermove.setAdapter(contactAdapter);
        contactAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        contactAdapter.disableLoadMoreIfNotFullPage(rvMastermove);

        // A tap toggles the row's isSel between 0 and 1 and keeps both selection lists in step;
        // any other isSel value is left as is. notifyDataSetChanged redraws every row so the check
        // mark follows the flag.
        contactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectContact item = (SelectContact) adapter.getItem(position);
                if (item != null) {
                    if (item.getIsSel() == 0) {
                        selectUserIds.add(item.getUserId());
                        selectUserNames.add(item.getNickname());
                        item.setIsSel(1);
                        contactAdapter.notifyDataSetChanged();
                        // The finish image switches to its active look on any selection and back
                        // only when the last selected id is removed.
                        mastermoveFinishTxt.setImageResource(R.mipmap.btn_finish_removeman_yes);
                    } else if (item.getIsSel() == 1) {
                        // remove(Object) drops the first matching entry; e.g. selecting A, then B,
                        // then deselecting A leaves ["B"] in selectUserIds.
                        selectUserIds.remove(item.getUserId());
                        selectUserNames.remove(item.getNickname());
                        item.setIsSel(0);
                        contactAdapter.notifyDataSetChanged();
                        if (selectUserIds.size() == 0) {
                            mastermoveFinishTxt.setImageResource(R.mipmap.btn_finish_removeman_no);
                        }
                    }
                }
            }
        });
        // Nothing happens while no member is selected, so postManageGroup is only reached with at
        // least one id.
        mastermoveFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectUserIds.size() > 0) {
                    postManageGroup();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 设置基本标题栏
     */
    private void setToolbar() {
        // The toolbar is looked up by id and null-checked; its default title is cleared before it
        // becomes the action bar, and its navigation icon behaves like Back.
        Toolbar tvBarToolbar = findViewById(R.id.tv_bar_toolbar);
        if (tvBarToolbar != null) {
            tvBarToolbar.setTitle("");
            setSupportActionBar(tvBarToolbar);
            tvBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * 移除群管理员接口
     */
    private void postManageGroup() {
        // Shows the blocking progress popup; onNext and onError are the places that dismiss it.
        loadingPopup.show();
        // Each id is followed by a comma, e.g. ["12","34"] gives "12,34,"; the call below cuts the
        // last character to send "12,34".
        StringBuilder usersId = new StringBuilder();
        for (int i = 0; i < selectUserIds.size(); i++) {
            usersId.append(selectUserIds.get(i));
            usersId.append(",");
        }
        StringBuilder usersName = new StringBuilder();
        for (int i = 0; i < selectUserNames.size(); i++) {
            usersName.append(selectUserNames.get(i));
            usersName.append("、");
        }
        // Both strings are non-empty whenever at least one member is selected, which the finish
        // button's check ensures.
        if (!usersId.toString().equals("") && !usersName.toString().equals("")) {
            // Sends HeaderConfig.system, the stored "user_signtoken", the "groupId" Intent extra,
            // the trimmed ids and the fixed argument 1. The call runs on the io scheduler and
            // results arrive on the main thread, where the popup, toasts and dialogs can be
            // touched.
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .postManageGroup(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""),
                            getIntent().getStringExtra("groupId"), usersId.toString().substring(0, usersId.toString().length() - 1), 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // Dismissed first so every outcome below, including a parse failure,
                            // clears the progress popup.
                            loadingPopup.dismiss();
                            try {
                                // The body is read as a string and parsed as JSON; its "code"
                                // field picks the branch. A malformed body or missing field throws
                                // JSONException, which is only printed, and the screen stays open.
                                String resultDataString = new String(responseBody.bytes());
                                Log.e("33", "移除管理员:" + resultDataString);
                                JSONObject obj = new JSONObject(resultDataString);//js对象
                                String code = obj.get("code").toString();

                                // On "2000" a RefreshGroupManager event is posted on the default
                                // EventBus for its subscribers, a success toast is shown, and this
                                // screen closes.
                                if ("2000".equals(code)) {
                                    EventBus.getDefault().post(new RefreshGroupManager());
                                    showToastMsg("移除管理员成功!");
                                    RemoveManageActivity.this.finish();
                                } else if ("4000".equals(code)) {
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
                                                public void beforeShow() {
                                                }

                                                @Override
                                                public void onCreated() {
                                                }

                                                @Override
                                                public boolean onBackPressed() {
                                                    return false;
                                                }
                                            })
                                            .asConfirm("提醒", obj.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // Confirming logs out of and disconnects from
                                                    // RongIM, then reads client_id and last_phone before
                                                    // the "ACHAT" preferences are cleared and writes
                                                    // them back afterwards. It then opens LoginActivity
                                                    // and calls AppManager.finishAllActivity.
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
                                    // Any other code shows the server's "message" as a toast and
                                    // keeps the current selection so the request can be retried.
                                    showToastMsg(obj.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a network or HTTP failure the popup is dismissed and the
                            // throwable's text is shown; the selection is kept.
                            loadingPopup.dismiss();
                            showToastMsg(e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
