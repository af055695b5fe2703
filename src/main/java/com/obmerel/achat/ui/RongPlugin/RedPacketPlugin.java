/*
 * Adds a red-packet entry to the Rong chat extension panel. In a private chat, onClick opens
 * SendRedPacketActivity directly with the target id, plus the target name when the foreground
 * activity is a ChatActivity. In a group chat, onClick first calls justifyIsCanSendRedPacket,
 * which asks the server whether a red packet may be sent and shows a loading popup meanwhile. On
 * code 2000 it opens SendRedPacketFromGroupNewActivity with the raw target id, name and member
 * count; otherwise it shows the server message or the error as a toast. obtainDrawable sets the
 * context and popup used by both paths, so it must be called first.
 */
package com.obmerel.achat.ui.RongPlugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.ChatActivity;
import com.obmerel.achat.activity.RedPacketActivity.SendRedPacketActivity;
import com.obmerel.achat.activity.RedPacketActivity.SendRedPacketFromGroupNewActivity;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.RedPacket_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.LogUtils.LogUtil;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketPlugin implements IPluginModule {
    /**
     * Set in obtainDrawable; onClick, the server request and the toasts all depend on it.
     */
    Context mcontext;

    /**
     * Loading popup covering the permission request; it is dismissed in onNext and in onError.
     */
    private BasePopupView loadingPopup;

    /**
     * Returns the red bag icon and also records the context and builds the loading popup, which
     * the back key can dismiss but a touch outside cannot.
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
        return ContextCompat.getDrawable(context, R.drawable.ico_redbag_rongbtn);
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        // GROUP is tested first, so a group chat always goes through the server check. The server
        // receives the target id with every 'a' removed, e.g. "a123" becomes "123", while the
        // activity opened later gets the unstripped id from rongExtension.
        if(rongExtension.getConversationType() == Conversation.ConversationType.GROUP){
            // Group red packets need a server-side permission check first
            justifyIsCanSendRedPacket(rongExtension.getTargetId().replace("a", ""), rongExtension);
        }else if(rongExtension.getConversationType() == Conversation.ConversationType.PRIVATE){
            // The private path needs no server call; targetName comes from the foreground
            // ChatActivity when there is one and is empty otherwise.
            if(AppManager.AppManager.currentActivity()!=null){
                if(AppManager.AppManager.currentActivity() instanceof ChatActivity){
                    ChatActivity chatActivity=(ChatActivity) AppManager.AppManager.currentActivity();
                    if(chatActivity!=null){
                        // targetId is passed to the activity unchanged, unlike the 'a'-stripped id
                        // sent to the server for groups.
                        mcontext.startActivity(new Intent(mcontext, SendRedPacketActivity.class)
                                .putExtra("targetId",rongExtension.getTargetId()).putExtra("targetName", chatActivity.getTargetName()));
                    }else{
                        mcontext.startActivity(new Intent(mcontext, SendRedPacketActivity.class)
                                .putExtra("targetId",rongExtension.getTargetId()).putExtra("targetName", ""));
                    }
                }else{
                    mcontext.startActivity(new Intent(mcontext, SendRedPacketActivity.class)
                            .putExtra("targetId", rongExtension.getTargetId()).putExtra("targetName", ""));
                }
            }else{
                mcontext.startActivity(new Intent(mcontext, SendRedPacketActivity.class)
                        .putExtra("targetId", rongExtension.getTargetId()).putExtra("targetName", ""));
            }
        }else if(rongExtension.getConversationType() == Conversation.ConversationType.GROUP){
            if(AppManager.AppManager.currentActivity()!=null){
                if(AppManager.AppManager.currentActivity() instanceof ChatActivity){
                    ChatActivity chatActivity=(ChatActivity) AppManager.AppManager.currentActivity();
                    if(chatActivity!=null){
                        mcontext.startActivity(
                                new Intent(mcontext, SendRedPacketFromGroupNewActivity.class).putExtra("targetId", rongExtension.getTargetId())
                                        .putExtra("targetName", chatActivity.getTargetName()).
                                        putExtra("memberNum",chatActivity.getMemberNum()));
                    }else{
                        mcontext.startActivity(
                                new Intent(mcontext, SendRedPacketFromGroupNewActivity.class).putExtra("targetId", rongExtension.getTargetId())
                                        .putExtra("targetName", ""));
                    }
                }else{
                    mcontext.startActivity(
                            new Intent(mcontext, SendRedPacketFromGroupNewActivity.class).putExtra("targetId", rongExtension.getTargetId())
                                    .putExtra("targetName", ""));
                }
            }else{
                mcontext.startActivity(
                        new Intent(mcontext, SendRedPacketFromGroupNewActivity.class).putExtra("targetId", rongExtension.getTargetId())
                                .putExtra("targetName", ""));
            }
        }
    }

    /**
     * Asks the server whether the current user may send a red packet in groupId, then routes on
     * the response. rongExtension is kept so the success branch can read the conversation type and
     * the raw target id.
     */
    private void justifyIsCanSendRedPacket(String groupId, final RongExtension rongExtension){
        if (loadingPopup != null)loadingPopup.show();
        RetrofitServiceManager.getInstance().create(RedPacket_Interface.class)
                .justifyIsCanSendRedPacket(HeaderConfig.system, PreferencesUtils.getString(mcontext, "user_signtoken", ""),groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The popup is dismissed first, so it is cleared whether or not the body
                        // parses.
                        if (loadingPopup != null)loadingPopup.dismiss();
                        try {
                            // The body is decoded with the platform default charset; an
                            // IOException or a missing code key is caught below, and then neither
                            // a toast nor a new screen appears.
                            String str = new String(responseBody.bytes());
                            JSONObject jsStr = new JSONObject(str);
                            String codeStr = jsStr.get("code").toString();
                            // Code "2000" means permission is granted; any other code shows the
                            // server's message field as a centred toast and opens nothing.
                            if ("2000".equals(codeStr)) {
                                if(rongExtension.getConversationType() == Conversation.ConversationType.PRIVATE){
                                    if(AppManager.AppManager.currentActivity()!=null){
                                        if(AppManager.AppManager.currentActivity() instanceof ChatActivity){
                                            ChatActivity chatActivity=(ChatActivity) AppManager.AppManager.currentActivity();
                                            if(chatActivity!=null){
                                                mcontext.startActivity(new Intent(mcontext, SendRedPacketActivity.class)
                                                        .putExtra("targetId",rongExtension.getTargetId()).putExtra("targetName", chatActivity.getTargetName()));
                                            }else{
                                                mcontext.startActivity(new Intent(mcontext, SendRedPacketActivity.class)
                                                        .putExtra("targetId",rongExtension.getTargetId()).putExtra("targetName", ""));
                                            }
                                        }else{
                                            mcontext.startActivity(new Intent(mcontext, SendRedPacketActivity.class)
                                                    .putExtra("targetId", rongExtension.getTargetId()).putExtra("targetName", ""));
                                        }
                                    }else{
                                        mcontext.startActivity(new Intent(mcontext, SendRedPacketActivity.class)
                                                .putExtra("targetId", rongExtension.getTargetId()).putExtra("targetName", ""));
                                    }

                                }else if(rongExtension.getConversationType() == Conversation.ConversationType.GROUP){
                                    // On success the group screen gets the raw target id, the
                                    // ChatActivity's name and its member count. When the
                                    // foreground activity is not a ChatActivity, targetName and
                                    // memberNum are sent as empty strings.
                                    if(AppManager.AppManager.currentActivity()!=null){
                                        if(AppManager.AppManager.currentActivity() instanceof ChatActivity){
                                            ChatActivity chatActivity=(ChatActivity) AppManager.AppManager.currentActivity();
                                            if(chatActivity!=null){
                                                LogUtil.showLog("memberNum11:"+chatActivity.getMemberNum());
                                                mcontext.startActivity(
                                                        new Intent(mcontext, SendRedPacketFromGroupNewActivity.class).putExtra("targetId", rongExtension.getTargetId())
                                                                .putExtra("targetName", chatActivity.getTargetName()).putExtra("memberNum",chatActivity.getMemberNum()));
                                            }else{
                                                mcontext.startActivity(
                                                        new Intent(mcontext, SendRedPacketFromGroupNewActivity.class).putExtra("targetId", rongExtension.getTargetId())
                                                                .putExtra("targetName", "").putExtra("memberNum",""));
                                            }
                                        }else{
                                            mcontext.startActivity(
                                                    new Intent(mcontext, SendRedPacketFromGroupNewActivity.class).putExtra("targetId", rongExtension.getTargetId())
                                                            .putExtra("targetName", "").putExtra("memberNum",""));
                                        }
                                    }else{
                                        mcontext.startActivity(
                                                new Intent(mcontext, SendRedPacketFromGroupNewActivity.class).putExtra("targetId", rongExtension.getTargetId())
                                                        .putExtra("targetName", "").putExtra("memberNum",""));
                                    }

                                }
                            } else {
                                // If the response has no message key, get throws JSONException,
                                // which the catch swallows, so the user sees no feedback at all.
                                ToastUtil.showCenterConnerBlackToast(mcontext,0,jsStr.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed request leaves the user on the chat with a toast showing the
                        // throwable's toString text.
                        if (loadingPopup != null)loadingPopup.dismiss();
                        ToastUtil.showCenterConnerBlackToast(mcontext,0,e.toString());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public String obtainTitle(Context context) {
        // Label shown under the icon in the extension panel.
        return "红包";
    }

    /**
     * Nothing is handled here; the activities are started without a request code.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }
}
