/*
 * Shows a centered confirmation popup that forwards the shared message held in
 * GlobalBaseValue.message to several users or groups. The popup holds a row of their avatars, a
 * title preview for text and location content, and an optional reply box. On confirm, after a
 * network check, it shows a loading popup and queues one delayed task per id in userId. Each task
 * sends the shared content and, once that succeeds, sends the reply text as a separate text
 * message. A last delayed task closes the loading popup, posts FinishFriendsListPage and
 * FinishShareUser on EventBus, shows a sent toast and dismisses. Every content type, images
 * included, goes out through the same sendMessage call with a plain send callback.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.event.FinishFriendsListPage;
import com.obmerel.achat.event.FinishShareUser;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;
import com.obmerel.achat.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SendMsgContentFromMutiPopup extends CenterPopupView {

    /**
     * Reply box. It is read inside each send's success callback, so its text at that moment is
     * what goes out as the follow-up.
     */
    private EditText sendprofile_reply;

    private Context mContext;


    /**
     * Target ids, one delayed send each. The size of this list also sets how long the loading
     * popup stays up.
     */
    private List<String> userId;
    /**
     * Avatar URLs for the top row. The list is independent of userId, so avatars shown and targets
     * sent to follow separate lists.
     */
    private List<String> userAvatar;
    /**
     * Built in onCreate, shown on confirm and dismissed by the closing task. It therefore stays up
     * for 400 ms per target; three targets give 1.2 s.
     */
    private BasePopupView loadingPopup;

    public SendMsgContentFromMutiPopup(Context context, List<String> userId, List<String> userAvatar) {
        super(context);
        this.mContext = context;

        this.userId = userId;
        this.userAvatar = userAvatar;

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
    protected void onCreate() {
        super.onCreate();
        loadingPopup = new XPopup.Builder(mContext).popupAnimation(PopupAnimation.NoAnimation).hasShadowBg(false).dismissOnTouchOutside(false).asLoading("正在发送中");

        // Every id here must exist in dialog_sendmsgcontent_frommuti, or findViewById returns null
        // and later calls fail.
        TextView sendprofile_title = findViewById(R.id.sendprofile_title);
        sendprofile_reply = findViewById(R.id.sendprofile_reply);
        TextView sendprofile_cancel = findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure = findViewById(R.id.sendprofile_sure);
        LinearLayout sendprofile_mutiavatar = findViewById(R.id.sendprofile_mutiavatar);

        //循环放置头像到布局中
        for (int i = 0; i < userAvatar.size(); i++) {
            // A null parent drops the item root's layout_ attributes, so addView gives it the
            // LinearLayout's default params.
            View view_avatar = LayoutInflater.from(mContext).inflate(R.layout.item_mutiavatar_square, null);
            // Each avatar is circle-cropped, uses the default image as a circular thumbnail while
            // loading, and is cached in memory and on disk.
            ImageView sendprofile_avatar = view_avatar.findViewById(R.id.sendprofile_avatar);
            //加载头像
            Glide.with(mContext).load(userAvatar.get(i)).apply(RequestOptions.circleCropTransform()).thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(sendprofile_avatar);
            //添加到父布局
            sendprofile_mutiavatar.addView(view_avatar);
        }

        //配置预览分享内容
        if (GlobalBaseValue.message != null) {
            // A null content fails every instanceof test below. Both button listeners are attached
            // only inside this non-null branch, so without a shared message neither button reacts.
            MessageContent messages = GlobalBaseValue.message.getContent();
            // Text content puts its body in the title, location shows a fixed marker, and image
            // content leaves the title as the layout sets it.
            if (messages instanceof TextMessage) {
                //文本消息
                sendprofile_title.setText(((TextMessage) messages).getContent());

            } else if (messages instanceof ImageMessage) {
                //图片消息

            } else if (messages instanceof LocationMessage) {
                //位置消息
                sendprofile_title.setText("[位置]");
            }

            //取消分享
            sendprofile_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes without sending; GlobalBaseValue.message is left untouched.
                    dismiss();
                }
            });
            //确定分享
            sendprofile_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断网络状态
                    if (!(CommonUtils.isNetworkAvailableAdd(mContext))) {
                        // When offline, shows a toast and returns before the loading popup is
                        // shown or any task is queued, so confirm can be pressed again.
                        ToastUtil.showCenterConnerBlackToast(mContext, 0, "网络已断开~");
                        return;
                    } else {
                        // Shown until the last target has been sent to, not until the asynchronous
                        // sends report back.
                        if (loadingPopup != null) {
                            loadingPopup.show();
                        }
                        for (int i = 0; i < userId.size(); i++) {
                            // Copied into an effectively final local so each delayed lambda keeps
                            // its own id.
                            String tempUserId = userId.get(i);

                            // Each target goes out 400 ms after the one before it, posted on the
                            // main thread so the click returns at once. Five targets take 2 s
                            // before the loading popup closes.
                            postDelayed(() -> {
                                // contains, not startsWith, so an a anywhere selects the group
                                // branch. For example, a77 and 12a go out unchanged as group ids,
                                // while 123 becomes a private target.
                                if (tempUserId.contains("a")) {
                                    //群组
                                    Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;

                                    // GlobalBaseValue.message is read when this task runs, not at
                                    // click time, so it must still be set then. The fourth
                                    // argument is the push text, and push data is null.
                                    RongIM.getInstance().sendMessage(conversationType, tempUserId, GlobalBaseValue.message.getContent(), "有人发了一条消息给你", null, new IRongCallback.ISendMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {

                                        }

                                        // The follow-up text goes out only after this target's
                                        // main send succeeds. An error on the main send, or an
                                        // empty reply box, sends no text to this target.
                                        @Override
                                        public void onSuccess(Message message) {

                                            //判断刷子框是否有文本消息
                                            if (!sendprofile_reply.getText().toString().equals("")) {
                                                //发送文本消息
                                                TextMessage content = TextMessage.obtain(sendprofile_reply.getText().toString());
                                                // Same raw group id and conversation type as the
                                                // main send, so the text lands in the same
                                                // conversation.
                                                Message info = Message.obtain(tempUserId, conversationType, content);
                                                //发送消息
                                                RongIM.getInstance().sendMessage(info, null, null, new IRongCallback.ISendMessageCallback() {
                                                    @Override
                                                    public void onAttached(Message message) {

                                                    }

                                                    @Override
                                                    public void onSuccess(Message message) {

                                                    }

                                                    @Override
                                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                        }
                                    });

                                } else {
                                    //单聊
                                    Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                                    // Private targets get an a prefix, so 123 is sent to a123. The
                                    // follow-up below uses this prefixed id as well.
                                    String targetId = "a" + tempUserId;

                                    // Same call as the group branch, with targetId in place of the
                                    // raw id.
                                    RongIM.getInstance().sendMessage(conversationType, targetId, GlobalBaseValue.message.getContent(), "有人发了一条消息给你", null, new IRongCallback.ISendMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {

                                        }

                                        @Override
                                        public void onSuccess(Message message) {

                                            //判断刷子框是否有文本消息
                                            if (!sendprofile_reply.getText().toString().equals("")) {
                                                //发送文本消息
                                                TextMessage content = TextMessage.obtain(sendprofile_reply.getText().toString());
                                                // Uses the prefixed targetId, matching the main send
                                                // above.
                                                Message info = Message.obtain(targetId, conversationType, content);
                                                //发送消息
                                                RongIM.getInstance().sendMessage(info, null, null, new IRongCallback.ISendMessageCallback() {
                                                    @Override
                                                    public void onAttached(Message message) {

                                                    }

                                                    @Override
                                                    public void onSuccess(Message message) {

                                                    }

                                                    @Override
                                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                                }
                            }, 400L * i);
                        }

                        // Runs 400 ms after the last target has been sent to.
                        postDelayed(() -> {
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }

                            //关闭分享面板
                            EventBus.getDefault().post(new FinishFriendsListPage());
                            EventBus.getDefault().post(new FinishShareUser());

                            // With an empty userId the closing task has zero delay, so the loading
                            // popup closes right after showing and the toast appears with nothing
                            // sent.
                            ToastUtil.showCenterConnerBlackToast(mContext, 1, "已发送");
                            dismiss();
                        }, 400L * userId.size());
                    }
                }
            });
        }
    }

    @Override
    protected int getImplLayoutId() {
        // Layout placed into the popup's content. It must contain sendprofile_title,
        // sendprofile_reply, both buttons and sendprofile_mutiavatar.
        return R.layout.dialog_sendmsgcontent_frommuti;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }
}
