/*
 * Shows a centred confirmation popup that previews a saved text item beside a contact's avatar and
 * name. On confirm it sends that text through RongIM to a private or group conversation, followed
 * by any reply typed in the popup. The confirm handler picks one of three send paths from
 * GlobalBaseValue.userRela and conversationType. All three start the reply send inside the first
 * send's success callback, so the two messages go out in that order. Full success is announced by
 * posting a finishCare event on the default EventBus, and failures become toasts on AppManager's
 * current activity.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.net.Uri;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Takes its display and target data through the constructor; nothing is sent until the confirm
 * view is tapped, in the listener set up by onCreate.
 */
public class SendTextCarePopup extends CenterPopupView {
    private Context mContext;
    /**
     * userId is the RongIM target id for both messages, and userAvatar is parsed as a Uri for the
     * avatar view. content is the title shown in the popup and the body of the first message, and
     * is also passed as that message's push data, with userName as its push content.
     */
    private String userAvatar,userName,userId,content;
    /**
     * 0 maps to PRIVATE and 1 to GROUP; any other value falls back to PRIVATE, because each
     * mapping below starts from PRIVATE before the checks.
     */
    private int conversationType;
    /**
     * Shared by the confirm handler and the RongIM callbacks; only the group-or-userRela-1 path
     * shows and dismisses it.
     */
    private BasePopupView loadingPopup;

    public SendTextCarePopup(@NonNull Context mContext,String userId, String userAvatar,String userName,String content,int conversationType) {
        super(mContext);
        this.mContext = mContext;
        this.userId = userId;
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.content = content;
        this.conversationType = conversationType;
        // Built eagerly with the same context, before onCreate runs, so the send path can call
        // show() without building anything in the click handler.
        loadingPopup = new XPopup.Builder(mContext).asLoading("正在加载中");
    }
    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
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
    @Override
    protected int getImplLayoutId() {
        // Must contain every id looked up in onCreate; findViewById returns null for a missing id,
        // and the calls made on that view would then throw.
        return R.layout.dialog_sendtxtcare;
    }
    @Override
    protected void onCreate() {
        // Base-class setup runs first, ahead of the view lookups below.
        super.onCreate();
        final SimpleDraweeView avatarView = (SimpleDraweeView)findViewById(R.id.sendprofile_avatar);
        final TextView  nameView = (TextView)findViewById(R.id.sendprofile_name);
        final TextView titleView = (TextView)findViewById(R.id.sendprofile_title);
        // Kept as a final local so the RongIM callbacks can read it; its text is read when the
        // first send succeeds, not when confirm is tapped.
        final EditText sendprofile_reply = (EditText)findViewById(R.id.sendprofile_reply);
        TextView cancelView = (TextView)findViewById(R.id.sendprofile_cancel);
        TextView sureView = (TextView)findViewById(R.id.sendprofile_sure);
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.sendprofile_canceladd);
        // Uri.parse throws on a null string, so userAvatar must be non-null by the time the popup
        // is created.
        avatarView.setImageURI(Uri.parse(userAvatar));
        nameView.setText(userName);
        titleView.setText(content);
        // Cancel only closes the popup; no message is sent and no event is posted.
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup closes before the send starts, so results cannot be shown in it. Error
                // toasts use AppManager's current activity instead, and the reply EditText is
                // still read from the dismissed view inside the callbacks.
                dismiss();
                // Sends the shared text first, then the optional reply typed by the user
                if(GlobalBaseValue.userRela == 1 || conversationType == 1){
                    // Every outcome below dismisses this spinner: the no-reply success, both reply
                    // callbacks and the first send's error.
                    loadingPopup.show();
                    TextMessage textMessage = TextMessage.obtain(content);
                    // Starting from PRIVATE means a conversationType other than 0 or 1 still
                    // yields a valid type; for example, 2 sends as PRIVATE.
                    Conversation.ConversationType conversationType2 = Conversation.ConversationType.PRIVATE;
                    if (conversationType == 0) {
                        conversationType2 = Conversation.ConversationType.PRIVATE;
                    } else if (conversationType == 1) {
                        conversationType2 = Conversation.ConversationType.GROUP;
                    }
                    // userId is the target, a user id for PRIVATE or a group id for GROUP.
                    final Message rongMessage = Message.obtain(userId, conversationType2, textMessage);
                    // Following RongIM's sendMessage(Message, String, String,
                    // ISendMessageCallback), userName goes in as push content and content as push
                    // data; results arrive later through this callback.
                    RongIM.getInstance().sendMessage(rongMessage, userName, content, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }
                        @Override
                        public void onSuccess(Message message) {
                            // The reply is sent only after the first message succeeds, which keeps
                            // the order content, then reply. An empty field skips it, but
                            // whitespace-only text is not empty and is sent.
                            if(!sendprofile_reply.getText().toString().equals("")){
                                // The field is read again here rather than cached, since this runs
                                // after the first send has completed.
                                TextMessage textMessage = TextMessage.obtain(sendprofile_reply.getText().toString());
                                Conversation.ConversationType conversationType2 = Conversation.ConversationType.PRIVATE;
                                if (conversationType == 0) {
                                    conversationType2 = Conversation.ConversationType.PRIVATE;
                                } else if (conversationType == 1) {
                                    conversationType2 = Conversation.ConversationType.GROUP;
                                }
                                final Message rongMessage = Message.obtain(userId, conversationType2, textMessage);
                                // The reply carries no push content or push data.
                                RongIM.getInstance().sendMessage(rongMessage, null, null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message message) {

                                    }
                                    @Override
                                    public void onSuccess(Message message) {
                                        loadingPopup.dismiss();
                                        // finishCare is posted only when every message in the
                                        // chain succeeds; after an error no event is posted, so
                                        // listeners hear only of full success.
                                        EventBus.getDefault().post(new finishCare());
                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                        // At this point the first message was already delivered
                                        // and only the reply failed; the spinner is closed before
                                        // the toast.
                                        loadingPopup.dismiss();
                                        String error = errorCode.getMessage();
                                        // The match is on the exact message text; any other
                                        // wording falls through to the numeric code checks.
                                        if(error.equals("Socket does not exist")){
                                            // No toast appears when AppManager reports no current
                                            // activity.
                                            if(AppManager.AppManager.currentActivity() != null){
                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                            }

                                        }else{
                                            // The code maps 22406 to a toast saying the sender is
                                            // not in the group; every other code is shown as its
                                            // number.
                                            if(errorCode.getValue() == 22406){
                                                if(AppManager.AppManager.currentActivity() != null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                                }
                                            }else{
                                                if(AppManager.AppManager.currentActivity() != null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                                }
                                            }
                                        }
                                    }
                                });
                            }else{
                                // Without a reply, the single successful send completes the chain,
                                // so the spinner closes and finishCare is posted here.
                                Log.e("33", "发送文字收藏成功");
                                loadingPopup.dismiss();
                                EventBus.getDefault().post(new finishCare());
                            }
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            // The failure is logged under tag 33, then mapped to a toast the same
                            // way as for the reply send; nothing was delivered on this path.
                            Log.e("33", "发送文字收藏失败:"+errorCode.getMessage());
                            loadingPopup.dismiss();
                            String error = errorCode.getMessage();
                            if(error.equals("Socket does not exist")){
                                if(AppManager.AppManager.currentActivity() != null){
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                }

                            }else{
                                if(errorCode.getValue() == 22406){
                                    if(AppManager.AppManager.currentActivity() != null){
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                    }
                                }else{
                                    if(AppManager.AppManager.currentActivity() != null){
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                    }
                                }
                            }
                        }
                    });
                }else{
                    // Reached only for a non-group conversation, because any conversationType of 1
                    // was taken by the first branch; this path shows no spinner.
                    if(GlobalBaseValue.userRela == 2){
                        TextMessage textMessage = TextMessage.obtain(content);
                        // Since conversationType is never 1 here, both checks leave
                        // conversationType2 as PRIVATE for 0 and for any other value.
                        Conversation.ConversationType conversationType2 = Conversation.ConversationType.PRIVATE;
                        if (conversationType == 0) {
                            conversationType2 = Conversation.ConversationType.PRIVATE;
                        } else if (conversationType == 1) {
                            conversationType2 = Conversation.ConversationType.GROUP;
                        }
                        final Message rongMessage = Message.obtain(userId, conversationType2, textMessage);
                        // Uses the same push arguments and callback chain as the first path,
                        // without the loading popup.
                        RongIM.getInstance().sendMessage(rongMessage, userName, content, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {
                                // As on the first path, the reply is sent only after this success
                                // and is skipped when the field is empty.
                                if(!sendprofile_reply.getText().toString().equals("")){
                                    TextMessage textMessage = TextMessage.obtain(sendprofile_reply.getText().toString());
                                    Conversation.ConversationType conversationType2 = Conversation.ConversationType.PRIVATE;
                                    if (conversationType == 0) {
                                        conversationType2 = Conversation.ConversationType.PRIVATE;
                                    } else if (conversationType == 1) {
                                        conversationType2 = Conversation.ConversationType.GROUP;
                                    }
                                    final Message rongMessage = Message.obtain(userId, conversationType2, textMessage);
                                    RongIM.getInstance().sendMessage(rongMessage, null, null, new IRongCallback.ISendMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {

                                        }

                                        @Override
                                        public void onSuccess(Message message) {
                                            // Even on success the user is told, through mContext
                                            // rather than the current activity, that the message
                                            // went out but was refused by the other side;
                                            // finishCare is still posted.
                                            CommonUtils.comToast(mContext,"您的消息已发出，但被对方拒绝");
                                            EventBus.getDefault().post(new finishCare());
                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                            // Only the reply failed here, since the first message
                                            // was delivered; no event is posted and there is no
                                            // spinner to close.
                                            String error = errorCode.getMessage();
                                            if(error.equals("Socket does not exist")){
                                                if(AppManager.AppManager.currentActivity() != null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                                }

                                            }else{
                                                if(errorCode.getValue() == 22406){
                                                    if(AppManager.AppManager.currentActivity() != null){
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                                    }
                                                }else{
                                                    if(AppManager.AppManager.currentActivity() != null){
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }else{
                                    Log.e("33", "发送文字收藏成功");
                                    // The no-reply success shows the same refused-message toast
                                    // before posting finishCare.
                                    CommonUtils.comToast(mContext,"您的消息已发出，但被对方拒绝");
                                    EventBus.getDefault().post(new finishCare());
                                }
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                // No spinner was shown on this path, so failure handling is only
                                // the log line and the toast mapping.
                                Log.e("33", "发送文字收藏失败:"+errorCode.getMessage());
                                String error = errorCode.getMessage();
                                if(error.equals("Socket does not exist")){
                                    if(AppManager.AppManager.currentActivity() != null){
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                    }

                                }else{
                                    if(errorCode.getValue() == 22406){
                                        if(AppManager.AppManager.currentActivity() != null){
                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                        }
                                    }else{
                                        if(AppManager.AppManager.currentActivity() != null){
                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                        }
                                    }
                                }
                            }
                        });
                    }else{
                        // Covers every remaining userRela value in a non-group conversation, such
                        // as 0 or 3; the send matches the previous path but succeeds without a
                        // toast.
                        TextMessage textMessage = TextMessage.obtain(content);
                        Conversation.ConversationType conversationType2 = Conversation.ConversationType.PRIVATE;
                        if (conversationType == 0) {
                            conversationType2 = Conversation.ConversationType.PRIVATE;
                        } else if (conversationType == 1) {
                            conversationType2 = Conversation.ConversationType.GROUP;
                        }
                        final Message rongMessage = Message.obtain(userId, conversationType2, textMessage);
                        RongIM.getInstance().sendMessage(rongMessage, userName, content, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {
                                // The reply is again sent only after the first success and is
                                // skipped when the field is empty.
                                if(!sendprofile_reply.getText().toString().equals("")){
                                    TextMessage textMessage = TextMessage.obtain(sendprofile_reply.getText().toString());
                                    Conversation.ConversationType conversationType2 = Conversation.ConversationType.PRIVATE;
                                    if (conversationType == 0) {
                                        conversationType2 = Conversation.ConversationType.PRIVATE;
                                    } else if (conversationType == 1) {
                                        conversationType2 = Conversation.ConversationType.GROUP;
                                    }
                                    final Message rongMessage = Message.obtain(userId, conversationType2, textMessage);
                                    RongIM.getInstance().sendMessage(rongMessage, null, null, new IRongCallback.ISendMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {

                                        }

                                        @Override
                                        public void onSuccess(Message message) {
                                            // Posted with no toast, unlike the userRela == 2 path.
                                            EventBus.getDefault().post(new finishCare());
                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                            // The first message was already delivered, so only the
                                            // reply is reported as failed; no event is posted.
                                            String error = errorCode.getMessage();
                                            if(error.equals("Socket does not exist")){
                                                if(AppManager.AppManager.currentActivity() != null){
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                                }

                                            }else{
                                                if(errorCode.getValue() == 22406){
                                                    if(AppManager.AppManager.currentActivity() != null){
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                                    }
                                                }else{
                                                    if(AppManager.AppManager.currentActivity() != null){
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }else{
                                    Log.e("33", "发送文字收藏成功");
                                    // Without a reply, success posts finishCare after only a log
                                    // line.
                                    EventBus.getDefault().post(new finishCare());
                                }
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                // The error is logged and mapped to a toast the same way as on the
                                // other paths; there is no spinner to dismiss.
                                Log.e("33", "发送文字收藏失败:"+errorCode.getMessage());
                                String error = errorCode.getMessage();
                                if(error.equals("Socket does not exist")){
                                    if(AppManager.AppManager.currentActivity() != null){
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                    }

                                }else{
                                    if(errorCode.getValue() == 22406){
                                        if(AppManager.AppManager.currentActivity() != null){
                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                        }
                                    }else{
                                        if(AppManager.AppManager.currentActivity() != null){
                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                        }
                                    }
                                }
                            }
                        });
                        // This toast runs immediately after the send is started and does not
                        // depend on the callbacks below.
                        CommonUtils.comToast(mContext,"对方开启了好友请求,请先发送验证");
                    }
                }
            }
        });
        // Tapping the surrounding layout closes the popup the same way cancel does, without
        // sending anything.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
