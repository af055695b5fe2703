/*
 * Attach-style popup menu with three entries (add friend, group chat, scan code), each of which
 * dismisses the popup and opens another activity. A red dot on the add-friend entry is shown in
 * onCreate when the "isget_moremsg" preference is "1", and can be shown later through
 * setAddFriRedot. Tapping add-friend clears that dot, posts HideMainRedDot on EventBus, rewrites
 * two preferences and reports the change to the server through updateUnreadState before
 * navigating. Scanning first asks for the camera permission through RxPermissions on the current
 * activity.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.CustomScanCodeActivity;
import com.obmerel.achat.activity.ChatActivity.InviteGroupActivity;
import com.obmerel.achat.activity.ChatActivity.SearchFriendNewMainActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.HideMainRedDot;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class MainFucPopup extends AttachPopupView {
    private Context mContext;
    /**
     * Assigned only in onCreate, so it stays null until the popup view is built; setAddFriRedot
     * checks for null for that reason.
     */
    private View more_unreaddot;

    public MainFucPopup(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_mainfuc;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout add_friend = (LinearLayout) findViewById(R.id.add_friend);
        LinearLayout group_chat = (LinearLayout) findViewById(R.id.group_chat);
        LinearLayout scan_qrcode = (LinearLayout) findViewById(R.id.scan_qrcode);
        more_unreaddot = findViewById(R.id.more_unreaddot);

        // A missing key falls back to "0", so only a stored "1" shows the dot; any other value
        // leaves the layout's own visibility in place.
        if (PreferencesUtils.getString(mContext, "isget_moremsg", "0").equals("1")){
            more_unreaddot.setVisibility(View.VISIBLE);
        }

        // The order is: hide the dot, dismiss, write the flags, fire the server update
        // asynchronously, then start the activity. Navigation does not wait for the server reply.
        add_friend.setOnClickListener(v -> {
            EventBus.getDefault().post(new HideMainRedDot());
            more_unreaddot.setVisibility(GONE);
            dismiss();
            PreferencesUtils.putString(mContext, "more_unreadmsg", "1");
            PreferencesUtils.putString(mContext, "isget_moremsg", "0");
            updateUnreadState();
            mContext.startActivity(new Intent(mContext, SearchFriendNewMainActivity.class));

        });
        group_chat.setOnClickListener(v -> {
            dismiss();
            mContext.startActivity(new Intent(mContext, InviteGroupActivity.class));
        });
        scan_qrcode.setOnClickListener(v -> {
            dismiss();
            // RxPermissions needs an activity. When none is current, the tap only dismisses the
            // popup and nothing else happens.
            if (AppManager.AppManager.currentActivity() != null) {
                RxPermissions rxPermissions = new RxPermissions(AppManager.AppManager.currentActivity());
                // accept receives true only when the camera permission is granted. Otherwise a
                // toast tells the user to enable it in the settings.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            mContext.startActivity(new Intent(mContext, CustomScanCodeActivity.class));
                        } else {
                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), "请先进入设置-权限管理开启相机权限");
                        }
                    }
                });
            }
        });

    }

    @Override
    protected Drawable getPopupBackground() {
        return getResources().getDrawable(R.drawable.bg_white_corner);
    }


    /**
     * Can only make the dot visible, never hide it. Called before onCreate, it does nothing.
     */
    public void setAddFriRedot() {
        if (more_unreaddot != null) {
            more_unreaddot.setVisibility(VISIBLE);
        }
    }

    //更新红点
    private void updateUnreadState() {
        // Sends HeaderConfig.system, the stored sign token (empty string if absent) and the value
        // 1. The request runs on the io scheduler and the response is delivered on the main
        // thread. The body is only logged, and errors are swallowed.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postUpdateAutoUnreadState(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken", ""), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // bytes() reads the whole body into memory. A read failure is only
                            // printed.
                            Log.e("33", "更新红点是否显示:" + new String(responseBody.bytes()));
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

}
