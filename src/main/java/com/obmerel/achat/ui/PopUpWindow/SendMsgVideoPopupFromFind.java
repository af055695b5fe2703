/*
 * Shows a centered confirmation popup for forwarding the short video held in
 * GlobalBaseValue.videoMessage to one user or group, with an optional text note. On confirm, an ID
 * containing "a" takes the group path, which checks the local Realm mute cache before sending. Any
 * other ID goes through getUserRel, which asks the server about the relationship first and sends
 * only when it answers "2000". Both paths raise the AppContext send flag while issuing the text
 * and video sends, lower it again, close the popup and post FinishFriendsListPage and
 * FinishShareUser. The video must be set in GlobalBaseValue before onCreate runs, or the buttons
 * are never wired.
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
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built with the target's ID, avatar and name; all the send logic lives in the confirm-button
 * listener and in getUserRel.
 */
public class SendMsgVideoPopupFromFind extends CenterPopupView {

    /**
     * Target ID. The click handler treats an "a" anywhere in it as a group, and getUserRel sends
     * it bare to the server but prefixed with "a" to the chat SDK.
     */
    private String userId;
    private String userAvatar;
    private String userName;
    /**
     * Kept as a field because both send paths read the note text at the moment of sending, not
     * when the popup opens.
     */
    private EditText sendprofile_reply;
    /**
     * Created in onCreate, so getUserRel must not run before onCreate has built it.
     */
    private BasePopupView loadingPopup;
    /**
     * Held so getUserRel can read the stored sign token from preferences.
     */
    private Context mContext;

    /**
     * Only stores its arguments. The views are filled later, in onCreate, once the layout has been
     * inflated.
     */
    public SendMsgVideoPopupFromFind(@NonNull Context context, String userId, String userAvatar, String userName) {
        super(context);
        mContext = context;
        this.userId = userId;
        this.userAvatar = userAvatar;
        this.userName = userName;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sendmsgcontentvideo;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Built once but shown only by getUserRel. It cannot be dismissed by touching outside, so
        // it stays up until the relation request answers or fails.
        loadingPopup = new XPopup.Builder(getContext())
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .asLoading("正在发送中");
        SimpleDraweeView sendprofile_avatar = findViewById(R.id.sendprofile_avatar);
        TextView sendprofile_name = findViewById(R.id.sendprofile_name);
        ImageView sendprofile_thumb = findViewById(R.id.sendprofile_thumb);
        sendprofile_reply = findViewById(R.id.sendprofile_reply);
        TextView sendprofile_cancel = findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure = findViewById(R.id.sendprofile_sure);
        // userAvatar must be a non-null string, because Uri.parse throws on null.
        sendprofile_avatar.setImageURI(Uri.parse(userAvatar));
        sendprofile_name.setText(userName);
        // If no video is waiting in GlobalBaseValue, neither button gets a listener, so the popup
        // shows the target but cannot send or be cancelled by its buttons.
        if (GlobalBaseValue.videoMessage != null) {
            SightMessage sightMessage = GlobalBaseValue.videoMessage;
            // Glide is used only when the thumbnail URI exists and is non-empty. Otherwise the
            // ImageView keeps whatever the layout gives it.
            if (sightMessage.getThumbUri() != null && !sightMessage.getThumbUri().toString().equals("")) {
                Glide.with(this)
                        .load(sightMessage.getThumbUri())
                        .placeholder(R.mipmap.ic_img_default)
                        .into(sendprofile_thumb);
            }

            sendprofile_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            sendprofile_sure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The test looks for "a" anywhere in the ID, not just at the start. For
                    // example, "105" goes to the server check and "a105" to the group path.
                    if (!userId.contains("a")) {
                        //个人目标：先查询关系再发送
                        getUserRel();
                    } else {
                        //群组目标：先检查是否被禁言
                        Realm realm = null;
                        // The Realm instance is opened and closed within this click. The return
                        // for a muted group still runs the finally block, so the instance is
                        // closed on that path too. If the lookup throws, the code falls through to
                        // sending.
                        try {
                            realm = Realm.getDefaultInstance();
                            if (realm != null) {
                                RealmResults<GroupDisableCache> group = realm.where(GroupDisableCache.class).findAll();
                                List<String> ids = new ArrayList<>();
                                // Each cached group ID is turned into a string so it can be
                                // compared with the target ID once the "a" is stripped.
                                for (int i = 0; i < group.size(); i++) {
                                    ids.add("" + group.get(i).getGroupId());
                                }
                                // replace removes every "a", not only a prefix. For example,
                                // "a105" becomes "105", which matches a cache entry whose groupId
                                // is 105 and blocks the send with the muted toast.
                                if (ids.contains(userId.replace("a", ""))) {
                                    if (AppManager.AppManager.currentActivity() != null) {
                                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "您已被禁言");
                                    }
                                    return;
                                }
                            }
                        } catch (Exception e) {
                        } finally {
                            if (realm != null) {
                                realm.close();
                            }
                        }
                        // On this path the Rong target is userId exactly as given, "a" included,
                        // sent as a group conversation.
                        Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP;
                        String targeId = userId;
                        if (!userId.contains("a")) {
                            conversationType = Conversation.ConversationType.PRIVATE;
                            targeId = "a" + userId;
                        }
                        // The flag is set to 1 just before the sends are issued. It goes back to 0
                        // right after they are issued, and again in the video onError callback.
                        if (AppContext.getInstance() != null) {
                            AppContext.getInstance().setIsCanSendGroupMsg(1);
                        }
                        //先发送文字消息
                        if (!sendprofile_reply.getText().toString().equals("")) {
                            Conversation.ConversationType conversationType1 = Conversation.ConversationType.GROUP;
                            String targeId1 = userId;
                            if (!userId.contains("a")) {
                                conversationType1 = Conversation.ConversationType.PRIVATE;
                                targeId1 = "a" + userId;
                            }
                            io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targeId1, conversationType1, TextMessage.obtain(sendprofile_reply.getText().toString()));
                            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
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
                        // Wraps the shared SightMessage in a Message for the chosen target. The
                        // "[小视频]" strings passed to sendMediaMessage are its push content and push
                        // data.
                        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targeId,
                                conversationType, GlobalBaseValue.videoMessage);
                        RongIM.getInstance().sendMediaMessage(message, "[小视频]", "[小视频]", new IRongCallback.ISendMediaMessageCallback() {
                            @Override
                            public void onProgress(io.rong.imlib.model.Message message, int i) {

                            }

                            @Override
                            public void onCanceled(io.rong.imlib.model.Message message) {

                            }

                            @Override
                            public void onAttached(io.rong.imlib.model.Message message) {
                            }

                            @Override
                            public void onSuccess(io.rong.imlib.model.Message message) {
                            }

                            // Only a video failure is reported to the user. A failed text send is
                            // silent.
                            @Override
                            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                //小视频发送失败
                                if (AppContext.getInstance() != null) {
                                    AppContext.getInstance().setIsCanSendGroupMsg(0);
                                }
                                // The error is matched by its message text first, then by its
                                // numeric value. A message of "Socket does not exist" gives the
                                // network-disconnected toast, 22406 gives the not-in-group toast,
                                // and any other code is shown as "错误码:" followed by its number.
                                if (errorCode.getMessage().equals("Socket does not exist")) {
                                    if (AppManager.AppManager.currentActivity() != null) {
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),
                                                "网络已断开~");
                                    }
                                } else if (errorCode.getValue() == 22406) {
                                    if (AppManager.AppManager.currentActivity() != null) {
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),
                                                "不在群组中");
                                    }
                                } else {
                                    if (AppManager.AppManager.currentActivity() != null) {
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),
                                                "错误码:" + errorCode.getValue());
                                    }
                                }
                            }
                        });
                        // Runs as soon as the async send calls return, without waiting for the
                        // callbacks. The popup then closes and the two events are posted for
                        // whatever pages subscribe to them.
                        if (AppContext.getInstance() != null) {
                            AppContext.getInstance().setIsCanSendGroupMsg(0);
                        }
                        dismiss();
                        EventBus.getDefault().post(new FinishFriendsListPage());
                        EventBus.getDefault().post(new FinishShareUser());
                    }
                }
            });
        }
    }

    /**
     * These overrides hand maximum size and animation back to CenterPopupView unchanged, which
     * makes them the places to adjust sizing or animation.
     */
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
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }


    /**
     * Handles a private target. It shows the loading popup, asks the server about the relationship
     * using the stored "user_signtoken" (empty if none) and the bare userId, and sends only when
     * the reply code is "2000".
     */
    private void getUserRel() {
        loadingPopup.show();
        // Work is subscribed on the io scheduler and observed on the Android main thread, so the
        // dialog, toast and send calls in the callbacks run on the main thread.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class).
                getUserRel(HeaderConfig.system,
                        PreferencesUtils.getString(mContext, "user_signtoken", ""), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The loading popup is dismissed first on every response, whatever its
                        // code.
                        loadingPopup.dismiss();
                        try {
                            // The body is read in full and parsed as JSON. A read or parse failure
                            // lands in the catch below and is shown as a toast.
                            String response_body = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(response_body);
                            // The code is turned into a string before comparing, so a JSON number
                            // 2000 and a string "2000" both match.
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                //单聊发送
                                Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                                // The chat target is the user ID with "a" prefixed. For example,
                                // userId "105" sends to "a105" as a private conversation.
                                String targeId = "a" + userId;
                                // The video is read from GlobalBaseValue when the response
                                // arrives, not when the popup was opened.
                                SightMessage sightMessage = GlobalBaseValue.videoMessage;
                                // The same flag sequence as the group path: raised before sending,
                                // lowered right after the send calls are issued and again in
                                // onError.
                                if (AppContext.getInstance() != null) {
                                    AppContext.getInstance().setIsCanSendGroupMsg(1);
                                }
                                //先发送文字消息
                                if (!sendprofile_reply.getText().toString().equals("")) {
                                    Conversation.ConversationType conversationType1 = Conversation.ConversationType.PRIVATE;
                                    io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain("a" + userId, conversationType1, TextMessage.obtain(sendprofile_reply.getText().toString()));
                                    RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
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

                                io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targeId,
                                        conversationType, sightMessage);
                                RongIM.getInstance().sendMediaMessage(message, "[小视频]", "[小视频]", new IRongCallback.ISendMediaMessageCallback() {
                                    @Override
                                    public void onProgress(io.rong.imlib.model.Message message, int i) {

                                    }

                                    @Override
                                    public void onCanceled(io.rong.imlib.model.Message message) {

                                    }

                                    @Override
                                    public void onAttached(io.rong.imlib.model.Message message) {
                                    }

                                    @Override
                                    public void onSuccess(io.rong.imlib.model.Message message) {
                                    }

                                    @Override
                                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                        //小视频发送失败
                                        if(AppContext.getInstance() != null){
                                            AppContext.getInstance().setIsCanSendGroupMsg(0);
                                        }
                                        // Here the error code is null-checked and logged before
                                        // being matched.
                                        if (errorCode != null) {
                                            Log.e("33","发送提示消息失败:"+errorCode.getMessage());
                                            // Same mapping as the group path: the disconnect
                                            // message text, then 22406, then any other value shown
                                            // as a numeric toast.
                                            if (errorCode.getMessage().equals("Socket does not exist")) {
                                                if (AppManager.AppManager.currentActivity() != null) {
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),
                                                            "网络已断开~");
                                                }
                                            } else if (errorCode.getValue() == 22406) {
                                                if (AppManager.AppManager.currentActivity() != null) {
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),
                                                            "不在群组中");
                                                }
                                            } else {
                                                if (AppManager.AppManager.currentActivity() != null) {
                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),
                                                            "错误码:" + errorCode.getValue());
                                                }
                                            }
                                        }
                                    }
                                });

                                if (AppContext.getInstance() != null) {
                                    AppContext.getInstance().setIsCanSendGroupMsg(0);
                                }
                                // Only a "2000" reply closes this popup and posts the finish
                                // events. Every other reply or failure leaves it open.
                                dismiss();
                                EventBus.getDefault().post(new FinishFriendsListPage());
                                EventBus.getDefault().post(new FinishShareUser());
                            } else if ("2002".equals(code)) {
                                if (AppManager.AppManager.currentActivity() != null) {
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),
                                            "对方开启了好友请求，请先发送验证请求");
                                }
                            } else if ("2004".equals(code)) {
                                if (AppManager.AppManager.currentActivity() != null) {
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),
                                            "您的消息被对方拒绝");
                                }
                            } else {
                                // For any other code, the server's "message" field is shown. If
                                // that field is missing, get throws JSONException and the catch
                                // shows the exception text instead.
                                if (AppManager.AppManager.currentActivity() != null) {
                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),
                                            jsonObject.get("message").toString());
                                }
                            }
                        } catch (JSONException | IOException e) {
                            if (AppManager.AppManager.currentActivity() != null) {
                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),
                                        e.toString());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or stream failure dismisses the loading popup and shows the
                        // throwable's text, leaving the send popup open.
                        loadingPopup.dismiss();
                        if (AppManager.AppManager.currentActivity() != null) {
                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),
                                    e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
