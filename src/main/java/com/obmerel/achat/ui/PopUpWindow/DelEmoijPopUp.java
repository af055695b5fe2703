/*
 * Asks the user to confirm deleting the selected custom emojis and, on confirmation, sends one
 * delete request with the ids joined by commas. A loading popup covers the request and is closed
 * in both the success path and the error path. When the server answers with code 2000, the hosting
 * EmoijManageActivity is told through refreshDelRes. Any other answer, or a failure, is shown as a
 * toast.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.EmoijManageActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DelEmoijPopUp extends CenterPopupView {

    private Context mContext;

    /**
     * Holds the ids to delete, replaced by the list given to the constructor. Their order is the
     * order they are joined in the request.
     */
    private List<String> emoijSelectedIds = new ArrayList<>();

    public DelEmoijPopUp(@NonNull Context context,List<String> emoijSelectedIds) {
        super(context);
        this.mContext = context;
        this.emoijSelectedIds = emoijSelectedIds;


    }

    /**
     * Built in onCreate, so postCustomEmoijDel depends on onCreate having run first. The confirm
     * button only exists after that point, so clicks cannot reach it earlier.
     */
    private BasePopupView loadingPopup;

    @Override
    protected void onCreate() {
        super.onCreate();
        // The loading popup has no animation and no shadow. It is shown when the request starts
        // and dismissed in onNext or onError.
        loadingPopup = new XPopup.Builder(mContext)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");

        TextView cancel_btn = (TextView) this.findViewById(R.id.cancel_btn);
        TextView sure_btn = (TextView) this.findViewById(R.id.sure_btn);

        cancel_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog closes before the request starts. The request and its loading popup
                // continue afterwards and report through mContext, not through this view.
                dismiss();
                postCustomEmoijDel();


            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_del_emoij;
    }


    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }


    /**
     * Joins the ids, sends the delete call and handles the reply on the main thread.
     */
    private void postCustomEmoijDel(){
        loadingPopup.show();

        StringBuilder selectedIds = new StringBuilder();

        // Each id gets a trailing comma; for example, the ids "7" and "9" become "7,9,".
        for(int i = 0;i<emoijSelectedIds.size();i++){
            selectedIds.append(emoijSelectedIds.get(i)).append(",");
        }

        Log.e("33","删除表情:" + selectedIds.toString());

        // The substring drops the final comma, so "7,9," is sent as "7,9". The sign token comes
        // from preferences and defaults to an empty string. The call runs on the io scheduler and
        // its results are delivered on the Android main thread, which is what lets the handlers
        // touch views and toasts.
        RetrofitServiceManager.getInstance()
                .create(Msg_Interface.class)
                .postCustomEmoijDel(HeaderConfig.system,PreferencesUtils.getString(mContext,"user_signtoken",""),selectedIds.toString().substring(0,selectedIds.toString().length()-1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The loading popup is dismissed before parsing, so it closes whether or
                        // not the body parses.
                        loadingPopup.dismiss();

                        try {
                            String result = new String(responseBody.bytes());
                            Log.e("33","自定义表情删除:" + result);
                            JSONObject resobj = new JSONObject(result);
                            // Calling toString on the code makes a numeric 2000 and a string
                            // "2000" compare the same way.
                            if("2000".equals(resobj.get("code").toString())){
                                // The context is cast directly, so this popup must be created with
                                // an EmoijManageActivity as its context. The null check only
                                // covers a null context.
                                EmoijManageActivity emoijManageActivity = (EmoijManageActivity) mContext;
                                if(emoijManageActivity != null){
                                    emoijManageActivity.refreshDelRes();
                                }
                            }else{
                                // When the code is not 2000, the server's message field is shown
                                // as a toast.
                                CommonUtils.comToast(mContext,resobj.get("message").toString());
                            }
                        }catch (JSONException | IOException e){
                            // A failure to read the body or parse the JSON shows the exception
                            // text.
                            CommonUtils.comToast(mContext,e.toString());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or stream errors also close the loading popup and show the error
                        // text.
                        loadingPopup.dismiss();

                        CommonUtils.comToast(mContext,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
