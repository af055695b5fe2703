/*
 * Wraps several backend calls. Each is built through RetrofitServiceManager, runs on the RxJava io
 * scheduler and is handled on the Android main thread, with the JSON body parsed by hand.
 * getOosToken fetches temporary STS credentials and builds an OSS client. It then uploads a video
 * under a generated key, downloading it first when given a web link, and on success passes that
 * key to postMessageCare as type 3. The QR helpers send scanned text to the server and open a user
 * page, a group entry page or a group chat. Every request sends the stored user_signtoken, and
 * code 4000 offers a logout dialog.
 */
package com.obmerel.achat.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.ChatActivity.EnterGroupFromCodeActivity;
import com.obmerel.achat.activity.LogAndRegActivity.LoginActivity;
import com.obmerel.achat.activity.UserActivity.UserHomeActivity;
import com.obmerel.achat.bean.OssToken;
import com.obmerel.achat.bean.QrCodeScanByGroup;
import com.obmerel.achat.bean.QrcodeScan;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; every method is static and returns at once, with all results handled later in
 * observer callbacks.
 */
public class NetApiUtil {
    /**
     * @param type       类型
     * @param ossPath    oos上已有的文件路径或者其它介质的链接地址
     * @param time_len   播放时长,为 -1 时不传时长
     */
    public static void postMessageCare(Context mContext, int type, String ossPath, String targetId, int time_len) {
        // A time_len of -1 selects the untimed endpoint; any other value, including 0, goes to the
        // timed one. The two branches handle responses identically except that code 2000 in the
        // untimed branch also shows the dialog_successtip_care layout as a toast.
        if(time_len!=-1) {//有时长传值通道
            // The sign token comes from preferences key user_signtoken and is an empty string when
            // none is stored.
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .postMessageCareWithTime(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken", ""),
                            targetId, type, ossPath, time_len)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        // The Disposable is not stored, so nothing here cancels the request once
                        // it has started.
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // Each branch below ends the handler; an IOException from reading the
                            // body or a JSONException from parsing is caught after it and only
                            // printed, so the user sees nothing in that case.
                            try {
                                String responseStr = new String(responseBody.bytes());
                                JSONObject jsonObject = new JSONObject(responseStr);
                                // Reading with get().toString() compares the code as text whether
                                // the server sends a number or a string; a body without a code key
                                // throws JSONException and the response is dropped.
                                String code = jsonObject.get("code").toString();
                                if ("2000".equals(code)) {
                                    // Code 2000 resets the msgcare_cache preference to "0"; the
                                    // timed branch shows no toast for it.
                                    PreferencesUtils.putString(mContext, "msgcare_cache", "0");
                                } else if ("4000".equals(code)) {
                                    // The dialog is built on the activity that is current when the
                                    // response arrives, not on mContext, so it appears over
                                    // whatever screen the user is on at that moment.
                                    new XPopup.Builder(AppManager.AppManager.currentActivity())
                                            .setPopupCallback(new XPopupCallback() {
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
                                                    // Dismissing only writes a log line; the logout runs
                                                    // solely from the confirm button.
                                                    Log.e("tag", "onDismiss");
                                                }

                                                @Override
                                                public boolean onBackPressed() {
                                                    // Returning false leaves back-press handling to the
                                                    // library's default.
                                                    return false;
                                                }
                                            })
                                            .asConfirm("提醒", jsonObject.get("message").toString(),
                                                    "取消", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            // Ends the RongIM session and then disconnects its
                                                            // connection before any local data is wiped.
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();//退出后断开socket
                                                            // client_id and last_phone are read before the
                                                            // preferences are cleared and written back
                                                            // afterwards, so these two values outlive the logout
                                                            // while everything else in ACHAT is removed.
                                                            String uuid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                            String lastLoginPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                            SharedPreferences preferences = mContext.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = preferences.edit();
                                                            // apply() writes to disk in the background but
                                                            // updates the in-memory map at once, so the puts
                                                            // that follow see the cleared state and are not
                                                            // undone by it.
                                                            editor.clear();
                                                            editor.apply();
                                                            // These writes restore exactly the two values saved
                                                            // above; if either was absent it comes back as an
                                                            // empty string rather than staying missing.
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", uuid);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastLoginPhone);
                                                            // The login screen is started through mContext
                                                            // before the tracked activities are closed.
                                                            mContext.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                            AppManager.AppManager.finishAllActivity();
                                                        }
                                                    }, null, true)
                                            .show();
                                } else {
                                    // Any other code shows the server's message as a toast; a
                                    // missing message key throws JSONException and is only
                                    // printed.
                                    CommonUtils.comToast(mContext, jsonObject.get("message").toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network and HTTP failures arrive here and show the exception text,
                            // prefixed with error:, as a toast.
                            CommonUtils.comToast(mContext, "error:" + e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }else {//无时长传值通道
            // Sends the same fields without the duration.
            RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                    .postMessageCare(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken", ""), targetId, type, ossPath)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String responseStr = new String(responseBody.bytes());
                                JSONObject jsonObject = new JSONObject(responseStr);
                                String code = jsonObject.get("code").toString();
                                if ("2000".equals(code)) {
                                    PreferencesUtils.putString(mContext, "msgcare_cache", "0");
                                    // Only this branch shows the custom success layout, and it
                                    // does so on the current activity rather than mContext.
                                    CommonUtils.showCustomToast(AppManager.AppManager.currentActivity(), R.layout.dialog_successtip_care);
                                } else if ("4000".equals(code)) {
                                    // Same logout dialog and flow as the timed branch.
                                    new XPopup.Builder(AppManager.AppManager.currentActivity())
                                            .setPopupCallback(new XPopupCallback() {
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
                                            .asConfirm("提醒", jsonObject.get("message").toString(),
                                                    "取消", "确定",
                                                    new OnConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            RongIM.getInstance().logout();
                                                            RongIM.getInstance().disconnect();//退出后断开socket
                                                            String uuid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                            String lastLoginPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                            SharedPreferences preferences = mContext.getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = preferences.edit();
                                                            editor.clear();
                                                            editor.apply();
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", uuid);
                                                            PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastLoginPhone);
                                                            mContext.startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                            AppManager.AppManager.finishAllActivity();
                                                        }
                                                    }, null, true)
                                            .show();
                                } else {
                                    CommonUtils.comToast(mContext, jsonObject.get("message").toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            CommonUtils.comToast(mContext, "error:" + e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    //获取OSS token,并上传对应文件至oss
    public static void getOosToken(Context mContext,int type/*1为网络链接,其它为本地*/,String videoLocalOriPath,String targetId,int time_len) {
        // Credentials are requested first; the upload and the later postMessageCare call happen
        // only inside this observer, so nothing is uploaded when this request fails.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getOosToken(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responseStr = new String(responseBody.bytes());
                            Log.e("33","获取收藏stl token");
                            JSONObject jsonObject = new JSONObject(responseStr);
                            // This endpoint reports status in StatusCode and compares it with
                            // "200", unlike the code field the other calls read; any other status
                            // ends here without a toast.
                            String code = jsonObject.get("StatusCode").toString();
                            if("200".equals(code)){
                                Gson gson = new Gson();
                                // The same body is mapped onto OssToken by Gson in addition to the
                                // JSONObject parse above.
                                OssToken ossToken = gson.fromJson(responseStr, OssToken.class);
                                // All three STS parts must be present; if any is null the stl auth
                                // failure toast is shown and no upload starts.
                                if((ossToken.getAccessKeyId()!=null)&&(ossToken.getAccessKeySecret()!=null)&&(ossToken.getSecurityToken()!=null)) {
                                    // The client signs requests with these temporary credentials,
                                    // which are fetched fresh on every call rather than cached.
                                    OSSStsTokenCredentialProvider oosToken = new OSSStsTokenCredentialProvider(ossToken.getAccessKeyId(), ossToken.getAccessKeySecret(), ossToken.getSecurityToken());
                                    // The timeout, concurrency and retry limits below apply to
                                    // every request this client makes, including the upload.
                                    ClientConfiguration conf = new ClientConfiguration();
                                    conf.setConnectionTimeout(15 * 1000); // 连接超时时间
                                    conf.setSocketTimeout(15 * 1000); // Socket超时时间
                                    conf.setMaxConcurrentRequest(5); // 最大请求数
                                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                                    String endpoint = "https://oss-cn-shanghai.aliyuncs.com";
                                    // A new client is built on each call, using the context from
                                    // AppContext rather than mContext.
                                    OSS oss = new OSSClient(AppContext.getInstance(), endpoint, oosToken);
                                    //视频
                                    final String videoOosPath = "user_attach/store/"+System.currentTimeMillis()+CommonUtils.getRandomMutiString(6)+".mp4";

                                    // Android forbids network I/O on the main thread, and this
                                    // observer runs there, so the remote video is downloaded on a
                                    // new plain thread.
                                    if(type==1){//网络链接的好友圈视频的收藏
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // In this branch videoLocalOriPath is parsed as a
                                                    // URL; a malformed value throws and lands in the
                                                    // catch below.
                                                    URL mURL = new URL(videoLocalOriPath);
                                                    //获取连接
                                                    HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
                                                    // Connecting may take up to 6000 ms before a timeout
                                                    // exception reaches the catch below.
                                                    conn.setConnectTimeout(6000);
                                                    // Only HTTP 200 continues; any other status shows
                                                    // the read-failure toast.
                                                    if (conn.getResponseCode() == 200) {
                                                        //获取输入流
                                                        InputStream videoContentStream = conn.getInputStream();
                                                        if(videoContentStream!=null){
                                                            //获取流中的数据
                                                            byte[] videoContent = CommonUtils.readInputStream(videoContentStream);
                                                            if(videoContent!=null) {
                                                                // The object goes to bucket achat under the
                                                                // generated key, made of user_attach/store/, the
                                                                // current millis, six random characters and .mp4.
                                                                // The same key is later passed to postMessageCare,
                                                                // so the registered path equals the uploaded object.
                                                                final PutObjectRequest put = new PutObjectRequest("achat", videoOosPath, videoContent);
                                                                //设置网络进度回调
                                                                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                                                    @Override
                                                                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                                                        // Progress is only logged as bytes sent against the
                                                                        // total; nothing on screen reflects it.
                                                                        Log.e("33", "PutObject currentSize: " + currentSize + " totalSize: " + totalSize);
                                                                    }
                                                                });
                                                                // asyncPutObject returns at once; the outcome
                                                                // arrives later in these callbacks.
                                                                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                                                    @Override
                                                                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                                        // Success only logs the ETag and request id before
                                                                        // registering the upload.
                                                                        Log.e("33", "PutObject:UploadSuccess");
                                                                        Log.e("33", "ETag:" + result.getETag());
                                                                        Log.e("33", "RequestId:" + result.getRequestId());
                                                                        // The upload is registered with type 3 and the
                                                                        // caller's time_len, so -1 still picks the untimed
                                                                        // endpoint; a time_len of 15, for example, goes to
                                                                        // postMessageCareWithTime.
                                                                        postMessageCare(mContext,3,videoOosPath,targetId,time_len);
                                                                    }
                                                                    @Override
                                                                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                                                        // 请求异常
                                                                        if (clientException != null) {
                                                                            // 本地异常如网络异常等
                                                                            if(AppManager.AppManager.currentActivity()!=null) {
                                                                                // Local failures show the client exception's
                                                                                // message, but only when an activity is current.
                                                                                ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),0,clientException.getMessage());
                                                                            }
                                                                            Log.e("33", "上传本地文件异常:" + clientException.getMessage());
                                                                            clientException.printStackTrace();
                                                                        }
                                                                        if (serviceException != null) {
                                                                            // 服务异常
                                                                            if(AppManager.AppManager.currentActivity()!=null) {
                                                                                // Server-side failures show only the HTTP status
                                                                                // code; the error code, request id, host id and raw
                                                                                // message go to the log.
                                                                                ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),0,"错误码:"+serviceException.getStatusCode());
                                                                            }
                                                                            Log.e("33", "ErrorCode" + serviceException.getErrorCode());
                                                                            Log.e("33", "RequestId" + serviceException.getRequestId());
                                                                            Log.e("33", "HostId" + serviceException.getHostId());
                                                                            Log.e("33", "RawMessage" + serviceException.getRawMessage());
                                                                        }
                                                                    }
                                                                });
                                                            }else {
                                                                if(AppManager.AppManager.currentActivity()!=null) {
                                                                    // Reached when readInputStream returns null.
                                                                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),0,"读取视频信息失败");
                                                                }
                                                            }
                                                        }else {
                                                            if(AppManager.AppManager.currentActivity()!=null) {
                                                                // Reached when the connection yields no input
                                                                // stream.
                                                                ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),0,"读取视频信息失败");
                                                            }
                                                        }
                                                    }else {
                                                        if(AppManager.AppManager.currentActivity()!=null) {
                                                            ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),0,"读取视频信息失败");
                                                        }
                                                    }
                                                }catch (Exception e){
                                                    // Any failure in the download thread, such as a
                                                    // malformed URL or a socket timeout, is logged and
                                                    // shown with the read-failure toast.
                                                    Log.e("33", "收藏网络视频异常" +e.toString());
                                                    if(AppManager.AppManager.currentActivity()!=null) {
                                                        // A toast needs the main thread; this is the download thread.
                                                        AppManager.AppManager.currentActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),0,"读取视频信息失败");
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        }).start();
                                    }else {
                                        // 构造上传请求 oosPath:空间中存储文件的名称 filePath:本地文件地址
                                        final PutObjectRequest put = new PutObjectRequest("achat", videoOosPath, videoLocalOriPath);
                                        //设置网络进度回调
                                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                                            @Override
                                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                                Log.e("33", "PutObject currentSize: " + currentSize + " totalSize: " + totalSize);
                                            }
                                        });
                                        // For local files the SDK reads from the path itself, so
                                        // the file must exist and be readable when the upload
                                        // runs.
                                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                            @Override
                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                                Log.e("33", "PutObject:UploadSuccess");
                                                Log.e("33", "ETag:" + result.getETag());
                                                Log.e("33", "RequestId:" + result.getRequestId());
                                                // Same registration as the remote branch: type 3,
                                                // the generated key and the caller's time_len.
                                                postMessageCare(mContext,3,videoOosPath,targetId,time_len);
                                            }
                                            @Override
                                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                                // 请求异常
                                                if (clientException != null) {
                                                    // 本地异常如网络异常等
                                                    if(AppManager.AppManager.currentActivity()!=null) {
                                                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),0,clientException.getMessage());
                                                    }
                                                    Log.e("33", "上传本地文件异常:" + clientException.getMessage());
                                                    clientException.printStackTrace();
                                                }
                                                if (serviceException != null) {
                                                    // 服务异常
                                                    if(AppManager.AppManager.currentActivity()!=null) {
                                                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),0,"错误码:"+serviceException.getStatusCode());
                                                    }
                                                    Log.e("33", "ErrorCode" + serviceException.getErrorCode());
                                                    Log.e("33", "RequestId" + serviceException.getRequestId());
                                                    Log.e("33", "HostId" + serviceException.getHostId());
                                                    Log.e("33", "RawMessage" + serviceException.getRawMessage());
                                                }
                                            }
                                        });
                                    }
                                }else {
                                    // Reached when the token body parsed but lacked any of the
                                    // three credential parts.
                                    if(AppManager.AppManager.currentActivity()!=null) {
                                        ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),1,"stl鉴权失败");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON or has no StatusCode shows the same
                            // auth failure toast as missing credentials.
                            if(AppManager.AppManager.currentActivity()!=null) {
                                ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),1,"stl鉴权失败");
                            }
                        } catch (IOException e) {
                            if(AppManager.AppManager.currentActivity()!=null) {
                                ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),1,"stl鉴权失败");
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Transport failures of the token request also show the auth failure
                        // toast.
                        if(AppManager.AppManager.currentActivity()!=null) {
                            ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(),1,"stl鉴权失败");
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * @param qrContentUrl    二维码内容
     */
    public static void postParseQrResultlt(Context mContext, String qrContentUrl) {
        // Sends the raw scanned text to the server, which resolves it to a user; the response code
        // then decides between opening that user's page, a fixed toast, the logout dialog or the
        // server message.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postParseQrResultlt(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken", ""), qrContentUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responseStr = new String(responseBody.bytes());
                            Log.e("33", "解析二维码:" + responseStr);
                            JSONObject jsonObject = new JSONObject(responseStr);
                            String code = jsonObject.get("code").toString();
                            // Code 2000 is mapped through Gson to QrcodeScan; with data present,
                            // UserHomeActivity opens with userId, turned into a String by
                            // concatenation with an empty string, and type "5".
                            if ("2000".equals(code)) {
                                Gson gson = new Gson();
                                QrcodeScan qrcodeScan = gson.fromJson(responseStr, QrcodeScan.class);
                                // When data is null nothing is shown.
                                if (qrcodeScan.getData() != null) {
                                    Intent intent = new Intent(mContext, UserHomeActivity.class);
                                    intent.putExtra("userId", qrcodeScan.getData().getUserId() + "");
                                    intent.putExtra("type", "5");
                                    mContext.startActivity(intent);
                                }
                            } else if("2002".equals(code)){
                                // Codes 2002 and 2003 show fixed messages instead of the server's
                                // text, each only when an activity is current.
                                if(AppManager.AppManager.currentActivity()!=null) {
                                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "找不到此人，二维码已过期");
                                }
                            }else if("2003".equals(code)){
                                if(AppManager.AppManager.currentActivity()!=null) {
                                    ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, "该账户异常，无法识别");
                                }
                            }else if ("4000".equals(code)) {
                                // Same logout flow as postMessageCare, except that the preferences
                                // and the login launch go through the current activity rather than
                                // mContext.
                                new XPopup.Builder(AppManager.AppManager.currentActivity())
                                        .setPopupCallback(new XPopupCallback() {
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
                                        .asConfirm("提醒", jsonObject.get("message").toString(),
                                                "取消", "确定",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        RongIM.getInstance().logout();
                                                        RongIM.getInstance().disconnect();//退出后断开socket
                                                        String uuid = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "client_id", "");
                                                        String lastLoginPhone = PreferencesUtils.getString(AppManager.AppManager.currentActivity(), "last_phone", "");
                                                        SharedPreferences preferences = AppManager.AppManager.currentActivity().getSharedPreferences("ACHAT", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = preferences.edit();
                                                        editor.clear();
                                                        editor.apply();
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "client_id", uuid);
                                                        PreferencesUtils.putString(AppManager.AppManager.currentActivity(), "last_phone", lastLoginPhone);
                                                        AppManager.AppManager.currentActivity().startActivity(new Intent(AppManager.AppManager.currentActivity(), LoginActivity.class));
                                                        AppManager.AppManager.finishAllActivity();
                                                    }
                                                }, null, true)
                                        .show();
                            } else if(AppManager.AppManager.currentActivity()!=null) {
                                ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, jsonObject.get("message").toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Request failures show the exception text, again only with a current
                        // activity.
                        if(AppManager.AppManager.currentActivity()!=null) {
                            ToastUtil.showCenterConnerBlackToast(AppManager.AppManager.currentActivity(), 0, e.toString());
                        }
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * @param qrContentUrl    二维码内容
     */
    public static void postParseQrResultltByGroup(Context mContext, String qrContentUrl) {
        // Resolves scanned group QR content; unlike the user variant it has no 4000 logout branch,
        // and its fallback messages go through comThreadToast.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postParseQrResultltByGroup(HeaderConfig.system, PreferencesUtils.getString(mContext, "user_signtoken", ""), qrContentUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responseStr = new String(responseBody.bytes());
                            Log.e("33", "解析群二维码:" + responseStr);
                            JSONObject jsonObject = new JSONObject(responseStr);
                            String code = jsonObject.get("code").toString();
                            // Each of these seven codes opens EnterGroupFromCodeActivity with the
                            // group's id, avatar, name, status, verify flags, member count, scan
                            // tips and the QR owner's id as extras; both ids become strings by
                            // concatenation with an empty string.
                            if ("2000".equals(code) || "2040".equals(code) || "2041".equals(code)||"2042".equals(code) || "2043".equals(code) || "2021".equals(code) || "2023".equals(code)) {//这些状态码进入群信息页
                                Gson gson = new Gson();
                                QrCodeScanByGroup qrCodeScanByGroup = gson.fromJson(responseStr, QrCodeScanByGroup.class);
                                // With null data no screen opens.
                                if (qrCodeScanByGroup.getData() != null) {
                                    Intent intent=new Intent(mContext,EnterGroupFromCodeActivity.class);
                                    intent.putExtra("groupId",qrCodeScanByGroup.getData().getGroupId()+"");
                                    intent.putExtra("groupAvatar",qrCodeScanByGroup.getData().getGroupAvatar());
                                    intent.putExtra("groupName",qrCodeScanByGroup.getData().getGroupName());
                                    intent.putExtra("groupStatus",qrCodeScanByGroup.getData().getGroupStatus());
                                    intent.putExtra("isVertify",qrCodeScanByGroup.getData().getInviteMasterVerify());
                                    intent.putExtra("vertifyMsg",qrCodeScanByGroup.getData().getOpenVerifyMsg());
                                    intent.putExtra("groupMemberCount",qrCodeScanByGroup.getData().getGroupMemberCount());
                                    intent.putExtra("groupScanQrCodeTip",qrCodeScanByGroup.getData().getGroupScanQrCodeTip());
                                    intent.putExtra("groupScanQrCodeTxtTip",qrCodeScanByGroup.getData().getGroupScanQrCodeTxtTip());
                                    intent.putExtra("qrCodeOwnerUserId",qrCodeScanByGroup.getData().getQrCodeOwnerUserId()+"");
                                    mContext.startActivity(intent);
                                }
                            } else if("2020".equals(code)){//直接进入群聊
                                Gson gson = new Gson();
                                QrCodeScanByGroup qrCodeScanByGroup = gson.fromJson(responseStr, QrCodeScanByGroup.class);
                                if (qrCodeScanByGroup.getData() != null) {
                                    // The chat id is the group id with an "a" prefix, so group 123
                                    // opens chat a123, titled with the group name.
                                    String groupId="a"+qrCodeScanByGroup.getData().getGroupId();
                                    RongIM.getInstance().startGroupChat(mContext, groupId, qrCodeScanByGroup.getData().getGroupName());
                                }
                            }else {
                                // Every other code shows the server's message through
                                // comThreadToast.
                                CommonUtils.comThreadToast(mContext,jsonObject.get("message").toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Request errors show the exception text the same way.
                        CommonUtils.comThreadToast(mContext,e.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
