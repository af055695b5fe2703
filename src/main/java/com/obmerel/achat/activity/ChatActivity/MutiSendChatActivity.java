/*
 * Hosts a chat screen for one target, described by the intent's data URI, and sends photos taken
 * with the camera into it. initView registers with EventBus, picks a cache file for the photo,
 * reads targetId and title from the URI's query and the conversation type from its last path
 * segment, and installs a send listener on RongIM that onDestroy removes again. A TakePhotoEvent
 * asks for storage and camera permissions and starts the camera with request code 300, and
 * onActivityResult then sends the saved file as an image message to the target. A MutiSendBack
 * event closes the screen.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseChatActivity;
import com.obmerel.achat.event.MutiSendBack;
import com.obmerel.achat.event.TakePhotoEvent;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MutiSendChatActivity extends BaseChatActivity {

    @BindView(R.id.tv_bar_cancel)
    TextView tvBarCancel;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_bar_time)
    TextView tvBarTime;
    @BindView(R.id.tv_bar_titlenum)
    TextView tvBarTitlenum;
    @BindView(R.id.tv_bar_titlegroup)
    TextView tvBarTitlegroup;
    @BindView(R.id.tv_bar_toolbar)
    Toolbar tvBarToolbar;
    @BindView(R.id.rl_chat_titlebar)
    RelativeLayout rlChatTitlebar;
    @BindView(R.id.chat_container)
    LinearLayout chatContainer;
    @BindView(R.id.more_img)
    ImageView moreImg;
    @BindView(R.id.chat_more)
    RelativeLayout chatMore;

    /**
     * Set from the URI's last path segment; it stays null when the intent has no data.
     */
    private Conversation.ConversationType conversationType;

    @Override
    public void setRes() {
        this.res = R.layout.activity_mutisendchat;
    }

    @Override
    public void initData() {

    }

    /**
     * Path of the photo file; it stays empty if neither cache directory is available.
     */
    private String path = "";
    private String targetId;
    private String targetName = "";

    @Override
    public void initView() {
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // External cache is preferred, with internal cache as the fallback; both use the same file
        // name, so each capture overwrites the previous one.
        if (getExternalCacheDir() != null) {
            path = getExternalCacheDir().getAbsolutePath() + File.separator + "capture.png";
        } else if (getCacheDir() != null) {
            path = getCacheDir().getAbsolutePath() + File.separator + "capture.png";
        }
        mImmersionBar.titleBarMarginTop(rlChatTitlebar).keyboardEnable(true).init();

        if (getIntent().getData() != null) {
            targetId = getIntent().getData().getQueryParameter("targetId");
            targetName = getIntent().getData().getQueryParameter("title");
        }
        // getQueryParameter returns null when the parameter is absent, so the title falls back to
        // an empty string.
        if (targetName == null) {
            targetName = "";
        }
        tvBarTitle.setText(targetName);
        tvBarTitle.setVisibility(View.VISIBLE);

        if (getIntent().getData() != null && getIntent().getData().getLastPathSegment() != null) {
            // Upper-casing with Locale.US maps a segment such as "group" to GROUP whatever the
            // device locale; a segment that names no ConversationType makes valueOf throw
            // IllegalArgumentException.
            conversationType = Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().
                    toUpperCase(Locale.US));
        }
        setToolbar();

        // The listener passes each outgoing message through unchanged and returns false from
        // onSent. It replaces any listener set earlier and is cleared in onDestroy.
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                return false;
            }
        });
    }

    /**
     * Runs on the main thread because it requests permissions and starts an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void Event(TakePhotoEvent takePhotoEvent) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single Boolean, which is true only if both permissions are
        // granted.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            showToastMsg("发送图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full image to path, which onActivityResult
                            // reads back; 300 is the request code matched there.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
                            startActivityForResult(intent, 300);
                        }
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MutiSendBack mutiSendBack) {
        finish();
    }

    /**
     * Clears the toolbar's own title so that only tvBarTitle shows the name, and makes navigation
     * clicks act as back.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tv_bar_toolbar);
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 300:
                if (resultCode == RESULT_OK) {
                    // The same file URI serves as both arguments of ImageMessage.obtain. A
                    // cancelled capture leaves resultCode different from RESULT_OK, and nothing is
                    // sent.
                    Uri imageUri = Uri.parse("file://" + path);
                    ImageMessage imageMessage = ImageMessage.obtain(imageUri, imageUri);
                    Message message = Message.obtain(targetId, conversationType, imageMessage);
                    // targetName and the fixed text go along with the message; the callbacks are
                    // empty, so progress and errors are not shown on this screen.
                    RongIM.getInstance().sendImageMessage(message, targetName, "[图片消息]", new RongIMClient.SendImageMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        }

                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onProgress(Message message, int i) {

                        }
                    });
                }
                break;
        }
    }

    private void postMutiSendMsg() {

    }

    @Override
    protected void onDestroy() {
        // Removing the listener before super.onDestroy stops RongIM from holding this activity's
        // anonymous listener after the screen is gone.
        RongIM.getInstance().setSendMessageListener(null);
        super.onDestroy();
    }
}
