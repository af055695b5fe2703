/*
 * Shows a centered confirmation popup that forwards the image held in GlobalBaseValue.imageMessage
 * to one chat target, with an optional text reply typed into the popup. Tapping confirm dismisses
 * the popup and then splits on the target id. An id containing "a" is treated as a group: it is
 * checked against the group ids cached as GroupDisableCache rows in Realm and then sent to
 * directly. Any other id goes through getUserRel, a server request whose response code decides
 * whether the private send happens. Both paths detect GIFs with isGifUri, send a non-empty reply
 * as text first, then send a GIF or the stored image through RongIM, toggling a flag on AppContext
 * around each send.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.GroupDisableCache;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.FinishFriendsListPage;
import com.obmerel.achat.event.FinishShareUser;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends XPopup's CenterPopupView, so the layout from getImplLayoutId is inflated into a centered
 * dialog and onCreate runs once its views exist; every view lookup and listener in this class is
 * set up there.
 */
public class SendMsgContentPopupFromFind extends CenterPopupView {

    /**
     * Context given at construction; reused to build the loading popup and to read the sign token
     * from preferences in getUserRel.
     */
    private Context mContext;
    /**
     * Created in onCreate and shown only by getUserRel, so getUserRel relies on onCreate having
     * run first; it is dismissed in both onNext and onError of the request.
     */
    private BasePopupView loadingPopup;
    /**
     * Reply box read at send time; a non-empty value goes out as a separate TextMessage before the
     * image.
     */
    private EditText sendprofile_reply;

    /**
     * Target id for both chat kinds: a value containing "a" is a group target used as is, while
     * any other value is a user id that gets "a" prefixed to form the private target, e.g. "456"
     * becomes "a456".
     */
    private String userId;
    /**
     * Shown as the popup's name label and also passed as an argument to the GIF send call.
     */
    private String userName;
    /**
     * Parsed with Uri.parse in onCreate and handed to the Fresco view, so it must be a string that
     * Uri.parse accepts.
     */
    private String userAvatar;

    /**
     * Only stores the arguments; no view work happens until onCreate, when the layout has been
     * inflated.
     */
    public SendMsgContentPopupFromFind(@NonNull Context context,String userId,String avatar,String username) {
        super(context);
        this.mContext=context;
        this.userId=userId;
        this.userAvatar=avatar;
        this.userName=username;
    }


    /**
     * Supplies the layout the base popup inflates; every id looked up in onCreate must exist in
     * it, or findViewById returns null and the following calls fail.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sendmsgcontentadd;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Built here but not shown: it has no animation and no shadow, and touching outside does
        // not close it. It stays up until getUserRel's response or error dismisses it.
        loadingPopup = new XPopup.Builder(mContext)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .asLoading("正在发送中");
        SimpleDraweeView userInfoAvatar=findViewById(R.id.sendprofile_avatar);
        TextView userInfoNike=findViewById(R.id.sendprofile_name);
        ImageView userInfoThumb=findViewById(R.id.sendprofile_thumb);
        sendprofile_reply=findViewById(R.id.sendprofile_reply);
        TextView tvcancel=findViewById(R.id.sendprofile_cancel);
        TextView tvSure=findViewById(R.id.sendprofile_sure);
        userInfoAvatar.setImageURI(Uri.parse(userAvatar));
        userInfoNike.setText(userName);

        // Listeners are attached only when a shared image message exists; with none, the thumbnail
        // stays unset and neither the cancel nor the confirm button responds.
        if (GlobalBaseValue.imageMessage!=null){
            ImageMessage imageMessage = GlobalBaseValue.imageMessage;
            // The thumbnail prefers the remote URI and falls back to the local one; if both are
            // null, nothing is loaded into the view.
            if (imageMessage.getRemoteUri() != null)
                Glide.with(this).load(imageMessage.getRemoteUri().toString()).placeholder(R.mipmap.ic_img_default).into(userInfoThumb);
            else if (imageMessage.getLocalUri() != null)
                Glide.with(this).load(imageMessage.getLocalUri().toString()).placeholder(R.mipmap.ic_img_default).into(userInfoThumb);

            // Cancel only closes the popup; nothing is sent and the shared image message is left
            // as it is.
            tvcancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Confirm runs the whole send flow. The popup is dismissed first, but its fields and
            // the reply box are still read afterwards, including later in the async callbacks.
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Ids without "a" are private targets and are sent only after the server check
                    // in getUserRel; ids with "a" are group targets and take the local check
                    // below.
                    if (!userId.contains("a")) {
                        getUserRel();
                    }else{
                        //群聊，再次判断该用户是否被禁言
                        try{
                            // A Realm instance is opened on each tap and closed in the finally
                            // below; the finally also runs on the early return for a listed group.
                            Realm realm = Realm.getDefaultInstance();
                            try {
                            if (realm!=null){
                                List<String> disableGroupIds=new ArrayList<>();
                                // Each cached group id is turned into a string by concatenation,
                                // so it can be compared with the string built from userId below.
                                RealmResults<GroupDisableCache> resultss = realm.where(GroupDisableCache.class).findAll();
                                for (int i = 0; i < resultss.size(); i++) {
                                    GroupDisableCache cache = resultss.get(i);
                                    disableGroupIds.add(""+cache.getGroupId());
                                }
                                // replace removes every "a", so "a77" is looked up as "77". A
                                // match shows a toast and returns before any message is sent; any
                                // exception in this block is caught and ignored, and the send then
                                // goes ahead.
                                if (disableGroupIds.contains(userId.replace("a", ""))){
                                    if (AppManager.AppManager.currentActivity()!=null){
                                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),0,"您已被禁言");
                                    }
                                    return;
                                }
                            }
                            } finally {
                                if (realm!=null){
                                    realm.close();
                                }
                            }
                        }catch (Exception e){}

                        Boolean isGif = false;
                        // The group branch sends to the GROUP conversation with userId unchanged
                        // as the target, e.g. "a77" stays "a77".
                        io.rong.imlib.model.Conversation.ConversationType conversationType = io.rong.imlib.model.Conversation.ConversationType.GROUP;
                        String targetId = userId;
                        if (!userId.contains("a")) {
                            conversationType = io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
                            targetId = "a" + userId;
                        }
                        // GIF detection checks the extension of the URI path, with the remote URI
                        // taking priority. A URI whose path ends in ".gif" is sent as an animated
                        // emoji.
                        if (imageMessage.getRemoteUri() != null)
                            isGif = isGifUri(imageMessage.getRemoteUri());
                        else if (imageMessage.getLocalUri() != null)
                            isGif = isGifUri(imageMessage.getLocalUri());
                        // The flag is set to 1 before any send is issued. It is set back to 0 in
                        // each image callback, and also right after the send calls below have been
                        // issued.
                        if (AppContext.getInstance()!=null){
                            AppContext.getInstance().setIsCanSendGroupMsg(1);
                        }
                        // The GIF and non-GIF paths differ only in how the image is sent; both
                        // send the reply text first when there is one.
                        if (isGif == true) {
                            // The reply is sent with empty callbacks, so a failed text send is not
                            // reported to the user and does not stop the image send.
                            if (!(sendprofile_reply.getText().toString().equals(""))) {
                                io.rong.imlib.model.Conversation.ConversationType ct = io.rong.imlib.model.Conversation.ConversationType.GROUP;
                                String tid = userId;
                                if (!userId.contains("a")) {
                                    ct = io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
                                    tid = "a" + userId;
                                }
                                io.rong.imlib.model.Message imessage = io.rong.imlib.model.Message.obtain(tid, ct, TextMessage.obtain(sendprofile_reply.getText().toString()));
                                RongIM.getInstance().sendMessage(imessage, null, null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(io.rong.imlib.model.Message message) {

                                    }

                                    @Override
                                    public void onSuccess(io.rong.imlib.model.Message message) {

                                    }

                                    @Override
                                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }
                            // The GIF content is built from the local URI and then given the
                            // remote URI as well, so the message carries both sources; extra is
                            // set to an empty string.
                            io.rong.imlib.model.Message imessage = io.rong.imlib.model.Message.obtain(targetId, conversationType, GIFMessage.obtain(imageMessage.getLocalUri()));
                            GIFMessage msg = (GIFMessage) imessage.getContent();
                            Uri httpUri = imageMessage.getRemoteUri();
                            msg.setRemoteUri(httpUri);
                            msg.setExtra("");
                            // This overload takes a prepared Message, with userName and a fixed
                            // label string as its two string arguments.
                            RongIM.getInstance().sendImageMessage(imessage, userName, "[动画表情]", new RongIMClient.SendImageMessageCallback() {
                                @Override
                                public void onAttached(io.rong.imlib.model.Message message) {

                                }

                                @Override
                                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                    // Each outcome of the image send clears the flag, whether it
                                    // fails or succeeds.
                                    if (AppContext.getInstance()!=null){
                                        AppContext.getInstance().setIsCanSendGroupMsg(0);
                                    }
                                    if (errorCode != null) {
                                        // Errors map to toasts in this order: the "Socket does not
                                        // exist" message first, then value 22406, and otherwise a
                                        // toast with the numeric code. Each toast needs a current
                                        // activity to show on.
                                        if (errorCode.getMessage().equals("Socket does not exist")) {
                                            if(AppManager.AppManager.currentActivity()!=null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), "网络已断开~");
                                            }
                                        } else {
                                            if (errorCode.getValue() == 22406){
                                                if(AppManager.AppManager.currentActivity()!=null) {
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "不在群组中");
                                                }
                                            }else{
                                                if(AppManager.AppManager.currentActivity()!=null) {
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "错误码:" + errorCode.getValue());
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onSuccess(io.rong.imlib.model.Message message) {
                                    if (AppContext.getInstance()!=null){
                                        AppContext.getInstance().setIsCanSendGroupMsg(0);
                                    }
                                    // A successful image send posts these two events so that any
                                    // subscribed pages can react to the completed share.
                                    EventBus.getDefault().post(new FinishFriendsListPage());
                                    EventBus.getDefault().post(new FinishShareUser());
                                }

                                @Override
                                public void onProgress(io.rong.imlib.model.Message message, int i) {

                                }
                            });
                        } else {
                            // Same text-first step as the GIF path, with the same empty callbacks.
                            if (!(sendprofile_reply.getText().toString().equals(""))) {
                                io.rong.imlib.model.Conversation.ConversationType ct = io.rong.imlib.model.Conversation.ConversationType.GROUP;
                                String tid = userId;
                                if (!userId.contains("a")) {
                                    ct = io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
                                    tid = "a" + userId;
                                }
                                io.rong.imlib.model.Message imessage = io.rong.imlib.model.Message.obtain(tid, ct, TextMessage.obtain(sendprofile_reply.getText().toString()));
                                RongIM.getInstance().sendMessage(imessage, null, null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(io.rong.imlib.model.Message message) {

                                    }

                                    @Override
                                    public void onSuccess(io.rong.imlib.model.Message message) {

                                    }

                                    @Override
                                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                                    }
                                });
                            }
                            // This non-GIF send uses the overload that takes the conversation type
                            // and target, and it passes the shared ImageMessage itself rather than
                            // wrapping it in a new Message.
                            RongIM.getInstance().sendImageMessage(conversationType, targetId, GlobalBaseValue.imageMessage, "[图片消息]", "[图片消息]", new RongIMClient.SendImageMessageCallback() {
                                @Override
                                public void onAttached(io.rong.imlib.model.Message message) {

                                }

                                @Override
                                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                    if (AppContext.getInstance()!=null){
                                        AppContext.getInstance().setIsCanSendGroupMsg(0);
                                    }
                                    // Same error-to-toast mapping as the GIF callback above.
                                    if (errorCode.getMessage().equals("Socket does not exist")){
                                        if(AppManager.AppManager.currentActivity()!=null){
                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), "网络已断开~");
                                        }
                                    }else{
                                        if (errorCode.getValue() == 22406){
                                            if(AppManager.AppManager.currentActivity()!=null) {
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), "不在群组中");
                                            }
                                        }else{
                                            if(AppManager.AppManager.currentActivity()!=null) {
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), "错误码:" + errorCode.getValue());
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onProgress(io.rong.imlib.model.Message message, int i) {

                                }

                                @Override
                                public void onSuccess(io.rong.imlib.model.Message message) {
                                    if (AppContext.getInstance()!=null){
                                        AppContext.getInstance().setIsCanSendGroupMsg(0);
                                    }
                                    // Same success events as the GIF path.
                                    EventBus.getDefault().post(new FinishFriendsListPage());
                                    EventBus.getDefault().post(new FinishShareUser());
                                }
                            });
                        }
                        // This runs as soon as the send calls return, before their callbacks fire,
                        // so the flag is back at 0 while the upload may still be going on.
                        if (AppContext.getInstance()!=null){
                            AppContext.getInstance().setIsCanSendGroupMsg(0);
                        }
                    }
                }
            });
        }
    }

    private static boolean isGifUri(Uri uri) {
        String path = uri.getPath();
        return path != null && path.endsWith(".gif");
    }

    /**
     * Delegates to the base class, so XPopup's default maximum width applies.
     */
    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    /**
     * Delegates to the base class, so XPopup's default maximum height applies.
     */
    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    /**
     * Returns 0 rather than a fixed pixel width.
     */
    @Override
    protected int getPopupWidth() {
        return 0;
    }

    /**
     * Returns 0 rather than a fixed pixel height.
     */
    @Override
    protected int getPopupHeight() {
        return 0;
    }

    /**
     * Delegates to the base class, so the popup keeps XPopup's default animator.
     */
    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    /**
     * Private-chat send path. It asks the server about the target user and sends only when the
     * response code is "2000"; other codes show a toast. Called only from the confirm listener,
     * after the popup is dismissed.
     */
    private void getUserRel(){
        // The loading popup stays on screen until onNext or onError runs on the main thread.
        loadingPopup.show();
        // Sends the system header value, the stored sign token (an empty string if none is saved),
        // and the raw userId without the "a" prefix. The work runs on the IO scheduler and results
        // come back on the main thread.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getUserRel(HeaderConfig.system,
                        PreferencesUtils.getString(mContext, "user_signtoken", ""),
                        userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so it closes on every response, including ones
                        // that fail to parse.
                        loadingPopup.dismiss();
                        try {

                            // The body is read in full and decoded with the platform default
                            // charset, then logged as it is.
                            String data = new String(responseBody.bytes());
                            Log.e("33","好友关系1111:"+data);
                            JSONObject jo = null;
                            jo = new JSONObject(data);
                            // Reading with get().toString makes a numeric and a string code
                            // compare the same way: both 2000 and "2000" become "2000".
                            String code = jo.get("code").toString();
                            // Only code "2000" leads to a send; the target is always the PRIVATE
                            // conversation "a" plus userId.
                            if ("2000".equals(code)) {
                                io.rong.imlib.model.Conversation.ConversationType ct = io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
                                String tid = "a"+userId;

                                Boolean isGif = false;
                                // The shared image message is read again when the response
                                // arrives, so it reflects whatever is stored at that moment rather
                                // than when the popup opened.
                                ImageMessage imageMessage = GlobalBaseValue.imageMessage;
                                if (imageMessage.getRemoteUri() != null)
                                    isGif = isGifUri(imageMessage.getRemoteUri());
                                else if (imageMessage.getLocalUri() != null)
                                    isGif = isGifUri(imageMessage.getLocalUri());
                                // The same flag handling as in the group path; here it is not
                                // reset right after the send calls, only in the image callbacks.
                                if (AppContext.getInstance()!=null){
                                    AppContext.getInstance().setIsCanSendGroupMsg(1);
                                }
                                // Mirrors the group path's GIF branch, with the target fixed to
                                // the private conversation.
                                if (isGif == true) {
                                    if (!(sendprofile_reply.getText().toString().equals(""))) {
                                        io.rong.imlib.model.Conversation.ConversationType ctt = io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
                                        String ttid = "a"+userId;
                                        io.rong.imlib.model.Message imessage = io.rong.imlib.model.Message.obtain(ttid, ctt, TextMessage.obtain(sendprofile_reply.getText().toString()));
                                        RongIM.getInstance().sendMessage(imessage, null, null, new IRongCallback.ISendMessageCallback() {
                                            @Override
                                            public void onAttached(io.rong.imlib.model.Message message) {

                                            }

                                            @Override
                                            public void onSuccess(io.rong.imlib.model.Message message) {

                                            }

                                            @Override
                                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                                            }
                                        });
                                    }
                                    // Built the same way as the group GIF message: the local URI
                                    // is used for the content, then the remote URI is set and
                                    // extra is emptied.
                                    io.rong.imlib.model.Message imessage = io.rong.imlib.model.Message.obtain(tid, ct, GIFMessage.obtain(imageMessage.getLocalUri()));
                                    GIFMessage msg = (GIFMessage) imessage.getContent();
                                    Uri httpUri = imageMessage.getRemoteUri();
                                    msg.setRemoteUri(httpUri);
                                    msg.setExtra("");
                                    RongIM.getInstance().sendImageMessage(imessage, userName, "[动画表情]", new RongIMClient.SendImageMessageCallback() {
                                        @Override
                                        public void onAttached(io.rong.imlib.model.Message message) {

                                        }

                                        @Override
                                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                            if (AppContext.getInstance()!=null){
                                                AppContext.getInstance().setIsCanSendGroupMsg(0);
                                            }
                                            if (errorCode != null) {
                                                // The failure message is logged before it is mapped
                                                // to a toast.
                                                Log.e("33","发送提示消息失败:"+errorCode.getMessage());
                                                if (errorCode.getMessage().equals("Socket does not exist")) {
                                                    if(AppManager.AppManager.currentActivity()!=null){
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(), "网络已断开~");
                                                    }
                                                } else {
                                                    if (errorCode.getValue() == 22406){
                                                        if(AppManager.AppManager.currentActivity()!=null) {
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), "不在群组中");
                                                        }
                                                    }else{
                                                        if(AppManager.AppManager.currentActivity()!=null) {
                                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), "错误码:" + errorCode.getValue());
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onSuccess(io.rong.imlib.model.Message message) {
                                            if (AppContext.getInstance()!=null){
                                                AppContext.getInstance().setIsCanSendGroupMsg(0);
                                            }
                                            // On success, the same two events as in the group path
                                            // are posted.
                                            EventBus.getDefault().post(new FinishFriendsListPage());
                                            EventBus.getDefault().post(new FinishShareUser());
                                        }

                                        @Override
                                        public void onProgress(io.rong.imlib.model.Message message, int i) {

                                        }
                                    });
                                } else {
                                    // The non-GIF text send here uses the
                                    // RongIMClient.SendMessageCallback overload, whose callbacks
                                    // take an Integer; both callbacks are empty.
                                    if (!(sendprofile_reply.getText().toString().equals(""))) {
                                        io.rong.imlib.model.Conversation.ConversationType ctt = io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
                                        String ttid = "a"+userId;
                                        io.rong.imlib.model.Message imessage = io.rong.imlib.model.Message.obtain(ttid, ctt, TextMessage.obtain(sendprofile_reply.getText().toString()));
                                        RongIM.getInstance().sendMessage(imessage, null, null, new RongIMClient.SendMessageCallback() {
                                            @Override
                                            public void onSuccess(Integer integer) {

                                            }

                                            @Override
                                            public void onError(Integer integer, RongIMClient.ErrorCode e) {

                                            }
                                        });
                                    }
                                    // The stored ImageMessage is sent as it is to "a" plus userId
                                    // through the overload that takes a type and a target.
                                    RongIM.getInstance().sendImageMessage(ct, tid, GlobalBaseValue.imageMessage, "[图片消息]", "[图片消息]", new RongIMClient.SendImageMessageCallback() {
                                        @Override
                                        public void onAttached(io.rong.imlib.model.Message message) {

                                        }

                                        @Override
                                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                            if (AppContext.getInstance()!=null){
                                                AppContext.getInstance().setIsCanSendGroupMsg(0);
                                            }
                                            // Same mapping as the other callbacks: socket message
                                            // first, then 22406, then the raw code.
                                            if (errorCode.getMessage().equals("Socket does not exist")){
                                                if(AppManager.AppManager.currentActivity()!=null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "网络已断开~");
                                                }
                                            }else{
                                                if (errorCode.getValue() == 22406){
                                                    if(AppManager.AppManager.currentActivity()!=null) {
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(), "不在群组中");
                                                    }
                                                }else{
                                                    if(AppManager.AppManager.currentActivity()!=null) {
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(), "错误码:" + errorCode.getValue());
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onProgress(io.rong.imlib.model.Message message, int i) {

                                        }

                                        @Override
                                        public void onSuccess(io.rong.imlib.model.Message message) {
                                            if (AppContext.getInstance()!=null){
                                                AppContext.getInstance().setIsCanSendGroupMsg(0);
                                            }
                                            EventBus.getDefault().post(new FinishFriendsListPage());
                                            EventBus.getDefault().post(new FinishShareUser());
                                        }
                                    });
                                }
                            }else if ("2002".equals(code)){
                                if(AppManager.AppManager.currentActivity()!=null) {
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "对方开启了好友请求，请先发送验证请求");
                                }
                            }else if ("2004".equals(code)){
                                if(AppManager.AppManager.currentActivity()!=null) {
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), "您的消息被对方拒绝");
                                }
                            }else{
                                if(AppManager.AppManager.currentActivity()!=null) {
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(), jo.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            if(AppManager.AppManager.currentActivity()!=null) {
                                CommonUtils.comToast(AppManager.AppManager.currentActivity(), e.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        if(AppManager.AppManager.currentActivity()!=null) {
                            CommonUtils.comToast(AppManager.AppManager.currentActivity(), e.toString());
                        }
                    }
                    // Nothing happens on completion, because all handling is done in onNext and
                    // onError.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
