/*
 * Wallet-opening form. It collects name, ID card number, phone, nickname and a profession code,
 * and sends them to the server. On a success response it starts the wallet SDK with the merchant
 * taken from the launching intent and the returned wallet id and secret key. BaseActivity's
 * onCreate drives setup: fetchBundleData reads the merchant, setSDKContentView sets the layout and
 * toolbar, and initResponseEvent binds the views and listeners. Tapping the button runs
 * postOpenWallet, whose success path calls openWalletSuccess. That method starts the SDK flow and
 * stores the wallet and merchant ids in preferences.
 */
package com.obmerel.achat.activity.WalletActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;

import com.ehking.sdk.wepay.utlis.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.payeasenet.sdk.integrations.net.bean.IntegrationConfigSingleton;
import com.payeasenet.sdk.integrations.net.bean.IntegrationWalletStatus;
import com.payeasenet.sdk.integrations.ui.other.IntegrationWalletPayCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.WalletOpenCallBack;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.LogUtils.LogUtil;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.shouxinyi.NetUtils;
import com.obmerel.achat.utils.shouxinyi.net.api.WeboxDempApi;
import com.obmerel.achat.utils.shouxinyi.net.bean.ResponseBean;
import com.obmerel.achat.utils.shouxinyi.net.client.RetrofitClient;
import com.obmerel.achat.utils.shouxinyi.net.rxjava.FailedFlowable;
import com.obmerel.achat.utils.shouxinyi.utlis.ToastUtilKt;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenWalletActivity extends BaseActivity {

    /**
     * Overwritten in fetchBundleData with the intent's "merchant" extra, so it is null if that
     * extra was not passed.
     */
    private String merchant = "";
    private AppCompatEditText nameET, cardET, phoneET, nickET;
    private Spinner styleSpinner;
    private Button openBtn;
    /**
     * Profession code sent to the server; stays "A" until the spinner reports a selection.
     */
    private String style="A";
    /**
     * Spinner positions are used as indexes into this list, so its order must match the spinner's
     * entries.
     */
    private List<String> styleList=new ArrayList<>();


    @Override
    public void fetchBundleData() {
        super.fetchBundleData();
        merchant = getIntent().getStringExtra("merchant");
    }

    @Override
    public void setSDKContentView(Bundle savedInstanceState) {
        // super creates the loading dialog before the layout and toolbar are set.
        super.setSDKContentView(savedInstanceState);
        setContentView(R.layout.activity_open_wallet);
        // Runs after setContentView because the toolbar views come from this layout.
        initCommonToolBar("开通钱包账户");

    }

    @Override
    public void initResponseEvent() {
        super.initResponseEvent();
        // Seven codes, A to G; for example, spinner position 2 selects "C". A spinner with more
        // than seven entries would make styleList.get throw IndexOutOfBoundsException.
        styleList.add("A");
        styleList.add("B");
        styleList.add("C");
        styleList.add("D");
        styleList.add("E");
        styleList.add("F");
        styleList.add("G");

        nameET=f(R.id.rl_open_wallet_name);
        cardET=f(R.id.rl_open_wallet_card);
        phoneET=f(R.id.rl_open_wallet_phone);
        nickET=f(R.id.rl_open_wallet_nick);
        styleSpinner=f(R.id.rl_open_wallet_style);
        openBtn = f(R.id.rl_open_wallet_btn);
        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postOpenWallet();
            }
        });
        styleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only changes the code sent as "profession"; the spinner's own text is not read.
                style=styleList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Checks the same four fields, then sends them through RetrofitClient's walletCreate. On
     * success it passes the returned wallet id and secret key to openWalletSuccess; errors go to
     * FailedFlowable.
     */
    private void openWallet() {
        if (TextUtils.isEmpty(nameET.getText().toString())){
            showMsg("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(cardET.getText().toString())){
            showMsg("请输入身份证号码");
            return;
        }
        if (TextUtils.isEmpty(phoneET.getText().toString())){
            showMsg("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(nickET.getText().toString())){
            showMsg("请输入昵称");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The public IP is added to the map from a background thread. The calling thread sleeps
        // one second before adding the other fields and sending the request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                map.put("ip", NetUtils.getNetIp());
            }
        }).start();
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        map.put("name", nameET.getText().toString());
        map.put("idCardNo", cardET.getText().toString());
        map.put("mobile", phoneET.getText().toString());
        map.put("mac", NetUtils.getMacAddress(this));
        map.put("profession",style);
        // Shown before the request; it is hidden in the success consumer.
        showLoadingDialog();

        RetrofitClient.Companion.getInstance().create(this, WeboxDempApi.class)
                .walletCreate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean.WalletCreate>() {
                    @Override
                    public void accept(ResponseBean.WalletCreate walletCreate) throws Exception {
                        hideLoadingDialog();
                        LogUtil.showLog("walletId:"+walletCreate.getWalletId());
                        openWalletSuccess(merchant,walletCreate.getWalletId(),walletCreate.getSecretKey());
                    }
                },new FailedFlowable(this));

    }

    private void postOpenWallet(){
        // Fields are checked in screen order; the first empty one shows its prompt and stops, so
        // only one message appears per tap.
        if (TextUtils.isEmpty(nameET.getText().toString())){
            showMsg("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(cardET.getText().toString())){
            showMsg("请输入身份证号码");
            return;
        }
        if (TextUtils.isEmpty(phoneET.getText().toString())){
            showMsg("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(nickET.getText().toString())){
            showMsg("请输入昵称");
            return;
        }
        // The server receives name, idCardNo, mobile, mac and profession; the nickname is checked
        // above but not sent.
        HashMap<String,String> map=new HashMap<>();
        map.put("name", nameET.getText().toString());
        map.put("idCardNo", cardET.getText().toString());
        map.put("mobile", phoneET.getText().toString());
        map.put("mac", NetUtils.getMacAddress(this));
        map.put("profession",style);
        showLoadingDialog();
        // Sends the system header value and the stored "user_signtoken" (empty string if absent)
        // with the form. The request runs on the IO scheduler and the result is handled on the
        // main thread, where the dialog and toasts can be used.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postOpenWallet(HeaderConfig.system,PreferencesUtils.getString(this,"user_signtoken",""),map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        hideLoadingDialog();
                        try {
                            // Reads the whole body once as text so it can be parsed twice: as a
                            // JSONObject for the code, and by Gson into WalletOpenCallBack.
                            String result = new String(responseBody.bytes());
                            JSONObject jsonObject=new JSONObject(result);
                            // The code is compared as text, so a numeric 2000 or a string "2000"
                            // both count as success. Any other code shows the server's "message".
                            // A missing key throws JSONException, which is caught below and shown
                            // as a toast.
                            if ("2000".equals(jsonObject.get("code").toString())){
                                WalletOpenCallBack callBack=new Gson().fromJson(result,WalletOpenCallBack.class);
                                openWalletSuccess(merchant,callBack.getWalletId(),callBack.getSecretKey());
                            }else {
                                ToastUtilKt.showToast(OpenWalletActivity.this,jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            ToastUtilKt.showToast(OpenWalletActivity.this,e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is hidden on both the success and error paths, so a failed
                        // request does not leave it spinning.
                        hideLoadingDialog();
                        ToastUtilKt.showToast(OpenWalletActivity.this,e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 钱包开通，保存钱包信息
     * @param merchantId
     * @param walletId
     * @param secretKey
     */
    private void openWalletSuccess(String merchantId, String walletId, String secretKey) {
        // The SDK is only started when a secret key came back. Any existing wallet pay instance is
        // destroyed first, so the singleton is re-initialised with the new merchant and wallet.
        if (!TextUtils.isEmpty(secretKey)) {
            if (IntegrationConfigSingleton.getInstance().getWalletPay() != null) {
                IntegrationConfigSingleton.getInstance().getWalletPay().destroy();
            }
            //初始化SDK
            IntegrationConfigSingleton.getInstance().initWalletWithConfig(merchantId,walletId, secretKey);
            IntegrationConfigSingleton.getInstance().evokeOpenWallet(this, new IntegrationWalletPayCallback() {
                @Override
                public void callback(String status, String errorMessage) {
                    LogUtil.showLog("evokeOpenWallet status:"+status+"  errorMessage:"+errorMessage);
                    ToastUtilKt.showToast(OpenWalletActivity.this,"自动安装证书状态:"+status);
                    // The three handled statuses all close this page; any other status leaves it
                    // open.
                    if (status == IntegrationWalletStatus.SUCCESS.name()) {//调用SDK请求成功
                        finish();
                    } else if (status == IntegrationWalletStatus.FAIL.name()) {//调用SDK请求失败
                        finish();
                    } else if (status == IntegrationWalletStatus.CANCEL.name()) {//关闭
                        finish();
                    }
                }
            });

        }
        // Runs whether or not a secret key was returned. The ids are saved under the
        // "integration_demo" preferences name with keys "walletId" and "merchantId".
        ToastUtilKt.showToast(this,"钱包开通成功");
        SharedPreferencesUtil.savePreference(this, "integration_demo", "walletId", walletId);
        SharedPreferencesUtil.savePreference(this, "integration_demo", "merchantId", merchantId);
    }

    /**
     * Shared toast helper for the validation prompts.
     */
    private void showMsg(String msg){
        ToastUtilKt.showToast(this,msg);
    }





}
