/*
 * Lets the user change the nickname they show inside one group. onCreate fills the field with the
 * current nickname (hintText), recolours the confirm button as the text moves away from it, and
 * checks the input on confirm. A valid edit dismisses the popup and passes the text to
 * postGroupName. postGroupName sends groupId and the name with the stored user_signtoken, then
 * reads the JSON code on the main thread: 2000 posts an EditGroupUserName event and shows a toast,
 * 4000 opens a forced re-login dialog, and any other code shows the server's message as a toast.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.EditGroupUserName;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 群昵称编辑
 * */
public class GroupMyNameEditPopup extends CenterPopupView {
    private Context mContext;
    /**
     * Current nickname in this group. It fills the field and is the value both the colour watcher
     * and the unchanged-name check compare against.
     */
    private String hintText="";
    /**
     * Group id passed as is to the server call; this class adds no prefix to it.
     */
    private String groupId="";
    private BasePopupView loadingPopup;

    /**
     * Only stores the arguments. The views are looked up later in onCreate, after XPopup has
     * inflated the layout.
     */
    public GroupMyNameEditPopup(@NonNull Context context,String groupId,String hintText) {
        super(context);
        this.mContext=context;
        this.groupId=groupId;
        this.hintText=hintText;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loadingPopup = new XPopup.Builder(mContext)
                .asLoading("正在加载中");
        TextView titleView=findViewById(R.id.sendprofile_title);
        final EditText sendprofile_reply=findViewById(R.id.sendprofile_reply);
        TextView cancelView=findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure=findViewById(R.id.sendprofile_sure);


        titleView.setText("我在本群的昵称");

        // Fills the field with the current nickname and puts the cursor after its last character,
        // so typing appends; for "Tom" the selection index is 3.
        sendprofile_reply.setText(hintText);
        sendprofile_reply.setSelection(sendprofile_reply.getText().toString().length());

        // Replaces any filters on the field with the single filter that CommonUtils.lengthResult
        // builds for 24.
        sendprofile_reply.setFilters(new InputFilter[]{CommonUtils.lengthResult(24)});

        // Added after setText, so filling the field does not fire onTextChanged; the watcher
        // reacts only to the user's edits.
        sendprofile_reply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares the whole current text with hintText. With hintText "Tom", typing
                // "Tomm" switches to #3F71E7, and deleting back to "Tom" returns #aaaaaa.
                if(!s.toString().equals(hintText)){
                    sendprofile_sure.setTextColor(Color.parseColor("#3F71E7"));

                }else{
                    sendprofile_sure.setTextColor(Color.parseColor("#aaaaaa"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupMyNameEditPopup.this.dismiss();
            }
        });
        sendprofile_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // The checks run in order and each rejecting branch returns, so a click has
                // exactly one outcome.
                if(sendprofile_reply.getText().toString().length()>32){
                    CommonUtils.comToast(mContext,"长度不能大于32个字符哦");
                    return;
                }


                // An empty field is not rejected. The popup closes and the account-wide nick_name
                // from preferences is sent instead, or an empty string if none is stored.
                if(sendprofile_reply.getText().toString().length()==0){

                    GroupMyNameEditPopup.this.dismiss();
                    postGroupName(PreferencesUtils.getString(mContext, "nick_name", ""));
                    return;
                }

                // Unchanged text only shows a toast and keeps the popup open, so no request is
                // sent.
                if(sendprofile_reply.getText().toString().equals(hintText)){
                    CommonUtils.comToast(mContext,"还没有进行修改哦");

                    return;
                }

                // The popup is dismissed first. The request then finishes on its own, and its
                // results appear as toasts on mContext.
                GroupMyNameEditPopup.this.dismiss();
                postGroupName(sendprofile_reply.getText().toString());
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // Uses the same dialog_groupnameedit layout as GroupNameEditPopup, which is why the ids
        // carry the sendprofile_ prefix and the title is set in code.
        return R.layout.dialog_groupnameedit;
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
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }


    /**
     * groupName is captured by the observer and reused as the nickname in the success event, so
     * the event carries the value that was sent, not anything read from the response.
     */
    private void postGroupName(String groupName){
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postGroupMyName(HeaderConfig.system
                        ,PreferencesUtils.getString(mContext,"user_signtoken","")
                        ,groupId,groupName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // Reads the whole body as a string using the platform default charset.
                            // An IOException here or malformed JSON goes to the catch below and
                            // shows an error toast.
                            String mineInfo=new String(body.bytes());
                            Log.e("33","修改群成员名称:"+mineInfo);
                            JSONObject ext_json = new JSONObject(mineInfo);

                            // get throws JSONException when code is absent. toString lets a
                            // numeric 2000 and a string "2000" both match the literals below.
                            String statusCode=ext_json.get("code").toString();
                            if("2000".equals(statusCode)){

                                // Subscribers receive only the new nickname; groupId is not set on
                                // the event.
                                EditGroupUserName editGroupUserName=new EditGroupUserName();
                                editGroupUserName.setNickname(groupName);

                                EventBus.getDefault().post(editGroupUserName);
                                CommonUtils.comToast(mContext,"修改群成员名称成功!");
                            }else if("4000".equals(statusCode)){
                                // Built on the activity AppManager reports as current rather than
                                // on mContext.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {


                                            @Override
                                            public void onDismiss() {
                                                Log.e("tag", "onDismiss");
                                            }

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
                                            public boolean onBackPressed() {
                                                return false;
                                            }


                                        })
                                        .asConfirm("提醒", ext_json.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // Ends the RongIM session before local data is
                                                        // wiped.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // client_id and last_phone are read before the clear
                                                        // below and written back through PreferencesUtils
                                                        // afterwards, so they survive it.
                                                        String client_id=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String last_phone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sharedPref = mContext.getSharedPreferences("ACHAT",  Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor sharedEditor = sharedPref.edit();
                                                        // clear followed by apply empties the ACHAT
                                                        // preferences file; apply updates memory at once and
                                                        // writes to disk in the background.
                                                        sharedEditor.clear();
                                                        sharedEditor.apply();

                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",last_phone);
                                                        // Opens the login screen, then asks AppManager to
                                                        // finish every activity it tracks.
                                                        mContext.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();

                                                    }
                                                }, null, true)
                                        .show();
                            }else{
                                // Any other code shows the server's message. A missing message key
                                // throws and is reported by the catch.
                                CommonUtils.comToast(mContext,ext_json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            CommonUtils.comToast(mContext,"error:"+e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                       // Failures of the request itself arrive here instead of onNext, so no event
                       // is posted and only the error text is shown.
                       CommonUtils.comToast(mContext,"error:"+e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
