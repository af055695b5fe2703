/*
 * Shows a group's administrators in a five-column grid and routes taps to removing, adding or
 * viewing admins. initView binds the views, registers for EventBus, seeds managerList from the
 * intent and installs the tap routing. getGroupManager runs from initData and again on each
 * RefreshGroupManager event. It fetches the admin list off the main thread, rebuilds three
 * parallel lists, refills the adapter with placeholder tiles appended, and broadcasts the new id
 * list. onDestroy cancels pending requests and unregisters from EventBus.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.adapter.GroupMamagerAdapter;
import com.obmerel.achat.bean.GroupManager;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.RefreshGroupManager;
import com.obmerel.achat.event.RefreshMangerList;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.layout.SpaceItemDecoration;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupManageActivity extends BaseLogRegActivity {
    @BindView(R.id.rv_groupmamager)
    RecyclerView rvGroupmamager;
    /**
     * Adapter for the grid; starts with no data and is filled only by getGroupManager.
     */
    private GroupMamagerAdapter gma;
    /**
     * Parallel to managerListAvatar and managerListName: index i in each of the three lists
     * describes the same admin, because one loop fills all three.
     */
    private ArrayList<String> managerList = new ArrayList<>();
    private ArrayList<String> managerListAvatar = new ArrayList<>();
    private ArrayList<String> managerListName = new ArrayList<>();
    /**
     * Collects request subscriptions so onDestroy can cancel any that are still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void setRes() {
        // Sets the inherited res field to this screen's layout id.
        res = R.layout.activity_groupmanage;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // EventBus throws if a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//加入订阅者
        }
        // The list is replaced only when the extra is present; otherwise it stays empty until the
        // first fetch.
        if (getIntent().getStringArrayListExtra("managerList") != null) {
            managerList = getIntent().getStringArrayListExtra("managerList");
        }
        tv_bar_title.setText("群管理员");
        // A null initial list leaves the grid empty until the fetch calls setNewData.
        gma = new GroupMamagerAdapter(R.layout.item_group_mamager, null);
        rvGroupmamager.setLayoutManager(new GridLayoutManager(this, 5));
        rvGroupmamager.addItemDecoration(new SpaceItemDecoration(16));
        rvGroupmamager.setAdapter(gma);
        gma.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        gma.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are routed by userId: the placeholder tiles built in getGroupManager use 0
                // and 1, and every other value is treated as a real admin.
                GroupManager.DataBean item = (GroupManager.DataBean) adapter.getItem(position);
                if (item != null) {
                    if (item.getUserId() == 0) {
                        // Passes all three parallel lists so the next screen can show each admin's
                        // avatar and name next to the id.
                        startActivity(new Intent(GroupManageActivity.this, RemoveManageActivity.class)
                                .putExtra("groupId", getIntent().getStringExtra("groupId"))
                                .putStringArrayListExtra("managerList", managerList)
                                .putStringArrayListExtra("managerListAvatar", managerListAvatar)
                                .putStringArrayListExtra("managerListName", managerListName));
                    } else if (item.getUserId() == 1) {
                        startActivity(new Intent(GroupManageActivity.this, ManageGroupActivity.class)
                                .putExtra("groupId", getIntent().getStringExtra("groupId"))
                                .putStringArrayListExtra("managerList", managerList));
                    } else {
                        // The numeric id is turned into a string by concatenation, e.g. 1234
                        // becomes "1234".
                        startActivity(new Intent(GroupManageActivity.this, UserHomeActivity.class)
                                .putExtra("userId", "" + item.getUserId())
                                .putExtra("type", "6"));
                    }

                }
            }
        });
    }

    /**
     * Delivered on the main thread, so the refetch and the adapter updates it triggers run safely
     * against the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//这里表明主线程接受订阅消息
    public void Event(RefreshGroupManager refreshManger) {
        getGroupManager();

    }

    @Override
    public void initData() {
        getGroupManager();
    }

    /**
     * Sends the stored "user_signtoken" preference (empty if none) and the intent's groupId. The
     * request runs on the io scheduler and its results are observed on the main thread, so onNext
     * can change the adapter directly.
     */
    private void getGroupManager() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getGroupManager(HeaderConfig.system,
                        PreferencesUtils.getString(GroupManageActivity.this, "user_signtoken", ""),
                        getIntent().getStringExtra("groupId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroy's clear() cancel a request
                        // still in flight.
                        disposables.add(d);

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body once; it is decoded with the platform
                            // default charset.
                            String s = new String(responseBody.bytes());
                            Log.e("33", "获取管理员列表:" + s);

                            JSONObject dataJson = new JSONObject(s);
                            // The code is compared as text, so a JSON number 2000 and a string
                            // "2000" both match, since toString of either gives "2000".
                            String stateM = dataJson.get("code").toString();
                            if ("2000".equals(stateM)) {
                                GroupManager groupManager = new Gson().fromJson(s, GroupManager.class);
                                // Clearing first keeps a repeated refresh from duplicating
                                // entries.
                                managerList.clear();
                                managerListAvatar.clear();
                                managerListName.clear();
                                if (groupManager.getData() != null) {
                                    if (groupManager.getData().size() > 0) {
                                        for (int i = 0; i < groupManager.getData().size(); i++) {
                                            managerList.add(groupManager.getData().get(i).getUserId() + "");
                                            managerListAvatar.add(groupManager.getData().get(i).getAvatar());
                                            managerListName.add(groupManager.getData().get(i).getNickname());
                                        }
                                        // Real admins go in first, then the placeholders are
                                        // appended. With 3 admins the grid ends as 3 admins, tile
                                        // 1, tile 0 (5 items); with 5 admins it is 5 admins plus
                                        // tile 0 only.
                                        gma.setNewData(groupManager.getData());
                                        List<GroupManager.DataBean> dataBeans = new ArrayList<>();
                                        // The add tile (userId 1) appears only while there are
                                        // fewer than five admins.
                                        if (groupManager.getData().size() < 5) {
                                            GroupManager.DataBean dataBean = new GroupManager.DataBean();
                                            dataBean.setUserId(1);
                                            dataBean.setAvatar("1");
                                            dataBeans.add(dataBean);
                                        }
                                        GroupManager.DataBean dataBean0 = new GroupManager.DataBean();
                                        dataBean0.setUserId(0);
                                        dataBean0.setAvatar("0");
                                        dataBeans.add(dataBean0);
                                        gma.addData(dataBeans);
                                    } else {
                                        // With no admins only the add tile is shown, since there
                                        // is no one to remove.
                                        List<GroupManager.DataBean> dataBeans = new ArrayList<>();
                                        GroupManager.DataBean dataBean = new GroupManager.DataBean();
                                        dataBean.setUserId(1);
                                        dataBean.setAvatar("1");
                                        dataBeans.add(dataBean);
                                        gma.setNewData(dataBeans);
                                    }
                                } else {
                                    // A missing data array is handled the same as an empty one.
                                    List<GroupManager.DataBean> dataBeans = new ArrayList<>();
                                    GroupManager.DataBean dataBean = new GroupManager.DataBean();
                                    dataBean.setUserId(1);
                                    dataBean.setAvatar("1");
                                    dataBeans.add(dataBean);
                                    gma.setNewData(dataBeans);
                                }
                                // Posted after the lists are rebuilt, in all three data cases, so
                                // listeners receive the current admin ids.
                                RefreshMangerList refreshMangerList = new RefreshMangerList();
                                refreshMangerList.setManagerList(managerList);
                                EventBus.getDefault().post(refreshMangerList);
                            } else if ("4000".equals(stateM)) {
                                // Code "4000" opens a confirm dialog showing the server's message,
                                // built on the current foreground activity; confirming logs the
                                // user out.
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
                                            public void onDismiss() {
                                                Log.e("tag", "onDismiss");
                                            }

                                            @Override
                                            public boolean onBackPressed() {
                                                return false;
                                            }
                                        })
                                        .asConfirm("提醒", dataJson.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // Logout sequence: leave the chat service, wipe the
                                                        // ACHAT preferences, open the login screen and
                                                        // finish the activity stack.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // client_id and last_phone are read before the clear
                                                        // and written back after it, so those two keys are
                                                        // kept through the logout.
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences preferences = getSharedPreferences("ACHAT", MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                                        CommonUtils.disableAccount();
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();

                            } else {
                                // Any other code just shows the server's message.
                                showToastMsg(dataJson.get("message").toString());
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or stream failures are shown to the user as the exception's raw
                        // text.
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
        // clear() disposes pending requests so their callbacks cannot reach this destroyed
        // activity. It also leaves the container reusable.
        disposables.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//必须要注销
        }
    }
}
