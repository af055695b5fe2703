/*
 * Adds a multi-select toolbar with share, download and delete actions to the RongIM conversation
 * screen, driven by EventBus events. The fragment registers on EventBus when its view is created
 * and unregisters in onDestroy, and every subscriber here runs on the main thread. The adapter is
 * created in onResolveAdapter, and onViewCreated then gives it the target id and conversation
 * type. Each action reads the checked messages from the base fragment and filters them by content
 * type. It then deletes them through RongIM, hands them to the share screen through a static list,
 * or saves them to external storage on worker threads.
 */
package com.obmerel.achat.fragment.rong;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.ShareMsgInfoActivity;
import com.obmerel.achat.adapter.ConversationAdapterEx;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.MoreClickActionHideOrShow;
import com.obmerel.achat.event.MsgMoreDel;
import com.obmerel.achat.event.MsgMoreDownload;
import com.obmerel.achat.event.MsgMoreShare;
import com.obmerel.achat.event.RefreshNickShow;
import com.obmerel.achat.event.ResetClickAction;
import com.obmerel.achat.event.showClickAction;
import com.obmerel.achat.listener.MsgDelIClickAction;
import com.obmerel.achat.listener.MsgDownloadIClickAction;
import com.obmerel.achat.listener.MsgShareIClickAction;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GlobalValue.GlobalBaseValue;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.actions.OnMoreActionStateListener;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyConversationFragment extends ConversationFragment {

    /**
     * Empty until onViewCreated sets it to the base target id without its first character, so an
     * adapter built earlier receives the empty value and is corrected there.
     */
    String targetId = "";
    Conversation.ConversationType conversationType;
    /**
     * Assigned only in onResolveAdapter; the nickname refresh handler and onViewCreated
     * dereference it, so both rely on that method having run first.
     */
    private ConversationAdapterEx conversationAdapter;
    private RelativeLayout containerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the base fragment's root view to be a RelativeLayout; any other root
        // type throws ClassCastException here.
        containerView= (RelativeLayout) super.onCreateView(inflater, container, savedInstanceState);
        // Registration happens per created view but unregistration only in onDestroy, so a
        // recreated view would register twice; the guard avoids EventBus rejecting a duplicate
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return containerView;
    }
    /**
     * 刷新聊天消息脚的昵称显示或访问
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshNickShow refreshNickShow) {
        // Redraws every row so a changed nickname display setting appears on messages already on
        // screen.
        conversationAdapter.notifyDataSetChanged();
    }
    /**
     * 重置更多按键状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ResetClickAction resetClickAction) {
        // Leaves selection mode, clearing the checked state that the three action handlers read.
        resetMoreActionState();
    }
    /**
     * 进入更多操作状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(showClickAction disableClick) {
        // Passes the event's message to the base fragment's selection state, entering multi-select
        // mode.
        setMoreActionState( disableClick.getMyMessage());
    }
    @Override
    public boolean showMoreClickItem() {
        return false;
    }
    /**
     * 删除选中消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MsgMoreDel msgMoreDel) {

        // The selection is captured now into a final list, so checks changed while the dialog is
        // open do not change what gets deleted. An empty selection or a missing current activity
        // does nothing.
        final List<Message> selectMsgs = getCheckedMessages();
        if(selectMsgs.size()>0){
            if(AppManager.AppManager.currentActivity()!=null){
                // The popup is attached to the current foreground activity, not to this fragment's
                // context.
                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        Log.e("tag", "onDismiss");
                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onCreated() {

                    }
                }).asConfirm("确认删除?", null,
                        "取消", "确认",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                                // Local message ids are copied in selection order, e.g. three
                                // checked messages with ids 12, 15 and 20 give the array [12, 15,
                                // 20].
                                int[] messageIds=new int[selectMsgs.size()];
                                Log.e("33","selMsgIds3333:"+messageIds.length);
                                for(int i=0;i<selectMsgs.size();i++){
                                    Log.e("33","selectMsgs id:"+selectMsgs.get(i).getMessageId());
                                    messageIds[i]=selectMsgs.get(i).getMessageId();
                                    Log.e("33","selectMsgs idaaaddd:"+messageIds[i]);
                                }
                                Log.e("33","selMsgIds4444:"+messageIds.length);
                                // Deletes all ids in one call. Only success leaves selection mode;
                                // on failure the selection stays and a toast shows the numeric
                                // error code.
                                RongIM.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        resetMoreActionState();
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {
                                        if(AppManager.AppManager.currentActivity()!=null){
                                            CommonUtils.comToast(AppManager.AppManager.currentActivity(),e.getValue()+"");
                                        }
                                    }
                                });
                            }
                        }, null, false)
                        .show();
            }
        }
    }
    /**
     * 转发消息逻辑
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MsgMoreShare msgMoreShare) {

        // Forwarding accepts only text, image, location, GIF and short video content; every other
        // type is silently dropped from the list.
        List<Message> listTp = getCheckedMessages();
        if(listTp.size()>0){
            final List<Message> needSaveMsgList=new ArrayList<>();
            for(int i=0;i<listTp.size();i++){
                Message msgTp=listTp.get(i);
                MessageContent msgContent=msgTp.getContent();
                if (msgContent instanceof TextMessage) {//文本消息
                    needSaveMsgList.add(msgTp);
                } else if (msgContent instanceof ImageMessage) {//图片消息
                    needSaveMsgList.add(msgTp);
                } else if (msgContent instanceof LocationMessage) {
                    needSaveMsgList.add(msgTp);
                }else if (msgContent instanceof GIFMessage) {//表情消息
                    needSaveMsgList.add(msgTp);
                }else if (msgContent instanceof SightMessage) {//短视频消息
                    needSaveMsgList.add(msgTp);
                }
            }
            // Three outcomes: all selected messages are forwardable, some are, or none are. E.g.
            // four checked messages including one voice note give three kept, so the sizes differ
            // and the filtering warning is shown.
            if(needSaveMsgList.size()>0){
                if(listTp.size()==needSaveMsgList.size()){//全部是可转发内容
                    // Selection mode ends before the share screen opens; in the partial case below
                    // it ends only on confirm, so cancelling keeps the selection.
                    resetMoreActionState();
                    // The messages reach the share screen through this static field, not through
                    // the Intent; the Intent carries only the isMuti flag set to 1.
                    GlobalBaseValue.messageList=needSaveMsgList;
                    Intent intent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoActivity.class);
                    // NEW_TASK is set because the Intent is started from the activity manager's
                    // current activity rather than from this fragment.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isMuti",1);
                    AppManager.AppManager.currentActivity().startActivity(intent);
                    // Slides the share screen in from the bottom while the current screen holds
                    // its place.
                    AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                }else{
                    new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void beforeShow() {

                        }

                        @Override
                        public boolean onBackPressed() {
                            return false;
                        }

                        @Override
                        public void onCreated() {

                        }
                    }).asConfirm( "提示", "您所选的内容中包含语音、名片等消息类型，系统已自动过滤此类型的消息。",
                                "取消", "发送",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        resetMoreActionState();
                                        GlobalBaseValue.messageList=needSaveMsgList;
                                        Intent intent = new Intent(AppManager.AppManager.currentActivity(), ShareMsgInfoActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("isMuti",1);
                                        AppManager.AppManager.currentActivity().startActivity(intent);
                                        AppManager.AppManager.currentActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                    }
                                }, null, false)
                                .show();
                }
            }else{
                // Nothing is forwardable. The trailing true hides the cancel button, leaving a
                // single acknowledge button, and the selection is left untouched.
                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onCreated() {

                    }
                }).asConfirm("提示", "不支持转发语音、名片等消息类型",
                        "取消", "知道了",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        }, null, true)
                        .show();
            }
        }
    }
    /**
     * 下载功能逻辑
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void Event(MsgMoreDownload msgMoreDownload) {

        // Only images and short videos can be saved. Any other checked type is ignored, and the
        // warning dialog appears only when none of the selection qualifies.
        List<Message> listTp = getCheckedMessages();
        if(listTp.size()>0){
            final List<Message> needSaveMsgList=new ArrayList<>();
            for(int i=0;i<listTp.size();i++){
                Message msgTp=listTp.get(i);
                MessageContent msgContent=msgTp.getContent();
                if (msgContent instanceof ImageMessage) {//图片消息
                    needSaveMsgList.add(msgTp);
                }else if (msgContent instanceof SightMessage) {//短视频消息
                    needSaveMsgList.add(msgTp);
                }
            }
            if(needSaveMsgList.size()==0){
                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void beforeShow() {

                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;
                    }

                    @Override
                    public void onCreated() {

                    }
                }).asConfirm("提示", "只能下载图片和视频",
                        "取消", "知道了",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        }, null, true)
                        .show();
            }else{
                // Selection mode is cleared before the permission request, so it is gone even if
                // storage permission is refused; the messages to save are already held in
                // needSaveMsgList.
                resetMoreActionState();
                if(AppManager.AppManager.currentActivity()!=null){
                    // The result arrives as a Boolean. The returned Disposable is discarded, which
                    // is why the method suppresses the CheckResult lint.
                    new RxPermissions(AppManager.AppManager.currentActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) {
                                    if (!granted) {
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"请在设置中开启存储权限");
                                    } else {
                                        // This success toast is shown as soon as permission is
                                        // granted, before any copy or download has run; a failed
                                        // download then shows "下载失败".
                                        CommonUtils.comToast(AppManager.AppManager.currentActivity(),"已保存到手机相册");
                                        // Each message is saved independently. One failure shows
                                        // its own toast but does not stop the others, and several
                                        // failures show several toasts.
                                        for(int i=0;i<needSaveMsgList.size();i++){
                                            if(needSaveMsgList.get(i).getContent() instanceof ImageMessage){
                                                final ImageMessage imageMessage=(ImageMessage)needSaveMsgList.get(i).getContent();
                                                // The remote URI takes priority and the local URI is
                                                // tried only when the remote one is null. A non-null
                                                // but empty remote URI saves nothing and does not
                                                // fall back to the local file.
                                                if(imageMessage.getRemoteUri()!=null){
                                                    Log.e("33","getRemoteUri:"+imageMessage.getRemoteUri().toString());
                                                    if(!imageMessage.getRemoteUri().toString().equals("")){
                                                        // Android forbids network access on the main thread,
                                                        // so each remote image is fetched on its own new
                                                        // thread.
                                                        new Thread(){
                                                            @Override
                                                            public void run() {
                                                                try{
                                                                    URL url = new URL(imageMessage.getRemoteUri().toString());
                                                                    HttpURLConnection conn = (HttpURLConnection)
                                                                            url.openConnection();
                                                                    // Only the connect timeout is set, to 6000 ms;
                                                                    // reading the body has no timeout set here.
                                                                    conn.setConnectTimeout(6 * 1000);
                                                                    // Any status other than 200 throws. The catch-all
                                                                    // below logs it and shows "下载失败".
                                                                    if (conn.getResponseCode() == 200) {
                                                                        InputStream inputStream = conn.getInputStream();
                                                                        // A random id names each file at the external
                                                                        // storage root as downpic followed by the id and
                                                                        // .jpg, so several saves in one batch do not
                                                                        // collide.
                                                                        String randomId=CommonUtils.getRandomId();

                                                                        CommonUtils.readAsFile(inputStream, new File(Environment.getExternalStorageDirectory()+"/downpic"+randomId+".jpg"));
                                                                        File file =new File(Environment.getExternalStorageDirectory()+"/downpic"+randomId+".jpg");
                                                                        // The media scanner broadcast makes the new file
                                                                        // appear in the phone's gallery; it is skipped when
                                                                        // no activity is current.
                                                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                        Uri uri = Uri.fromFile(file);
                                                                        intent.setData(uri);
                                                                        if(AppManager.AppManager.currentActivity()!=null){
                                                                            AppManager.AppManager.currentActivity().sendBroadcast(intent);
                                                                        }
                                                                    } else {
                                                                        throw new RuntimeException("请求url失败");
                                                                    }
                                                                } catch (MalformedURLException e) {
                                                                    Log.e("33","异常1:"+e.toString());
                                                                    CommonUtils.comThreadToast(AppManager.AppManager.currentActivity(),"下载失败");
                                                                } catch (IOException e) {
                                                                    Log.e("33","异常2:"+e.toString());
                                                                    CommonUtils.comThreadToast(AppManager.AppManager.currentActivity(),"下载失败");
                                                                }catch (Exception e) {
                                                                    Log.e("33","异常3:"+e.toString());
                                                                    CommonUtils.comThreadToast(AppManager.AppManager.currentActivity(),"下载失败");
                                                                }
                                                            }
                                                        }.start();
                                                    }
                                                }else  if(imageMessage.getLocalUri()!=null){
                                                    Log.e("33","getLocal:"+imageMessage.getLocalUri().toString());
                                                    if(!imageMessage.getLocalUri().toString().equals("") && AppManager.AppManager.currentActivity()!=null){
                                                        File oldFile=new File(imageMessage.getLocalUri().toString().replace("file://",""));
                                                        Log.e("33", "oldFile是否存在:" + oldFile.exists());
                                                        String randomId=CommonUtils.getRandomId();
                                                        // Unlike the local video copy below, this image copy
                                                        // runs synchronously on the main thread inside the
                                                        // permission callback.
                                                        CommonUtils.copyFile(imageMessage.getLocalUri().toString().replace("file://",""), Environment.getExternalStorageDirectory()+"/downpic"+randomId+".jpg");
                                                        File file =new File(Environment.getExternalStorageDirectory()+"/downpic"+randomId+".jpg");
                                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                        Uri uri = Uri.fromFile(file);
                                                        intent.setData(uri);
                                                        if(AppManager.AppManager.currentActivity()!=null){
                                                            AppManager.AppManager.currentActivity().sendBroadcast(intent);
                                                        }
                                                    }
                                                }
                                            }else if(needSaveMsgList.get(i).getContent() instanceof SightMessage){
                                                final SightMessage sightMessage=(SightMessage)needSaveMsgList.get(i).getContent();
                                                // Videos follow the same order as images: the media
                                                // URL first, the local path only when the URL is
                                                // null, and nothing when the URL is empty.
                                                if(sightMessage.getMediaUrl()!=null){
                                                    Log.e("33","getRemoteUri:"+sightMessage.getMediaUrl().toString());
                                                    if(!sightMessage.getMediaUrl().toString().equals("")){

                                                        new Thread(){
                                                            @Override
                                                            public void run() {
                                                                try{
                                                                    URL url = new URL(sightMessage.getMediaUrl().toString());
                                                                    HttpURLConnection conn = (HttpURLConnection)
                                                                            url.openConnection();
                                                                    conn.setConnectTimeout(6 * 1000);
                                                                    if (conn.getResponseCode() == 200) {
                                                                        InputStream inputStream = conn.getInputStream();
                                                                        String randomId=CommonUtils.getRandomId();
                                                                        // Video files are written as downvideo followed by
                                                                        // the random id and .mp4 at the external storage
                                                                        // root.
                                                                        CommonUtils.readAsFile(inputStream, new File(Environment.getExternalStorageDirectory()+"/downvideo"+randomId+".mp4"));
                                                                        File file =new File(Environment.getExternalStorageDirectory()+"/downvideo"+randomId+".mp4");
                                                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                                        Uri uri = Uri.fromFile(file);
                                                                        intent.setData(uri);
                                                                        if(AppManager.AppManager.currentActivity()!=null){
                                                                            AppManager.AppManager.currentActivity().sendBroadcast(intent);
                                                                        }
                                                                    } else {
                                                                        throw new RuntimeException("请求url失败");
                                                                    }
                                                                } catch (MalformedURLException e) {
                                                                    Log.e("33","异常1:"+e.toString());
                                                                    CommonUtils.comThreadToast(AppManager.AppManager.currentActivity(),"下载失败");
                                                                } catch (IOException e) {
                                                                    Log.e("33","异常2:"+e.toString());
                                                                    CommonUtils.comThreadToast(AppManager.AppManager.currentActivity(),"下载失败");
                                                                }catch (Exception e) {
                                                                    Log.e("33","异常3:"+e.toString());
                                                                    CommonUtils.comThreadToast(AppManager.AppManager.currentActivity(),"下载失败");
                                                                }
                                                            }
                                                        }.start();
                                                    }
                                                }else  if(sightMessage.getLocalPath()!=null){
                                                    Log.e("33","getLocal:"+sightMessage.getLocalPath().toString());
                                                    if(!sightMessage.getLocalPath().toString().equals("") && AppManager.AppManager.currentActivity()!=null){
                                                        File oldFile=new File(sightMessage.getLocalPath().toString().replace("file://",""));
                                                        Log.e("33", "oldFile是否存在:" + oldFile.exists());
                                                        String randomId=CommonUtils.getRandomId();
                                                        // The local video copy runs on a worker thread.
                                                        // randomId is computed beforehand and captured by
                                                        // the lambda, so the copy target and the scanned
                                                        // file match.
                                                        new Thread(() -> {
                                                            CommonUtils.copyFile(sightMessage.getLocalPath().toString().replace("file://",""), Environment.getExternalStorageDirectory()+"/downvideo"+randomId+".mp4");
                                                            File file =new File(Environment.getExternalStorageDirectory()+"/downvideo"+randomId+".mp4");
                                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                            Uri uri = Uri.fromFile(file);
                                                            intent.setData(uri);
                                                            if(AppManager.AppManager.currentActivity()!=null){
                                                                AppManager.AppManager.currentActivity().sendBroadcast(intent);
                                                            }
                                                        }).start();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                }
            }
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Drops the first character of the base target id, e.g. "a1001" becomes "1001", matching
        // the "a" plus user id form the conversation list compares against. A null or empty id
        // leaves targetId empty.
        if(getTargetId()!=null && !getTargetId().equals("")){
            targetId=getTargetId().substring(1,getTargetId().length());
        }
        conversationType=getConversationType();
        // The adapter was built before these values were final, so they are pushed in now and the
        // list is redrawn with them.
        conversationAdapter.setTargetId(targetId);
        conversationAdapter.setConversationType(conversationType);

        conversationAdapter.notifyDataSetChanged();

        // Reports the more-action layout to other subscribers as MoreClickActionHideOrShow with
        // type 1 when shown and type 0 when hidden.
        setMoreActionStateListener(new OnMoreActionStateListener() {
            @Override
            public void onShownMoreActionLayout() {
                Log.e("33","onShownMoreActionLayout");
                MoreClickActionHideOrShow moreClickActionHideOrShow=new MoreClickActionHideOrShow();
                moreClickActionHideOrShow.setType(1);
                EventBus.getDefault().post(moreClickActionHideOrShow);
            }
            @Override
            public void onHiddenMoreActionLayout() {
                Log.e("33","onHiddenMoreActionLayout");
                MoreClickActionHideOrShow moreClickActionHideOrShow=new MoreClickActionHideOrShow();
                moreClickActionHideOrShow.setType(0);
                EventBus.getDefault().post(moreClickActionHideOrShow);
            }
        });
    }

    /**
     * Builds a new adapter on each call and keeps it in the field, so event handlers always
     * refresh the most recently created one.
     */
    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        conversationAdapter=new ConversationAdapterEx(context,targetId,conversationType);
        return conversationAdapter;
    }
    /**
     * A fresh list on each call; the order share, download, delete is the order given to the base
     * fragment.
     */
    @Override
    public List<IClickActions> getMoreClickActions() {
        List<IClickActions> list = new ArrayList<>();
        list.add(new MsgShareIClickAction());
        list.add(new MsgDownloadIClickAction());
        list.add(new MsgDelIClickAction());
        return list;
    }
    /**
     * The guard keeps a repeated destroy, or one without a prior registration, from calling
     * unregister on an unregistered subscriber.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
