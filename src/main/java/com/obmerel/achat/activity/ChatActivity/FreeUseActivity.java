/*
 * Shows the free-trial application form, checks that the name, phone and QQ fields are filled,
 * then posts all four fields with the saved sign token and reacts to the server's answer. The
 * submit click runs the checks and, only when they pass, calls postDisableOut, which shows a
 * loading popup, runs the request on the IO scheduler and handles the reply on the main thread.
 * The popup is dismissed on both the reply and the error path, and a success code closes the
 * screen.
 */
package com.obmerel.achat.activity.ChatActivity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.obmerel.achat.R;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请免费试用
 */
public class FreeUseActivity extends BaseLogRegActivity {
    @BindView(R.id.freeuse_truename)
    EditText freeuseTruename;
    @BindView(R.id.freeuse_phone)
    EditText freeusePhone;
    @BindView(R.id.freeuse_companyname)
    EditText freeuseCompanyname;
    @BindView(R.id.freeuse_qq)
    EditText freeuseQq;
    @BindView(R.id.freeuse_submit)
    ImageView freeuseSubmit;
    /**
     * Created once in initView, so postDisableOut must not run before initView; it is shown for
     * each request and dismissed in onNext or onError.
     */
    private BasePopupView loadingPopup;
    @Override
    public void setRes() {
        res= R.layout.activity_freeuse;
    }

    @Override
    public void initView() {
        // Binding has to run first: every @BindView field used below is null until it does.
        ButterKnife.bind(this);

        tv_bar_title.setText("免费试用");
        loadingPopup =  new XPopup.Builder(this).asLoading("正在加载中");

        freeuseSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order name, phone, QQ field and stop at the first empty one;
                // only the exact empty string fails, so spaces pass, and the company name is never
                // checked and may be sent empty.
                if(freeuseTruename.getText().toString().equals("")){
                    showToastMsg("真实姓名还未填写哦");
                }else if(freeusePhone.getText().toString().equals("")){
                    showToastMsg("手机号还未填写哦");
                }else if(freeuseQq.getText().toString().equals("")){
                    showToastMsg("电子邮箱还未填写哦");
                }else{
                    postDisableOut();
                }
            }
        });
    }
    private void postDisableOut(){
        loadingPopup.show();
        // The token falls back to an empty string when none is stored, and it is sent with the
        // phone, QQ field, company name and real name in that order.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postFreeUse(HeaderConfig.system,PreferencesUtils.getString(this,"user_signtoken",""),
                        freeusePhone.getText().toString(),freeuseQq.getText().toString(),
                        freeuseCompanyname.getText().toString(),freeuseTruename.getText().toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        loadingPopup.dismiss();
                        try {
                            String responseBodyStr = new String(responseBody.bytes());
                            Log.e("33", "免费试用:" + responseBodyStr);
                            JSONObject json = new JSONObject(responseBodyStr);
                            // Only a code whose string form equals 2000 counts as success; any
                            // other code shows the server's message and leaves the form open for
                            // another try.
                            if ("2000".equals(json.get("code").toString())) {
                                showToastMsg("免费试用申请提交成功!");
                                finish();
                            }else{
                                showToastMsg(json.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    @Override
    public void initData() {

    }
}
