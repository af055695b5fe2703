/*
 * Shows a centered confirmation popup that forwards one shared message, held in
 * GlobalBaseValue.message, to several users or groups at once. The popup holds a row of their
 * avatars, a preview thumbnail for image and GIF content, and an optional reply box. On confirm,
 * after a network check, each id in userId gets its own delayed task. That task sends the shared
 * content and, once that send succeeds, sends the reply text to the same target as a separate text
 * message. A final delayed task, queued after all the per-target tasks, posts
 * FinishFriendsListPage and FinishShareUser on EventBus, shows a sent toast and dismisses the
 * popup. GlobalBaseValue.message is static shared state: it is read once when the popup is built
 * and again inside every delayed task.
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
import com.obmerel.achat.utils.LogUtils.LogUtil;
import com.obmerel.achat.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * View lookups happen in onCreate rather than the constructor, because the content layout from
 * getImplLayoutId is in place by then.
 */
public class SendMsgContentAddFromMutiPopup extends CenterPopupView {

    /**
     * Reply box. Its text is read inside each send's success callback, not at click time, so
     * whatever it holds when a callback fires is what goes out as the follow-up text message.
     */
    private EditText sendprofile_reply;

    /**
     * Context given at construction. It is used to inflate avatar items, to load avatars with
     * Glide, for the network check and for toasts.
     */
    private Context mContext;


    /**
     * Target ids, one delayed send each. The size of this list also sets the delay of the closing
     * task.
     */
    private List<String> userId;
    /**
     * Avatar URLs for the row at the top. The list is independent of userId, so the number of
     * avatars shown and the number of targets sent to each follow their own list.
     */
    private List<String> userAvatar;
    /**
     * Loading popup built in onCreate with no animation, no shadow background and no dismiss on
     * outside touch.
     */
    private BasePopupView loadingPopup;

    /**
     * Keeps references to both lists as passed in. They are read later, in onCreate and in the
     * confirm click.
     */
    public SendMsgContentAddFromMutiPopup(Context context, List<String> userId, List<String> userAvatar) {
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
        // Every id looked up here must exist in dialog_sendmsgcontentadd_frommuti, or findViewById
        // returns null and the later calls on that view fail.
        ImageView sendprofile_thumb = findViewById(R.id.sendprofile_thumb);
        sendprofile_reply = findViewById(R.id.sendprofile_reply);
        TextView sendprofile_cancel = findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure = findViewById(R.id.sendprofile_sure);
        LinearLayout sendprofile_mutiavatar = findViewById(R.id.sendprofile_mutiavatar);

        //循环放置头像到布局中
        for (int i = 0; i < userAvatar.size(); i++) {
            // Inflated with a null parent, so the item root's own layout_ attributes are dropped
            // and addView below gives it the LinearLayout's default layout params.
            View view_avatar = LayoutInflater.from(mContext).inflate(R.layout.item_mutiavatar_square, null);
            // Each avatar is circle-cropped, shows the default image as a circular thumbnail until
            // its URL loads, and is cached in memory and on disk.
            ImageView sendprofile_avatar = view_avatar.findViewById(R.id.sendprofile_avatar);
            //加载头像
            Glide.with(mContext).load(userAvatar.get(i)).apply(RequestOptions.circleCropTransform()).thumbnail(CommonUtils.loadCircleTransform(mContext, R.mipmap.ic_img_default)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(sendprofile_avatar);
            //添加到父布局
            sendprofile_mutiavatar.addView(view_avatar);
        }

        //配置预览分享内容
        if (GlobalBaseValue.message != null) {
            // The preview is chosen by content type: text and location leave the thumbnail empty,
            // while image and GIF load into it. A null content fails every instanceof test and
            // matches no branch. Both button listeners below are attached only inside this
            // non-null branch, so when GlobalBaseValue.message is null neither button reacts.
            MessageContent messages = GlobalBaseValue.message.getContent();
            if (messages instanceof TextMessage) {
                //文本消息

            } else if (messages instanceof ImageMessage) {
                //图片消息
                if (((ImageMessage) messages).getRemoteUri() != null) {
                    // The remote URI is preferred. The local URI is used only when there is no
                    // remote one, and with neither the thumbnail keeps what the layout gives it.
                    Glide.with(this).load(((ImageMessage) messages).getRemoteUri().toString()).placeholder(R.mipmap.ic_img_default).into(sendprofile_thumb);
                } else if (((ImageMessage) messages).getLocalUri() != null) {
                    Glide.with(this).load("file://" + ((ImageMessage) messages).getLocalUri().toString()).placeholder(R.mipmap.ic_img_default).into(sendprofile_thumb);
                }
            } else if (messages instanceof GIFMessage) {
                //表情包消息
                if (((GIFMessage) messages).getRemoteUri() != null) {
                    Glide.with(this).load(((GIFMessage) messages).getRemoteUri().toString()).placeholder(R.mipmap.ic_img_default).into(sendprofile_thumb);
                } else {
                    Glide.with(this).load("file://" + ((GIFMessage) messages).getLocalUri().toString()).placeholder(R.mipmap.ic_img_default).into(sendprofile_thumb);
                }
            } else if (messages instanceof LocationMessage) {
                //位置消息
            }

            //取消分享
            sendprofile_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the popup without queuing anything; GlobalBaseValue.message is left
                    // as it is.
                    dismiss();
                }
            });
            //确定分享
            sendprofile_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //判断网络状态
                    if (!(CommonUtils.isNetworkAvailableAdd(mContext))) {
                        // When offline, shows a toast and returns before any task is queued, so
                        // the popup stays open and can be confirmed again.
                        ToastUtil.showCenterConnerBlackToast(mContext, 0, "网络已断开~");
                        return;
                    } else {

                        for (int i = 0; i < userId.size(); i++) {
                            // Copied into an effectively final local so each lambda keeps its own
                            // id, not the loop index.
                            String tempUserId = userId.get(i);

                            // Each target goes out 400 ms after the one before it, posted on the
                            // main thread so the click returns at once, whether or not anything
                            // is sent to it. Five targets take 2 s before the events, the toast
                            // and the dismiss.
                            postDelayed(() -> {
                                // contains, not startsWith, so an a anywhere selects the group
                                // branch. For example, a77 and 12a both go out unchanged as group
                                // ids, while 123 falls to the private branch.
                                if (tempUserId.contains("a")) {
                                    //群组
                                    Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
                                    // GlobalBaseValue.message is read again here when the task
                                    // runs, not captured at click time. It must still be non-null
                                    // then, and whatever content it holds at that moment is what
                                    // this target receives.
                                    LogUtil.showLog("当前分享消息类型33:" + GlobalBaseValue.message.getContent());
                                    // A null content sends nothing to this target, but the next
                                    // target still follows 400 ms later.
                                    if (GlobalBaseValue.message.getContent() != null) {
                                        // Image content goes through sendImageMessage, whose
                                        // callback reports upload progress. Every other type uses
                                        // sendMessage with a media callback in the else branch. In
                                        // both calls the fourth argument is the push text and the
                                        // fifth, push data, is null.
                                        if (GlobalBaseValue.message.getContent() instanceof ImageMessage) {
                                            RongIM.getInstance().sendImageMessage(conversationType, tempUserId, GlobalBaseValue.message.getContent(), "有人发了一条消息给你", null, new RongIMClient.SendImageMessageCallback() {
                                                @Override
                                                public void onAttached(Message message) {

                                                }

                                                @Override
                                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                                }

                                                // The follow-up text goes out only after this
                                                // target's main send succeeds. An error on the main
                                                // send skips the text for this target, and an empty
                                                // box sends nothing extra.
                                                @Override
                                                public void onSuccess(Message message) {

                                                    //判断刷子框是否有文本消息
                                                    if (!sendprofile_reply.getText().toString().equals("")) {
                                                        //发送文本消息
                                                        TextMessage content = TextMessage.obtain(sendprofile_reply.getText().toString());
                                                        // Built with the same raw group id and conversation
                                                        // type as the main send, so the text lands in the
                                                        // same conversation.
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
                                                public void onProgress(Message message, int i) {

                                                }
                                            });
                                        } else {
                                            // Non-image content, which includes text, GIF and
                                            // location, is sent here with
                                            // ISendMediaMessageCallback, whose onCanceled also
                                            // skips the follow-up text.
                                            RongIM.getInstance().sendMessage(conversationType, tempUserId, GlobalBaseValue.message.getContent(), "有人发了一条消息给你", null, new IRongCallback.ISendMediaMessageCallback() {
                                                @Override
                                                public void onAttached(Message message) {

                                                }

                                                // Same follow-up as in the image branch, again tied
                                                // to this target's success only.
                                                @Override
                                                public void onSuccess(Message message) {

                                                    //判断刷子框是否有文本消息
                                                    if (!sendprofile_reply.getText().toString().equals("")) {
                                                        //发送文本消息
                                                        TextMessage content = TextMessage.obtain(sendprofile_reply.getText().toString());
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

                                                @Override
                                                public void onCanceled(Message message) {

                                                }

                                                @Override
                                                public void onProgress(Message message, int i) {

                                                }
                                            });
                                        }
                                    }

                                } else {
                                    //单聊
                                    Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                                    // Private targets get an a prefix, so an id of 123 is sent to
                                    // a123. The follow-up text below uses this prefixed id as
                                    // well.
                                    String targetId = "a" + tempUserId;
                                    // Same logging and null check as the group branch; a null
                                    // content skips only this target.
                                    LogUtil.showLog("当前分享消息类型44:" + GlobalBaseValue.message.getContent());
                                    if (GlobalBaseValue.message.getContent() != null) {
                                        if (GlobalBaseValue.message.getContent() instanceof ImageMessage) {
                                            // Same image/non-image split as the group branch, with
                                            // targetId in place of the raw id.
                                            RongIM.getInstance().sendImageMessage(conversationType, targetId, GlobalBaseValue.message.getContent(), "有人发了一条消息给你", null, new RongIMClient.SendImageMessageCallback() {
                                                @Override
                                                public void onAttached(Message message) {

                                                }

                                                @Override
                                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                                }

                                                @Override
                                                public void onSuccess(Message message) {

                                                    //判断刷子框是否有文本消息
                                                    if (!sendprofile_reply.getText().toString().equals("")) {
                                                        //发送文本消息
                                                        TextMessage content = TextMessage.obtain(sendprofile_reply.getText().toString());
                                                        // Uses targetId, the prefixed id, not tempUserId, so
                                                        // the text joins the same private conversation as
                                                        // the main message.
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
                                                public void onProgress(Message message, int i) {

                                                }
                                            });
                                        } else {
                                            RongIM.getInstance().sendMessage(conversationType, targetId, GlobalBaseValue.message.getContent(), "有人发了一条消息给你", null, new IRongCallback.ISendMediaMessageCallback() {
                                                @Override
                                                public void onAttached(Message message) {

                                                }

                                                @Override
                                                public void onSuccess(Message message) {

                                                    //判断刷子框是否有文本消息
                                                    if (!sendprofile_reply.getText().toString().equals("")) {
                                                        //发送文本消息
                                                        TextMessage content = TextMessage.obtain(sendprofile_reply.getText().toString());
                                                        // Prefixed targetId again, matching the main send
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

                                                @Override
                                                public void onCanceled(Message message) {

                                                }

                                                @Override
                                                public void onProgress(Message message, int i) {

                                                }
                                            });
                                        }
                                    }


                                }
                            }, 400L * i);
                        }

                        // Runs 400 ms after the last target has been sent to.
                        postDelayed(() -> {
                            //关闭分享面板
                            EventBus.getDefault().post(new FinishFriendsListPage());
                            // Both events are posted after the last target, whatever the individual
                            // sends returned.
                            EventBus.getDefault().post(new FinishShareUser());

                            // With an empty userId this closing task has zero delay, so the toast
                            // and dismiss come at once with nothing sent. With three targets it
                            // runs at 1.2 s.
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
        // Layout placed into the popup's content. It must contain every id looked up in onCreate,
        // including sendprofile_thumb and sendprofile_mutiavatar.
        return R.layout.dialog_sendmsgcontentadd_frommuti;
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
