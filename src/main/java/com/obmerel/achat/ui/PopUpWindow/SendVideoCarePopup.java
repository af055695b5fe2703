/*
 * Shows a centered confirmation popup that previews a saved short video for a chosen chat target
 * and, on confirm, forwards it as a RongIM sight message, followed by the text typed in the reply
 * box when that box is not empty. The constructor stores the target and media values and builds a
 * loading popup. onCreate binds the layout's views, fills in avatar, name and thumbnail, and wires
 * the buttons. Confirming closes this popup and starts a background thread that downloads oriImg
 * over HTTP into a new mp4 under external storage, sends it with sendMediaMessage, and only after
 * that succeeds sends the optional TextMessage. GlobalBaseValue.userRela and conversationType pick
 * one of three near-identical flows, which differ in whether the loading popup is shown, which
 * toasts appear and how errors are handled. Completion is signalled by posting a finishCare event
 * on the default EventBus.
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
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

//发送小视频好友收藏确认框
public class SendVideoCarePopup extends CenterPopupView {
    /**
     * Context given to the constructor; it builds the loading popup and is used for the toasts in
     * the userRela == 2 branch and for the verification toast.
     */
    private Context mContext;

    /**
     * Activity whose runOnUiThread carries every download or request failure back to the main
     * thread; those failure toasts are shown on it.
     */
    private Activity mActivity;
    /**
     * Target id passed to Message.obtain for both the video and the follow-up text, read as a
     * private or a group target depending on conversationType.
     */
    private String userId;
    /**
     * Avatar URI string shown in the header; it must be non-null because Uri.parse is called on it
     * in onCreate.
     */
    private String userAvatar;
    /**
     * Shown as the display name in the header, and also passed as the second argument of
     * sendMediaMessage next to the fixed "[小视频]" string.
     */
    private String userName;
    /**
     * Used twice: as the preview image inside this popup and as the thumbnail URI of the outgoing
     * sight message, so it must also be non-null.
     */
    private String tingImg;
    /**
     * URL the video bytes are downloaded from before sending; a malformed value makes new URL
     * throw, which ends in the thread's catch block.
     */
    private String oriImg;
    /**
     * Video length handed unchanged to SightMessage.obtain; the initializer of 0 is always
     * overwritten by the constructor.
     */
    private int duration=0;
    /**
     * When messages are built, 0 maps to PRIVATE, 1 to GROUP, and any other value falls back to
     * PRIVATE. A value of 1 also forces the first send branch whatever userRela holds.
     */
    private int conversationType;

    /**
     * Loading indicator built once in the constructor; only the first branch shows it, and that
     * branch's send callbacks and every catch block dismiss it.
     */
    private BasePopupView loadingPopup;


    /**
     * Only stores values and prepares the loading popup; nothing is displayed or downloaded until
     * the popup is shown and the confirm button is pressed.
     */
    public SendVideoCarePopup(@NonNull Context context, Activity activity, String userId, String userAvatar, String userName, String tingImg, String oriImg,int duration, int conversationType) {
        // The base popup view is built on this context, so it must be called before anything else
        // in the constructor.
        super(context);
        mContext = context;
        mActivity = activity;
        this.userId = userId;
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.tingImg = tingImg;
        this.oriImg=oriImg;
        this.duration=duration;
        this.conversationType = conversationType;
        //构建加载框
        loadingPopup = new XPopup.Builder(mContext)
                .asLoading("正在加载中" );

    }

    /**
     * Every findViewById below depends on dialog_sendvideocare declaring these ids; a missing id
     * returns null and fails on the first call made on that view.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        //控件id绑定
        SimpleDraweeView sendprofile_avatar = findViewById(R.id.sendprofile_avatar);//个人头像
        TextView sendprofile_name = findViewById(R.id.sendprofile_name);//个人昵称
        SimpleDraweeView imgcare_thumb = findViewById(R.id.imgcare_thumb);//预览体
        // Not read here: the send callbacks read its text later, only after the video has been
        // sent successfully.
        EditText sendprofile_reply = findViewById(R.id.sendprofile_reply);
        TextView sendprofile_cancel = findViewById(R.id.sendprofile_cancel);
        TextView sendprofile_sure = findViewById(R.id.sendprofile_sure);
        // A further close control; like the cancel text it only dismisses and sends nothing.
        RelativeLayout sendprofile_canceladd = findViewById(R.id.sendprofile_canceladd);
        //设置
        sendprofile_avatar.setImageURI(Uri.parse(userAvatar));
        sendprofile_name.setText(userName);
        // The same tingImg string later becomes the thumbnail of the sight message, so preview and
        // chat thumbnail match.
        imgcare_thumb.setImageURI(Uri.parse(tingImg));
        //绑定事件
        sendprofile_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss only; no download or message is started from this button.
                dismiss();
            }
        });
        sendprofile_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation closes before any work starts; the thread and callbacks keep
                // using this object's fields and the captured reply EditText afterwards. The
                // branch is chosen from userRela and conversationType: userRela 1 or
                // conversationType 1 takes the first path, userRela 2 the second, anything else
                // the verification path; e.g. conversationType 1 with userRela 2 still takes the
                // first.
                dismiss();
                //判断关系 1 2
                if (GlobalBaseValue.userRela == 1||conversationType==1) {
                    //开启网路请求
                    loadingPopup.show();
                    // Network I/O has to stay off the main thread, so download and send start from
                    // a plain Thread; conn is declared before try so that finally can close it.
                    new Thread(){
                        public void run(){
                            HttpURLConnection conn = null;
                            try{
                                // oriImg is parsed here; a malformed URL throws
                                // MalformedURLException, which the catch block below reports.
                                URL url = new URL(oriImg);
                                conn = (HttpURLConnection)url.openConnection();
                                // The connect phase and each read inside readAsFile are bounded
                                // here, to 6000 ms (6 s) each.
                                conn.setConnectTimeout(6000);
                                conn.setReadTimeout(6000);
                                // Only status 200 proceeds; any other status, e.g. 404, goes to
                                // the else branch and throws, so it shares the catch block's
                                // reporting.
                                if(conn.getResponseCode()==200){
                                    InputStream is = conn.getInputStream();
                                    // The id is computed once and reused for the file write, the
                                    // message URI and the error-path delete, so all three refer to
                                    // the same file name.
                                    String randomId=CommonUtils.getRandomId();
                                    // Writes to <external storage root>/msgvideo<id>.mp4; e.g.
                                    // root /storage/emulated/0 and id 42 give
                                    // /storage/emulated/0/msgvideo42.mp4. The sight message below
                                    // points at this path, so the write has to finish before the
                                    // message is built.
                                    CommonUtils.readAsFile(is,new File(Environment.getExternalStorageDirectory()+"/msgvideo"+randomId+".mp4"));
                                    SightMessage sightMessage = SightMessage.obtain(Uri.parse("file://"+Environment.getExternalStorageDirectory()+"/msgvideo"+randomId+".mp4"),duration);
                                    sightMessage.setThumbUri(Uri.parse(tingImg));
                                    // PRIVATE is the starting value, so a conversationType other
                                    // than 0 or 1 still sends privately. This local shadows the
                                    // int field, which is why the checks go through
                                    // SendVideoCarePopup.this.
                                    Conversation.ConversationType conversationType=Conversation.ConversationType.PRIVATE;
                                    if(SendVideoCarePopup.this.conversationType==0){
                                        conversationType= Conversation.ConversationType.PRIVATE;
                                    }else if(SendVideoCarePopup.this.conversationType==1){
                                        conversationType= Conversation.ConversationType.GROUP;
                                    }

                                    Message myMessage =Message.obtain(userId,conversationType,sightMessage);
                                    // sendMediaMessage reports through callbacks and returns
                                    // first, so the finally block can close the HTTP connection
                                    // while the upload runs; the bytes are already on disk by
                                    // then. The callbacks decide whether a text follows and when
                                    // finishCare is posted.
                                    RongIM.getInstance().sendMediaMessage(myMessage, userName, "[小视频]", new IRongCallback.ISendMediaMessageCallback() {
                                        // Left empty: no work is done at this stage of the send.
                                        @Override
                                        public void onAttached(Message message) {

                                        }

                                        // The text reply goes out only after the video succeeds,
                                        // so it never arrives without the video before it; an
                                        // empty reply skips the second send and finishes at once.
                                        @Override
                                        public void onSuccess(Message message) {
                                            //判断输入框是否有内容
                                            if(!sendprofile_reply.getText().toString().equals("")){
                                                // The EditText is read at this moment, after the
                                                // popup has already been dismissed, not when the
                                                // button was pressed.
                                                TextMessage textMessage = TextMessage.obtain(sendprofile_reply.getText().toString());
                                                // Same 0/1 mapping as for the video, rebuilt here
                                                // because the outer local is out of scope in this
                                                // callback.
                                                Conversation.ConversationType conversationType=Conversation.ConversationType.PRIVATE;
                                                if(SendVideoCarePopup.this.conversationType==0){
                                                    conversationType= Conversation.ConversationType.PRIVATE;
                                                }else if(SendVideoCarePopup.this.conversationType==1){
                                                    conversationType= Conversation.ConversationType.GROUP;
                                                }
                                                Message myMessage =Message.obtain(userId,conversationType,textMessage);
                                                // The text is sent with null push content and null
                                                // push data, unlike the video.
                                                RongIM.getInstance().sendMessage(myMessage,null,null,new IRongCallback.ISendMessageCallback() {
                                                    @Override
                                                    public void onAttached(Message message) {

                                                    }

                                                    @Override
                                                    public void onSuccess(Message message) {
                                                        // Both outcomes of the text send close the loading
                                                        // popup, but finishCare is posted only on success.
                                                        loadingPopup.dismiss();
                                                        EventBus.getDefault().post(new finishCare());

                                                    }

                                                    @Override
                                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                        loadingPopup.dismiss();
                                                        // Errors are classified first by their message text:
                                                        // "Socket does not exist" shows the
                                                        // network-disconnected toast; otherwise the numeric
                                                        // value decides.
                                                        if(errorCode.getMessage().equals("Socket does not exist")){
                                                            // Each toast is skipped when AppManager reports no
                                                            // current activity, so a failure after the screen
                                                            // has gone shows nothing.
                                                            if(AppManager.AppManager.currentActivity()!=null){
                                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                                            }
                                                        }else{
                                                            // The value 22406 gets the not-in-group toast named
                                                            // by the comment below; any other value is shown as
                                                            // "错误码:" followed by that number.
                                                            if(errorCode.getValue()==22406){
                                                                //不在群组中
                                                                if(AppManager.AppManager.currentActivity()!=null){
                                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                                                }
                                                            }else{
                                                                if(AppManager.AppManager.currentActivity()!=null){
                                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                            }else{
                                                // Empty reply: the flow ends after the video alone,
                                                // closing the loading popup and posting finishCare.
                                                loadingPopup.dismiss();
                                                EventBus.getDefault().post(new finishCare());
                                            }
                                        }

                                        @Override
                                        public void onProgress(Message message, int i) {

                                        }

                                        // Handles a failed video send in the first branch; the
                                        // text reply is never attempted in this case.
                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                            //删除
                                            CommonUtils.deleteSingleFile("file://"+Environment.getExternalStorageDirectory()+"/msgvideo"+randomId+".mp4");
                                            // Only this callback deletes the downloaded file; the
                                            // success paths and the other two branches leave it
                                            // where it was written.
                                            loadingPopup.dismiss();
                                            // Unlike the text-send error, a lost socket here ends
                                            // the flow quietly by posting finishCare with no
                                            // toast; the other error codes toast and do not post
                                            // finishCare.
                                            if(errorCode.getMessage().equals("Socket does not exist")){
                                                EventBus.getDefault().post(new finishCare());
                                            }else{
                                                if(errorCode.getValue()==22406){
                                                    //不在群组中
                                                    if(AppManager.AppManager.currentActivity()!=null){
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                                    }
                                                }else{
                                                    if(AppManager.AppManager.currentActivity()!=null){
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onCanceled(Message message) {

                                        }
                                    });
                                }else{
                                    // Turns a non-200 status into an exception so it reaches the
                                    // same catch block as the other failures.
                                    throw new RuntimeException("请求url失败");
                                }
                            }catch(Exception e){
                                // A bad URL, a timeout or the non-200 exception lands here on the
                                // worker thread; the popup dismissal and toasts are posted to the
                                // main thread through mActivity.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingPopup.dismiss();
                                        Log.e("33","发送收藏视频失败,请稍后重试："+e.toString());
                                        // Matches on the exception's toString, which begins with
                                        // its class name, so a host that can't be resolved shows
                                        // the disconnected toast; any other failure shows the full
                                        // exception text.
                                        if(e.toString().contains("java.net.UnknownHostException")){
                                            CommonUtils.comToast(mActivity,"网络已断开~");
                                        }else{
                                            CommonUtils.comToast(mActivity,"发送收藏图片失败,请稍后重试："+e.toString());
                                        }
                                    }
                                });

                            }finally{
                                // conn stays null if the URL or openConnection failed, hence the
                                // check before disconnect.
                                if(conn!=null){
                                    conn.disconnect();
                                }
                            }
                        }
                    }.start();
                } else if (GlobalBaseValue.userRela == 2) {
                    //开启网路请求
                    new Thread(){
                        // userRela 2 path: the same download and sight-message build as the first
                        // branch, but the loading popup is never shown, and a successful send ends
                        // with the sent-but-rejected toast.
                        public void run(){
                            HttpURLConnection conn = null;
                            try{
                                URL url = new URL(oriImg);
                                conn = (HttpURLConnection)url.openConnection();
                                conn.setConnectTimeout(6000);
                                conn.setReadTimeout(6000);
                                // As before, a status other than 200 throws into the catch block
                                // below.
                                if(conn.getResponseCode()==200){
                                    InputStream is = conn.getInputStream();
                                    // One id serves both the file write and the message URI; this
                                    // branch never deletes the file.
                                    String randomId=CommonUtils.getRandomId();
                                    CommonUtils.readAsFile(is,new File(Environment.getExternalStorageDirectory()+"/msgvideo"+randomId+".mp4"));
                                    SightMessage sightMessage = SightMessage.obtain(Uri.parse("file://"+Environment.getExternalStorageDirectory()+"/msgvideo"+randomId+".mp4"),duration);
                                    sightMessage.setThumbUri(Uri.parse(tingImg));
                                    // Same mapping: 0 and any unknown value give PRIVATE, 1 gives
                                    // GROUP.
                                    Conversation.ConversationType conversationType=Conversation.ConversationType.PRIVATE;
                                    if(SendVideoCarePopup.this.conversationType==0){
                                        conversationType= Conversation.ConversationType.PRIVATE;
                                    }else if(SendVideoCarePopup.this.conversationType==1){
                                        conversationType= Conversation.ConversationType.GROUP;
                                    }

                                    Message myMessage =Message.obtain(userId,conversationType,sightMessage);
                                    // Success in this branch always ends with the rejected toast
                                    // and finishCare, whether or not a text reply follows.
                                    RongIM.getInstance().sendMediaMessage(myMessage, userName, "[小视频]", new IRongCallback.ISendMediaMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {

                                        }

                                        @Override
                                        public void onSuccess(Message message) {
                                            //判断输入框是否有内容
                                            if(!sendprofile_reply.getText().toString().equals("")){
                                                // The reply text is again read only after the video
                                                // went through.
                                                TextMessage textMessage = TextMessage.obtain(sendprofile_reply.getText().toString());
                                                Conversation.ConversationType conversationType=Conversation.ConversationType.PRIVATE;
                                                if(SendVideoCarePopup.this.conversationType==0){
                                                    conversationType= Conversation.ConversationType.PRIVATE;
                                                }else if(SendVideoCarePopup.this.conversationType==1){
                                                    conversationType= Conversation.ConversationType.GROUP;
                                                }
                                                Message myMessage =Message.obtain(userId,conversationType,textMessage);
                                                RongIM.getInstance().sendMessage(myMessage,null,null,new IRongCallback.ISendMessageCallback() {
                                                    @Override
                                                    public void onAttached(Message message) {

                                                    }

                                                    @Override
                                                    public void onSuccess(Message message) {
                                                        // Toast and finishCare come only after the text send
                                                        // succeeds; comThreadToast with mContext is used
                                                        // here, while the error paths use comToast.
                                                        CommonUtils.comThreadToast(mContext,"您的消息已发出，但被对方拒绝");
                                                        EventBus.getDefault().post(new finishCare());

                                                    }

                                                    @Override
                                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                        // Error mapping matches the first branch's text-send
                                                        // handler, with no loading popup to close.
                                                        if(errorCode.getMessage().equals("Socket does not exist")){
                                                            if(AppManager.AppManager.currentActivity()!=null){
                                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                                            }
                                                        }else{
                                                            if(errorCode.getValue()==22406){
                                                                //不在群组中
                                                                if(AppManager.AppManager.currentActivity()!=null){
                                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                                                }
                                                            }else{
                                                                if(AppManager.AppManager.currentActivity()!=null){
                                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                            }else{
                                                // Empty reply: the same rejected toast and
                                                // finishCare as after a text send.
                                                CommonUtils.comThreadToast(mContext,"您的消息已发出，但被对方拒绝");
                                                EventBus.getDefault().post(new finishCare());
                                            }
                                        }

                                        @Override
                                        public void onProgress(Message message, int i) {

                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                            // Video errors here differ from the other branches: a
                                            // lost socket posts finishCare silently, and any other
                                            // error shows the error's own message text through
                                            // mContext, with no special case for 22406.
                                            if(errorCode.getMessage().equals("Socket does not exist")){
                                                EventBus.getDefault().post(new finishCare());
                                            }else{
                                                CommonUtils.comToast(mContext,errorCode.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onCanceled(Message message) {

                                        }
                                    });
                                }else{
                                    // Non-200 again becomes an exception for the catch block.
                                    throw new RuntimeException("请求url失败");
                                }
                            }catch(Exception e){
                                // Same reporting as the first branch's catch block; the log line
                                // comes before the dismiss.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("33","发送收藏图片失败,请稍后重试："+e.toString());
                                        loadingPopup.dismiss();
                                        if(e.toString().contains("java.net.UnknownHostException")){
                                            CommonUtils.comToast(mActivity,"网络已断开~");
                                        }else{
                                            CommonUtils.comToast(mActivity,"发送收藏图片失败,请稍后重试："+e.toString());
                                        }
                                    }
                                });

                            }finally{
                                // Closes the connection once the download and the send call have
                                // returned or failed.
                                if(conn!=null){
                                    conn.disconnect();
                                }
                            }
                        }
                    }.start();
                } else {
                    //需要验证，开启网路请求
                    new Thread(){
                        // Path for any userRela other than 1 or 2 when conversationType is not 1:
                        // the send is the same as in the first branch, without the loading popup,
                        // and success posts finishCare with no extra toast.
                        public void run(){
                            HttpURLConnection conn = null;
                            try{
                                URL url = new URL(oriImg);
                                conn = (HttpURLConnection)url.openConnection();
                                conn.setConnectTimeout(6000);
                                conn.setReadTimeout(6000);
                                // A status other than 200 throws into the catch block below.
                                if(conn.getResponseCode()==200){
                                    InputStream is = conn.getInputStream();
                                    // The id is reused for the write and the message URI; this
                                    // branch does not delete the file on error.
                                    String randomId=CommonUtils.getRandomId();
                                    CommonUtils.readAsFile(is,new File(Environment.getExternalStorageDirectory()+"/msgvideo"+randomId+".mp4"));
                                    SightMessage sightMessage = SightMessage.obtain(Uri.parse("file://"+Environment.getExternalStorageDirectory()+"/msgvideo"+randomId+".mp4"),duration);
                                    sightMessage.setThumbUri(Uri.parse(tingImg));
                                    // Same mapping: PRIVATE unless the field holds 1.
                                    Conversation.ConversationType conversationType=Conversation.ConversationType.PRIVATE;
                                    if(SendVideoCarePopup.this.conversationType==0){
                                        conversationType= Conversation.ConversationType.PRIVATE;
                                    }else if(SendVideoCarePopup.this.conversationType==1){
                                        conversationType= Conversation.ConversationType.GROUP;
                                    }

                                    Message myMessage =Message.obtain(userId,conversationType,sightMessage);
                                    // Only after this video succeeds is the optional text reply
                                    // considered.
                                    RongIM.getInstance().sendMediaMessage(myMessage, userName, "[小视频]", new IRongCallback.ISendMediaMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {

                                        }

                                        @Override
                                        public void onSuccess(Message message) {
                                            //判断输入框是否有内容
                                            if(!sendprofile_reply.getText().toString().equals("")){
                                                // The reply is read at success time from the
                                                // captured EditText.
                                                TextMessage textMessage = TextMessage.obtain(sendprofile_reply.getText().toString());
                                                Conversation.ConversationType conversationType=Conversation.ConversationType.PRIVATE;
                                                if(SendVideoCarePopup.this.conversationType==0){
                                                    conversationType= Conversation.ConversationType.PRIVATE;
                                                }else if(SendVideoCarePopup.this.conversationType==1){
                                                    conversationType= Conversation.ConversationType.GROUP;
                                                }
                                                Message myMessage =Message.obtain(userId,conversationType,textMessage);
                                                RongIM.getInstance().sendMessage(myMessage,null,null,new IRongCallback.ISendMessageCallback() {
                                                    @Override
                                                    public void onAttached(Message message) {

                                                    }

                                                    @Override
                                                    public void onSuccess(Message message) {
                                                        // Text sent: finishCare is posted with no toast.
                                                        EventBus.getDefault().post(new finishCare());

                                                    }

                                                    @Override
                                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                        // Same text-error mapping as the other branches:
                                                        // network toast, not-in-group toast for 22406,
                                                        // otherwise the error-code toast.
                                                        if(errorCode.getMessage().equals("Socket does not exist")){
                                                            if(AppManager.AppManager.currentActivity()!=null){
                                                                CommonUtils.comToast(AppManager.AppManager.currentActivity(),"网络已断开~");
                                                            }
                                                        }else{
                                                            if(errorCode.getValue()==22406){
                                                                //不在群组中
                                                                if(AppManager.AppManager.currentActivity()!=null){
                                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                                                }
                                                            }else{
                                                                if(AppManager.AppManager.currentActivity()!=null){
                                                                    CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                            }else{
                                                // Empty reply: finishCare right after the video.
                                                EventBus.getDefault().post(new finishCare());
                                            }
                                        }

                                        @Override
                                        public void onProgress(Message message, int i) {

                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                            // A lost socket posts finishCare silently; other
                                            // failures get the same 22406 or error-code toasts as
                                            // the first branch, but the file stays on disk.
                                            if(errorCode.getMessage().equals("Socket does not exist")){
                                                EventBus.getDefault().post(new finishCare());
                                            }else{
                                                if(errorCode.getValue()==22406){
                                                    //不在群组中
                                                    if(AppManager.AppManager.currentActivity()!=null){
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"不在群组中");
                                                    }
                                                }else{
                                                    if(AppManager.AppManager.currentActivity()!=null){
                                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"错误码:"+errorCode.getValue());
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onCanceled(Message message) {

                                        }
                                    });
                                }else{
                                    // A status other than 200 is reported like any other failure.
                                    throw new RuntimeException("请求url失败");
                                }
                            }catch(Exception e){
                                // Failure reporting matches the other branches: dismiss, then a
                                // network or generic toast chosen from the exception text.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("33","发送收藏图片失败,请稍后重试："+e.toString());
                                        loadingPopup.dismiss();
                                        if(e.toString().contains("java.net.UnknownHostException")){
                                            CommonUtils.comToast(mActivity,"网络已断开~");
                                        }else{
                                            CommonUtils.comToast(mActivity,"发送收藏图片失败,请稍后重试："+e.toString());
                                        }
                                    }
                                });

                            }finally{
                                // Runs whether the try block returned normally or threw.
                                if(conn!=null){
                                    conn.disconnect();
                                }
                            }
                        }
                    }.start();
                    // The message is still sent in the background, and
                    // this toast is shown immediately without waiting for the result.
                    CommonUtils.comToast(mContext,"对方开启了好友请求,请先发送验证");
                }
            }
        });
        // A third dismiss-only control, bound to the RelativeLayout region of the layout.
        sendprofile_canceladd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns the base class value unchanged.
     */
    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    /**
     * Returns the base class value unchanged.
     */
    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    /**
     * Keeps the base class animator.
     */
    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    /**
     * Layout inflated for this popup; it must declare every id looked up in onCreate.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_sendvideocare;
    }

    /**
     * Reports 0 as the popup height instead of calling the superclass.
     */
    @Override
    protected int getPopupHeight() {
        return 0;
    }

    /**
     * Reports 0 as the popup width instead of calling the superclass.
     */
    @Override
    protected int getPopupWidth() {
        return 0;
    }
}
