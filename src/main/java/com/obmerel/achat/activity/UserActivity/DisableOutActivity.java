/*
 * Collects an appeal against an account ban: a phone number, an email, a reason, and a captcha the
 * user copies from a CustomView. The submit button runs checks in a fixed order and shows a toast
 * for only the first one that fails. postDisableOut then sends the phone number, the stored user
 * id, the email and the reason, but not the captcha. A loading popup stays up until a response or
 * error arrives. A success code closes the screen.
 */
package com.obmerel.achat.activity.UserActivity;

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
import com.obmerel.achat.ui.CustomView;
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

/***
 *
 * 申诉封号
 *
 */
public class DisableOutActivity extends BaseLogRegActivity {

    @BindView(R.id.disableout_phone)
    EditText disableoutPhone;
    @BindView(R.id.disableout_email)
    EditText disableoutEmail;
    @BindView(R.id.disableout_reason)
    EditText disableoutReason;
    @BindView(R.id.disableout_codeinput)
    EditText disableoutCodeinput;
    @BindView(R.id.disableout_codeview)
    CustomView disableoutCodeview;
    @BindView(R.id.disableout_submit)
    ImageView disableoutSubmit;
    //加载中的view
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        res=R.layout.activity_disableout;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tv_bar_title.setText("申请解封");
        loadingPopup=new XPopup.Builder(this).asLoading("正在加载中");

        disableoutSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty-field checks come before the length check, so an empty reason reports
                // "empty" rather than "too long". The captcha is compared last.
                if (disableoutPhone.getText().toString().equals("")){
                    showToastMsg("联系电话不能为空哦");
                }else if (disableoutEmail.getText().toString().equals("")){
                    showToastMsg("电子邮箱不能为空哦");
                }else if (disableoutReason.getText().toString().equals("")){
                    showToastMsg("申诉理由不能为空哦");
                }else if (disableoutCodeinput.getText().toString().equals("")){
                    showToastMsg("验证码不能为空哦");
                }else if (disableoutReason.getText().toString().length()>300){
                    showToastMsg("申诉理由长度必须在300字以内");
                }else if (!disableoutCodeinput.getText().toString().equals(disableoutCodeview.getCode())){
                    showToastMsg("验证码错误");
                }else {
                    //提交
                    postDisableOut();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /***
     * 提交封号申述
     */
    private void postDisableOut(){
        loadingPopup.show();
        // The user id comes from the "user_idadd" preference, or an empty string if it is unset.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postDisableOut(HeaderConfig.system,disableoutPhone.getText().toString(), PreferencesUtils.getString(this,"user_idadd",""),disableoutEmail.getText().toString(),disableoutReason.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so the popup closes even when the body can't
                        // be read or parsed.
                        loadingPopup.dismiss();
                        try {
                            String json=new String(responseBody.bytes());
                            Log.e("33","申请解封:"+json);
                            JSONObject jsonObject=new JSONObject(json);
                            String code=jsonObject.get("code").toString();
                            // On "2000" the screen closes. Any other code shows the server's
                            // message field. If that key is missing, a failure toast is
                            // shown.
                            if ("2000".equals(code)){
                                showToastMsg("提交成功，我们将会在1~2个工作日中联系您");
                                // The toast is shown first, then the screen closes.
                                finish();
                            }else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg("提交失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.dismiss();
                        // Shows the throwable's toString text directly to the user.
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
