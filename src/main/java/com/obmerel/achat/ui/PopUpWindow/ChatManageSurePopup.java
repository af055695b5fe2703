/*
 * Asks the user to confirm clearing old private and group chats, then deletes each such
 * conversation whose newest message is older than 15, 30 or 60 days. The constructor's selection
 * index picks both the warning text and the age limit. Confirming shows a progress popup that the
 * user cannot dismiss, then fetches the conversation list from the RongIM SDK. For each
 * conversation it fetches the single latest message and, if that message is stale, runs a remove,
 * clear and history-clean chain. The shared counter loadNum starts at the number of conversations,
 * and each conversation lowers it exactly once, whatever path it takes. When it reaches zero the
 * progress popup closes after one second and a ClearMsgSuccessPopup is shown for 1.5 seconds.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

/**
 * Centered confirmation popup whose layout is dialog_chatmanage_sure; all the work happens in the
 * yes-button listener set up in onCreate.
 */
public class ChatManageSurePopup extends CenterPopupView {
    /**
     * Hosting activity, used to build the follow-up popups and toasts, and checked with
     * isDestroyed before the progress popup is shown.
     */
    private Activity mContext;
    /**
     * Number of conversations still awaiting an outcome. It is set to the list size when the list
     * arrives and decremented once per conversation in every callback branch, so zero means the
     * whole run is over.
     */
    private int loadNum = 0;
    /**
     * Progress popup, created on first need and reused with show() if it already exists; the final
     * countdown dismisses this popup.
     */
    private BasePopupView clearUnreadMsg;
    /**
     * Result popup, rebuilt each time the counter reaches zero; the empty-list and error paths
     * also close it if it is still visible.
     */
    private BasePopupView clearUnreadMsgSuccess;
    /**
     * Age-limit choice: 0 means 15 days, 1 means 30 days, 2 means 60 days.
     */
    private int posi = 0;
    /**
     * Takes an Activity rather than a plain Context because the click handler calls isDestroyed on
     * it.
     */
    public ChatManageSurePopup(@NonNull Activity mContext, int posi) {
        super(mContext);
        this.mContext = mContext;
        this.posi = posi;
    }

    /**
     * Binds the two buttons and sets the warning text. XPopup calls this once the layout from
     * getImplLayoutId is inflated, so the findViewById lookups depend on that layout's ids.
     */
    protected void onCreate() {
        super.onCreate();
        RelativeLayout xuqiu2_no = (RelativeLayout) findViewById(R.id.clearsure_no);
        RelativeLayout xuqiu2_yes = (RelativeLayout) findViewById(R.id.clearsure_yes);
        TextView title=(TextView) findViewById(R.id.clear_title);
        // Any posi other than 0, 1 or 2 leaves the title as the layout provides it.
        if(posi==0){
            title.setText("即将清除15天前的聊天记录，删除后不可恢复");
        }else if(posi==1){
            title.setText("即将清除30天前的聊天记录，删除后不可恢复");
        }else if(posi==2){
            title.setText("即将清除60天前的聊天记录，删除后不可恢复");
        }
        // Cancel only closes the dialog; nothing is deleted.
        xuqiu2_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatManageSurePopup.this.dismiss();
            }
        });
        // Confirm starts the whole clean run; all the nested callbacks below share loadNum and the
        // two popup fields of this instance.
        xuqiu2_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation closes first so that the progress popup replaces it on screen.
                ChatManageSurePopup.this.dismiss();
                /////显示清理中界面
                if (mContext != null && !mContext.isDestroyed()) {
                    // Touch-outside and back-press dismissal are both switched off, so the user
                    // cannot hide the progress indicator while deletions are still pending.
                    if(clearUnreadMsg!=null)
                        clearUnreadMsg.show();
                    else
                        clearUnreadMsg = new XPopup.Builder(mContext).dismissOnTouchOutside(false).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new ClearUnreadMsgPopup(mContext,"正在清理聊天记录")).show();
                }

                // Only private and group conversations are requested (see the varargs after the
                // callback), so other conversation types are never touched.
                RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                            if (conversations != null) { ////当前会话列表
                                // The counter is reset from the list size here, before any
                                // per-conversation request is started, so every later decrement
                                // counts down from this run's total.
                                loadNum = conversations.size();
                                if(loadNum>0){
                                    // Shows the progress popup again, or creates it if the earlier
                                    // attempt was skipped because the activity was null or
                                    // destroyed at that point.
                                    if (!mContext.isDestroyed()) {
                                        if(clearUnreadMsg!=null)
                                            clearUnreadMsg.show();
                                        else
                                            clearUnreadMsg = new XPopup.Builder(mContext).dismissOnTouchOutside(false).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(new ClearUnreadMsgPopup(mContext,"正在清理聊天记录")).show();
                                    }
                                    // All requests are started in this loop without waiting for
                                    // each other. Their callbacks can finish in any order, which
                                    // is why completion is tracked by the counter rather than by
                                    // the loop index.
                                    for (int i = 0; i < conversations.size(); i++) {
                                        Conversation curConversation = conversations.get(i);
                                        if (curConversation != null) {
                                            // Asks for only one message, the newest, so the age
                                            // test below measures the conversation's last activity
                                            // rather than the age of each message.
                                            RongIM.getInstance().getLatestMessages(curConversation.getConversationType(), curConversation.getTargetId(), 1, new RongIMClient.ResultCallback<List<Message>>() {
                                                @Override
                                                public void onSuccess(List<Message> messages) {
                                                    if (messages != null) {
                                                        // An empty message list counts as nothing to delete
                                                        // and falls through to the decrement in the else
                                                        // branch.
                                                        if(messages.size()>0){
                                                            Message curMessage = messages.get(0);
                                                            ////超过设定天数无记录，直接删除
                                                            if ((System.currentTimeMillis() - curMessage.getSentTime()) >= (24*60*60*1000*15L*(posi == 2 ? 4 : (posi+1)))) {
                                                                String targetId = curConversation.getTargetId();
                                                                // Deletion runs as a chain: the conversation entry
                                                                // is removed, then its messages are cleared, then
                                                                // its history is cleaned. Each step starts only from
                                                                // the previous step's onSuccess, and a failure at
                                                                // any step ends the chain for this conversation with
                                                                // a single decrement.
                                                                RongIM.getInstance().removeConversation(curConversation.getConversationType(), targetId, new RongIMClient.ResultCallback<Boolean>() {
                                                                    @Override
                                                                    public void onSuccess(Boolean aBoolean) {
                                                                        RongIM.getInstance().clearMessages(curConversation.getConversationType(), curConversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                                                            @Override
                                                                            public void onSuccess(Boolean aBoolean) {
                                                                                // The current time is the cut-off, so every message
                                                                                // sent before this moment falls under the clean.
                                                                                // This call goes through RongIMClient directly
                                                                                // rather than through RongIM.
                                                                                RongIMClient.getInstance().cleanHistoryMessages(curConversation.getConversationType(), curConversation.getTargetId(), System.currentTimeMillis(), true, new RongIMClient.OperationCallback() {
                                                                                    @Override
                                                                                    public void onSuccess() {
                                                                                        // The last link of the chain succeeded, so this
                                                                                        // conversation is done.
                                                                                        loadNum = loadNum - 1;
                                                                                        // Only the callback that brings the counter to zero
                                                                                        // closes the progress popup, so it is closed once
                                                                                        // per run.
                                                                                        if (loadNum == 0) {
                                                                                            // Waits 1000 ms before closing the progress popup,
                                                                                            // then shows the result popup from the dismiss
                                                                                            // callback so the two popups never overlap.
                                                                                            clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    // The same message is shown on every path, including
                                                                                                    // when some conversations failed, because the
                                                                                                    // counter does not record which outcome each one
                                                                                                    // had.
                                                                                                    clearUnreadMsgSuccess = new XPopup.Builder(mContext).dismissOnTouchOutside(false).asCustom(new ClearMsgSuccessPopup(mContext,"聊天记录已清理")).show();
                                                                                                    // The result popup closes itself after 1500 ms.
                                                                                                    clearUnreadMsgSuccess.delayDismiss(1500);
                                                                                                }
                                                                                            });
                                                                                        }
                                                                                    }

                                                                                    // The history clean failed, but the conversation
                                                                                    // still counts as finished.
                                                                                    @Override
                                                                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                                                                        loadNum = loadNum - 1;
                                                                                        if (loadNum == 0) {
                                                                                            clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    clearUnreadMsgSuccess = new XPopup.Builder(mContext).dismissOnTouchOutside(false).asCustom(new ClearMsgSuccessPopup(mContext,"聊天记录已清理")).show();
                                                                                                    clearUnreadMsgSuccess.delayDismiss(1500);
                                                                                                }
                                                                                            });
                                                                                        }
                                                                                    }
                                                                                });
                                                                            }

                                                                            // Clearing the messages failed, so history cleaning
                                                                            // is skipped for this conversation.
                                                                            @Override
                                                                            public void onError(RongIMClient.ErrorCode errorCode) {
                                                                                loadNum = loadNum - 1;
                                                                                if (loadNum == 0) {
                                                                                    clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            clearUnreadMsgSuccess = new XPopup.Builder(mContext).dismissOnTouchOutside(false).asCustom(new ClearMsgSuccessPopup(mContext,"聊天记录已清理")).show();
                                                                                            clearUnreadMsgSuccess.delayDismiss(1500);
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }
                                                                        });
                                                                    }

                                                                    // Removing the conversation failed, so neither of
                                                                    // the later steps runs.
                                                                    @Override
                                                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                                                        loadNum = loadNum - 1;
                                                                        if (loadNum == 0) {
                                                                            clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    clearUnreadMsgSuccess = new XPopup.Builder(mContext).dismissOnTouchOutside(false).asCustom(new ClearMsgSuccessPopup(mContext,"聊天记录已清理")).show();
                                                                                    clearUnreadMsgSuccess.delayDismiss(1500);
                                                                                }
                                                                            });
                                                                        }
                                                                    }
                                                                });
                                                            }else{
                                                                // The newest message is within the limit, so the
                                                                // conversation is kept and counted as done.
                                                                loadNum = loadNum - 1;
                                                                if (loadNum == 0) {
                                                                    clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            clearUnreadMsgSuccess = new XPopup.Builder(mContext).dismissOnTouchOutside(false).asCustom(new ClearMsgSuccessPopup(mContext,"聊天记录已清理")).show();
                                                                            clearUnreadMsgSuccess.delayDismiss(1500);
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        }else{
                                                            // The conversation has no messages at all, so there
                                                            // is nothing to age-test.
                                                            loadNum = loadNum - 1;
                                                            if (loadNum == 0) {
                                                                clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        clearUnreadMsgSuccess = new XPopup.Builder(mContext).dismissOnTouchOutside(false).asCustom(new ClearMsgSuccessPopup(mContext,"聊天记录已清理")).show();
                                                                        clearUnreadMsgSuccess.delayDismiss(1500);
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    } else {
                                                        // A null message list is treated like an empty one.
                                                        loadNum = loadNum - 1;
                                                        if (loadNum == 0) {
                                                            clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    clearUnreadMsgSuccess = new XPopup.Builder(mContext).dismissOnTouchOutside(false).asCustom(new ClearMsgSuccessPopup(mContext,"聊天记录已清理")).show();
                                                                    clearUnreadMsgSuccess.delayDismiss(1500);
                                                                }
                                                            });
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {
                                                    // Fetching the latest message failed, so the
                                                    // conversation is left untouched but still counted.
                                                    loadNum = loadNum - 1;
                                                    if (loadNum == 0) {
                                                        clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                clearUnreadMsgSuccess = new XPopup.Builder(mContext).dismissOnTouchOutside(false).asCustom(new ClearMsgSuccessPopup(mContext,"聊天记录已清理")).show();
                                                                clearUnreadMsgSuccess.delayDismiss(1500);
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        } else {
                                            // A null list entry still has to be counted so that
                                            // the total can reach zero.
                                            loadNum = loadNum - 1;
                                            if (loadNum == 0) {
                                                clearUnreadMsg.delayDismissWith(1000, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        clearUnreadMsgSuccess = new XPopup.Builder(mContext).dismissOnTouchOutside(false).asCustom(new ClearMsgSuccessPopup(mContext,"聊天记录已清理")).show();
                                                        clearUnreadMsgSuccess.delayDismiss(1500);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }else{
                                    // With an empty list there is nothing to delete, so the
                                    // counter path is skipped. Any visible popups are closed here
                                    // directly, because no callback will ever close them.
                                    ToastUtil.showCenterConnerBlackToastSmall(mContext,"当前会话列表没有会话记录");
                                    // The isShow check avoids dismissing a popup that was never
                                    // shown or is already gone.
                                    if(clearUnreadMsg!=null&&clearUnreadMsg.isShow())
                                        clearUnreadMsg.dismiss();
                                    if(clearUnreadMsgSuccess!=null&&clearUnreadMsgSuccess.isShow())
                                        clearUnreadMsgSuccess.dismiss();
                                }
                            } else {
                                // A null list is handled the same way as an empty one.
                                ToastUtil.showCenterConnerBlackToastSmall(mContext,"当前会话列表没有会话记录");
                                if(clearUnreadMsg!=null&&clearUnreadMsg.isShow())
                                    clearUnreadMsg.dismiss();
                                if(clearUnreadMsgSuccess!=null&&clearUnreadMsgSuccess.isShow())
                                    clearUnreadMsgSuccess.dismiss();
                            }



                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // Fetching the list failed. The error code's numeric value is shown to the
                        // user and the progress popup is closed, since no per-conversation
                        // callbacks will follow.
                        ToastUtil.showCenterConnerBlackToastSmall(mContext,"获取会话记录失败:" + errorCode.getValue());
                        if(clearUnreadMsg!=null&&clearUnreadMsg.isShow())
                            clearUnreadMsg.dismiss();
                        if(clearUnreadMsgSuccess!=null&&clearUnreadMsgSuccess.isShow())
                            clearUnreadMsgSuccess.dismiss();
                    }
                }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);

            }
        });
    }

    /**
     * Defers to the library's default animation.
     */
    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    /**
     * Returning 0 leaves the width to the library's default sizing rather than a fixed value.
     */
    @Override
    protected int getPopupWidth() {
        return 0;
    }

    /**
     * This layout must contain clearsure_no, clearsure_yes and clear_title, which onCreate looks
     * up.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chatmanage_sure;
    }

    /**
     * Returning 0 leaves the height to the library's default sizing.
     */
    @Override
    protected int getPopupHeight() {
        return 0;
    }
}
