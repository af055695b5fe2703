/*
 * Confirms sending a picture to a chat, showing the target's avatar and name, a thumbnail and an
 * optional reply field. Confirming dismisses the popup, shows a loading popup and downloads oriImg
 * on a plain background thread into a file on external storage. The UI thread then sends that file
 * as an image message through RongIM and, if a reply was typed, a text message after it.
 * loadingPopup is the shared state: each failure and success path shown dismisses it, and only a
 * full success posts a finishCare event.
 */
package com.obmerel.achat.ui.PopUpWindow;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.event.finishCare;
import com.obmerel.achat.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

//发送图片收藏确认框
public class SendImageCarePopup extends CenterPopupView {
    private Context mContext;
    private Activity mActivity;
    private String userId;
    private String userAvatar;
    private String userName;
    private String tingImg;
    private String oriImg;
    private int conversationType;
    /**
     * Built in the constructor, before onCreate, so it already exists when the confirm handler
     * shows it and when later callbacks dismiss it.
     */
    private BasePopupView loadingPopup;

    /**
     * conversationType is 0 for a private chat and 1 for a group chat. oriImg is the picture to
     * download and send, tingImg its thumbnail shown here.
     */
    public SendImageCarePopup(@NonNull Context context, Activity activity, String userId, String userAvatar, String userName, String tingImg, String oriImg, int conversationType) {
        super(context);
        mContext = context;
        mActivity = activity;
        this.userId = userId;
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.tingImg = tingImg;
        this.oriImg = oriImg;
        this.conversationType = conversationType;
        loadingPopup = new XPopup.Builder(mContext).asLoading("正在加载中");
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        SimpleDraweeView sendprofile_avatar = findViewById(R.id.sendprofile_avatar);
        TextView sendprofile_name = findViewById(R.id.sendprofile_name);
        SimpleDraweeView imgcare_thumb = findViewById(R.id.imgcare_thumb);
        final EditText sendprofile_reply = findViewById(R.id.sendprofile_reply);
        TextView sendprofile_cancel = findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure = findViewById(R.id.sendprofile_sure);
        RelativeLayout sendprofile_canceladd = findViewById(R.id.sendprofile_canceladd);
        // A null avatar or thumbnail is replaced with "" so that Uri.parse never gets null.
        sendprofile_avatar.setImageURI(Uri.parse(userAvatar == null ? "" : userAvatar));
        sendprofile_name.setText(userName);
        imgcare_thumb.setImageURI(Uri.parse(tingImg == null ? "" : tingImg));
        sendprofile_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sendprofile_canceladd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sendprofile_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply is read before dismissing and kept final for the thread and the
                // callbacks; an empty reply later means no text message is sent.
                final String reply = sendprofile_reply.getText().toString();
                dismiss();
                loadingPopup.show();
                // The download runs on its own thread because Android forbids network calls on the
                // main thread. All view work returns through mActivity.runOnUiThread, so mActivity
                // must still be a running Activity.
                new Thread() {
                    public void run() {
                        try {
                            HttpURLConnection conn = (HttpURLConnection) new URL(oriImg).openConnection();
                            // Connecting and reading each time out after 6000 ms. A timeout or any
                            // status other than 200 ends in the catch below, like every other
                            // failure.
                            conn.setConnectTimeout(6000);
                            conn.setReadTimeout(6000);
                            if (conn.getResponseCode() != 200) {
                                throw new RuntimeException("请求url失败");
                            }
                            InputStream is = conn.getInputStream();
                            // Each download gets a name from CommonUtils.getRandomId, at the root
                            // of external storage, with a .jpg suffix whatever the real format is.
                            File file = new File(Environment.getExternalStorageDirectory() + "/msgimg" + CommonUtils.getRandomId() + ".jpg");
                            CommonUtils.readAsFile(is, file);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The loading popup stays up after this; the send callbacks
                                    // are what close it.
                                    sendImage(Uri.fromFile(file), reply);
                                }
                            });
                        } catch (final Exception e) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingPopup.dismiss();
                                    // Failures are told apart only by the exception's text:
                                    // UnknownHostException gets a network-off message, and
                                    // anything else is shown with its own text.
                                    if (e.toString().contains("java.net.UnknownHostException")) {
                                        CommonUtils.comToast(mActivity, "网络已断开~");
                                    } else {
                                        CommonUtils.comToast(mActivity, "发送收藏图片失败,请稍后重试：" + e.toString());
                                    }
                                }
                            });
                        }
                    }
                }.start();
            }
        });
    }

    private Conversation.ConversationType getType() {
        // Any value other than 1 counts as private, so 0 and 2 both give PRIVATE.
        return conversationType == 1 ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE;
    }

    private void sendImage(Uri localUri, final String reply) {
        // The same local file Uri is passed for both Uri arguments.
        ImageMessage imageMessage = ImageMessage.obtain(localUri, localUri);
        // userId is the target for both chat types, so for a group chat it must hold the group's
        // id; "[图片]" goes as the push text with null push data.
        RongIM.getInstance().sendImageMessage(Message.obtain(userId, getType(), imageMessage), "[图片]", null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                loadingPopup.dismiss();
                // Error value 22406 gets the 不在群组中 text; any other value is shown as a number.
                CommonUtils.comToast(mContext, errorCode.getValue() == 22406 ? "不在群组中" : "错误码:" + errorCode.getValue());
            }

            @Override
            public void onSuccess(Message message) {
                // With an empty reply the flow ends here, after the picture alone was sent.
                if (reply.equals("")) {
                    loadingPopup.dismiss();
                    EventBus.getDefault().post(new finishCare());
                    return;
                }
                // The reply text follows the picture, sent only once the picture has gone.
                RongIM.getInstance().sendMessage(Message.obtain(userId, getType(), TextMessage.obtain(reply)), null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                        loadingPopup.dismiss();
                        EventBus.getDefault().post(new finishCare());
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        loadingPopup.dismiss();
                        // If the text fails after the picture went through, the picture stays
                        // sent, only the error value is shown and no finishCare is posted.
                        CommonUtils.comToast(mContext, "错误码:" + errorCode.getValue());
                    }
                });
            }

            @Override
            public void onProgress(Message message, int progress) {
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // Same ids as the video one: avatar, name, thumb, reply, cancel, sure.
        return R.layout.dialog_sendvideocare;
    }
}
