package com.obmerel.achat.activity.LogAndRegActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BasePopupView;
import com.umeng.socialize.UMShareAPI;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.ShopEmoticon;
import com.obmerel.achat.bean.room.AppDataBase;
import com.obmerel.achat.bean.room.ShopEmoticonCache;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity  {
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.phone_clear)
    RelativeLayout phoneClear;
    @BindView(R.id.next_background)
    View nextBackground;
    private int areaType = 0;
    private int isFromVertifyBack = 0;//是否状态验证返回
    private CountDownTimer cdtLogin;
    private BasePopupView loadingPopup;

    /**
     * Fetches the shop emoticon list and mirrors it into the local Room cache. A JSON or read
     * failure, or any code other than "2000", is dropped without logging and leaves the cache
     * unchanged.
     */
    private void getShopEmoticon() {

        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getShopEmoticon(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read only once, so result is kept and parsed twice,
                            // once here and once by Gson in the worker thread.
                            String result = new String(responseBody.bytes());
                            Log.e("33","获取表情包:"+result);
                            JSONObject jsonObject = new JSONObject(result);
                            // Comparing the text form accepts the code whether the server sends it
                            // as a number (2000) or a string ("2000"). A missing "code" key throws
                            // JSONException and nothing is stored.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                try {
                                    // Room rejects queries on the main thread by default, so the
                                    // whole cache sync runs on a new thread. This try only covers
                                    // starting the thread, not the work inside run().
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ShopEmoticon shopEmoticon = new Gson().fromJson(result, ShopEmoticon.class);
                                            // Rows that were never downloaded are cleared first,
                                            // before any lookup or insert.
                                            AppDataBase.getInstance(getApplicationContext())
                                                    .shopEmoticonCacheDao()
                                                    .deleteUnDownload();
                                            // With null or empty data the sync stops after that
                                            // deletion, and the cleanup of other cached rows
                                            // further down does not run.
                                            if (shopEmoticon.getData()!=null&&shopEmoticon.getData().size()>0){
                                                List<ShopEmoticonCache> shopEmoticonCaches=new ArrayList<>();
                                                List<Integer> shopEmoticonId=new ArrayList<>();
                                                for (int k =0;k<shopEmoticon.getData().size();k++){
                                                    shopEmoticonId.add(shopEmoticon.getData().get(k).getTypeId());
                                                    List<ShopEmoticonCache> cacheList =AppDataBase.getInstance(getApplicationContext())
                                                            .shopEmoticonCacheDao()
                                                            .getEmoticonById(shopEmoticon.getData().get(k).getTypeId());
                                                    Log.e("33","shopEmoticonCaches size:"+cacheList);
                                                    // A type is queued for insert only when no cached
                                                    // row exists for its typeId. Existing rows are left
                                                    // as they are, so their download state is kept.
                                                    if (cacheList==null) {
                                                        ShopEmoticonCache emoticonCache = new ShopEmoticonCache();
                                                        emoticonCache.typeName = shopEmoticon.getData().get(k).getTypeName();
                                                        emoticonCache.typeIcon = shopEmoticon.getData().get(k).getTypeIcon();
                                                        emoticonCache.typeId = shopEmoticon.getData().get(k).getTypeId();
                                                        emoticonCache.downloadSize = shopEmoticon.getData().get(k).getPackageSize();
                                                        emoticonCache.downURl = shopEmoticon.getData().get(k).getPackageDownloadUrl();
                                                        shopEmoticonCaches.add(emoticonCache);
                                                    }else {
                                                        Log.e("33","shopEmoticonCaches size11:"+cacheList.size());
                                                        if (cacheList.size()==0) {
                                                            ShopEmoticonCache emoticonCache = new ShopEmoticonCache();
                                                            emoticonCache.typeName = shopEmoticon.getData().get(k).getTypeName();
                                                            emoticonCache.typeIcon = shopEmoticon.getData().get(k).getTypeIcon();
                                                            emoticonCache.typeId = shopEmoticon.getData().get(k).getTypeId();
                                                            emoticonCache.downloadSize = shopEmoticon.getData().get(k).getPackageSize();
                                                            emoticonCache.downURl = shopEmoticon.getData().get(k).getPackageDownloadUrl();
                                                            shopEmoticonCaches.add(emoticonCache);
                                                        }
                                                    }
                                                }
                                                // Inserts happen in one batch, and only when at
                                                // least one new type was found.
                                                if (shopEmoticonCaches.size()>0){
                                                    synchronized (this){
                                                        AppDataBase.getInstance(getApplicationContext())
                                                                .shopEmoticonCacheDao()
                                                                .insertAll(shopEmoticonCaches);
                                                    }
                                                }
                                                // Reads the cache after the insert, so new rows are
                                                // checked against the received type ids as well.
                                                List<ShopEmoticonCache> caches=AppDataBase.getInstance(getApplicationContext())
                                                        .shopEmoticonCacheDao()
                                                        .getAll();
                                                if (caches!=null){
                                                    for (int j=0;j<caches.size();j++){
                                                        // Cached rows whose id is not among the type ids
                                                        // just received are deleted one by one.
                                                        if (caches.get(j) != null && !shopEmoticonId.contains(caches.get(j).id)){
                                                            AppDataBase.getInstance(getApplicationContext())
                                                                    .shopEmoticonCacheDao()
                                                                    .deleteById(caches.get(j).id);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }).start();
                                } catch (Exception e) {
                                    Log.e("33","存储表情包异常:"+e.toString());
                                }

                            }
                        } catch (JSONException e) {

                        } catch (IOException e) {

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Updates the next button and the clear button as the phone number is typed.
     */
    class EdtListener implements TextWatcher
    {

        @Override
        public void afterTextChanged(Editable arg0)
        {

            // When areaType is 0, the button turns active only at exactly 11 characters after
            // trimming. For example, " 13800138000 " counts as 11. Spaces inside the number still
            // count.
            if(areaType==0){
                if(phoneNumber.getText().toString().trim().length()==11)
                {
                    nextBackground.setBackgroundResource(R.drawable.bg_logregbtn);
                }else{
                    nextBackground.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                }
            }else{
                // For any other areaType, 7 to 11 characters after trimming are accepted, ends
                // included.
                if(phoneNumber.getText().toString().trim().length()>=7&&phoneNumber.getText().toString().trim().length()<=11)
                {
                    nextBackground.setBackgroundResource(R.drawable.bg_logregbtn);
                }else{
                    nextBackground.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count)
        {
            // This check uses the untrimmed text, so a single space shows the clear button while
            // the next button stays gray.
            if (s.toString().length() > 0)
            {
                phoneClear.setVisibility(View.VISIBLE);
            }
            else
            {
                phoneClear.setVisibility(View.GONE);
            }

        }

    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown and closes the loading popup so neither keeps running or showing
        // while the activity is paused.
        if (cdtLogin!=null){
            cdtLogin.cancel();
        }
        if (loadingPopup!=null&&loadingPopup.isShow()){
            loadingPopup.dismiss();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {



            // Back sends the whole task to the background instead of finishing this activity.
            // Returning true consumes the key.
            moveTaskToBack(true);
            return true;

        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only RESULT_OK for request 11101 sets isFromVertifyBack to 1. Nothing in this code
        // resets it to 0.
        if(requestCode==11101){
            if (resultCode == Activity.RESULT_OK) {
                isFromVertifyBack=1;
            }
        }
        // Every result is passed to UMShareAPI, whatever the request code, so its login or share
        // callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
