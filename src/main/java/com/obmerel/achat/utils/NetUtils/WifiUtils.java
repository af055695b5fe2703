/*
 * Reads the current Wi-Fi connection info from WifiManager and serializes it to JSON with Gson.
 * That string is then either returned or posted to the server. getWifiInfo only reads and returns
 * it. upLoadWifiInfo reads it and passes the JSON to upLoadWifiInfoToServer, which sends it with
 * the stored sign token. The request runs asynchronously, so no method here waits for or returns
 * the server's answer.
 */
package com.obmerel.achat.utils.NetUtils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.LogUtils.LogUtil;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class WifiUtils {
    public static String getWifiInfo(Context context){
        String wifiInfoPaseInfo="";
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if(wifiManager!=null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // Gson builds the JSON by reflecting over WifiInfo's fields, so its shape follows
                // the platform class.
                wifiInfoPaseInfo = new Gson().toJson(wifiInfo);
                LogUtil.showLog("wifiInfoPaseInfo11:" + wifiInfoPaseInfo);
            }
        }
        catch (Exception e){
            // Any exception leaves the empty string as the result.
            e.printStackTrace();
        }
        return wifiInfoPaseInfo;

    }
    public static void upLoadWifiInfo(Context context) {
        String wifiInfoPaseInfo="";
        // Unlike getWifiInfo, this method catches no exceptions, and a null manager skips the
        // upload altogether.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager!=null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            wifiInfoPaseInfo = new Gson().toJson(wifiInfo);
            LogUtil.showLog("wifiInfoPaseInfo22:" + wifiInfoPaseInfo);
            upLoadWifiInfoToServer(context,wifiInfoPaseInfo);
        }

    }
    public static void upLoadWifiInfoToServer(Context context,String wifiInfo){
        UserInfo_Interface wifiInfo_interface = RetrofitServiceManager.getInstance().create(UserInfo_Interface.class);
        // The token is read from preferences under user_signtoken and is sent as an empty string
        // if none is stored. The request runs on the io scheduler, and callbacks are delivered on
        // the main thread.
        wifiInfo_interface.postWifiInfo(HeaderConfig.system, PreferencesUtils.getString(context,"user_signtoken", ""),
                wifiInfo).
               subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
            // Every callback is empty, so the outcome of the request is not used.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
