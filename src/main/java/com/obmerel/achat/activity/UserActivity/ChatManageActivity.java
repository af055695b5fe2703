/*
 * Builds a chat-management screen with three tappable rows: one shows and clears the app cache,
 * one offers a sheet of chat-history age cutoffs, and one offers a sheet of friend-inactivity
 * periods. setRes only records the layout id in an inherited field, and initView binds views and
 * attaches all three click listeners. History choices go straight to a ChatManageSurePopup with
 * their position 0–2. Friend choices go through getUnActiveFriNum, which turns the position into
 * 30, 60 or 90 days and asks the server with the stored sign token. When the server returns a
 * non-empty list, a confirmation popup opens with that list.
 */
package com.obmerel.achat.activity.UserActivity;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.UnActiveFri;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.ChatManageFriSurePopup;
import com.obmerel.achat.ui.PopUpWindow.ChatManageSurePopup;
import com.obmerel.achat.ui.layout.SheetDialog;
import com.obmerel.achat.utils.CacheUtils.DataCleanManager;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/*******
 *
 * 聊天管理
 *
 */
public class ChatManageActivity extends BaseLogRegActivity {

    /**
     * Holds the cache size text; it is hidden when the size reads "0K" and set to "0M" after a
     * clear.
     */
    @BindView(R.id.cache_title)
    TextView cacheTitle;
    @BindView(R.id.cache_container)
    RelativeLayout cacheContainer;
    @BindView(R.id.autoreply_unreaddot)
    View autoreplyUnreaddot;
    @BindView(R.id.clearmsg_container)
    RelativeLayout clearmsgContainer;
    /**
     * Row that opens the friend-cleanup sheet.
     */
    @BindView(R.id.clearfri_container)//清理好友
            RelativeLayout clearfriContainer;

    @Override
    public void setRes() {
        // Only stores the layout id in the inherited res field; nothing in this class inflates it.
        res=R.layout.activity_chatmanage;
    }

    @Override
    public void initView() {
        // Must run before any bound field is read, or cacheTitle below is still null.
        ButterKnife.bind(this);
        tv_bar_title.setText("聊天管理");
        //缓存
        try {
            // If the size lookup throws, setText is skipped, so the label keeps whatever text the
            // layout gave it.
            cacheTitle.setText(DataCleanManager.getTotalCacheSize(this));
            // Exact text match: only "0K" hides the label, and any other zero formatting stays
            // visible.
            if (cacheTitle.getText().toString().equals("0K")){
                cacheTitle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disk cache is cleared first, then Glide's in-memory cache; a failure in the
                // Glide call is ignored so the label reset and toast still happen.
                DataCleanManager.clearAllCache(ChatManageActivity.this);
                try {
                    Glide.get(ChatManageActivity.this).clearMemory();
                }catch (Exception e){}
                cacheTitle.setText("0M");
                // Made visible again because the "0K" check may have hidden it when the screen
                // opened.
                cacheTitle.setVisibility(View.VISIBLE);
                showToastMsg("清理缓存成功!");
            }
        });
        //清理聊天记录
            clearmsgContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // builder() returns the dialog so the addSheetItem calls can chain, and show()
                    // at the end displays all three items.
                    SheetDialog dialog = new SheetDialog(ChatManageActivity.this,"取消")
                            .builder();
                    dialog.setTitle("清除聊天记录");
                    dialog.addSheetItem("清除15天前的聊天记录", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The popup can't be closed by an outside tap or by back, so
                                    // the user must answer it. The argument 0, 1 or 2 follows the
                                    // label order of 15, 30 and 60 days.
                                    new XPopup.Builder(ChatManageActivity.this)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(false)
                                            .dismissOnTouchOutside(false)
                                            .asCustom(new ChatManageSurePopup(ChatManageActivity.this,0))
                                            .show();
                                }
                            })
                            .addSheetItem("清除30天前的聊天记录", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    new XPopup.Builder(ChatManageActivity.this)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(false)
                                            .dismissOnTouchOutside(false)
                                            .asCustom(new ChatManageSurePopup(ChatManageActivity.this,1))
                                            .show();
                                }
                            })
                            .addSheetItem("清除60天前的聊天记录", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    new XPopup.Builder(ChatManageActivity.this)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(false)
                                            .dismissOnTouchOutside(false)
                                            .asCustom(new ChatManageSurePopup(ChatManageActivity.this,2))
                                            .show();
                                }
                            })
                            .show();
                }
            });

            //清理好友
        clearfriContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SheetDialog dialog = new SheetDialog(ChatManageActivity.this,"取消")
                        .builder();
                dialog.setTitle("清理好友");
                dialog.addSheetItem("清理30天不活跃的好友", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Passes the item position (0, 1 or 2), not the day count;
                                // getUnActiveFriNum maps it to 30, 60 or 90.
                                getUnActiveFriNum(0);
                            }
                        })
                        .addSheetItem("清理60天不活跃的好友", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getUnActiveFriNum(1);
                            }
                        })
                        .addSheetItem("清理90天不活跃的好友", SheetDialog.SheetItemColor.Black, new SheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                getUnActiveFriNum(2);
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void initData() {
    }

    /***
     * 获取30/60/90天不活跃的好友数量
     * 0——30
     * 1——60
     * 2——90
     */
    private void getUnActiveFriNum(int days){
        // Without a network it shows a toast and returns before any request is built.
        if (!CommonUtils.isNetworkAvailableAdd(this)){
            ToastUtil.showCenterConnerBlackToastSmall(this,"网络已断开~");
            return;
        }
        // Starts at 30 so an index outside 0–2 falls back to 30 days; for example, 5 leaves dayint
        // at 30.
        int dayint=30;
        switch (days){
            case 0:
                dayint=30;
                break;
            case 1:
                dayint=60;
                break;
            case 2:
                dayint=90;
                break;
        }
        // The request runs on the io scheduler and results come back on the main thread, because
        // the callbacks show popups and toasts. The token comes from the "user_signtoken"
        // preference, or an empty string if it is unset.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getUnactiveFriNum(HeaderConfig.system, PreferencesUtils.getString(this,"user_signtoken",""),dayint)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read only once, so it is turned into one String that
                            // both parsers below use.
                            String json=new String(responseBody.bytes());
                            Log.e("33","获取不活跃好友数目:"+json);
                            JSONObject jsonObject=new JSONObject(json);
                            // Converting with toString lets both a numeric and a string "2000"
                            // match. If the code is anything else, the screen shows nothing.
                            String code=jsonObject.get("code").toString();
                            if ("2000".equals(code)){
                                // The same JSON is parsed a second time with Gson to get the typed
                                // list.
                                UnActiveFri data=new Gson().fromJson(json,UnActiveFri.class);
                                if (data.getData()!=null){
                                    if (data.getData().size()>0){
                                        // The popup receives the period index, the list size and
                                        // the list; for example, the 60-day choice with 4 friends
                                        // gives (1, 4, list).
                                        new XPopup.Builder(ChatManageActivity.this)
                                                .dismissOnTouchOutside(false)
                                                .dismissOnBackPressed(false)
                                                .dismissOnTouchOutside(false)
                                                .asCustom(new ChatManageFriSurePopup(ChatManageActivity.this,days,data.getData().size(),data.getData()))
                                                .show();
                                    }else {
                                        // An empty list gets the same toast as a missing list
                                        // below.
                                        ToastUtil.showCenterConnerBlackToastSmall(ChatManageActivity.this,"没有不活跃好友");
                                    }
                                }else {
                                    ToastUtil.showCenterConnerBlackToastSmall(ChatManageActivity.this,"没有不活跃好友");
                                }
                            }
                        } catch (JSONException | IOException e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, whatever its cause, gets the same fixed toast.
                        ToastUtil.showCenterConnerBlackToastSmall(ChatManageActivity.this,"服务器错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
