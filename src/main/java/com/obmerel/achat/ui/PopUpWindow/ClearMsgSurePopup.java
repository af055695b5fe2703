/*
 * Confirmation popup whose confirm button starts a two-pass clear: it fetches the conversation
 * list, counts the unread conversations, asks for each one to be marked read and counts the
 * answers back down. The count lives in loadNum, which the list callback and every
 * per-conversation callback share. Reaching zero closes the progress popup and opens the done
 * popup.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 清空未读确认框: on confirm, every conversation with unread messages (private, group, system,
 * public service) is marked read; a progress popup shows until each one has answered, then the
 * done popup for 1500 ms.
 */
public class ClearMsgSurePopup extends CenterPopupView {
    /**
     * Kept as an Activity rather than a plain Context so that isDestroyed() can be checked before
     * any popup is built.
     */
    private Activity mContext;
    /**
     * Number of per-conversation clears still waiting for an answer.
     */
    private int loadNum = 0;
    private BasePopupView clearUnreadMsg;

    public ClearMsgSurePopup(@NonNull Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView second_title = findViewById(R.id.second_title);
        TextView second_subtitle = findViewById(R.id.second_subtitle);
        TextView second_cancel = findViewById(R.id.second_cancel);
        TextView second_sure = findViewById(R.id.second_sure);
        second_title.setText("清空未读");
        second_subtitle.setText("消息气泡会清除，但消息不会丢失");
        second_cancel.setText("取消");
        second_sure.setText("清空");
        second_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        second_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm popup closes before clearing begins, and the progress popup takes
                // its place.
                dismiss();
                clearUnread();
            }
        });
    }

    private void clearUnread() {
        if (mContext == null || mContext.isDestroyed()) {
            return;
        }
        // Neither a touch outside nor the back key can close this progress popup; only finishClear
        // or a failed list fetch does.
        clearUnreadMsg = new XPopup.Builder(mContext).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asCustom(new ClearUnreadMsgPopup(mContext, "正在清空未读消息")).show();
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // The count is reset and completed before any clear is sent, so an early answer
                // cannot bring it to zero while others are still unsent. For example, three unread
                // conversations give 3, and their answers take it to 2, 1 and then 0.
                loadNum = 0;
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        if (conversation != null && conversation.getUnreadMessageCount() > 0) {
                            loadNum++;
                        }
                    }
                }
                // When nothing is unread, no request is sent and the done flow runs at once.
                if (loadNum == 0) {
                    finishClear();
                    return;
                }
                for (Conversation conversation : conversations) {
                    if (conversation == null || conversation.getUnreadMessageCount() <= 0) {
                        continue;
                    }
                    RongIM.getInstance().clearMessagesUnreadStatus(conversation.getConversationType(), conversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            countDown();
                        }

                        // Errors count down too, so a failed conversation still lets the progress
                        // popup close.
                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            countDown();
                        }
                    });
                }
            }

            // When the list itself cannot be fetched, the progress popup is closed and no done
            // popup follows.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (clearUnreadMsg != null) {
                    clearUnreadMsg.dismiss();
                }
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP,
                Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE);
    }

    private void countDown() {
        loadNum = loadNum - 1;
        if (loadNum == 0) {
            finishClear();
        }
    }

    private void finishClear() {
        // The progress popup closes after 1000 ms. Then, unless the activity is gone, the done
        // popup shows and closes itself after 1500 ms.
        clearUnreadMsg.delayDismissWith(1000, new Runnable() {
            @Override
            public void run() {
                if (mContext.isDestroyed()) {
                    return;
                }
                new XPopup.Builder(mContext).dismissOnTouchOutside(false)
                        .asCustom(new ClearMsgSuccessPopup(mContext, "未读消息已清空")).show().delayDismiss(1500);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_second_sure;
    }
}
