/*
 * Shows a centered popup with a contact's avatar, name, optional extra text and a reply box, and
 * on confirm sends a stored voice clip to that contact or group through RongIM. The clip arrives
 * as base64 text, is written to a timestamped .amr file, and goes out as a VoiceMessage; only
 * after that send succeeds is any typed reply sent as a second, text message. The global
 * GlobalBaseValue.userRela and the conversationType field pick one of three near-identical send
 * paths, which differ only in loading display, extra toasts and callback type. The single
 * loadingPopup built in the constructor is dismissed in every success, error and exception path,
 * and a finishCare EventBus event marks completion.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.finishCare;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * XPopup inflates the layout from getImplLayoutId before calling onCreate, so all view lookups and
 * click wiring live in onCreate; every field is set once in the constructor and read later by the
 * click handler and the asynchronous send callbacks.
 */
public class SendVoiceCarePopup extends CenterPopupView {
    private Context mContext;
    private Activity mActivity;
    private String userId;
    private String userAvatar;
    private String userName;
    private String tingImg;
    /**
     * Base64 text of the voice audio; it is decoded into a file only when the user confirms, never
     * in the constructor.
     */
    private String oriImg;
    /**
     * Passed unchanged to VoiceMessage.obtain as the clip length.
     */
    private int duration=0;
    /**
     * One shared instance, created before any click, so every callback of every branch can dismiss
     * the same dialog.
     */
    private BasePopupView loadingPopup;

    /**
     * Maps to a RongIM type: 1 gives GROUP, while 0 and any other value give PRIVATE. A value of 1
     * also forces the first send branch whatever userRela holds.
     */
    private int conversationType;

    /**
     * An empty string hides the extra label; a null passed to the constructor would throw at
     * extra.equals in onCreate, so callers must pass "" rather than null.
     */
    private String extra="";

    /**
     * The loading popup is built here from the given context, so it already exists before the
     * first confirm click and is reused for the popup's whole life.
     */
    public SendVoiceCarePopup(@NonNull Context context, Activity mActivity,String userId,String userAvatar,String userName,String tingImg,String oriImg,int duration,int conversationType,String extra) {
        super(context);
        this.mContext=context;
        this.mActivity=mActivity;
        this.userId=userId;
        this.userAvatar=userAvatar;
        this.userName=userName;
        this.tingImg=tingImg;
        this.oriImg=oriImg;
        this.duration=duration;
        this.conversationType=conversationType;
        this.extra=extra;
        loadingPopup = new XPopup.Builder(mContext).asLoading("正在加载中");
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Every id looked up here must exist in dialog_sendvoicecare, the layout that
        // getImplLayoutId returns.
        SimpleDraweeView profile_avatar = findViewById(R.id.sendprofile_avatar);
        TextView profile_name = findViewById(R.id.sendprofile_name);
        EditText profile_reply = findViewById(R.id.sendprofile_reply);
        TextView profile_cancel = findViewById(R.id.sendprofile_cancel);
        TextView profile_sure = findViewById(R.id.sendprofile_sure);
        TextView extr = findViewById(R.id.sendprofile_extra);
        RelativeLayout profile_cancelAdd = findViewById(R.id.sendprofile_canceladd);


        profile_avatar.setImageURI(Uri.parse(userAvatar));
        profile_name.setText(userName);

        // A non-empty extra is shown as given; an empty one uses GONE, so the label also takes no
        // layout space.
        if(!extra.equals("")){
            extr.setText(extra);
            extr.setVisibility(View.VISIBLE);
        }else{
            extr.setVisibility(View.GONE);
        }

        // Cancel only closes the popup; no file is written and nothing is sent.
        profile_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        profile_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before sending, and the reply box is read later inside the
                // voice send callback, not at click time.
                dismiss();
                // Branch choice: userRela 1 or a group conversation takes the plain path;
                // otherwise userRela 2 adds a success toast; anything else uses a media callback
                // and queues a verification toast. For example, conversationType 1 with userRela 2
                // takes this first branch, because the OR is tested first.
                if(GlobalBaseValue.userRela==1||conversationType==1){
                    // Only this branch shows the loading dialog; the other two dismiss it without
                    // having shown it.
                    loadingPopup.show();

                    try{
                        // The file name is the current time in milliseconds, so a value of 123456
                        // gives <external storage>/msgvoice/123456.amr; the base64 must be decoded
                        // to this path before VoiceMessage.obtain refers to it.
                        String fileNamePath = Environment.getExternalStorageDirectory() + "/msgvoice/" + System.currentTimeMillis() + ".amr";
                        CommonUtils.base64ToFile(oriImg,fileNamePath);
                        VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.parse("file://" + fileNamePath), duration);
                        Conversation.ConversationType conversationType4;
                        if (conversationType == 0) {
                            conversationType4 = Conversation.ConversationType.PRIVATE;
                        } else if (conversationType == 1) {
                            conversationType4 = Conversation.ConversationType.GROUP;
                        } else {
                            conversationType4 = Conversation.ConversationType.PRIVATE;
                        }
                        // The same userId is the target for both private and group conversations;
                        // the voice send that follows passes userName and "[语音消息]" as its push
                        // content and push data.
                        Message voiceMsg = Message.obtain(userId, conversationType4, voiceMessage);

                        //发送语音信息
                        RongIM.getInstance().sendMessage(voiceMsg, userName, "[语音消息]", new IRongCallback.ISendMessageCallback() {
                            // No UI change when the message is stored locally; the flow only
                            // reacts to the final success or error.
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                                // An empty reply ends the flow right after the voice message
                                // succeeds; a non-empty one is sent only now, so the text always
                                // follows the voice in the conversation.
                                if(!profile_reply.getText().toString().equals("")){
                                    TextMessage content = TextMessage.obtain(profile_reply.getText().toString());
                                    // Repeats the voice message's type mapping, so the text goes
                                    // to the same conversation.
                                    Conversation.ConversationType conversationType22;
                                    if (conversationType == 0) {
                                        conversationType22 = Conversation.ConversationType.PRIVATE;
                                    } else if (conversationType == 1) {
                                        conversationType22 = Conversation.ConversationType.GROUP;
                                    } else {
                                        conversationType22 = Conversation.ConversationType.PRIVATE;
                                    }
                                    Message	message1 = Message.obtain(userId, conversationType22, content);

                                    // The text message is sent with null push content and push
                                    // data, unlike the voice message.
                                    RongIM.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {
                                        }

                                        @Override
                                        public void onSuccess(Message message) {
                                            loadingPopup.dismiss();
                                            // finishCare is posted only after both messages have
                                            // been sent.
                                            EventBus.getDefault().post(new finishCare());
                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode e) {
                                            // A failed text send still dismisses loading but posts
                                            // no finishCare, even though the voice message already
                                            // went out.
                                            loadingPopup.dismiss();
                                            // Error order: a "Socket does not exist" message gets
                                            // the disconnected toast, value 22406 its own toast,
                                            // and any other value a toast showing the numeric
                                            // code. Each toast appears only if AppManager reports
                                            // a current activity.
                                            if(e.getMessage().equals("Socket does not exist")){
                                                if(AppManager.AppManager.currentActivity()!=null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                                }
                                            }else if(e.getValue()==22406){
                                                if(AppManager.AppManager.currentActivity()!=null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                                }
                                            }else{
                                                if(AppManager.AppManager.currentActivity()!=null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:" + e.getValue());
                                                }
                                            }
                                        }
                                    });
                                }else{
                                    loadingPopup.dismiss();
                                    EventBus.getDefault().post(new finishCare());
                                }
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                // On a failed voice send, the temp file is deleted through its
                                // file URI form before the error is handled.
                                CommonUtils.deleteSingleFile("file://" + fileNamePath);
                                loadingPopup.dismiss();
                                // A socket error posts finishCare with no toast, unlike the same
                                // error on the text send, which toasts and posts nothing.
                                if(errorCode.getMessage().equals("Socket does not exist")){
                                    EventBus.getDefault().post(new finishCare());
                                }else if(errorCode.getValue()==22406){
                                    if(AppManager.AppManager.currentActivity()!=null){
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                    }
                                }else{
                                    if(AppManager.AppManager.currentActivity()!=null){
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:" + errorCode.getValue());
                                    }
                                }
                            }
                        });
                    }catch (final Exception e){
                        // This catches exceptions thrown synchronously while decoding, building or
                        // handing off the message, not failures reported later through onError.
                        // Dismiss and toast run through runOnUiThread, and an UnknownHostException
                        // is detected by searching the exception's toString text.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingPopup.dismiss();
                                Log.e("33","发送收藏语音失败,请稍后重试：" + e.toString());
                                if(e.toString().contains("java.net.UnknownHostException")){
                                    CommonUtils.comToast(mActivity,"网络已断开~");
                                }else{
                                    CommonUtils.comToast(mActivity,"发送收藏语音失败,请稍后重试：" + e.toString());
                                }

                            }
                        });
                    }

                }else if(GlobalBaseValue.userRela==2){
                    // Apart from the missing loading popup and the success toast, this body
                    // matches the first branch, so any change to the send sequence has to be made
                    // in all three copies.
                    try{
                        // Same file naming as the first branch, so two confirms in one millisecond
                        // would target the same path.
                        String fileNamePath = Environment.getExternalStorageDirectory() + "/msgvoice/" + System.currentTimeMillis() + ".amr";
                        CommonUtils.base64ToFile(oriImg,fileNamePath);
                        VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.parse("file://" + fileNamePath), duration);
                        Conversation.ConversationType conversationType4;
                        if (conversationType == 0) {
                            conversationType4 = Conversation.ConversationType.PRIVATE;
                        } else if (conversationType == 1) {
                            conversationType4 = Conversation.ConversationType.GROUP;
                        } else {
                            conversationType4 = Conversation.ConversationType.PRIVATE;
                        }
                        Message voiceMsg = Message.obtain(userId, conversationType4, voiceMessage);

                        //发送语音信息
                        RongIM.getInstance().sendMessage(voiceMsg, userName, "[语音消息]", new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                                if(!profile_reply.getText().toString().equals("")){
                                    TextMessage content = TextMessage.obtain(profile_reply.getText().toString());
                                    Conversation.ConversationType conversationType22;
                                    if (conversationType == 0) {
                                        conversationType22 = Conversation.ConversationType.PRIVATE;
                                    } else if (conversationType == 1) {
                                        conversationType22 = Conversation.ConversationType.GROUP;
                                    } else {
                                        conversationType22 = Conversation.ConversationType.PRIVATE;
                                    }
                                    Message	message1 = Message.obtain(userId, conversationType22, content);

                                    RongIM.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {
                                        }

                                        @Override
                                        public void onSuccess(Message message) {
                                            loadingPopup.dismiss();
                                            // In this branch success is still reported with a
                                            // toast saying the message went out but was refused,
                                            // before finishCare is posted.
                                            CommonUtils.comToast(mContext,"您的消息已发出，但被对方拒绝");
                                            EventBus.getDefault().post(new finishCare());
                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode e) {
                                            loadingPopup.dismiss();
                                            if(e.getMessage().equals("Socket does not exist")){
                                                if(AppManager.AppManager.currentActivity()!=null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                                }
                                            }else if(e.getValue()==22406){
                                                if(AppManager.AppManager.currentActivity()!=null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                                }
                                            }else{
                                                if(AppManager.AppManager.currentActivity()!=null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:" + e.getValue());
                                                }
                                            }
                                        }
                                    });
                                }else{
                                    loadingPopup.dismiss();
                                    // The empty-reply path shows the same refused-message toast,
                                    // so both ways out of onSuccess behave alike.
                                    CommonUtils.comToast(mContext,"您的消息已发出，但被对方拒绝");
                                    EventBus.getDefault().post(new finishCare());
                                }
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                // Failure handling matches the first branch: delete the temp file,
                                // dismiss, then socket error, 22406 or generic code.
                                CommonUtils.deleteSingleFile("file://" + fileNamePath);
                                loadingPopup.dismiss();
                                if(errorCode.getMessage().equals("Socket does not exist")){
                                    EventBus.getDefault().post(new finishCare());
                                }else if(errorCode.getValue()==22406){
                                    if(AppManager.AppManager.currentActivity()!=null){
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                    }
                                }else{
                                    if(AppManager.AppManager.currentActivity()!=null){
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:" + errorCode.getValue());
                                    }
                                }
                            }
                        });
                    }catch (final Exception e){
                        // As in the first branch, only synchronous exceptions land here; the toast
                        // goes to mActivity rather than AppManager's current activity.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingPopup.dismiss();
                                Log.e("33","发送收藏语音失败,请稍后重试：" + e.toString());
                                if(e.toString().contains("java.net.UnknownHostException")){
                                    CommonUtils.comToast(mActivity,"网络已断开~");
                                }else{
                                    CommonUtils.comToast(mActivity,"发送收藏语音失败,请稍后重试：" + e.toString());
                                }

                            }
                        });
                    }
                }else{
                    // Fallback for any userRela other than 1 or 2 in a private conversation; the
                    // send itself matches the other branches.
                    try{
                        String fileNamePath = Environment.getExternalStorageDirectory() + "/msgvoice/" + System.currentTimeMillis() + ".amr";
                        CommonUtils.base64ToFile(oriImg,fileNamePath);
                        VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.parse("file://" + fileNamePath), duration);
                        Conversation.ConversationType conversationType4;
                        if (conversationType == 0) {
                            conversationType4 = Conversation.ConversationType.PRIVATE;
                        } else if (conversationType == 1) {
                            conversationType4 = Conversation.ConversationType.GROUP;
                        } else {
                            conversationType4 = Conversation.ConversationType.PRIVATE;
                        }
                        Message voiceMsg = Message.obtain(userId, conversationType4, voiceMessage);

                        //发送语音信息
                        RongIM.getInstance().sendMessage(voiceMsg, userName, "[语音消息]", new IRongCallback.ISendMediaMessageCallback() {
                            // This branch passes an ISendMediaMessageCallback, which adds progress
                            // and cancel hooks to the callbacks the other two branches implement.
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                                // The reply is again sent only after the voice message succeeds,
                                // using the same empty check.
                                if(!profile_reply.getText().toString().equals("")){
                                    TextMessage content = TextMessage.obtain(profile_reply.getText().toString());
                                    Conversation.ConversationType conversationType22;
                                    if (conversationType == 0) {
                                        conversationType22 = Conversation.ConversationType.PRIVATE;
                                    } else if (conversationType == 1) {
                                        conversationType22 = Conversation.ConversationType.GROUP;
                                    } else {
                                        conversationType22 = Conversation.ConversationType.PRIVATE;
                                    }
                                    Message	message1 = Message.obtain(userId, conversationType22, content);

                                    RongIM.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {
                                        }

                                        @Override
                                        public void onSuccess(Message message) {
                                            loadingPopup.dismiss();
                                            EventBus.getDefault().post(new finishCare());
                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode e) {
                                            loadingPopup.dismiss();
                                            if(e.getMessage().equals("Socket does not exist")){
                                                if(AppManager.AppManager.currentActivity()!=null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                                }
                                            }else if(e.getValue()==22406){
                                                if(AppManager.AppManager.currentActivity()!=null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                                }
                                            }else{
                                                if(AppManager.AppManager.currentActivity()!=null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:" + e.getValue());
                                                }
                                            }
                                        }
                                    });
                                }else{
                                    loadingPopup.dismiss();
                                    EventBus.getDefault().post(new finishCare());
                                }
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                // Temp file deletion and the socket, 22406 and generic split are
                                // the same as in the other two branches.
                                CommonUtils.deleteSingleFile("file://" + fileNamePath);
                                loadingPopup.dismiss();
                                if(errorCode.getMessage().equals("Socket does not exist")){
                                    EventBus.getDefault().post(new finishCare());
                                }else if(errorCode.getValue()==22406){
                                    if(AppManager.AppManager.currentActivity()!=null){
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                    }
                                }else{
                                    if(AppManager.AppManager.currentActivity()!=null){
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:" + errorCode.getValue());
                                    }
                                }
                            }

                            // Required by the media callback interface; a cancel produces no UI
                            // change here.
                            @Override
                            public void onCanceled(Message message) {
                            }

                            // Upload progress is ignored; the loading dialog shows no percentage.
                            @Override
                            public void onProgress(Message message, int i) {
                            }
                        });
                    }catch (final Exception e){
                        // Dismiss and toast are posted to the UI thread, the same as in the other
                        // branches.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingPopup.dismiss();
                                Log.e("33","发送收藏语音失败,请稍后重试：" + e.toString());
                                if(e.toString().contains("java.net.UnknownHostException")){
                                    CommonUtils.comToast(mActivity,"网络已断开~");
                                }else{
                                    CommonUtils.comToast(mActivity,"发送收藏语音失败,请稍后重试：" + e.toString());
                                }

                            }
                        });
                    }
                    // Unlike the userRela 2 branch, this toast is queued right after the send
                    // starts, without waiting for its outcome.
                    CommonUtils.comToast(mContext,"对方开启了好友请求,请先发送验证");
                }
            }
        });

        profile_cancelAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Delegates to CenterPopupView, so the default maximum width applies.
     */
    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        // Delegates to the parent, so XPopup's default center animation is used.
        return super.getPopupAnimator();
    }

    @Override
    protected int getImplLayoutId() {
        // XPopup inflates this layout before onCreate, which depends on all the sendprofile ids it
        // contains.
        return R.layout.dialog_sendvoicecare;
    }
}
