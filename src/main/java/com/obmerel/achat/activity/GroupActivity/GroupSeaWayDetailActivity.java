/*
 * Shows, and lets the user change, how others can find a group, using a switch plus a sheet with
 * two search modes. The starting state comes from the intent's seaType extra. Both the switch and
 * the sheet items go through postEditGroupInfo, which sends the chosen mode value and the group
 * id, along with the stored sign token, to the server. On success it posts a
 * RefreshGroupSecretInfo event and redraws the title and tip for the new mode. On failure it sets
 * the switch back, guarded by isRollingBack so that restoring the switch sends no second request.
 */
package com.obmerel.achat.activity.GroupActivity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.RefreshGroupSecretInfo;
import com.obmerel.achat.http.GroupInfo_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupSeaWayDetailActivity extends BaseLogRegActivity {

    @BindView(R.id.sw_groupseaway)
    Switch swGroupseaway;
    @BindView(R.id.groupaddway_container)
    RelativeLayout groupaddwayContainer;
    @BindView(R.id.groupaddway_tip)
    TextView groupaddwayTip;
    @BindView(R.id.groupaddway_title)
    TextView groupaddwayTitle;
    private BasePopupView loadingPopup;
    /**
     * True only while a failed request is putting the switch back; the change listener checks it
     * and returns early. It is read and written only on the main thread, because responses are
     * observed there.
     */
    private boolean isRollingBack;

    @Override
    public void setRes() {
        res = R.layout.activity_groupseaway_detail;
    }

    @Override
    public void initView() {
        // Binding must come first, because every step below uses the bound fields.
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this)
                .titleBarMarginTop(titlebar_container)
                .keyboardEnable(true)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true);
        mImmersionBar.init();

        // Created once here, shown before each request and dismissed in onNext or onError.
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");

        tv_bar_title.setText("查找方式");
        groupaddwayContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SheetDialog dialog = new SheetDialog(GroupSeaWayDetailActivity.this, "取消").builder();
                dialog.setTitle("");
                dialog.addSheetItem("通过群号或关键词", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Sends mode 3 with flag 2. Flag 2 matches neither rollback branch, so a
                        // failed sheet choice leaves the switch as it is.
                        postEditGroupInfo(3,2);
                    }
                }).addSheetItem("仅可通过群号", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Sends mode 1, also with flag 2, so a failure here changes no view
                        // either.
                        postEditGroupInfo(1,2);
                    }
                })
                        .show();
            }
        });

        // A missing seaType extra reads as 0 and takes this branch. Values other than 0, 3 and 1
        // leave the views and the switch as the layout defines them.
        if(getIntent().getIntExtra("seaType",0)==0){
            groupaddwayContainer.setVisibility(View.GONE);
            groupaddwayTip.setText("启用后,他人可以通过群号等方式找到本群。");
            groupaddwayTip.setVisibility(View.VISIBLE);
            // This setChecked runs before the change listener is attached below, so setting the
            // initial state sends no request.
            swGroupseaway.setChecked(false);
        }else if(getIntent().getIntExtra("seaType",0)==3){
            groupaddwayTitle.setText("通过群号或关键词");
            groupaddwayTip.setText("在找群时,他人可通过群号或关键词找到本群。");
            groupaddwayTip.setVisibility(View.VISIBLE);
            groupaddwayContainer.setVisibility(View.VISIBLE);
            swGroupseaway.setChecked(true);
        }else if(getIntent().getIntExtra("seaType",0)==1){
            groupaddwayTitle.setText("仅可通过群号");
            groupaddwayTip.setText("在找群时,他人仅可通过群号找到本群。");
            groupaddwayTip.setVisibility(View.VISIBLE);
            groupaddwayContainer.setVisibility(View.VISIBLE);
            swGroupseaway.setChecked(true);
        }

        swGroupseaway.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isRollingBack){
                    return;
                }
                // Turning the switch on asks for mode 3 with flag 1, and turning it off asks for
                // mode 0 with flag 0. The flag tells the rollback which way to restore the switch.
                if(isChecked){
                    postEditGroupInfo(3,1);
                }else {
                    postEditGroupInfo(0,0);
                }
            }
        });
    }

    private void postEditGroupInfo(final int way,final int isChecked){
        if(loadingPopup!=null){
            loadingPopup.show();
        }
        // The id stays 0 when the groupId extra is missing or not numeric, and the request is
        // still sent with that id.
        int gid = 0;
        if(getIntent().getStringExtra("groupId")!=null && CommonUtils.isNumeric(getIntent().getStringExtra("groupId"))){
            gid = Integer.parseInt(getIntent().getStringExtra("groupId"));
        }
        // The network call runs on the io scheduler and its results arrive on the main thread, so
        // the callbacks below can update views directly.
        RetrofitServiceManager.getInstance().create(GroupInfo_Interface.class)
                .postEditGroupSeaWay(HeaderConfig.system, PreferencesUtils.getString(GroupSeaWayDetailActivity.this,"user_signtoken",""),gid ,way)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if(loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        try {
                            // The whole body is read into a String using the platform default
                            // charset and then parsed as a JSON object.
                            String s = new String(responseBody.bytes());
                            JSONObject json = new JSONObject(s);
                            // Any code other than the string "2000" goes to the rollback branch. A
                            // missing code key makes get throw JSONException, which lands in the
                            // catch.
                            if("2000".equals(json.get("code").toString())){
                                RefreshGroupSecretInfo info = new RefreshGroupSecretInfo();
                                // The event carries type 1 and the new mode, and EventBus delivers
                                // it to any registered subscribers.
                                info.setType(1);
                                info.setContent(way);
                                EventBus.getDefault().post(info);
                                // Only modes 0, 3 and 1 redraw the views. The switch is not set
                                // here, because on success it already shows the state the user
                                // picked.
                                if(way==0){
                                    groupaddwayContainer.setVisibility(View.GONE);
                                    groupaddwayTip.setText("启用后,他人可以通过群号等方式找到本群。");
                                    groupaddwayTip.setVisibility(View.VISIBLE);
                                }else if(way==3){
                                    groupaddwayTitle.setText("通过群号或关键词");
                                    groupaddwayTip.setText("在找群时,他人可通过群号或关键词找到本群。");
                                    groupaddwayTip.setVisibility(View.VISIBLE);
                                    groupaddwayContainer.setVisibility(View.VISIBLE);
                                }else if(way==1){
                                    groupaddwayTitle.setText("仅可通过群号");
                                    groupaddwayTip.setText("在找群时,他人仅可通过群号找到本群。");
                                    groupaddwayTip.setVisibility(View.VISIBLE);
                                    groupaddwayContainer.setVisibility(View.VISIBLE);
                                }
                            }else {
                                // Restoring the switch with setChecked is flagged so the change
                                // listener sends no request for the restored state.
                                isRollingBack = true;
                                // For example, switching on sends flag 1, so a rejected request
                                // turns the switch back off. Flag 0 turns it back on, and flag 2
                                // from the sheet restores nothing.
                                if(isChecked==1){
                                    swGroupseaway.setChecked(false);
                                }else if(isChecked==0){
                                    swGroupseaway.setChecked(true);
                                }
                                isRollingBack = false;
                                // The server's message text is shown as it is. A missing message
                                // key throws JSONException, which ends in the catch; the catch
                                // repeats the rollback and shows its own toast.
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Reached when the body cannot be read or parsed, or a key is missing.
                            // The switch is restored the same way as for a rejected request.
                            isRollingBack = true;
                            if(isChecked==1){
                                swGroupseaway.setChecked(false);
                            }else if(isChecked==0){
                                swGroupseaway.setChecked(true);
                            }
                            isRollingBack = false;
                            showToastMsg("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading popup is dismissed first, so it does not stay on screen
                        // after a failed call.
                        if(loadingPopup!=null){
                            loadingPopup.dismiss();
                        }
                        // The toast shows the exception's toString text, and then the switch is
                        // restored under the same guard.
                        showToastMsg(e.toString());
                        isRollingBack = true;
                        if(isChecked==1){
                            swGroupseaway.setChecked(false);
                        }else if(isChecked==0){
                            swGroupseaway.setChecked(true);
                        }
                        isRollingBack = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initData() {

    }

}
