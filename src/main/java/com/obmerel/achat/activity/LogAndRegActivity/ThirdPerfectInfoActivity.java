/*
 * Profile-completion screen that collects an avatar, a nickname and agreement consent, then
 * registers the account. Avatar and nickname can arrive prefilled as intent extras. The avatar
 * picker, nickname watcher, agreement toggle, Done key and next button each re-check the same
 * rule: avatar set, nickname not empty, at most 12 characters, and agreement on. They show a grey
 * or normal button background, and a passing submit calls postReg. postReg sends the avatar as a
 * base64 data URI with values from preferences, stores the returned user data and opens
 * MainActivity. A global layout listener scrolls the container so the button stays above the soft
 * keyboard.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.MainActivity;
import com.obmerel.achat.activity.WebActivity.CommonWebActivity;
import com.obmerel.achat.bean.LogRegCallBack;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.LogAndReg_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.PicCropUtils.WXImgPickerPresenter;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPerfectInfoActivity extends BaseLogRegActivity {


    @BindView(R.id.avatar_upload)
    ImageView avatarUpload;
    @BindView(R.id.nickname_input)
    EditText nicknameInput;
    @BindView(R.id.nickname_clear)
    RelativeLayout nicknameClear;
    @BindView(R.id.perfectinfo_next)
    TextView perfectinfoNext;
    @BindView(R.id.canmove_container)
    LinearLayout canmoveContainer;
    @BindView(R.id.deal_switch)
    RelativeLayout deal_switch;
    @BindView(R.id.deal_switch_icon)
    ImageView deal_switch_icon;
    @BindView(R.id.view_deal)
    LinearLayout viewDeal;
    @BindView(R.id.view_deal_one)
    TextView view_deal_one;
    @BindView(R.id.view_deal_two)
    TextView view_deal_two;

    /**
     * Kept so the keyboard listener can remove itself from the same observer it was added to.
     */
    private ViewTreeObserver mTreeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener mListener;
    /**
     * An empty avatarPath means no avatar is chosen. avatarType comes only from the picker, so it
     * stays empty when the avatar comes from the intent extra.
     */
    private String avatarPath = "" , avatarType = "";
    private int dealType = 1;//默认是1同意协议，0不接受协议
    /**
     * mButtonHeight holds the last scroll offset applied by the keyboard listener.
     */
    private int mButtonHeight , isEdit=0;

    private BasePopupView loadingPopup;

    @Override
    public void setRes() {
        res = R.layout.activity_perfectinfo;
    }

    @Override
    public void initView() {
        //ButterKnife初始化
        ButterKnife.bind(this);

        //加载popup
        loadingPopup = new XPopup.Builder(this).popupAnimation(PopupAnimation.NoAnimation)
                .asLoading("正在加载中");

        tv_bar_title.setText("完善资料");

        // Attaches the keyboard listener to the scroll container, with the next button as the view
        // to keep visible.
        buttonBeyondKeyboardLayout(canmoveContainer, perfectinfoNext);

        // A null or empty extra leaves avatarPath empty, so the button stays grey until the user
        // picks an image.
        if(getIntent().getStringExtra("avatar") != null && !getIntent().getStringExtra("avatar").equals("")){
            avatarPath = getIntent().getStringExtra("avatar");
            Glide.with(this).load(avatarPath).apply(RequestOptions.circleCropTransform()).into(avatarUpload);
        }

        // This runs before the TextWatcher is added, so setting the prefilled text does not update
        // the clear button or the button background.
        if(getIntent().getStringExtra("nickname") != null && !getIntent().getStringExtra("nickname").equals("")){
            nicknameInput.setText(getIntent().getStringExtra("nickname"));
        }

        // RxPermissions emits a single boolean that is true only if both storage and camera are
        // granted; a denial shows a toast and opens no picker.
        avatarUpload.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                //权限检查
                new RxPermissions(ThirdPerfectInfoActivity.this).request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (!granted) {
                            showToastMsg("图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                        } else {
                            //选择并裁剪头像
                            ImagePicker.withMulti(new WXImgPickerPresenter())//指定presenter
                                    .mimeTypes(MimeType.ofImage())//设置要加载的文件类型，可指定单一类型
                                    .setColumnCount(4)//设置列数
                                    .showCamera(true)//显示相机
                                    .setSelectMode(0)//设置选择模式
                                    .setCropRatio(1,1)//设置裁剪比例
                                    .crop(ThirdPerfectInfoActivity.this, new OnImagePickCompleteListener() {
                                        @Override
                                        public void onImagePickComplete(ArrayList<ImageItem> items) {
                                            // An empty result list leaves the previous avatar and
                                            // type unchanged.
                                            if (items.size() > 0) {
                                                avatarPath = items.get(0).getPath();
                                                avatarType = items.get(0).getMimeType();
                                                Glide.with(ThirdPerfectInfoActivity.this).load(avatarPath).apply(RequestOptions.circleCropTransform()).into(avatarUpload);
                                                //logreg_btn
                                                if(avatarPath.equals("") || nicknameInput.getText().toString().equals("") || dealType != 1 || nicknameInput.getText().toString().length() > 12){
                                                    perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                                                }else{
                                                    perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn);
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });

            }
        });

        //edittext输入框设置监听
        nicknameInput.addTextChangedListener(new EdtListener());
        // Emptying the text also fires EdtListener, which hides the clear button again and greys
        // the submit button.
        nicknameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nicknameClear.setVisibility(View.GONE);
                nicknameInput.setText("");
            }
        });

        nicknameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled and consumed; any other action returns false so
                // the default editor handling still runs.
                if(actionId==EditorInfo.IME_ACTION_DONE){
                    if(avatarPath.equals("") || nicknameInput.getText().toString().equals("") || dealType != 1 || nicknameInput.getText().toString().length() > 12){
                        // Only the first failing rule is reported, in this order: avatar, empty
                        // nickname, length, agreement; the button turns grey in every case.
                        if(avatarPath.equals("")){
                            perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                            showToastMsg("头像不能为空哦");
                        }else if(nicknameInput.getText().toString().equals("")){
                            perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                            showToastMsg("昵称不能为空哦");
                        }else if(nicknameInput.getText().toString().length() > 12){
                            perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                            showToastMsg("昵称长度不能超过12位哦");
                        }else if(dealType == 0){
                            perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                            showToastMsg("请先勾选下方注册协议");
                        }
                    }else{
                        perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn);
                        postReg();

                    }
                    return true;
                }
                return false;
            }
        });

        // Unchecking always greys the button. Checking re-runs the full rule, since the avatar or
        // nickname may still be invalid.
        deal_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dealType == 1){
                    dealType = 0;
                    deal_switch_icon.setImageResource(R.drawable.deal_unselect);
                    perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                }else{
                    dealType = 1;
                    deal_switch_icon.setImageResource(R.drawable.deal_select);
                    //logreg_btn
                    if(avatarPath.equals("") || nicknameInput.getText().toString().equals("") || dealType != 1 || nicknameInput.getText().toString().length() > 12){
                        perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                    }else{
                        perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn);
                    }
                }
            }
        });

        perfectinfoNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same validation and messages as the Done key, so tapping the button and pressing
                // Done behave the same.
                if(avatarPath.equals("") || nicknameInput.getText().toString().equals("") || dealType != 1 || nicknameInput.getText().toString().length() > 12){
                    if(avatarPath.equals("")){
                        perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                        showToastMsg("头像不能为空哦");
                    }else if(nicknameInput.getText().toString().equals("")){
                        perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                        showToastMsg("昵称不能为空哦");
                    }else if(nicknameInput.getText().toString().length() > 12){
                        perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                        showToastMsg("昵称长度不能超过12位哦");
                    }else if(dealType == 0){
                        perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                        showToastMsg("请先勾选下方注册协议");
                    }
                }else{
                    perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn);
                    postReg();

                }
            }
        });

        view_deal_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page in CommonWebActivity, which receives the address
                // through the "url" extra.
                startActivity(new Intent(ThirdPerfectInfoActivity.this, CommonWebActivity.class).putExtra("url", "http://app.example/registeragreement.html"));
            }
        });

        view_deal_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ThirdPerfectInfoActivity.this, CommonWebActivity.class).putExtra("url", "http://app.example/privacy-protection.html"));
            }
        });
    }

    /**
     * Encodes the avatar file to a string, then posts it as a "data:<mime>;base64," URI together
     * with the nickname and with sign token, phone, password and code read from preferences (empty
     * string when absent), plus a fixed 6. The request runs on the io scheduler and its results
     * come back on the main thread, so the callbacks can update views.
     */
    private void postReg() {
        String avatarStr = CommonUtils.bitmapToStringCommon(avatarPath);
        // A null encoding stops here, before the loading popup is shown, so this path needs no
        // dismiss.
        if(avatarStr != null){
            avatarStr = avatarStr.trim();
        }else{
            showToastMsg("图片转Bitmap失败,请稍后再试");
            return;
        }
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postReg(HeaderConfig.system,PreferencesUtils.getString(this, "user_signtoken",""), PreferencesUtils.getString(this, "user_phone",""),
                PreferencesUtils.getString(this, "user_pwd",""), "data:"+avatarType+";base64,"+ avatarStr, nicknameInput.getText().toString(), PreferencesUtils.getString(this, "user_code",""), 6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissing first closes the popup on every outcome of onNext; onError
                        // does the same on failure.
                        loadingPopup.dismiss();
                        try {
                            // bytes() reads the whole body at once, and the String uses the
                            // platform default charset.
                            String res = new String(responseBody.bytes());
                            JSONObject jsonObject= new JSONObject(res);
                            Log.e("33", "注册:"+jsonObject.opt("code"));
                            // The code is compared as text, so both a numeric 2000 and the string
                            // "2000" count as success. A missing "code" or "message" throws
                            // JSONException, whose text is shown in a toast.
                            if("2000".equals(jsonObject.get("code").toString())){
                                // The full response is parsed again with Gson into LogRegCallBack,
                                // and the data fields are stored in preferences. The returned
                                // token replaces the user_signtoken that was sent, and last_time
                                // records the current time in milliseconds.
                                LogRegCallBack callBack = new Gson().fromJson(res, LogRegCallBack.class);
                                PreferencesUtils.putString(ThirdPerfectInfoActivity.this, "user_id", callBack.getData().getUserId());
                                PreferencesUtils.putString(ThirdPerfectInfoActivity.this, "user_name", callBack.getData().getUsername());
                                PreferencesUtils.putString(ThirdPerfectInfoActivity.this, "nick_name", callBack.getData().getNickname());//昵称
                                PreferencesUtils.putString(ThirdPerfectInfoActivity.this, "user_avatar", callBack.getData().getAvatar());//头像
                                PreferencesUtils.putString(ThirdPerfectInfoActivity.this, "user_token", callBack.getData().getRongCloudKey());//融云key
                                PreferencesUtils.putString(ThirdPerfectInfoActivity.this, "user_signtoken", callBack.getData().getToken());//最新token
                                PreferencesUtils.putLong(ThirdPerfectInfoActivity.this, "last_time", System.currentTimeMillis());
                                showToastMsg("注册成功");

                                //跳转首页
                                AppManager.AppManager.finishAllActivity();
                                // Activities tracked by AppManager are finished before
                                // MainActivity starts, with isLogReg set to 3.
                                startActivity(new Intent(ThirdPerfectInfoActivity.this, MainActivity.class).putExtra("isLogReg", 3));
                            }else{
                                // Any non-2000 code shows the server's message text.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // IOException comes from reading the body and JSONException from
                            // parsing; the toast shows the exception's text.
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request stream closes the popup and shows the
                        // throwable's text.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 监听键盘的显示和隐藏，键盘遮挡按钮时上移布局
     *
     * @param root   最外层布局，需要调整的布局
     * @param button 底部需要保持可见的按钮
     */
    private void buttonBeyondKeyboardLayout(final View root, final View button) {
        //监听根布局的视图变化
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs on every layout pass of the container's view tree, including the ones caused by
            // the keyboard opening or closing.
            @Override
            public void onGlobalLayout() {
                Log.e("测试", "-------统计测量------");
                //选一个最外层布局来监听，判断键盘的状态
                Rect r = new Rect();
                //获取当前界面可视部分
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = getWindow().getDecorView().getHeight();
                //此处就是用来获取键盘高度的， 最外层布局的变化幅度超过100，则说明键盘顶上去了
                int keypadHeight = screenHeight - r.bottom;
                // keypadHeight is the decor height minus the bottom of the visible frame; for
                // example 2000 - 1200 = 800 px, which is above the 100 px threshold, so the
                // keyboard counts as open.
                if (keypadHeight > 100) { // 说明键盘是弹出状态

                    // 获取底部指定View的位置
                    int[] location = new int[2];
                    // getLocationInWindow reports the position after the container's current
                    // scroll, so the current scrollY is added back to get the button's unscrolled
                    // bottom.
                    button.getLocationInWindow(location);
                    //底部View的高度
                    int height = button.getHeight();
                    //算出底部View在没有键盘顶上情况下的位置，用于判断是否需要上移
                    int y = location[1] + height + root.getScrollY();
                    //利用最外层布局的可视高度 - 底部View可显示的位置 = 被键盘遮挡的高度
                    int beyondLength = y - r.bottom;
                    //如果被键盘遮挡的高度不小于0，说明是需要上移最外层布局，如果小于0，则说明不需要上移，让它保持原位
                    if (beyondLength >= 0) {
                        // Example: the button top is at 1500 with height 100 and scrollY is 0, so
                        // y is 1600. With r.bottom at 1200 the button sits 400 px behind the
                        // keyboard, and at density 3 the 20 dp margin adds 60, giving a scroll of
                        // 460.
                        mButtonHeight = beyondLength + dpToPx(ThirdPerfectInfoActivity.this,20);
                        //上移最外层布局的高度
                        Log.e("软键盘", "onGlobalLayout:   = " + mButtonHeight);
                        // scrollTo sets an absolute offset, so repeated layout passes with the
                        // keyboard open keep the same position instead of adding up.
                        root.scrollTo(0, mButtonHeight);

                    } else {//不需要上移布局
                        // When the button already fits above the keyboard, the listener removes
                        // itself and mListener becomes null, so later keyboard changes no longer
                        // scroll or reset the container. isAlive is checked because removing from
                        // a dead observer throws.
                        if (mListener != null && mTreeObserver.isAlive()) {
                            mTreeObserver.removeOnGlobalLayoutListener(mListener);//移除观察监听器，使其不再监听
                        }
                        mListener = null;
                    }
                } else { // 说明是键盘隐藏状态

                    // With the keyboard hidden, the container returns to its unscrolled position.
                    root.scrollTo(0, 0);// 把上移的位置back
                }
            }
        };
        //获取视图树,对视图进行监听
        mTreeObserver = root.getViewTreeObserver();
        // The observer is saved in a field so the listener can later remove itself from this same
        // observer.
        mTreeObserver.addOnGlobalLayoutListener(mListener);
    }

    /**
     * dp值转px值，用于调整keyboard的高度时使用
     *
     * @param values  dp值
     */
    private int dpToPx(Context context, int values) {
        // Multiplies by the display density and rounds to the nearest pixel; for example, 20 dp at
        // density 2.75 gives 55 px.
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) values * density);
    }

    /**
     * Keeps the clear button in step with whether the nickname has text, and re-checks the submit
     * rule after each edit.
     */
    class EdtListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          // The clear button is shown for any non-empty text and hidden once the field is empty.
          if(s.toString().length() > 0){
              nicknameClear.setVisibility(View.VISIBLE);
          } else {
              nicknameClear.setVisibility(View.GONE);
          }
        }

        @Override
        public void afterTextChanged(Editable s) {
            //logreg_btn
            if(avatarPath.equals("") || nicknameInput.getText().toString().equals("") || dealType != 1 || nicknameInput.getText().toString().length() > 12){
                perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
            }else{
                perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn);
            }
        }
    }

    @Override
    public void initData() {

    }

}
