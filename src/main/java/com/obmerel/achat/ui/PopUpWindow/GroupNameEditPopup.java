/*
 * Renames a group. onCreate fills the field with the current name, keeps the confirm button
 * coloured while the field is non-empty, and on a valid confirm dismisses the popup and calls
 * postGroupName. On code 2000 the new name goes out three ways: UpateGroupName and RefreshMyGroup
 * events, a refreshed RongIM group cache, and a TipGroupNameEditMessageSend notice sent into the
 * group conversation. Code 2002 explains that only the owner and admins may rename large groups,
 * 4000 forces a re-login, and any other code shows the server's message as a toast. Every RongIM
 * call and event uses groupId with an "a" prefix, while the HTTP call uses it bare.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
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
import com.obmerel.achat.event.RefreshMyGroup;
import com.obmerel.achat.event.UpateGroupName;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.ui.RongMessage.TipGroupNameEditMessageSend;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 群名称编辑
* */
public class GroupNameEditPopup extends CenterPopupView {
    private Context mContext;
    /**
     * Current group name, used only to fill the field. Unlike the nickname popup, confirming an
     * unchanged name is allowed and sends a request.
     */
    private String hintText="";
    /**
     * Server-side group id without the prefix. The RongIM conversation id is "a" + groupId, so
     * "15" becomes "a15".
     */
    private String groupId="";
    /**
     * Parsed into a Uri for the RongIM cache entry, so the refreshed group info keeps its picture
     * next to the new name.
     */
    private String groupAvatar="";
    private BasePopupView loadingPopup;

    /**
     * The argument order is groupId, groupAvatar, hintText. Swapping the last two strings would
     * still compile but would put the name where the avatar belongs.
     */
    public GroupNameEditPopup(@NonNull Context context,String groupId,String groupAvatar, String hintText) {
        super(context);
        this.mContext=context;
        this.groupId=groupId;
        this.groupAvatar=groupAvatar;
        this.hintText=hintText;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loadingPopup = new XPopup.Builder(mContext)
                .asLoading("正在加载中");
        final EditText sendprofile_reply=findViewById(R.id.sendprofile_reply);
        TextView cancelView=findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure=findViewById(R.id.sendprofile_sure);


        // Fills the field with the current name and moves the cursor to its end.
        sendprofile_reply.setText(hintText);
        sendprofile_reply.setSelection(sendprofile_reply.getText().toString().length());

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupNameEditPopup.this.dismiss();
            }
        });
        // The watcher below is attached after setText and sees only later edits, so the starting
        // colour for a filled-in name has to be set here.
        if(!sendprofile_reply.getText().toString().equals("")) {
            sendprofile_sure.setTextColor(Color.parseColor("#3F71E7"));
        }
        // A single filter from CommonUtils.lengthResult with 32, replacing any filters already on
        // the field.
        sendprofile_reply.setFilters(new InputFilter[]{CommonUtils.lengthResult(32)});
        sendprofile_reply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even the unchanged name, shows #3F71E7; clearing the field
                // returns #aaaaaa.
                if(s.toString().length()>0){
                    sendprofile_sure.setTextColor(Color.parseColor("#3F71E7"));

                }else{
                    sendprofile_sure.setTextColor(Color.parseColor("#aaaaaa"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendprofile_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // The upper bound uses CommonUtils.getStringTureLength rather than String.length,
                // while the empty check below uses plain length.
                if(CommonUtils.getStringTureLength(sendprofile_reply.getText().toString())>32){
                    CommonUtils.comToast(mContext,"长度不能大于32个字符哦");
                    return;
                }


                // An empty name is refused with a toast and the popup stays open; there is no
                // fallback value as in the nickname popup.
                if(sendprofile_reply.getText().toString().length()==0){
                    CommonUtils.comToast(mContext,"群聊名称不能为空哦");
                    return;
                }

                // Dismisses before the request, so a server rejection is reported only by toast or
                // dialog, and the popup must be reopened to retry.
                GroupNameEditPopup.this.dismiss();
                postGroupName(sendprofile_reply.getText().toString());
            }
        });


    }

    @Override
    protected int getImplLayoutId() {
        // Same layout as GroupMyNameEditPopup; here the title view keeps whatever the layout
        // defines.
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
     * groupName is captured by the observer and drives every success side effect, so all of them
     * reflect the value that was sent.
     */
    private void postGroupName(String groupName){
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .postGroupName(HeaderConfig.system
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
                            // The body is read in full as a string; a read failure or malformed
                            // JSON ends in the catch below.
                            String mineInfo=new String(body.bytes());
                            Log.e("33","修改群聊名称111:"+mineInfo);
                            JSONObject ext_json = new JSONObject(mineInfo);

                            // toString lets a numeric or a string code match the literals below. A
                            // missing code key throws JSONException.
                            String statusCode=ext_json.get("code").toString();
                            if("2000".equals(statusCode)){


                                // Events carry the prefixed id, so subscribers can match it with
                                // RongIM conversation ids; with groupId "15" the event holds
                                // "a15".
                                UpateGroupName upateGroupName=new UpateGroupName();
                                upateGroupName.setGroupId("a"+groupId);
                                upateGroupName.setGroupName(groupName);
                                EventBus.getDefault().post(upateGroupName);
                                // RefreshMyGroup carries no data and only signals a reload.
                                EventBus.getDefault().post(new RefreshMyGroup());
                                // Replaces RongIM's cached group info for "a" + groupId with the
                                // new name and the stored avatar.
                                Group groupInfo = new Group("a"+groupId, groupName, Uri.parse(groupAvatar));
                                RongIM.getInstance().refreshGroupInfoCache(groupInfo);


                                //发送群名称修改通知消息
                                TipGroupNameEditMessageSend tipGroupNameEditMessageSend=new TipGroupNameEditMessageSend();
                                // The editor id and name come from the user_id and nick_name
                                // preferences, with empty strings as defaults.
                                tipGroupNameEditMessageSend.setEditorId(PreferencesUtils.getString(mContext, "user_id", ""));
                                tipGroupNameEditMessageSend.setEditorName(PreferencesUtils.getString(mContext, "nick_name", ""));
                                tipGroupNameEditMessageSend.setGroupNewName(groupName);

                                // Sent into the GROUP conversation with null push content and push
                                // data. The callback logs on success and does nothing on error, so
                                // a failed notice never changes the outcome shown to the user.
                                RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, "a"+groupId, tipGroupNameEditMessageSend, null, null, new RongIMClient.SendMessageCallback() {

                                    @Override
                                    public void onSuccess(Integer integer) {
                                        Log.e("33","发送群邀请消息成功");
                                    }
                                    @Override
                                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                    }

                                });


                                // This toast follows the send call at once; it does not wait for
                                // the notice's callback.
                                CommonUtils.comToast(mContext,"修改群名称成功!");
                            }else if("2002".equals(statusCode)){
                                // Shown on AppManager's current activity. The text is fixed here
                                // rather than taken from the response, and no local update runs
                                // for this code.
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
                                            }

                                            @Override
                                            public boolean onBackPressed() {
                                                return false;
                                            }
                                        })
                                        .asConfirm(null, "当前群聊人数较多，只有群主和管理员才能修改群名。"
                                                , "好的", null,
                                                new OnConfirmListener() {
                                                    // The listener body is empty, so confirming only
                                                    // closes the dialog.
                                                    @Override
                                                    public void onConfirm() {



                                                    }
                                                }, null, false)
                                        .show();
                            }else if("4000".equals(statusCode)){
                                // The same forced re-login dialog as in GroupMyNameEditPopup. It
                                // shows the server's message, and the trailing true passed to
                                // asConfirm hides the cancel button.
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
                                                        // Ends the RongIM session first, then wipes the
                                                        // local preferences.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // Read before the clear so they can be written back
                                                        // afterwards and survive the logout.
                                                        String client_id=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"client_id","");
                                                        String last_phone=PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"last_phone","");
                                                        SharedPreferences sharedPref = mContext.getSharedPreferences("ACHAT",  Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor sharedEditor = sharedPref.edit();
                                                        // Empties the ACHAT preferences file; apply writes
                                                        // to disk in the background.
                                                        sharedEditor.clear();
                                                        sharedEditor.apply();

                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"client_id",client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(),"last_phone",last_phone);
                                                        // Starts LoginActivity from the current activity,
                                                        // then finishes every activity AppManager tracks.
                                                        mContext.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();

                                                    }
                                                }, null, true)
                                        .show();
                            }else{
                                // Any other code shows the server's message as a toast. No event
                                // or cache update has run, so the name stays unchanged locally.
                                CommonUtils.comToast(mContext,ext_json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            CommonUtils.comToast(mContext,"error:"+e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Request failures skip onNext entirely, so none of the update steps above
                        // run.
                        CommonUtils.comToast(mContext,"error:"+e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
