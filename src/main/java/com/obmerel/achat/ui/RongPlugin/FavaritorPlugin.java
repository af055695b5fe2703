/*
 * Adds a "收藏" entry to the chat input panel that fetches the current conversation's display name
 * and avatar from the server, then opens MessageCareActivity with them. onClick branches on
 * conversation type: private chats call findUserById, group chats call findGroupById, and any
 * other type only shows a toast. Both lookups send the stored "user_signtoken" and the target id
 * minus its first character, and parse the JSON reply on the main thread. Both pass targeUserId,
 * targetAvatar, targetName and a conversationType extra of 0 for private or 1 for group. The group
 * lookup also treats code "4000" as a prompt to log out.
 */
package com.obmerel.achat.ui.RongPlugin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.MessageCareActivity;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.bean.AvatarNameCallBack;
import com.obmerel.achat.bean.GroupAvatarNameInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FavaritorPlugin implements IPluginModule {
    /**
     * Set only in obtainDrawable and used for every toast, preference read and startActivity
     * below. onClick therefore needs obtainDrawable to have run first, or mcontext is still null.
     */
    Context mcontext;
    Conversation.ConversationType conversationType;
    @Override
    public Drawable obtainDrawable(Context context) {
        this.mcontext=context;
        return ContextCompat.getDrawable(context,R.drawable.ic_favaritor);
    }

    @Override
    public String obtainTitle(Context context) {
        return "收藏";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        // Enum constants are compared by identity. Any type other than PRIVATE or GROUP falls
        // through to the toast.
        if(rongExtension.getConversationType()== Conversation.ConversationType.PRIVATE){
            findUserById(rongExtension.getTargetId());
        }else if(rongExtension.getConversationType()== Conversation.ConversationType.GROUP){
            findGroupById(rongExtension.getTargetId());
        }else{
            CommonUtils.comToast(mcontext,"类型未知");
        }


    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {


    }

    private void findUserById(String targeUserId) {



            // substring(1, length) drops the first character of the target id, so "u123" is sent
            // as "123", and an empty id makes substring throw. The request runs on the IO
            // scheduler and the callbacks on the main thread, which lets them show toasts and
            // start activities directly.
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .getSimpleUserInfo(HeaderConfig.system, PreferencesUtils.getString(mcontext,"user_signtoken",""), targeUserId.substring(1,targeUserId.length()))

                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                // The body is read once into a string using the platform default
                                // charset. It is then parsed twice: as a JSONObject to check code,
                                // and with Gson into the typed bean.
                                String data = new String(responseBody.bytes());
                                JSONObject object = new JSONObject(data);
                                String code = object.get("code").toString();
                                // Only "2000" counts as success. code is compared as text, so a
                                // numeric 2000 in the JSON also matches after toString.
                                if("2000".equals(code)){
                                    AvatarNameCallBack callBack = new Gson().fromJson(data, AvatarNameCallBack.class);
                                    //判断是否有别名使用别名
                                    if(callBack.getData()!=null){
                                        // A non-empty remark name takes priority over the nickname
                                        // as the displayed name. Both branches pass the same
                                        // avatar and conversationType 0.
                                        if(callBack.getData().getRemarkName()!=null&&!callBack.getData().getRemarkName().equals("")){

                                            // The targeUserId extra is the full target id,
                                            // including the first character that was stripped for
                                            // the request.
                                            mcontext.startActivity(new Intent(mcontext,MessageCareActivity.class)
                                                    .putExtra("targeUserId",targeUserId)
                                                    .putExtra("targetAvatar",callBack.getData().getAvatar())
                                                    .putExtra("targetName",callBack.getData().getRemarkName())
                                                    .putExtra("conversationType",0));
                                        }else {

                                            mcontext.startActivity(new Intent(mcontext,MessageCareActivity.class)
                                                    .putExtra("targeUserId",targeUserId)
                                                    .putExtra("targetAvatar",callBack.getData().getAvatar())
                                                    .putExtra("targetName",callBack.getData().getNickname())
                                                    .putExtra("conversationType",0));
                                        }
                                    }else{
                                        CommonUtils.comToast(mcontext,"用户信息未知");
                                    }

                                }else {
                                    // Any other code shows the server's message field. If that
                                    // field is missing, get throws JSONException and the catch
                                    // shows the exception text instead.
                                    CommonUtils.comToast(mcontext,object.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                CommonUtils.comToast(mcontext,e.toString());
                            }


                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network and HTTP failures arrive here rather than in onNext, and are
                            // shown with an "error:" prefix.
                            CommonUtils.comToast(mcontext,"error:"+e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }



    /**
     * Mirrors findUserById for groups: the reply is parsed as GroupAvatarNameInfo, and the screen
     * opens with the group's avatar and name and conversationType 1.
     */
    private void findGroupById(String targeUserId) {




        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getGroupUserInfo(HeaderConfig.system, PreferencesUtils.getString(mcontext,"user_signtoken",""), targeUserId.substring(1,targeUserId.length()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String data = new String(responseBody.bytes());
                            Log.e("33","获取群头像昵称:"+data);
                            JSONObject object = new JSONObject(data);
                            String code = object.get("code").toString();
                            // "2000" opens the screen and "4000" asks for confirmation and then
                            // logs out. Other codes show the server message. Parse errors are
                            // shown as a toast.
                            if("2000".equals(code)){
                                GroupAvatarNameInfo callBack = new Gson().fromJson(data, GroupAvatarNameInfo.class);
                                if(callBack.getData()!=null){

                                    mcontext.startActivity(new Intent(mcontext,MessageCareActivity.class)
                                            .putExtra("targeUserId",targeUserId)
                                            .putExtra("targetAvatar",callBack.getData().getGroupAvatar())
                                            .putExtra("targetName",callBack.getData().getGroupName())
                                            .putExtra("conversationType",1));


                                }else{
                                    CommonUtils.comToast(mcontext,"用户信息未知");
                                }

                            }else if("4000".equals(code)){
                                // The confirm dialog is built on AppManager's current activity. Of
                                // the popup callbacks only onDismiss acts, and onBackPressed
                                // returns false so back presses are not intercepted here.
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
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
                                        Log.e("tag","onDismiss");
                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }
                                }).asConfirm("提醒", object.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                    // Confirming tears down the IM session before touching local
                                    // data: logout, then disconnect, then the preference wipe and
                                    // the login screen.
                                    @Override
                                    public void onConfirm() {

                                        //退出登录
                                        //RongIM 退出
                                        RongIM.getInstance().logout();
                                        RongIM.getInstance().disconnect();

                                        //保留推送上传推送cid,和上次登录手机号码
                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                        // These reads must stay before editor.clear() and the
                                        // matching writes after it, or the two values are lost
                                        // with everything else.
                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                        //清除数据
                                        SharedPreferences mPreferences=mcontext.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = mPreferences.edit();
                                        editor.clear();
                                        // apply writes to disk in the background but empties the
                                        // in-memory preferences at once, so the putString calls
                                        // that follow start from a cleared map.
                                        editor.apply();
                                        //恢复上传推送cid,和上次登录手机号码
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id",client_id);
                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone",last_phone);

                                        // LoginActivity is started first, and only then does
                                        // AppManager.finishAllActivity close the screens that were
                                        // open.
                                        mcontext.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                        AppManager.AppManager.finishAllActivity();

                                    }
                                }, null,true).show();
                            }else {
                                CommonUtils.comToast(mcontext,object.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // Unlike findUserById, which only shows a toast, the stack trace is
                            // also printed here.
                            CommonUtils.comToast(mcontext,e.toString());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        CommonUtils.comToast(mcontext,"error:"+e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
