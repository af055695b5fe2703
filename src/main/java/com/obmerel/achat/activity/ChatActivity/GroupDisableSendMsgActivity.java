/*
 * Shows a group's muted members, lets the user lift one member's mute, switch muting for all
 * members on or off, and open DisableGroupActivity to mute more. initView reads the intent extras,
 * builds a header holding the add row and the all-member switch, and attaches the adapter;
 * initData and every RefreshDisableMember event reload the list through getDisableMember. The ids
 * from the last successful load are held in disableUserIds, which EnableSendMsg updates and the
 * add row passes on. The add row gets its click listener only once a load has returned, so it does
 * nothing before that. Each request reads the groupId extra and the stored user_signtoken, runs on
 * the io scheduler and is handled on the main thread.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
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
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.adapter.GroupDisableMemberAdapter;
import com.obmerel.achat.bean.DisableMember;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.RefreshDisableMember;
import com.obmerel.achat.event.RefreshGroupManageNew;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.DateUtils.CountDownTools;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * setRes, initView and initData override hooks of BaseLogRegActivity. The layout comes from res,
 * and tv_bar_title and showToastMsg are used from that base class.
 */
public class GroupDisableSendMsgActivity extends BaseLogRegActivity {

    /**
     * Filled by ButterKnife.bind in initView through the generated
     * GroupDisableSendMsgActivity_ViewBinding, so it must not be private.
     */
    @BindView(R.id.rv_groupdisable)
    RecyclerView rvGroupdisable;
    /**
     * The add row and the switch sit in the inflated header view rather than the activity layout,
     * so they are looked up by hand in initView.
     */
    private RelativeLayout groupdisableAddmember;
    private Switch groupdisableAllmember;
    private BasePopupView loadingPopup;
    private GroupDisableMemberAdapter gdma;
    /**
     * Muted user ids from the last load with code 2000. Each such load clears the list,
     * EnableSendMsg removes an id once the server accepts it, and the add row passes the current
     * contents on each click.
     */
    private ArrayList<String> disableUserIds = new ArrayList<>();
    /**
     * Stays an empty list unless the caller passes managerList; it is only forwarded to
     * DisableGroupActivity.
     */
    private ArrayList<String> managerList =new ArrayList<>();
    /**
     * Empty unless the caller passes masterId; it is only forwarded to DisableGroupActivity.
     */
    private String masterId="";

    @Override
    public void setRes() {
        res = R.layout.activity_groupdisable_sendmsg;
    }

    @Override
    public void initView() {
        // Must run before rvGroupdisable is used below, or the field is still null.
        ButterKnife.bind(this);
        // The check keeps a second initView call from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Both extras are optional, and the field defaults above are kept when they are absent.
        if(getIntent().getStringArrayListExtra("managerList")!=null){
            managerList=getIntent().getStringArrayListExtra("managerList");
        }
        if(getIntent().getStringExtra("masterId")!=null){
            masterId=getIntent().getStringExtra("masterId");
        }


        // Built once and reused; it is shown around the all-member and unmute requests but not
        // around the list load.
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");
        tv_bar_title.setText("群禁言");
        View view = View.inflate(this, R.layout.item_groupdisable_header, null);
        groupdisableAddmember = view.findViewById(R.id.groupdisable_addmember);
        groupdisableAllmember = view.findViewById(R.id.groupdisable_allmember);

        // An allForbiddenWords value of 1 means all members are already muted, and any other value
        // or a missing extra leaves the switch off. The state is set before the listener is
        // attached below, so this first setChecked sends no request.
        if (getIntent().getIntExtra("allForbiddenWords", 0) == 1) {
            groupdisableAllmember.setChecked(true);
        } else {
            groupdisableAllmember.setChecked(false);
        }

        // Turning the switch on sends status 1 and turning it off sends 0.
        // openOrCloseDisableMember attaches this same listener again after it reverts a failed
        // change.
        groupdisableAllmember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openOrCloseDisableMember(1);
                } else {
                    openOrCloseDisableMember(0);
                }
            }
        });

        rvGroupdisable.setLayoutManager(new LinearLayoutManager(GroupDisableSendMsgActivity.this, RecyclerView.VERTICAL, false));
        // Starts with no data; getDisableMember fills it once the server replies.
        gdma = new GroupDisableMemberAdapter(R.layout.item_groupdisable_sendmsg, null);
        gdma.addHeaderView(view);
        // Keeps the header, with the switch and add row, shown together with the empty view when
        // no member is muted.
        gdma.setHeaderAndEmpty(true);
        rvGroupdisable.setAdapter(gdma);
        gdma.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        gdma.disableLoadMoreIfNotFullPage(rvGroupdisable);
        gdma.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // A click on a child view in a row lifts that member's mute. The position is passed on so
        // that the row can be removed once the server agrees.
        gdma.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DisableMember.DataBean ddb = (DisableMember.DataBean) adapter.getItem(position);
                if (ddb != null) {
                    EnableSendMsg("" + ddb.getUserId(), adapter, position);
                }
            }
        });
    }

    /**
     * Any RefreshDisableMember posted to EventBus reloads the list on the main thread, using the
     * same path as initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshDisableMember rdm) {
        getDisableMember();
    }

    @Override
    public void initData() {
        getDisableMember();
    }


    /**
     * Loads the muted members of the groupId extra and sorts the reply by its JSON code field:
     * 2000 fills the list, 4000 offers a logout, and any other code shows the server message.
     * After every reply, and also on a network error, it sets the add row's click listener.
     */
    private void getDisableMember() {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getDisableMember(HeaderConfig.system,
                        PreferencesUtils.getString(GroupDisableSendMsgActivity.this, "user_signtoken", ""),
                        getIntent().getStringExtra("groupId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The whole body is read as a string, because the code field is
                            // checked before Gson maps it to DisableMember.
                            String result = new String(responseBody.bytes());
                            Log.e("33", "获取禁言成员:" + result);
                            JSONObject jb = new JSONObject(result);
                            String code = jb.get("code").toString();
                            if ("2000".equals(code)) {
                                DisableMember member = new Gson().fromJson(result, DisableMember.class);
                                // Each load replaces the held ids; an empty or null list also
                                // clears the adapter.
                                disableUserIds.clear();
                                if (member.getData() == null || member.getData().isEmpty()) {
                                    gdma.setNewData(null);
                                }
                                if (member.getData() != null && member.getData().size() > 0) {
                                    gdma.setNewData(member.getData());

                                    // Collects the rows whose mute has run out: forbiddenWordsTime
                                    // is in seconds, so it is scaled to milliseconds and the
                                    // current time is subtracted. For example, a mute ending 90 s
                                    // from now gives 90000 ms. A row is removed when
                                    // CountDownTools returns an empty string for that remainder.
                                    List<Integer> indexs = new ArrayList<>();
                                    for (int i = 0; i < gdma.getData().size(); i++) {
                                        // The 1000L factor makes the product long, so a seconds
                                        // value near 2,000,000,000 does not overflow int when it
                                        // becomes milliseconds.
                                        String countTimeByLongNew = CountDownTools.getCountTimeByLongNew(gdma.getData().get(i).getForbiddenWordsTime() * 1000L - System.currentTimeMillis());
                                        if (countTimeByLongNew.equals("")) {
                                            indexs.add(i);
                                        }
                                    }
                                    // 从后往前删除，避免前面的删除使后面的下标错位
                                    for (int j = indexs.size() - 1; j >= 0; j--) {
                                        gdma.remove(indexs.get(j));
                                    }

                                    // Ids are taken from the response data in the order the server
                                    // sent them.
                                    for (int i = 0; i < member.getData().size(); i++) {
                                        disableUserIds.add("" + member.getData().get(i).getUserId());
                                    }
                                }
                            } else if ("4000".equals(code)) {
                                // 登录失效：退出融云并清空本地数据（保留 client_id 和 last_phone），回到登录页
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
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

                                            @Override
                                            public void onCreated() {

                                            }

                                            @Override
                                            public void onShow() {

                                            }
                                        })
                                        .asConfirm("提醒", jb.get("message").toString(), "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // Ends the RongIM session before the local data is
                                                        // wiped.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // These two values are read before editor.clear()
                                                        // below; they would be lost if read afterwards.
                                                        String clientId = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String lastPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        // Clears the whole ACHAT preferences file, and
                                                        // apply() writes the change in the background.
                                                        SharedPreferences.Editor editor = getSharedPreferences("ACHAT", MODE_PRIVATE).edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        // Restores the two saved values into the cleared
                                                        // store.
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", clientId);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastPhone);
                                                        CommonUtils.disableAccount();
                                                        // The login screen is started first, and then
                                                        // AppManager finishes its activities.
                                                        startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                            } else {
                                // Any other code, including a failure, only shows the server's
                                // message and leaves the list as it was.
                                showToastMsg(jb.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A body that cannot be read or parsed is only printed, and the list
                            // keeps its previous contents.
                            e.printStackTrace();
                        }
                        // Set again after each reply, whatever it was. The intent is built at
                        // click time, so it carries the ids as they stand then, including any
                        // removed by EnableSendMsg.
                        groupdisableAddmember.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(GroupDisableSendMsgActivity.this,
                                        DisableGroupActivity.class)
                                        .putExtra("groupId", getIntent().getStringExtra("groupId"))
                                        .putStringArrayListExtra("managerList",managerList)
                                        .putStringArrayListExtra("disableUserIds",disableUserIds)
                                        .putExtra("masterId", masterId));
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToastMsg(e.toString());
                        // After a network error the listener is still set so that the add row
                        // works, but no disableUserIds extra is passed.
                        groupdisableAddmember.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(GroupDisableSendMsgActivity.this,
                                        DisableGroupActivity.class)
                                        .putExtra("groupId", getIntent().getStringExtra("groupId"))
                                        .putStringArrayListExtra("managerList",managerList)
                                        .putExtra("masterId", masterId));
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 全员禁言
     * status 1 为开启，0 为关闭
     */
    private void openOrCloseDisableMember(int status) {
        // Every path in onNext and onError below dismisses this popup.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postDisableAllMember(HeaderConfig.system,
                        PreferencesUtils.getString(GroupDisableSendMsgActivity.this, "user_signtoken", ""),
                        status, getIntent().getStringExtra("groupId"))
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
                            String result = new String(responseBody.bytes());
                            Log.e("33", "开启或关闭全员禁言:" + result);
                            JSONObject jb = new JSONObject(result);
                            String code = jb.get("code").toString();
                            if ("2000".equals(code)) {
                                // On success the switch keeps the state the user chose. A
                                // RefreshGroupManageNew of type 2 carrying the new status is
                                // posted so that its subscribers can update.
                                RefreshGroupManageNew rgmn = new RefreshGroupManageNew();
                                rgmn.setType(2);
                                rgmn.setIsChecked(status);
                                EventBus.getDefault().post(rgmn);

                                if (status == 1) {
                                    showToastMsg("开启全员禁言成功!");
                                } else {
                                    showToastMsg("关闭全员禁言成功!");
                                }
                            } else {
                                showToastMsg(jb.get("message").toString());
                                // On failure the switch is set back to its old state. The listener
                                // is first replaced by one that does nothing, because setChecked
                                // would otherwise fire it. For example, a refused turn-on (status
                                // 1) would set the switch to false and at once send a status 0
                                // request.
                                groupdisableAllmember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                    }
                                });
                                if (status == 1) {
                                    groupdisableAllmember.setChecked(false);
                                } else {
                                    groupdisableAllmember.setChecked(true);
                                }
                                // This puts back the same behaviour as the listener set in
                                // initView, so later user toggles send requests again.
                                groupdisableAllmember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            openOrCloseDisableMember(1);
                                        } else {
                                            openOrCloseDisableMember(0);
                                        }
                                    }
                                });
                            }
                        } catch (JSONException | IOException e) {
                            // A reply that cannot be read or parsed is treated like a refusal, and
                            // the switch is reverted the same way without sending a new request.
                            groupdisableAllmember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                }
                            });
                            if (status == 1) {
                                groupdisableAllmember.setChecked(false);
                            } else {
                                groupdisableAllmember.setChecked(true);
                            }
                            groupdisableAllmember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        openOrCloseDisableMember(1);
                                    } else {
                                        openOrCloseDisableMember(0);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error is handled like a refusal: the switch goes back to its
                        // old state while the no-op listener is attached.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                        groupdisableAllmember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            }
                        });
                        if (status == 1) {
                            groupdisableAllmember.setChecked(false);
                        } else {
                            groupdisableAllmember.setChecked(true);
                        }

                        groupdisableAllmember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    openOrCloseDisableMember(1);
                                } else {
                                    openOrCloseDisableMember(0);
                                }
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 解除禁言
     */
    private void EnableSendMsg(String userId, BaseQuickAdapter adapter, int position) {
        // Dismissed in both onNext and onError below.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postEnableSendMsg(HeaderConfig.system,
                        PreferencesUtils.getString(GroupDisableSendMsgActivity.this, "user_signtoken", ""),
                        userId, getIntent().getStringExtra("groupId"))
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
                            String result = new String(responseBody.bytes());
                            Log.e("33", "解除禁言:" + result);
                            JSONObject jb = new JSONObject(result);
                            String code = jb.get("code").toString();
                            if ("2000".equals(code)) {
                                // Removing the id here means the next click on the add row no
                                // longer lists this user as muted.
                                disableUserIds.remove(userId);
                                showToastMsg("解除禁言成功!");
                                // Removes the row at the position captured when the child view was
                                // clicked.
                                adapter.remove(position);
                            } else {
                                showToastMsg(jb.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // The mute may still be in place, so neither the list nor
                            // disableUserIds is changed.
                            showToastMsg("解除禁言失败");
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView; without it EventBus would still hold this finished
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
