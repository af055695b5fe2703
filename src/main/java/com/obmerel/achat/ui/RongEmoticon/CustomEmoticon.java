/*
 * Supplies a custom sticker tab for the Rong emoticon board. The tab is a four-column grid: its
 * first cell opens EmoijManageActivity, and the other cells either send a sticker through an
 * EventBus SendCustomEmoij event on tap or show an enlarged popup above the cell during a drag
 * preview. The grid data comes from a cached JSON file when the "emoij_cache" preference marks an
 * earlier fetch, and from the network otherwise. Both paths build the same list with an empty
 * placeholder entry at index 0. obtainTabDrawable must run before obtainTabPager, because it is
 * the only place mContext is set, and a broadcast receiver reloads the grid while the pager view
 * is attached.
 */
package com.obmerel.achat.ui.RongEmoticon;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dyhdyh.helper.itemtouch.simple.OnMovePreviewListener;
import com.dyhdyh.helper.itemtouch.simple.SimpleMovePreviewListener;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.EmoijManageActivity;
import com.obmerel.achat.adapter.SingleEmoijAdapter;
import com.obmerel.achat.bean.SingleEmoij;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.SendCustomEmoij;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.PopUpWindow.CustomAttachEmoijPopup;
import com.obmerel.achat.ui.layout.SpaceItemDecoration;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.ConfigGlobalView;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.JsonParseUtils.JsonReadWriteUtil;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.emoticon.IEmoticonTab;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomEmoticon implements IEmoticonTab {

    /**
     * Set only by obtainTabDrawable. The grid's layout manager and the item-click handler read it,
     * so both depend on that call having come first.
     */
    private Context mContext;
    private RecyclerView rv_emoij;
    /**
     * Adapter shared by the click, preview and load paths. After any successful load its data
     * begins with the placeholder entry.
     */
    private SingleEmoijAdapter seja;
    /**
     * Cell highlight currently shown during preview. It is kept so that moving to another cell
     * hides the previous highlight first, leaving one visible at a time.
     */
    private View temp_emoij_selectbg;


    @Override
    public Drawable obtainTabDrawable(Context context) {
        mContext = context;
        return mContext.getResources().getDrawable(R.mipmap.custom_emoticon);
    }

    @Override
    public void onTableSelected(int i) {

    }

    @Override
    public View obtainTabPager(Context context) {
        // The host activity's pager, found by id. The preview handler checks it for null before
        // use.
        ViewPager mViewPager = (ViewPager) ((Activity) context).findViewById(R.id.rc_view_pager);
        View root = LayoutInflater.from(context).inflate(R.layout.item_customemoticon_layout, null);
        rv_emoij = root.findViewById(R.id.rv_emoij);

        // Starts with no data; getLocalEmoij fills it at the end of this method.
        seja = new SingleEmoijAdapter(R.layout.item_single_emoticon, null);
        seja.setHasStableIds(true);

        rv_emoij.setHasFixedSize(true);
        // Four cells per row.
        rv_emoij.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_emoij.addItemDecoration(new SpaceItemDecoration(20));
        // With change animations off, a rebound cell updates in place instead of cross-fading.
        if (rv_emoij.getItemAnimator() != null) {
            ((SimpleItemAnimator) rv_emoij.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        rv_emoij.setAdapter(seja);
        seja.openLoadAnimation(BaseQuickAdapter.ALPHAIN);


        seja.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                SingleEmoij.DataBean dataBean = (SingleEmoij.DataBean) adapter.getItem(position);
                // Index 0 is the empty placeholder that both load paths insert, so tapping it
                // opens the sticker manager instead of sending.
                if (position == 0) {
                    mContext.startActivity(new Intent(mContext, EmoijManageActivity.class));
                    return;
                }

                // ConfigGlobalView.isCanSend gates sending. When it is false, the tap sends
                // nothing and only resets the flag, so the next tap sends normally.
                if (ConfigGlobalView.isCanSend) {
                    SendCustomEmoij sendCustomEmoij = new SendCustomEmoij();
                    sendCustomEmoij.setPicUrl(dataBean.getEmoticon());
                    sendCustomEmoij.setPicId(dataBean.getId());
                    // Sending is handed off as an event carrying the sticker's URL and id; this
                    // class does not send the message itself.
                    EventBus.getDefault().post(sendCustomEmoij);
                } else {
                    ConfigGlobalView.isCanSend = true;
                }
            }
        });

        // Drag preview: onPreview fires for each cell the finger is on, and onCancelPreview fires
        // when the preview ends.
        rv_emoij.addOnItemTouchListener(new SimpleMovePreviewListener(rv_emoij, new OnMovePreviewListener() {
            @Override
            public void onPreview(View view, int position) {
                // Stops the surrounding pager from treating the drag as a page swipe while a
                // preview is active.
                if (mViewPager != null) {
                    mViewPager.requestDisallowInterceptTouchEvent(true);
                }
                // Skips the placeholder, whose emoticon is set to "", so it never gets a highlight
                // or a popup.
                if (!seja.getData().get(position).getEmoticon().equals("")) {
                    if (temp_emoij_selectbg != null) {
                        temp_emoij_selectbg.setVisibility(View.GONE);
                    }

                    temp_emoij_selectbg = seja.getViewByPosition(rv_emoij, position, R.id.emoij_selectbg);
                    if (temp_emoij_selectbg != null) {
                        temp_emoij_selectbg.setVisibility(View.VISIBLE);
                    }

                    // The popup lives in a shared static field, and the previous one is dismissed
                    // before a new one replaces it, so only one preview is open at a time.
                    if (ConfigGlobalView.popupView != null) {
                        ConfigGlobalView.popupView.dismiss();
                    }
                    // Anchored above the touched cell, centred horizontally with a vertical offset
                    // of 11, no shadow and no animation. It shows the entry's URL and its stored
                    // bitmap.
                    ConfigGlobalView.popupView = new XPopup.Builder(AppManager.AppManager.currentActivity())
                            .popupAnimation(PopupAnimation.NoAnimation)
                            .isCenterHorizontal(true)
                            .popupPosition(PopupPosition.Top)
                            .atView(view)
                            .offsetY(11)
                            .hasShadowBg(false)

                            .asCustom(new CustomAttachEmoijPopup(AppManager.AppManager.currentActivity(), seja.getData().get(position).getEmoticon(), seja.getData().get(position).getPicbitmap()));
                    ConfigGlobalView.popupView.show();
                }

            }

            @Override
            public void onCancelPreview() {
                Log.e("33", "取消预览");
                // Clears the highlight and the popup when the preview ends.
                if (temp_emoij_selectbg != null) {
                    temp_emoij_selectbg.setVisibility(View.GONE);
                }
                if (ConfigGlobalView.popupView != null) {
                    ConfigGlobalView.popupView.dismiss();
                }
            }
        }));
        // Fills the grid from cache or network, then reloads it whenever a "com.update.emoij"
        // broadcast arrives while the pager is attached to a window.
        getLocalEmoij(context);
        MyBroadCastReceiver receiver = new MyBroadCastReceiver();
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Registering on attach and unregistering on detach ties the receiver to the
                // view's window lifetime. Each obtainTabPager call creates its own receiver.
                context.registerReceiver(receiver, new IntentFilter("com.update.emoij"));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                context.unregisterReceiver(receiver);
            }
        });
        return root;
    }

    /**
     * Chooses cache or network. "emoij_cache" defaults to "0", meaning no fetch has been marked,
     * so the method goes to the network. Otherwise it reads "emoijCare.json" and falls back to the
     * network when that read returns an empty string.
     */
    private void getLocalEmoij(Context context) {
        if (PreferencesUtils.getString(context, "emoij_cache", "0").equals("0")) {
            getCustomEmoij(context);
        } else {
            String localJson = JsonReadWriteUtil.readTextFile("emoijCare.json");
            if (!localJson.equals("")) {
                Log.e("33", "获取自定义表情1111:" + localJson);
                try {
                    JSONObject obtainClassJson = new JSONObject(localJson);
                    // Only cached JSON whose "code" is "2000" is loaded. Any other code leaves the
                    // grid unchanged and does not refetch.
                    if ("2000".equals(obtainClassJson.get("code").toString())) {
                        SingleEmoij dataBean = new Gson().fromJson(localJson, SingleEmoij.class);
                        List<SingleEmoij.DataBean> singleEmoijList = new ArrayList<>();
                        SingleEmoij.DataBean emoij = new SingleEmoij.DataBean();
                        emoij.setId("");
                        emoij.setEmoticon("");
                        emoij.setUserId("");
                        // Null or empty data still yields a grid holding just the placeholder. For
                        // example, two cached stickers give three cells: the placeholder at 0 and
                        // the stickers at 1 and 2.
                        if (dataBean.getData() != null && dataBean.getData().size() > 0) {
                            singleEmoijList.addAll(dataBean.getData());
                        }

                        singleEmoijList.add(0, emoij);
                        seja.setNewData(singleEmoijList);

                    }

                } catch (JSONException e) {
                    // A malformed cache file is only logged, and the grid keeps its previous data.
                    e.printStackTrace();
                }

            } else {
                getCustomEmoij(context);
            }
        }


    }

    /**
     * Fetches all custom stickers for the signed-in user with the stored "user_signtoken". The
     * request runs on the IO scheduler and results arrive on the main thread, which lets the
     * adapter be updated directly.
     */
    private void getCustomEmoij(Context context) {
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).getAllEmoij(HeaderConfig.system, PreferencesUtils.getString(context, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程 处理请求结果
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Decodes the body with the platform default charset.
                            String json = new String(responseBody.bytes());
                            Log.e("33", "获取自定义表情:" + json);
                            JSONObject obtainClassJson = new JSONObject(json);
                            if ("2000".equals(obtainClassJson.get("code").toString())) {
                                SingleEmoij dataBean = new Gson().fromJson(json, SingleEmoij.class);
                                List<SingleEmoij.DataBean> singleEmoijList = new ArrayList<>();
                                SingleEmoij.DataBean emoij = new SingleEmoij.DataBean();
                                emoij.setId("");
                                emoij.setEmoticon("");
                                emoij.setUserId("");
                                if (dataBean.getData() != null && dataBean.getData().size() > 0) {
                                    singleEmoijList.addAll(dataBean.getData());
                                }

                                // Builds the same placeholder-first list as the cache path, so
                                // position 0 means the same thing whatever the source.
                                singleEmoijList.add(0, emoij);
                                seja.setNewData(singleEmoijList);


                                // The JSON is written to "emoijCare.json" only if storage
                                // permission is granted. The request is made against the current
                                // activity, not this tab's context.
                                new RxPermissions(AppManager.AppManager.currentActivity())
                                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)  //权限名称
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean permission) {
                                                if (permission) {
                                                    JsonReadWriteUtil.saveToSDCard(AppManager.AppManager.currentActivity(), "emoijCare.json", json);
                                                } else {
                                                    CommonUtils.comToast(context, "请在设置中开启存储权限");

                                                }
                                            }
                                        });
                                // Set right after the permission request is made, whatever its
                                // outcome. Later loads therefore try the file first and refetch
                                // only if that read returns an empty string.
                                PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "emoij_cache", "1");
                            } else {
                                // For a response whose code is not "2000", the server's "message"
                                // field is shown as a toast.
                                CommonUtils.comToast(context, obtainClassJson.get("message").toString());

                            }

                        } catch (JSONException | IOException e) {
                            // Parse or read failures show the exception text as a toast, and the
                            // grid is left unchanged.
                            CommonUtils.comToast(context, e.toString());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.comToast(context, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reloads through getLocalEmoij, so a "com.update.emoij" broadcast re-reads the cache, or the
     * network when no cache is marked.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getLocalEmoij(context);
        }
    }

}
