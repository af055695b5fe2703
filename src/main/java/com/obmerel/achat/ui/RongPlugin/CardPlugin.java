/*
 * Adds a card-pack entry to the Rong chat extension panel. The entry opens MineCardPackActivity
 * with fromType 1 plus the id, avatar and display name of the other party in the conversation.
 * obtainDrawable stores the context and builds the loading popup, and onClick reads both, so
 * obtainDrawable must run first. onClick tries the Rong user or group info cache first; when the
 * avatar or name there is empty it calls findUserById or findGroupById, which show the popup,
 * fetch the data over Retrofit on an io thread and launch the activity from the main thread. A
 * success, a non-2000 code, a parse failure and a request error all still launch the activity,
 * with empty strings for whatever could not be read.
 */
package com.obmerel.achat.ui.RongPlugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.AvatarNameCallBack;
import com.obmerel.achat.bean.GroupAvatarNameInfo;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.kotlin.activity.MineCardPackActivity;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPlugin implements IPluginModule {
     /**
      * Captured in obtainDrawable and used for every startActivity and for reading the stored sign
      * token; it stays null until obtainDrawable has run.
      */
     Context mcontext;

    /**
     * Shown while a server lookup is in flight and dismissed in both onNext and onError; the null
     * checks cover a click before obtainDrawable has built it.
     */
    private BasePopupView loadingPopup;


    /**
     * Besides returning the ticket icon, this records the context and builds a loading popup that
     * a touch outside cannot dismiss but the back key can.
     */
    @Override
    public Drawable obtainDrawable(final Context context) {
        this.mcontext=context;
        loadingPopup = new XPopup.Builder(mcontext)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .asLoading("正在加载中");
        return ContextCompat.getDrawable(context, R.drawable.ico_ticket_60);
    }


    /**
     * Only PRIVATE and GROUP conversations do anything; any other conversation type returns
     * without launching.
     */
    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        if(rongExtension.getConversationType() == Conversation.ConversationType.PRIVATE){
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(rongExtension.getTargetId());
            // Both values start empty, so a missing cache entry, a null portrait or a null name
            // all lead to the server lookup below.
            String avatarUrl="";
            String nickname="";
            if(userInfo!=null){
                if(userInfo.getPortraitUri()!=null){
                    avatarUrl=userInfo.getPortraitUri().toString();
                }
                if(userInfo.getName()!=null){
                    nickname=userInfo.getName();
                }

            }
            // Fetch the missing avatar or name from the server before opening the card pack
            if(avatarUrl.equals("")||nickname.equals("")){
                // Every letter 'a' is removed from the target id before the lookup, e.g. "a42"
                // becomes "42"; findUserById strips 'a' again, which then changes nothing.
                findUserById(rongExtension.getTargetId().replace("a", ""));
            }else{
                // On a cache hit the activity opens at once, without the loading popup, and userId
                // is the same stripped id.
                mcontext.startActivity(
                        new Intent(mcontext, MineCardPackActivity.class).putExtra("fromType",1).putExtra("userId",rongExtension.getTargetId().replace("a", "")).
                                putExtra("userAvatar",avatarUrl).
                                putExtra("userName",nickname));
            }

        }else if(rongExtension.getConversationType() == Conversation.ConversationType.GROUP){
            // The group lookup goes through the group-info cache, keyed by the raw target id.
            Group userInfo = RongUserInfoManager.getInstance().getGroupInfo(rongExtension.getTargetId());
            // Same empty defaults as the private branch, so a missing group entry or a null field
            // sends the click to findGroupById.
            String avatarUrl="";
            String nickname="";
            if(userInfo!=null){
                if(userInfo.getPortraitUri()!=null){
                    avatarUrl=userInfo.getPortraitUri().toString();
                }
                if(userInfo.getName()!=null){
                    nickname=userInfo.getName();
                }

            }
            if(avatarUrl.equals("")||nickname.equals("")){
                // Group ids are normalised by removing every 'a' and putting one back at the
                // front, e.g. "a123" and "12a3" both become "a123". That prefixed form ends up in
                // the userId extra, while findGroupById sends the unprefixed "123" to the server.
                findGroupById("a"+rongExtension.getTargetId().replace("a", ""));
            }else{
                // On a group cache hit, the group portrait and name travel under the same
                // userAvatar and userName keys used for a private contact.
                mcontext.startActivity(
                        new Intent(mcontext, MineCardPackActivity.class).putExtra("fromType",1).putExtra("userId","a"+rongExtension.getTargetId().replace("a", "")).
                                putExtra("userAvatar",avatarUrl).
                                putExtra("userName",nickname));
            }

        }

    }

    /**
     * Looks up a user's avatar and name on the server, then opens the card pack with whatever was
     * found. The request carries HeaderConfig.system and the saved user_signtoken, which is an
     * empty string if none is stored.
     */
    private void findUserById(String userId){
        if (loadingPopup != null)loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getSimpleUserInfo(HeaderConfig.system, PreferencesUtils.getString(mcontext, "user_signtoken", ""),userId.replace("a",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The popup is dismissed before parsing, so it is cleared even when the
                        // body cannot be read or parsed.
                        if (loadingPopup != null)loadingPopup.dismiss();
                        String avatarUrl="";
                        String nickname="";
                        try {
                            // The whole body is read into a String with the platform default
                            // charset; an IOException here is caught below and the activity still
                            // opens.
                            String str = new String(responseBody.bytes());
                            JSONObject jsStr = new JSONObject(str);
                            // A body without a code key throws JSONException here, which the catch
                            // swallows, so the activity opens with empty avatar and name.
                            String codeStr = jsStr.get("code").toString();
                            // Only the string "2000" counts as success; any other code leaves both
                            // values empty.
                            if ("2000".equals(codeStr)) {
                                Gson gson = new Gson();
                                AvatarNameCallBack avatarNameCallBack = gson.fromJson(str, AvatarNameCallBack.class);
                                if (avatarNameCallBack.getData()!=null) {
                                    avatarUrl=avatarNameCallBack.getData().getAvatar();
                                    nickname=avatarNameCallBack.getData().getNickname();
                                    // A non-empty remark name takes precedence over the nickname
                                    if(avatarNameCallBack.getData().getRemarkName()!=null&&!avatarNameCallBack.getData().getRemarkName().equals("")){
                                    nickname=avatarNameCallBack.getData().getRemarkName();
                                    }
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // This runs after the try/catch, so success and every parse failure both
                        // open the activity; userId is the parameter exactly as received.
                        mcontext.startActivity(
                                new Intent(mcontext, MineCardPackActivity.class).putExtra("fromType",1).putExtra("userId",userId).
                                        putExtra("userAvatar",avatarUrl).
                                        putExtra("userName",nickname));

                    }
                    @Override
                    public void onError(Throwable e) {
                        // A network or HTTP error still opens the card pack, with empty avatar and
                        // name.
                        if (loadingPopup != null)loadingPopup.dismiss();
                        mcontext.startActivity(
                                new Intent(mcontext, MineCardPackActivity.class).putExtra("fromType",1).putExtra("userId",userId).
                                        putExtra("userAvatar","").
                                        putExtra("userName",""));
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Group counterpart of findUserById. The request sends the parameter with every 'a' removed,
     * but the userId extra keeps the 'a'-prefixed form that the caller built.
     */
    private void findGroupById(String userId){
        if (loadingPopup != null)loadingPopup.show();
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getGroupUserInfo(HeaderConfig.system, PreferencesUtils.getString(mcontext, "user_signtoken", ""),userId.replace("a",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (loadingPopup != null)loadingPopup.dismiss();
                        String avatarUrl="";
                        String nickname="";
                        try {
                            String str = new String(responseBody.bytes());
                            JSONObject jsStr = new JSONObject(str);
                            String codeStr = jsStr.get("code").toString();
                            if ("2000".equals(codeStr)) {
                                Gson gson = new Gson();
                                // Reads groupAvatar and groupName from the data object; unlike the
                                // user lookup, no remark name overrides the name.
                                GroupAvatarNameInfo avatarNameCallBack = gson.fromJson(str, GroupAvatarNameInfo.class);
                                if (avatarNameCallBack.getData()!=null) {
                                    avatarUrl=avatarNameCallBack.getData().getGroupAvatar();
                                    nickname=avatarNameCallBack.getData().getGroupName();
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        // As in findUserById, this launch follows the catch, so a non-2000 code or
                        // a parse failure gives an empty avatar and name.
                        mcontext.startActivity(
                                new Intent(mcontext, MineCardPackActivity.class).putExtra("fromType",1).putExtra("userId",userId).
                                        putExtra("userAvatar",avatarUrl).
                                        putExtra("userName",nickname));

                    }
                    @Override
                    public void onError(Throwable e) {
                        // A request error opens the activity with empty values, the same as the
                        // private lookup does.
                        if (loadingPopup != null)loadingPopup.dismiss();
                        mcontext.startActivity(
                                new Intent(mcontext, MineCardPackActivity.class).putExtra("fromType",1).putExtra("userId",userId).
                                        putExtra("userAvatar","").
                                        putExtra("userName",""));
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Label shown under the icon in the extension panel.
     */
    @Override
    public String obtainTitle(Context context) {
        return "卡券";
    }

    /**
     * Results are not handled; this plugin starts its activity without a request code.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
