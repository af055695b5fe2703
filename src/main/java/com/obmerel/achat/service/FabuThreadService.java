/*
 * Publishes a user's pending thread from a background service: each start intent carries a draft
 * id, photos, text, link text and a mode, and the service first asks the server whether that draft
 * is already published, then uploads it if not. onStartCommand raises a foreground notification on
 * Android O and later, then hands the intent to onHandleIntent on the worker thread.
 * onHandleIntent starts getFabuState and blocks on the fabuEnded latch while the network callbacks
 * run on the main thread and count the latch down when the publish ends. Results reach the UI as
 * FabuSuccessEvent posts on EventBus: type 1 with the server's post id, type 0 with the original
 * inputs.
 */
package com.obmerel.achat.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.bean.FabuNewCallBack;
import com.obmerel.achat.bean.FabuState;
import com.obmerel.achat.bean.PicInfoFabu;
import com.obmerel.achat.bean.ThreadFabuData;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.event.FabuSuccessEvent;
import com.obmerel.achat.http.Find_Interface;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IntentService runs onHandleIntent for one queued intent at a time on a single worker thread, so
 * fabuEnded is replaced only after the previous publish has counted it down, unless that wait was
 * interrupted.
 */
public class FabuThreadService extends IntentService {
    /**
     * The name passed to super names IntentService's worker thread.
     */
    public FabuThreadService() {
        super("FabuThreadService");
    }
    /**
     * Counted down when the publish of the intent in hand has ended, whatever its outcome.
     * onHandleIntent waits for it, so the service and its notification stay until then.
     */
    private CountDownLatch fabuEnded;
    /**
     * 运行在子线程
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Stays an empty list when the intent has no basePhotos extra, so postFabuThread then
        // skips the image step and sends the request without pictures.
        List<PicInfoFabu> baseP = new ArrayList<>();
        if(intent.getSerializableExtra("basePhotos")!=null){
            // The extra is cast without checking its elements; it must be a serializable List of
            // PicInfoFabu.
            baseP = (List<PicInfoFabu>)intent.getSerializableExtra("basePhotos");
        }
        // A fresh latch per intent; it must exist before getFabuState subscribes, because the
        // callbacks read this field when they count down.
        fabuEnded = new CountDownLatch(1);
        // A missing mode defaults to 2 and a missing isHasLink to false; linkcontent comes back
        // null when absent, and postFabuThread calls equals on it, so callers must supply it, even
        // as an empty string.
        getFabuState(intent.getStringExtra("fabuId"), baseP,
                intent.getIntExtra("mode",2),intent.getStringExtra("linkcontent"),intent.getBooleanExtra("isHasLink",false)
                ,intent.getStringExtra("txtContent"));
        try {
            // Keeps the worker thread here until a callback or the image-failure path counts down;
            // returning earlier would let IntentService move to the next intent or stop itself
            // while the request is still running. Every path that ends a publish must count down,
            // or this wait never returns.
            fabuEnded.await();
        } catch (InterruptedException e) {
            // On interruption the trace is printed and onHandleIntent returns without waiting
            // further.
            e.printStackTrace();
        }
    }
    @Override
    public void setIntentRedelivery(boolean enabled) {
        // Only logs the flag before deferring to IntentService, which uses it to choose between
        // START_REDELIVER_INTENT and START_NOT_STICKY.
        Log.e("33","服务器的IntentRedelivery:"+enabled);
        super.setIntentRedelivery(enabled);
    }
    /**
     * Runs on the main thread for each start call, before IntentService queues the intent, so the
     * foreground notification is raised again for every start, including ones queued behind a
     * publish still in progress.
     */
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags,  int startId) {
        Log.e("33","服务器的StartId:"+startId);
        // Below Android O no channel or foreground call is made, so the service runs there as a
        // plain started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建NotificationChannel
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Channel id "123" must match the setChannelId call below, or the notification has no
            // valid channel on Android O and later.
            NotificationChannel channel = new NotificationChannel("123", "主服务", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);//设置提示灯
            channel.setLightColor(Color.RED);//设置提示灯颜色
            channel.setShowBadge(true);//显示角标
            channel.setDescription("achatthread");//设置描述
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//设置锁屏可见 VISIBILITY_PUBLIC=可见
            // Creating a channel whose id already exists does not reset the importance or other
            // settings the user has changed, so repeating this on each start leaves them as they
            // are.
            notificationManager.createNotificationChannel(channel);

            Notification.Builder builder =  new Notification.Builder(this)
                    .setChannelId("123")
                    .setContentTitle("发帖服务开启中...")//标题
                    .setContentText("保持该服务开启，否则会导致发帖失败")//内容
                    .setWhen(System.currentTimeMillis())//时间
                    .setSmallIcon(R.mipmap.app_round_logo)//logo
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));//大图标
            // The notification is passed with id 1 to startForeground just below; a foreground
            // notification id must not be zero, and stopForeground(true) later removes this same
            // notification.
            Notification notification = builder.build();
            /**
             *参数一：唯一的通知标识；
             * 参数二：通知消息。
             */
            startForeground(1, notification);//开启前台服务防杀
        }
        // IntentService's implementation forwards the intent to its worker queue, where
        // onHandleIntent receives it.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Asks the server for the state of draft fabuid with the stored sign token, or an empty string
     * when none is stored, and then either reports the draft published, uploads it through
     * postFabuThread, or reports failure. The request is subscribed on an io thread and observed
     * on the main thread, so this method returns at once and onHandleIntent's latch keeps the
     * worker waiting.
     */
    private void getFabuState(String fabuid, List<PicInfoFabu> baseP, int mode, String linkcontent, boolean isHasLink, String txtContent){
        Find_Interface myinfo = RetrofitServiceManager.getInstance().create(Find_Interface.class);
        Observable<ResponseBody> observable = myinfo.getFabuState(HeaderConfig.system,PreferencesUtils.getString(AppContext.getInstance(),"user_signtoken",""),fabuid);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // A field of the observer rather than a local; it is written and read only
                    // inside onNext.
                    String code;

                    @Override
                    public void onNext(ResponseBody responseBody) {//接口获取成功
                        try {
                            // Reading the body consumes it; the bytes are decoded with the
                            // platform default charset, which is UTF-8 on Android.
                            String body = new String(responseBody.bytes());
                            Log.e("33","发布帖子:"+body);
                            JSONObject jsonObject = new JSONObject(body);
                            // A missing code key throws JSONException, which lands in the catch
                            // below and ends as a type 0 event with no toast.
                            code = jsonObject.get("code").toString();
                            if("2000".equals(code)){//成功
                                FabuState fabuState = new Gson().fromJson(body,FabuState.class);
                                if(fabuState.getData()!=null) {
                                    if(fabuState.getData().size()>0) {
                                        // Only the first data entry is checked: a postId of 0
                                        // leads to the upload, any other value is reported as the
                                        // published id. Example: data [{postId: 0}] calls
                                        // postFabuThread, data [{postId: 57}] posts a type 1 event
                                        // carrying 57.
                                        if (fabuState.getData().get(0).getPostId()==0) {
                                            //未发布
                                            postFabuThread(fabuid, baseP, mode, linkcontent, isHasLink, txtContent);
                                            // Each return here skips the stopForeground and
                                            // countDown at the end of onNext, handing both to
                                            // postFabuThread's callbacks or its image-failure
                                            // path; postFabuThread, image conversion included,
                                            // runs on the main thread here.
                                            return;
                                        } else {
                                            //已发布，ui层停止发帖
                                            FabuSuccessEvent event = new FabuSuccessEvent();
                                            event.setPostId(fabuid);
                                            // The event keeps the local draft id in postId and the
                                            // server's id in trueThreaId.
                                            event.setTrueThreaId(fabuState.getData().get(0).getPostId());
                                            event.setType(1);
                                            EventBus.getDefault().post(event);
                                        }
                                    }else{
                                        //未发布
                                        postFabuThread(fabuid,baseP,mode,linkcontent,isHasLink,txtContent);
                                        return;
                                    }
                                }else{
                                    //未发布
                                    postFabuThread(fabuid,baseP,mode,linkcontent,isHasLink,txtContent);
                                    return;
                                }
                            }else if("4000".equals(code)){
                                //重新登录
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onCreated() {

                                    }

                                    @Override
                                    public void beforeShow() {

                                    }

                                    @Override
                                    public void onShow() {

                                    }

                                    @Override
                                    public void onDismiss() {
                                        Log.e("tag", "onDismiss");
                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }
                                })
                                        .asConfirm("提醒", jsonObject.get("message").toString()
                                                , "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // On confirm the session is torn down: the IM client
                                                        // is logged out and disconnected, the ACHAT
                                                        // preferences are cleared and the login screen is
                                                        // started.
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        // client_id and last_phone are read before the clear
                                                        // and written back after it so that they outlive the
                                                        // logout; reading them after the clear would return
                                                        // the empty defaults.
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        // getSharedPreferences and startActivity in this
                                                        // listener resolve to the service, not to the
                                                        // current activity.
                                                        SharedPreferences sp = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        Intent intent = new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class);
                                                        // Needed because the activity is started from the
                                                        // service's context, which is not an activity and
                                                        // has no task of its own.
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                                // Posted right after show() without waiting for the user's choice,
                                // so the failure reaches the UI whether or not the re-login is
                                // confirmed.
                                FabuSuccessEvent event = new FabuSuccessEvent();
                                event.setPostId(fabuid);
                                event.setType(0);
                                event.setBasePhotos(baseP);
                                event.setHasLink(isHasLink);
                                event.setLinkcontent(linkcontent);
                                event.setMode(mode);
                                event.setTxtContent(txtContent);
                                EventBus.getDefault().post(event);
                            }else{
                                // Any code other than 2000 or 4000 ends as a type 0 event carrying
                                // the original inputs, followed by a toast with the server's
                                // message.
                                FabuSuccessEvent event = new FabuSuccessEvent();
                                event.setPostId(fabuid);
                                event.setType(0);
                                event.setBasePhotos(baseP);
                                event.setHasLink(isHasLink);
                                event.setLinkcontent(linkcontent);
                                event.setMode(mode);
                                event.setTxtContent(txtContent);
                                EventBus.getDefault().post(event);
                                // If the response has no message key, get throws JSONException
                                // after the event above was posted, so the catch posts a second
                                // type 0 event for the same draft.
                                CommonUtils.comToast(AppContext.getInstance(), jsonObject.get("message").toString());
                            }

                        }catch (JSONException| IOException e){
                            // Parse or read failures post the same type 0 event without a toast
                            // and then fall through to the cleanup below.
                            FabuSuccessEvent event = new FabuSuccessEvent();
                            event.setPostId(fabuid);
                            event.setType(0);
                            event.setBasePhotos(baseP);
                            event.setHasLink(isHasLink);
                            event.setLinkcontent(linkcontent);
                            event.setMode(mode);
                            event.setTxtContent(txtContent);
                            EventBus.getDefault().post(event);
                        }

                        // Removes the foreground notification once the response has been handled,
                        // on every branch of onNext that does not go on to post the thread.
                        stopForeground(true);//停止前台服务防杀
                        // Releases onHandleIntent only after the event has been posted and the
                        // notification removed.
                        fabuEnded.countDown();
                    }

                    // Transport or HTTP failures of the status call never reach postFabuThread;
                    // they post a type 0 event, toast the exception text and end the publish.
                    @Override
                    public void onError(Throwable e) {
                        FabuSuccessEvent event = new FabuSuccessEvent();
                        event.setPostId(fabuid);
                        event.setType(0);
                        event.setBasePhotos(baseP);
                        event.setHasLink(isHasLink);
                        event.setLinkcontent(linkcontent);
                        event.setMode(mode);
                        event.setTxtContent(txtContent);
                        EventBus.getDefault().post(event);
                        CommonUtils.comToast(AppContext.getInstance(),e.toString());
                        stopForeground(true);//停止前台服务防杀
                        fabuEnded.countDown();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uploads the draft: encodes each photo into a data-URI-style string, rewrites the link
     * placeholder in the text, then sends one of two postFabuNew overloads depending on whether
     * any photo was encoded. Its callbacks end the publish the same way as getFabuState's, by
     * posting an event, removing the notification and counting down the latch.
     */
    private void postFabuThread(String fabuid, List<PicInfoFabu> baseP, int mode, String linkcontent, boolean isHasLink, String txtContent) {
        String pics = "";
        // An empty list leaves pics as "" and selects the request without pictures.
        if(baseP.size()>0){
            StringBuilder results = new StringBuilder();
            for(int i =0;i<baseP.size();i++){
                // The first conversion only checks for null, because trim() on the second call
                // would throw on a null result. When it fails, the method ends the publish and
                // returns after the toast without sending a request or posting a FabuSuccessEvent.
                if(CommonUtils.bitmapToStringCommon(baseP.get(i).getPath())==null){
                    CommonUtils.comToast(AppContext.getInstance(),"图片转Bitmap失败,请稍后再试");
                    fabuEnded.countDown();
                    return;
                }
                String s = CommonUtils.bitmapToStringCommon(baseP.get(i).getPath()).trim();

                if(s==null){
                    CommonUtils.comToast(AppContext.getInstance(),"图片转Bitmap失败,请稍后再试");
                    fabuEnded.countDown();
                    return;
                }
                // Each photo becomes data:<type>;base64,<encoded> followed by an ampersand
                // separator.
                results.append("data:"+baseP.get(i).getType()+";"+"base64,"+s);
                results.append("&");
            }
            // Drops the trailing separator. Example: two photos with types t1 and t2 encoded as X
            // and Y build data:t1;base64,X&data:t2;base64,Y& of length n, and substring(0, n-1)
            // keeps everything but the last ampersand.
            pics = results.toString().substring(0,results.length()-1);
        }
        String sendtext = txtContent;
        // Needs a non-null linkcontent; an empty string leaves the text unchanged.
        if(!linkcontent.equals("")){
            sendtext = txtContent.replace("[link] 网页链接","[" +
                    ( linkcontent.contains("http") ?linkcontent: "http://"+linkcontent) + "]");
        }
        Find_Interface find = RetrofitServiceManager.getInstance().create(Find_Interface.class);
        Observable<ResponseBody> observable;
        // pics is empty only when baseP was empty, since a failed conversion returns before this
        // point.
        if(!pics.equals("")){
            // Both overloads send the rewritten text, the mode, the constant 1 and the draft id;
            // only this one also carries pics.
            observable = find.postFabuNew(HeaderConfig.system, PreferencesUtils.getString(AppContext.getInstance(),"user_signtoken",""),sendtext,mode,pics,1,fabuid);
        }else{
            observable = find.postFabuNew(HeaderConfig.system, PreferencesUtils.getString(AppContext.getInstance(),"user_signtoken",""),sendtext,mode,1,fabuid);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {//接口获取成功
                        try {
                            String body = new String(responseBody.bytes());
                            Log.e("33","发布帖子:"+body);
                            JSONObject jsonObject = new JSONObject(body);
                            String code = jsonObject.get("code").toString();
                            if("2000".equals(code)){//成功
                                // Parsed only on code 2000, where the post id of the new thread is
                                // read from it below.
                                FabuNewCallBack fabuNewCallBack = new Gson().fromJson(body,FabuNewCallBack.class);
                                // getDefaultInstance must be matched by the close below; results
                                // belongs to this instance and is used inside the transaction
                                // before it is closed.
                                Realm myRealm = Realm.getDefaultInstance();
                                // Drafts are matched on both the draft id and the stored user_id,
                                // so a draft with the same id under another user_id is left in
                                // place.
                                RealmResults<ThreadFabuData> results = myRealm.where(ThreadFabuData.class)
                                        .equalTo("postId", fabuid)
                                        .equalTo("userId", PreferencesUtils.getString(AppContext.getInstance(), "user_id", "")).findAll();
                                // findAll returns an empty result rather than null, so the size
                                // check decides whether a transaction runs at all.
                                if (results != null && results.size() > 0) {
                                    // executeTransaction commits the delete when the block returns
                                    // and cancels it if the block throws.
                                    myRealm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            results.deleteAllFromRealm();//删除草稿
                                        }
                                    });
                                }
                                myRealm.close();
                                FabuSuccessEvent event = new FabuSuccessEvent();
                                event.setPostId(fabuid);
                                // The event pairs the local draft id with the post id returned by
                                // the upload.
                                event.setTrueThreaId(fabuNewCallBack.getData().getPostId());
                                event.setType(1);
                                EventBus.getDefault().post(event);
                            }else if("4000".equals(code)){
                                //重新登录
                                new XPopup.Builder(AppManager.AppManager.currentActivity()).setPopupCallback(new XPopupCallback() {
                                    @Override
                                    public void onCreated() {

                                    }

                                    @Override
                                    public void beforeShow() {

                                    }

                                    @Override
                                    public void onShow() {

                                    }

                                    @Override
                                    public void onDismiss() {
                                        Log.e("tag", "onDismiss");
                                    }

                                    @Override
                                    public boolean onBackPressed() {
                                        return false;
                                    }
                                })
                                        .asConfirm("提醒", jsonObject.get("message").toString()
                                                , "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();
                                                        String client_id = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String last_phone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences sp = getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", client_id);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", last_phone);
                                                        Intent intent = new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                                // As in getFabuState, the failure event is posted without waiting
                                // for the popup's outcome.
                                FabuSuccessEvent event = new FabuSuccessEvent();
                                event.setPostId(fabuid);
                                event.setType(0);
                                event.setBasePhotos(baseP);
                                event.setHasLink(isHasLink);
                                event.setLinkcontent(linkcontent);
                                event.setMode(mode);
                                event.setTxtContent(txtContent);
                                EventBus.getDefault().post(event);
                            }else{
                                // The event carries txtContent as received, not sendtext, so the
                                // link placeholder is still in it.
                                FabuSuccessEvent event = new FabuSuccessEvent();
                                event.setPostId(fabuid);
                                event.setType(0);
                                event.setBasePhotos(baseP);
                                event.setHasLink(isHasLink);
                                event.setLinkcontent(linkcontent);
                                event.setMode(mode);
                                event.setTxtContent(txtContent);
                                EventBus.getDefault().post(event);
                                CommonUtils.comToast(AppContext.getInstance(), jsonObject.get("message").toString());
                            }

                        }catch (JSONException | IOException e){
                            // Unlike the server-message and transport failures, this path shows no
                            // toast.
                            FabuSuccessEvent event = new FabuSuccessEvent();
                            event.setPostId(fabuid);
                            event.setType(0);
                            event.setBasePhotos(baseP);
                            event.setHasLink(isHasLink);
                            event.setLinkcontent(linkcontent);
                            event.setMode(mode);
                            event.setTxtContent(txtContent);
                            EventBus.getDefault().post(event);
                        }

                        // Reached on every onNext outcome, success included, after the event has
                        // been posted.
                        stopForeground(true);//停止前台服务防杀
                        fabuEnded.countDown();
                    }

                    // Transport failures of the upload are reported the same way as those of the
                    // status call.
                    @Override
                    public void onError(Throwable e) {
                        FabuSuccessEvent event = new FabuSuccessEvent();
                        event.setPostId(fabuid);
                        event.setType(0);
                        event.setBasePhotos(baseP);
                        event.setHasLink(isHasLink);
                        event.setLinkcontent(linkcontent);
                        event.setMode(mode);
                        event.setTxtContent(txtContent);
                        EventBus.getDefault().post(event);
                        CommonUtils.comToast(AppContext.getInstance(),e.toString());
                        stopForeground(true);//停止前台服务防杀
                        fabuEnded.countDown();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // IntentService stops itself once its queue is empty; this removes the foreground
        // notification again on destroy, whichever path ended the last publish.
        stopForeground(true);//停止前台服务防杀
    }

}
