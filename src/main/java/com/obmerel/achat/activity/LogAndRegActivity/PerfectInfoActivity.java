/*
 * Screen where the user picks an avatar, enters a nickname and ticks the registration agreement
 * before the account is created. initView wires all listeners. The picker fills avatarPath and
 * avatarType, and the nickname watcher and the agreement toggle recolour the next button; the
 * keyboard Done action and the next button both run the same checks before postReg. postReg
 * encodes the image, combines it with values from preferences and the intent, and posts them. On
 * success it stores the returned user data and opens MainActivity. buttonBeyondKeyboardLayout
 * scrolls the form so the next button stays above the soft keyboard.
 */
package com.obmerel.achat.activity.LogAndRegActivity;

import android.Manifest;
import android.annotation.SuppressLint;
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

public class PerfectInfoActivity extends BaseLogRegActivity {
    @BindView(R.id.canmove_container)
    LinearLayout canmoveContainer;
    @BindView(R.id.avatar_upload)
    ImageView avatarUpload;
    @BindView(R.id.nickname_input)
    EditText nicknameInput;
    @BindView(R.id.nickname_clear)
    RelativeLayout nicknameClear;
    @BindView(R.id.deal_switch)
    RelativeLayout deal_switch;
    @BindView(R.id.deal_switch_icon)
    ImageView deal_switch_icon;
    @BindView(R.id.perfectinfo_next)
    TextView perfectinfoNext;

    @BindView(R.id.view_deal_one)
    TextView view_deal_one;
    @BindView(R.id.view_deal_two)
    TextView view_deal_two;
    @BindView(R.id.view_deal)
    LinearLayout viewDeal;

    /**
     * Kept so the layout listener can later remove itself from the same observer it was added to.
     */
    private ViewTreeObserver mTreeObserver;    //布局变化监听器
    private ViewTreeObserver.OnGlobalLayoutListener mListener;  //布局监听事件
    /**
     * Recomputed on each layout pass while the keyboard covers the button, and used only as the
     * scroll offset.
     */
    private int mButtonHeight;    //给按钮需要上移的高度

    /**
     * Set only in the picker callback. Until then, every check below treats the avatar as missing.
     */
    private String avatarPath = "";   //头像路径
    /**
     * MIME type of the picked image. It becomes the prefix of the data URI sent with the
     * registration.
     */
    private String avatarType = "";   //头像类型

    /**
     * Built once in initView. postReg shows it, and both onNext and onError dismiss it.
     */
    private BasePopupView loadingPopup;

    /**
     * Agreement state: 1 means accepted, which is the starting value, and 0 means not accepted.
     * The deal_switch click toggles it.
     */
    private int dealType =1;

    @Override
    public void setRes() {
        res = R.layout.activity_perfectinfo;
    }

    @Override
    public void initView() {
        // Must come first, because every bound field used below is null until ButterKnife fills
        // it.
        ButterKnife.bind(this);
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asLoading("正在加载中");
        tv_bar_title.setText("完善资料");
        // Registers the keyboard-avoidance listener on the scrollable container and tracks the
        // next button's position.
        buttonBeyondKeyboardLayout(canmoveContainer, perfectinfoNext);

        //上传头像
        avatarUpload.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override

            public void onClick(View v) {
                // Storage and camera are requested together, and the Consumer gets a single
                // boolean that is true only if both are granted.
                RxPermissions rxPermissions = new RxPermissions(PerfectInfoActivity.this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override public void accept(Boolean granted) {
                                if (!granted) {
                                    showToastMsg("图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                                } else {
                                    // Opens a single-select picker with a four-column grid and a
                                    // camera entry, followed by a 1:1 crop. The callback below
                                    // decides whether to use the crop result.
                                    ImagePicker
                                            .withMulti(new WXImgPickerPresenter()) //指定presenter
                                            .mimeTypes(MimeType.ofImage()) //设置显示类型
                                            .setColumnCount(4) //设置列数
                                            .showCamera(true) //显示拍照
                                            .setSelectMode(0) //单选
                                            .setCropRatio(1, 1) //设置裁剪比例
                                            .crop(PerfectInfoActivity.this, new OnImagePickCompleteListener() {
                                                @Override
                                                public void onImagePickComplete(ArrayList<ImageItem> items) {
                                                    // With an empty list, the avatar and the button stay
                                                    // as they were.
                                                    if (items.size() > 0) {
                                                        // For a GIF, the original file path is used instead
                                                        // of the crop result, so that image is sent
                                                        // uncropped.
                                                        if (items.get(0).getMimeType().equals("image/gif")) {
                                                            avatarPath = items.get(0).getPath();
                                                        } else {
                                                            avatarPath = items.get(0).getCropUrl();
                                                        }
                                                        avatarType = items.get(0).getMimeType();

                                                        // Shows the picked image as a circle in the avatar
                                                        // slot.
                                                        Glide.with(PerfectInfoActivity.this)
                                                                .load(avatarPath)
                                                                .apply(RequestOptions.circleCropTransform())
                                                                .into(avatarUpload);

                                                        // The button looks enabled only when an avatar is
                                                        // set and the nickname has 1 to 12 characters.
                                                        if (avatarPath.equals("") ||
                                                                nicknameInput.getText().toString().equals("") ||
                                                                nicknameInput.getText().toString().length() > 12) {
                                                            perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                                                        } else {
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

        // The watcher shows or hides the clear button and recolours the next button on each edit.
        nicknameInput.addTextChangedListener(new EdtListener());
        //昵称的清空
        nicknameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding first does no harm: setText then fires the watcher, which also hides the
                // clear button because the text is now empty.
                nicknameClear.setVisibility(View.GONE);
                nicknameInput.setText("");
            }
        });

        nicknameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled. Returning false for any other action leaves it
                // to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Any failing condition keeps the button grey. The chain below shows a toast
                    // only for the first failure, checked in this order: avatar, empty nickname,
                    // length over 12, agreement.
                    if (avatarPath.equals("") ||
                            nicknameInput.getText().toString().equals("")  || dealType == 0 ||
                            nicknameInput.getText().toString().length() > 12) {

                        if (avatarPath.equals("")) {
                            perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                            showToastMsg("头像不能为空哦");
                        } else if (nicknameInput.getText().toString().equals("")) {
                            perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                            showToastMsg("昵称不能为空哦");
                        } else if (nicknameInput.getText().toString().length() > 12) {
                            perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                            showToastMsg("昵称长度不能超过12位哦");
                        }else if (dealType == 0){
                            perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                            showToastMsg("请先勾选下方注册协议");
                        }
                    } else {
                        perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn);
                        postReg();
                    }
                    // Consumes the Done action whether or not registration was started.
                    return true;
                }
                return false;
            }
        });

        //注册协议勾选
        deal_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticking always greys the button. Ticking re-checks the other inputs, since
                // they may already be valid.
                if(dealType == 1){
                    dealType = 0;
                    deal_switch_icon.setImageResource(R.drawable.deal_unselect);
                    perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                }else{
                    dealType = 1;
                    deal_switch_icon.setImageResource(R.drawable.deal_select);
                    if (avatarPath.equals("") ||
                            nicknameInput.getText().toString().equals("")  || dealType == 0 ||
                            nicknameInput.getText().toString().length() > 12) {

                        perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                    } else {
                        perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn);
                    }
                }
            }
        });

        perfectinfoNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same validation as the Done action. Example: avatar chosen, 13-character
                // nickname, agreement ticked. The first two tests pass, the length test fails, and
                // the length toast is shown.
                if (avatarPath.equals("") ||
                        nicknameInput.getText().toString().equals("") || dealType == 0 ||
                        nicknameInput.getText().toString().length() > 12) {


                    if (avatarPath.equals("")) {
                        perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                        showToastMsg("头像不能为空哦");
                    } else if (nicknameInput.getText().toString().equals("")) {
                        perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                        showToastMsg("昵称不能为空哦");
                    } else if (nicknameInput.getText().toString().length() > 12) {
                        perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                        showToastMsg("昵称长度不能超过12位哦");
                    } else if (dealType == 0) {
                        perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
                        showToastMsg("请先勾选下方注册协议");
                    }
                } else {
                    perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn);
                    postReg();
                }
            }
        });

        // Opens the registration agreement page in the in-app web screen.
        view_deal_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PerfectInfoActivity.this, CommonWebActivity.class);
                intent.putExtra("url", "http://app-site.example/registeragreement.html");
                startActivity(intent);
            }
        });

        // Opens the second agreement page in the same web screen.
        view_deal_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PerfectInfoActivity.this, CommonWebActivity.class);
                intent.putExtra("url", "http://app-site.example/privacy-protection.html");
                startActivity(intent);
            }
        });

    }

    /**
     * Nothing to load here; all setup happens in initView.
     */
    @Override
    public void initData() {

    }

    //提交注册
    private void postReg() {
        // Converts the avatar file into the text sent as the base64 part of the data URI. A null
        // result means conversion failed, so no request is made.
        String userBitmap = CommonUtils.bitmapToStringCommon(avatarPath);
        if (userBitmap == null) {
            showToastMsg("图片转Bitmap失败,请稍后再试");
            return;
        }
        // Trimmed so that spaces or line breaks around the encoded text do not end up inside the
        // data URI.
        userBitmap = userBitmap.trim();

        // Shown before the request starts. Both the onNext and onError paths dismiss it.
        loadingPopup.show();
        //注册/登录(手机号注册)
        int regType = getIntent().getStringExtra("isFromFastLogin") != null ? 5 : 4;
        // Preference values that are missing fall back to these defaults. The phone and sign token
        // fall back to "". The password is the one SetPwdActivity hands on in the intent; without
        // it (one-tap login) "123456" is sent.
        RetrofitServiceManager.getInstance().create(LogAndReg_Interface.class).postReg(
                HeaderConfig.system,
                PreferencesUtils.getString(this, "user_signtoken", ""),
                PreferencesUtils.getString(this, "user_phone", ""),
                getIntent().getStringExtra("user_pwd") != null ? getIntent().getStringExtra("user_pwd") : "123456",
                "data:" + avatarType + ";base64," + userBitmap,
                nicknameInput.getText().toString(),
                PreferencesUtils.getString(this, "user_code", "2101"),
                regType
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Dismissed before parsing, so a parse failure still leaves no dialog on
                        // screen.
                        loadingPopup.dismiss();
                        try {
                            // bytes() reads the whole body at once, and the String constructor
                            // decodes it with the platform default charset.
                            String message = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(message);
                            Log.e("33", "注册:" + jsonObject.opt("code"));
                            // The code is compared as text. If "code" or "message" is missing, get
                            // throws a JSONException, whose text is shown in a toast.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                // Only on success is the body parsed into LogRegCallBack. Its data
                                // block supplies the session values stored next.
                                LogRegCallBack logRegCallBack = new Gson().fromJson(message, LogRegCallBack.class);
                                PreferencesUtils.putString(PerfectInfoActivity.this, "user_id", logRegCallBack.getData().getUserId());
                                PreferencesUtils.putString(PerfectInfoActivity.this, "user_name", logRegCallBack.getData().getUsername());
                                PreferencesUtils.putString(PerfectInfoActivity.this, "nick_name", logRegCallBack.getData().getNickname());
                                PreferencesUtils.putString(PerfectInfoActivity.this, "user_avatar", logRegCallBack.getData().getAvatar());
                                PreferencesUtils.putString(PerfectInfoActivity.this, "user_token", logRegCallBack.getData().getRongCloudKey());
                                // Overwrites the sign token that this request read from the same
                                // key.
                                PreferencesUtils.putString(PerfectInfoActivity.this, "user_signtoken", logRegCallBack.getData().getToken());

                                // Stores the current time in milliseconds under last_time.
                                PreferencesUtils.putLong(PerfectInfoActivity.this, "last_time", System.currentTimeMillis());

                                showToastMsg("注册成功");

                                AppManager.AppManager.finishAllActivity();
                                //跳转至首页
                                startActivity(new Intent(PerfectInfoActivity.this, MainActivity.class).putExtra("isLogReg", 3));
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // A read or parse error is logged, and its exception text is shown as
                            // a toast.
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures, including non-success HTTP responses raised by the
                        // Retrofit Rx adapter, end here. The dialog is closed and the exception
                        // text is shown.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Keeps the clear button and the next button in step with the nickname text.
     */
    class EdtListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear button shows while the field holds any text, even one character, and hides
            // once the field is empty.
            if (s.toString().length() > 0) {
                nicknameClear.setVisibility(View.VISIBLE);
            } else {
                nicknameClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field again instead of s, and applies the same rule as the picker
            // callback: an avatar is set and the nickname has 1 to 12 characters.
            if (avatarPath.equals("") ||
                    nicknameInput.getText().toString().equals("") ||
                    nicknameInput.getText().toString().length() > 12) {
                perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn_gray);
            } else {
                perfectinfoNext.setBackgroundResource(R.drawable.bg_logregbtn);
            }
        }
    }

    /**
     * Scrolls root upward so that v stays above the soft keyboard. The listener runs on each
     * layout pass of root, and a gap of more than 100 px below the visible frame is taken to mean
     * the keyboard is open.
     */
    private void buttonBeyondKeyboardLayout(final View root, final View v) {
        //监听根布局的视图变化
        mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("测试", "-------统计测量------");
                Rect r = new Rect();
                //获取当前窗口在屏幕上显示的区域
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                // diff is the part of the window cut off below the visible frame. Example: a 2000
                // px tall window with r.bottom at 1200 gives 800, so the keyboard counts as shown.
                int diff = getWindow().getDecorView().getHeight() - r.bottom;
                if (diff > 100) {
                    int[] location = new int[2];
                    //获取当前按钮的位置
                    v.getLocationInWindow(location);
                    // Bottom edge of the button in window coordinates.
                    int y = location[1] + v.getHeight();    //获取当前按钮底部的高度y
                    //如果当前按钮已在键盘上方可见
                    if (r.bottom > y) {
                        // Once the button already clears the keyboard, the listener removes
                        // itself, and later keyboard changes are no longer tracked.
                        if (mListener != null && mTreeObserver.isAlive()) {
                            mTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                        mListener = null;
                    } else {
                        // Scroll distance is the overlap plus a 20 dp margin. Example: button
                        // bottom 1300, r.bottom 1200, density 3 gives 100 + 60 = 160 px.
                        mButtonHeight = y - r.bottom + dpToPx(20);    //获取到需要移动上去的高度，这里可以按照设计图添加一定的边距
                        Log.e("软键盘", "onGlobalLayout:   = " + mButtonHeight);
                        // scrollTo sets an absolute offset, so repeated layout passes do not add
                        // to each other.
                        root.scrollTo(0, mButtonHeight);    //上移布局
                    }
                } else {
                    // With the keyboard closed or the gap small, the content returns to its
                    // unscrolled position.
                    root.scrollTo(0, 0);    //键盘隐藏后主布局回到初始状态
                }
            }

        };
        // The observer is stored so the listener is removed from the same observer it was added
        // to.
        mTreeObserver = root.getViewTreeObserver();
        mTreeObserver.addOnGlobalLayoutListener(mListener);
    }

    private int dpToPx(int dp) {
        // Rounds density times dp to whole pixels. Example: 20 dp at density 2.75 gives 55 px.
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }
}
