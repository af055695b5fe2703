/*
 * Shows a screen for when binding a third-party login to the signed-in account collides with an
 * existing account, and lets the user bind anyway or back out. initView binds the views, then
 * fills in the current account's avatar, masked phone, account number and nickname from stored
 * preferences. initData fills in the other account from intent extras. Tapping the bind button
 * posts the openId and registerType to the server. On success it broadcasts a RefreshThirdBind
 * event, sets the matching bind flag in preferences and closes. The cancel button only finishes
 * the screen.
 */
package com.obmerel.achat.activity.UserActivity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.AccountConflict;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.RefreshThirdBind;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads its inputs from the intent extras registerType, openId, conflictAvatar, conflictAchatNum
 * and conflictUserName.
 */
public class ThirdConflictActivity extends BaseLogRegActivity {

    @BindView(R.id.btn_bond_conflict)
    ImageView btnBondConflict;

    @BindView(R.id.btn_cancel_conflict)
    ImageView btnCancelConflict;

    @BindView(R.id.conflictaccount_achatnum)
    TextView conflictaccountAchatnum;

    @BindView(R.id.conflictaccount_avatar)
    ImageView conflictaccountAvatar;

    @BindView(R.id.conflictaccount_nickname)
    TextView conflictaccountNickname;

    @BindView(R.id.conflictaccount_phone)
    TextView conflictaccountPhone;

    @BindView(R.id.curraccount_achatnum)
    TextView curraccountAchatnum;

    @BindView(R.id.curraccount_avatar)
    ImageView curraccountAvatar;

    @BindView(R.id.curraccount_nickname)
    TextView curraccountNickname;

    @BindView(R.id.curraccount_phone)
    TextView curraccountPhone;

    @BindView(R.id.joingroup_warning)
    LinearLayout joingroupWarning;

    @BindView(R.id.thirdconflict_title)
    TextView thirdconflictTitle;
    /**
     * A shared loading indicator built in initView. Each request shows it before sending and
     * dismisses it on the response or on error, so it must exist before any request runs.
     */
    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        // Stores the layout id in the inherited res field for the base class to use.
        res = R.layout.activity_third_confilct;
    }

    @Override
    public void initView() {
        // Binds the annotated fields before any of them is touched below. tv_bar_title is not
        // declared here and comes from the base class.
        ButterKnife.bind(this);
        tv_bar_title.setText("账号冲突");
        // Built with no animation and no shadow backdrop. It is only created here; the request
        // methods show it.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(false)
                .asLoading("正在加载中");

        // A missing registerType extra counts as 1, and any other value selects the second title.
        // Both texts warn that continuing will cancel the conflicting account.
        if(getIntent().getIntExtra("registerType",1) == 1){
            thirdconflictTitle.setText("您需要绑定的微信号已被注册\n如需继续绑定，冲突账号将被注销，请谨慎操作");
        }else{
            thirdconflictTitle.setText("您需要绑定的QQ号已被注册\n如需继续绑定，冲突账号将被注销，请谨慎操作");
        }

        // Loads the stored avatar URL, with an empty default. The circular default image serves as
        // the thumbnail while it loads, and the disk cache keeps all variants.
        Glide.with(this)
                .load(PreferencesUtils.getString(ThirdConflictActivity.this, "user_avatar",""))
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(ThirdConflictActivity.this, R.mipmap.ic_img_default))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(curraccountAvatar);

        // Mask the middle digits of the phone number when it is long enough
        String phone = PreferencesUtils.getString(ThirdConflictActivity.this, "user_phone","");
        // Keeps the first three characters, replaces indexes 3 to 6 with four asterisks and keeps
        // the rest. For example, 12345678901 becomes 123****8901. A seven-character value ends
        // with the asterisks, and shorter values show unmasked, which keeps substring(7) in range.
        if (phone.length() >= 7) {
            curraccountPhone.setText(phone.substring(0,3)+"****"+phone.substring(7,phone.length()));
        } else {
            curraccountPhone.setText(phone);
        }
        curraccountAchatnum.setText(PreferencesUtils.getString(ThirdConflictActivity.this, "user_name",""));
        curraccountNickname.setText(PreferencesUtils.getString(ThirdConflictActivity.this, "nick_name",""));

        // Cancel only closes the screen; nothing is sent to the server.
        btnCancelConflict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The other account's avatar comes from the conflictAvatar extra, with the same circular
        // crop and thumbnail as the current account's.
        Glide.with(this)
                .load(getIntent().getStringExtra("conflictAvatar"))
                .apply(RequestOptions.circleCropTransform())
                .thumbnail(CommonUtils.loadCircleTransform(ThirdConflictActivity.this, R.mipmap.ic_img_default))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(conflictaccountAvatar);
        // Only a value of exactly 2 selects the second login label. The default 1 and every other
        // value show the first.
        if(getIntent().getIntExtra("registerType",1) == 2){
            conflictaccountPhone.setText("QQ登录");
        }else{
            conflictaccountPhone.setText("微信登录");
        }
        conflictaccountAchatnum.setText(getIntent().getStringExtra("conflictAchatNum"));
        conflictaccountNickname.setText(getIntent().getStringExtra("conflictUserName"));

        btnBondConflict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the type and openId from the intent at tap time, so the request carries
                // the values that launched this screen.
                postThirdWxLogin(getIntent().getIntExtra("registerType",1), getIntent().getStringExtra("openId"));
            }
        });

    }

    private void getAccountConFlictInfo() {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getAccountConFlictInfo(HeaderConfig.system, PreferencesUtils.getString(ThirdConflictActivity.this, "user_signtoken",""),
                        getIntent().getStringExtra("openId"),
                        getIntent().getIntExtra("registerType",1)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = new String(responseBody.bytes());
                            Log.e("33", "账号冲突:" + json);
                            JSONObject object = new JSONObject(json);
                            if ("2002".equals(object.get("code").toString())) {
                                AccountConflict accountConflict = new Gson().fromJson(json,AccountConflict.class);
                                accountConflict.getData();
                            } else {
                                showToastMsg(object.get("message").toString());
                            }
                        }catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                        loadingPopup.dismiss();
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

    /**
     * Sends the bind request with the stored sign token, the openId passed as str, and the type.
     * Work runs on an IO thread, and the results are observed on the main thread because the
     * subscriber touches views and preferences.
     */
    private void postThirdWxLogin(final int type, String str){
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postBindThirdLogin(HeaderConfig.system, PreferencesUtils.getString(ThirdConflictActivity.this, "user_signtoken",""),str,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed first, so the indicator closes on every path the body takes
                        // below.
                        loadingPopup.dismiss();
                        try {
                            // bytes() reads the whole body at once, and the String constructor
                            // decodes it with the platform default charset.
                            String json = new String(responseBody.bytes());
                            Log.e("33", "第三方绑定:" + json);
                            JSONObject object = new JSONObject(json);
                            // Only a code of 2000 counts as success. Any other code shows the
                            // server's message and keeps the screen open, so the user can retry or
                            // cancel.
                            if ("2000".equals(object.get("code").toString())) {
                                // Posts the bound type so other subscribers can refresh their bind
                                // state before this screen finishes.
                                RefreshThirdBind bind = new RefreshThirdBind();
                                bind.setType(type);
                                EventBus.getDefault().post(bind);
                                // Type 1 sets wx_isbind; any other type sets qq_isbind.
                                if(type == 1){
                                    PreferencesUtils.putInt(ThirdConflictActivity.this, "wx_isbind", 1);
                                }else{
                                    PreferencesUtils.putInt(ThirdConflictActivity.this, "qq_isbind", 1);
                                }
                                finish();
                            } else {
                                showToastMsg(object.get("message").toString());
                            }
                        }catch (JSONException | IOException e) {
                            // A body that is not JSON, or lacks a code or message key, ends here
                            // with the exception text shown as the toast.
                            showToastMsg(e.toString());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP failures land here without onNext running, so the popup
                        // must be dismissed here too.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
