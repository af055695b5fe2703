/*
 * Lets the signed-in user view and change their profile: avatar, nickname, username, sex,
 * birthday, location and signature. initView wires the row click listeners and starts a background
 * parse of two bundled JSON files that fills the three-level location picker. initData fetches the
 * current profile, fills the rows and builds the sex and birthday pickers from it. Each picker or
 * dialog confirmation calls a postEdit method, which sends the value with the stored sign token,
 * updates the row on success and, except for birthday, publishes an EditUpdateInfo event. Username
 * and signature edits happen in other screens and come back through the two EventBus subscribers.
 */
package com.obmerel.achat.activity.UserActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trycatch.mysnackbar.Prompt;
import com.trycatch.mysnackbar.TSnackbar;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.obmerel.achat.R;
import com.obmerel.achat.bean.AreaCity;
import com.obmerel.achat.bean.CountryData;
import com.obmerel.achat.bean.UserInfo;
import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.EditSign;
import com.obmerel.achat.event.EditUpdateInfo;
import com.obmerel.achat.event.EditUserName;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.GetJsonDataUtil;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.PicCropUtils.WXImgPickerPresenter;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views below are bound by ButterKnife in initView; the pickers stay null until their data
 * arrives, so the click handlers check for null before showing them.
 */
public class EditInfoActivity extends BaseLogRegActivity {

    @BindView(R.id.editavatar_container)
    RelativeLayout editavatarContainer;
    @BindView(R.id.editname_container)
    RelativeLayout editnameContainer;
    @BindView(R.id.editsex_container)
    RelativeLayout editsexContainer;
    @BindView(R.id.editage_container)
    RelativeLayout editageContainer;
    @BindView(R.id.editloc_container)
    RelativeLayout editlocContainer;
    @BindView(R.id.editsign_container)
    RelativeLayout editsignContainer;
    @BindView(R.id.editinfo_avatar)
    ImageView editinfoAvatar;
    @BindView(R.id.editinfo_name)
    TextView editinfoName;
    @BindView(R.id.editinfo_sex)
    TextView editinfoSex;
    @BindView(R.id.editinfo_age)
    TextView editinfoAge;
    @BindView(R.id.editinfo_loc)
    TextView editinfoLoc;
    @BindView(R.id.editinfo_sign)
    TextView editinfoSign;
    /**
     * Shared loading dialog; every network call shows it first and dismisses it in both onNext and
     * onError.
     */
    private BasePopupView loadingPopup;
    /**
     * Local path of the last picked image, set in the picker callback and read by postEditAvatar
     * for both the upload and the new preview.
     */
    private String avatarPath = "";
    /**
     * MIME type of that image, placed in the data URI prefix sent with the upload.
     */
    private String avatarType = "";
    /**
     * Filled in initView; the chosen index is what postEditSex sends, and the profile's gender
     * string is parsed into an index into this list, so reordering it changes which label each
     * stored value shows.
     */
    private ArrayList<String> sexItems = new ArrayList<>();
    /**
     * Built by initSexOptionsPicker only after the profile loads; null before that.
     */
    private OptionsPickerView sexOptions;
    /**
     * Built by getBir only when the profile response has a user profile section; otherwise it
     * stays null and the birthday row ignores taps.
     */
    private TimePickerView pvTime;
    /**
     * Birthday picked in pvTime, formatted yyyy-MM-dd; postEditAge sends it and shows it on
     * success.
     */
    String transferdate = "";

    /*****************************城市联动使用****************************/
    private Thread thread;
    /**
     * Location ids chosen in the picker and passed to postEditLoc; "0" marks a level that was not
     * chosen.
     */
    private String countryCode = "";
    private String areaCode = "";
    private String cityCode = "";
    /**
     * First picker column: index 0 is a fixed "中国" entry, followed by every country from
     * countryArea.json in file order.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Second column per first-column entry: index 0 holds the province names, and each country
     * gets a one-element list holding an empty string so the columns stay aligned.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Third column, nested the same way: under index 0 one city list per province, under each
     * country a single list holding an empty string.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Country ids shifted by one against options1Items, since its index 0 is the fixed entry; the
     * country at picker index k has its id at k - 1.
     */
    private List<String> countryIdList = new ArrayList<>();// 国家id集合
    /**
     * Province ids in the same order as the names in options2Items.get(0).
     */
    private List<String> provinceIdList = new ArrayList<>();// 省份id集合
    /**
     * City ids, one list per province, parallel to the names in options3Items.get(0).
     */
    private ArrayList<ArrayList<String>> cityIdList = new ArrayList<>();// 城市id集合
    /**
     * Built when MSG_LOAD_SUCCESS is handled; null until the background parse finishes.
     */
    private OptionsPickerView locationPicker;
    /**
     * Message codes handled by mHandler: start parsing, build the picker, report a parse failure.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * qrcodeContainer opens the QR screen; editnumContainer gets its listener only after the
     * profile loads.
     */
    @BindView(R.id.qrcode_container)
    RelativeLayout qrcodeContainer;
    @BindView(R.id.editnum_container)
    RelativeLayout editnumContainer;
    @BindView(R.id.editinfo_num)
    TextView editinfoNum;

    /*****************************城市联动使用****************************/

    @Override
    public void setRes() {
        // Sets the inherited res field to this screen's layout.
        res = R.layout.activity_editinfo;
    }

    /**
     * Full signature text; the row shows only a shortened form, while this full value is what
     * EditSignActivity receives.
     */
    private String usersign = "";
    /**
     * Read by the username row to decide whether editing is allowed; set from the profile response
     * and from EditUserName events.
     */
    private String username = "";

    /**
     * Applies an EditUserName event on the main thread, so the row can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EditUserName object) {
        // Keeping username in step means the next tap on the row runs the ac_ check against the
        // new value.
        username = object.getUserName();
        editinfoNum.setText(object.getUserName());
    }

    /**
     * Applies an EditSign event: keeps the full text and shows at most ten characters on the row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EditSign object) {
        usersign = object.getContent();
        // Longer than ten characters is cut to the first ten plus "..."; a twelve-character
        // signature "abcdefghijkl" shows as "abcdefghij...".
        if(usersign.length()>10){
            editinfoSign.setText((object.getContent()).substring(0,10)+"...");
        }else{
            editinfoSign.setText((object.getContent()));
        }
    }

    @Override
    public void initView() {
        // Binding must run before any bound view is touched below.
        ButterKnife.bind(this);
        // Checked first because EventBus throws if the same subscriber is registered twice;
        // onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_bar_title.setText("编辑资料");
        loadingPopup = new XPopup.Builder(this).asLoading("正在加载中");
        // Indexes 0, 1 and 2 are the values the sex picker sends and preselects.
        sexItems.add("保密");
        sexItems.add("男");
        sexItems.add("女");
        // Starts the location data load at once; the parse itself runs on a separate thread
        // started by the handler.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        editavatarContainer.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // Storage and camera are requested together; the callback gets true only when both
                // are granted.
                RxPermissions rxPermissions = new RxPermissions(EditInfoActivity.this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                if (granted) {
                                    // Opens a single-select image picker with a camera option and
                                    // a square 1:1 crop.
                                    ImagePicker.withMulti(new WXImgPickerPresenter())//指定presenter
                                            .mimeTypes(MimeType.ofImage())//只显示照片
                                            .setColumnCount(4)//每列数量
                                            .showCamera(true)// 显示拍照
                                            .setSelectMode(0)
                                            .setCropRatio(1, 1)
                                            .crop(EditInfoActivity.this, new OnImagePickCompleteListener() {
                                                @Override
                                                public void onImagePickComplete(ArrayList<ImageItem> items) {
                                                    // An empty result leaves the avatar unchanged and
                                                    // sends nothing.
                                                    if (items.size() > 0) {
                                                        // GIFs take the original file path; every other type
                                                        // takes the cropped output.
                                                        if ((items.get(0).getMimeType()).equals("image/gif")) {
                                                            avatarPath = items.get(0).getPath();//返回选取的图片
                                                        } else {
                                                            avatarPath = items.get(0).getCropUrl();//返回裁剪后的图片
                                                        }
                                                        avatarType = items.get(0).getMimeType();
                                                        // Upload starts immediately after picking; there is
                                                        // no separate confirm step.
                                                        postEditAvatar();
                                                    }
                                                }
                                            });
                                } else {
                                    // Denial only shows a toast; the picker is not opened.
                                    showToastMsg("图片选择需要读写手机存储和拍照权限哦，否则无法选择相册图片或拍照哦");
                                }
                            }
                        });
            }
        });
        editnameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input dialog prefilled with the current nickname, opening the soft keyboard
                // automatically.
                new XPopup.Builder(EditInfoActivity.this)
                        .autoOpenSoftInput(true)
                        .asInputConfirm("修改你的昵称", "12个字符以内", editinfoName.getText().toString(), new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                // Length is counted in Java chars: a 13-character name is rejected
                                // with a toast and nothing is sent, 12 or fewer goes to
                                // postEditName.
                                if (text.length() > 12) {
                                    showToastMsg("长度不能大于12个字符哦");
                                } else {
                                    postEditName(text);
                                }
                            }
                        })
                        .setConfirmText("提交")
                        .show();
            }
        });
        qrcodeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the ishow_qrcode preference as "1" before QrcodeViewActivity opens.
                PreferencesUtils.putString(EditInfoActivity.this, "ishow_qrcode", "1");
                startActivity(new Intent(EditInfoActivity.this, QrcodeViewActivity.class));
            }
        });
        editsexContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until getUserInfo has built the picker from the loaded gender, so taps
                // before then do nothing.
                if (sexOptions != null) {
                    sexOptions.show();
                }
            }
        });
        editageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until getBir runs from the profile response; stays null when the response
                // has no user profile section.
                if (pvTime != null) {
                    pvTime.show();
                }
            }
        });
        editlocContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This picker depends only on the local JSON parse, not on the profile request, so
                // the row gets its own waiting message.
                if (locationPicker != null) {
                    locationPicker.show();
                } else {
                    showToastMsg("城市列表初始化中，请稍后");
                }
            }
        });
        editsignContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full stored signature, not the shortened row text; changes come back
                // through the EditSign subscriber.
                startActivity(new Intent(EditInfoActivity.this, EditSignActivity.class).putExtra("sign", usersign));
            }
        });
    }

    /**
     * Builds the path of an image folder under the app cache directory and creates it if needed; a
     * false result from mkdirs, as when the folder already exists, is ignored and the path is
     * still returned.
     */
    private String getPath() {
        String path = getCacheDir() + "/unipiccompress" + "/image" + "/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    @Override
    public void initData() {
        // Loads the profile; the sex and birthday pickers are built from its response.
        getUserInfo();
    }

    private void getUserInfo() {
        // Request uses the stored sign token and user id, both read from preferences with
        // empty-string defaults.
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getUserInfoById(HeaderConfig.system, PreferencesUtils.getString(EditInfoActivity.this, "user_signtoken", ""), "userInfo/userHomePageInfo", PreferencesUtils.getString(EditInfoActivity.this, "user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // Dismissed before parsing, so a read or parse exception below still
                        // leaves the dialog closed.
                        loadingPopup.dismiss();
                        try {
                            // Body is read fully into a string so it can be parsed twice: once as
                            // a JSONObject for the code check, once by Gson into UserInfo.
                            String json = new String(body.bytes());
                            Log.e("33", "获取编辑资料信息:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            // Only a code field equal to "2000" fills the screen; any other code
                            // shows the response's message field instead.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                UserInfo result = new Gson().fromJson(json, UserInfo.class);
                                // Glide is not started for a destroyed activity, since the
                                // response can arrive after the screen closed.
                                if (!isDestroyed()) {
                                    Glide.with(EditInfoActivity.this)
                                            .load(result.getData().getAvatar())
                                            .apply(RequestOptions.circleCropTransform())
                                            .thumbnail(CommonUtils.loadCircleTransform(EditInfoActivity.this, R.mipmap.ic_img_default))
                                            .skipMemoryCache(false)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(editinfoAvatar);
                                }
                                // The name row shows the nickname, while the number row below
                                // shows the username.
                                editinfoName.setText(result.getData().getNickname());
                                username = result.getData().getUsername();
                                // The listener is set only after a successful load, so the number
                                // row does nothing before then; editing is offered only for a
                                // username of exactly 15 characters starting with ac_, such as
                                // ac_123456789012.
                                editnumContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 只有系统生成的阿聊号(ac_开头,15位)才允许修改
                                        if (username.length() == 15 && username.startsWith("ac_")) {
                                            // Confirmation dialog before opening
                                            // EditUserNameActivity; its callbacks do nothing
                                            // except log on dismiss.
                                            new XPopup.Builder(EditInfoActivity.this).setPopupCallback(new XPopupCallback() {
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
                                            }).asConfirm("提醒", "阿聊号仅限修改一次，请谨慎修改，是否确定?", "取消", "确定", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // Passes the current username to the editor; the new
                                                    // value returns through the EditUserName subscriber.
                                                    startActivity(new Intent(EditInfoActivity.this, EditUserNameActivity.class).putExtra("username", username));
                                                }
                                            }, null, false).show();
                                        }else{
                                            // Any username failing the check lands here, including
                                            // a 15-character name without the ac_ prefix.
                                            showToastMsg("阿聊号仅支持修改一次,您已修改过");
                                        }
                                    }
                                });
                                editinfoNum.setText(result.getData().getUsername());
                                // A null user profile section skips all detail fields and falls
                                // back to default labels in the else branch.
                                if (result.getData().getUserProfile() != null) {
                                    // Gender is parsed as a decimal index into sexItems and
                                    // becomes the picker's preselected item.
                                    initSexOptionsPicker(result.getData().getUserProfile().getGender());
                                    // An empty gender text shows the first sex label.
                                    if (!result.getData().getUserProfile().getGenderTxt().equals("")) {
                                        editinfoSex.setText(result.getData().getUserProfile().getGenderTxt());
                                    } else {
                                        editinfoSex.setText("保密");
                                    }
                                    // The value "0000-00-00" is treated as no birthday: the row
                                    // shows the unselected label and the picker opens at 1 January
                                    // 1990.
                                    if (!result.getData().getUserProfile().getBirthday().equals("0000-00-00")) {
                                        // getBir reads fixed character positions, so the birthday
                                        // must be in yyyy-MM-dd form.
                                        getBir(result.getData().getUserProfile().getBirthday());
                                        editinfoAge.setText(result.getData().getUserProfile().getBirthday());
                                    } else {
                                        getBir("");
                                        editinfoAge.setText("未选择");
                                    }

                                    // "0" at a level means unset and the row shows the deepest set
                                    // level: all three set shows the city text, country set with
                                    // province "0" shows the country text, and country "0" shows
                                    // the unselected label whatever the others hold.
                                    if (!result.getData().getUserProfile().getCountry().equals("0")) {
                                        if (!result.getData().getUserProfile().getProvince().equals("0")) {
                                            if (!result.getData().getUserProfile().getCity().equals("0")) {
                                                editinfoLoc.setText(result.getData().getUserProfile().getCityTxt());
                                            } else {
                                                editinfoLoc.setText(result.getData().getUserProfile().getProvinceTxt());
                                            }
                                        } else {
                                            editinfoLoc.setText(result.getData().getUserProfile().getCountryTxt());
                                        }
                                    } else {
                                        editinfoLoc.setText("未选择");
                                    }
                                    // An empty signature stores the placeholder "未填写" in usersign,
                                    // so that placeholder is what the sign editor receives.
                                    if (!result.getData().getUserProfile().getSignature().equals("")) {
                                        usersign = result.getData().getUserProfile().getSignature();
                                        // Same ten-character cut as the EditSign subscriber.
                                        if(usersign.length()>10){
                                            editinfoSign.setText((usersign).substring(0,10)+"...");
                                        }else{
                                            editinfoSign.setText((usersign));
                                        }
                                    } else {
                                        usersign = "未填写";
                                        editinfoSign.setText("未填写");
                                    }
                                } else {
                                    // Without a user profile the sex picker is still built with
                                    // index 0 preselected, but the birthday picker is not, so the
                                    // birthday row stays inert.
                                    initSexOptionsPicker("0");
                                    editinfoSex.setText("保密");
                                    editinfoAge.setText("未选择");
                                    editinfoLoc.setText("未选择");
                                    editinfoSign.setText("未填写");
                                }
                            } else {
                                // On a non-success code no picker is built, so the sex and
                                // birthday rows ignore taps.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            // Read and parse failures are only printed; the dialog was already
                            // dismissed above.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors dismiss the dialog and show the exception text.
                        loadingPopup.dismiss();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initSexOptionsPicker(String gender) {
        // gender is parsed as a decimal int; a non-numeric string throws NumberFormatException
        // here.
        int choice = Integer.parseInt(gender);
        sexOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Sends the chosen index with its label; the label is shown only after the server
                // response reports success.
                postEditSex(options1, sexItems.get(options1));
            }
        })
                .setTitleText("性别选择")
                .setContentTextSize(20)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(choice)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.parseColor("#FFF5F5F5"))
                .setTitleColor(Color.parseColor("#FF030303"))
                .setCancelColor(Color.parseColor("#FF1283FE"))
                .setSubmitColor(Color.parseColor("#FF1283FE"))
                .isRestoreItem(true)
                .setOutSideColor(0x50000000)
                .build();
        // One-column picker over sexItems; the index given to setSelectOptions refers to this
        // list.
        sexOptions.setPicker(sexItems);
    }

    /**
     * Builds the birthday picker starting at the date in text, expected as yyyy-MM-dd, or at 1
     * January 1990 when text is empty.
     */
    private void getBir(String text) {
        Calendar selectedDate = Calendar.getInstance();
        if (text.equals("")) {
            selectedDate.set(1990, Calendar.JANUARY, 1);
        } else {
            // Reads fixed positions: "1995-07-20" gives year 1995, month 07 minus 1 = 6 because
            // Calendar months start at 0, and day 20.
            selectedDate.set(Integer.parseInt(text.substring(0, 4)), (Integer.parseInt(text.substring(5, 7)) - 1), Integer.parseInt(text.substring(8, 10)));
        }
        Calendar startDate = Calendar.getInstance();
        // Earliest selectable date is 1 January 1930.
        startDate.set(1930, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        int year = endDate.get(Calendar.YEAR);
        int month = endDate.get(Calendar.MONTH);
        int day = endDate.get(Calendar.DAY_OF_MONTH);
        // Latest selectable date is today, taken from the current calendar.
        endDate.set(year, month, day);

        // Confirming a date formats it and uploads it at once.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Kept in a field so postEditAge and its success handler read the same value.
                transferdate = getTime(date);
                postEditAge();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setTitleText("生日选择")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(Color.parseColor("#FF030303"))
                .setSubmitColor(Color.parseColor("#FF1283FE"))
                .setCancelColor(Color.parseColor("#FF1283FE"))
                .setTitleBgColor(Color.parseColor("#FFF5F5F5"))
                .setBgColor(Color.WHITE)
                .isCenterLabel(true)
                .isDialog(false)
                .setOutSideCancelable(true)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    private String getTime(Date date) {
        // Same yyyy-MM-dd layout that getBir parses, so 20 July 1995 becomes "1995-07-20".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /*****************************城市联动使用****************************/

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Created with the no-argument constructor, so it binds to the thread constructing the
        // activity, the main thread, and MSG_LOAD_SUCCESS builds the picker there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Starts the parse thread when MSG_LOAD_DATA arrives; initView sends this
                    // message once per activity.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 在这里写子线程代码 ，子线程不能做UI操作
                                initJsonData();
                            }
                        });
                        thread.start();
                    } else {
                        thread.start();
                    }
                    break;
                // Sent by initJsonData after the lists are filled, handing picker creation back to
                // the handler's thread.
                case MSG_LOAD_SUCCESS:
                    initLocationData();
                    break;
                // Only shows a parse-failure toast.
                case MSG_LOAD_FAILED:
                    showToastMsg("城市数据解析异常");
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 加载数据并解析
     */
    private void initJsonData() {//解析数据
        Log.e("33", "开始解析本地城市数据");
        // Reads two bundled asset files: the country list and the province-city tree.
        String JsonData = new GetJsonDataUtil().getJson(this, "countryArea.json");//获取assets目录下的json文件数据
        String JsonData2 = new GetJsonDataUtil().getJson(this, "chinaProvinceCity.json");

        CountryData countryData = new Gson().fromJson(JsonData, CountryData.class);//将json数据转换为bean类
        AreaCity cityData = new Gson().fromJson(JsonData2, AreaCity.class);//将json数据转换为bean类

        // Fixed first entry; its provinces and cities come from chinaProvinceCity.json.
        options1Items.add("中国");
        ArrayList<String> provinceList = new ArrayList<>();
        ArrayList<ArrayList<String>> cityList = new ArrayList<>();
        // For each province: its name and id, then its cities' names and ids in parallel lists at
        // the same index.
        for (int n = 0; n < cityData.getData().size(); n++) {//遍历省份
            provinceList.add(cityData.getData().get(n).getName());
            provinceIdList.add(cityData.getData().get(n).getId());
            ArrayList<String> cityNameList = new ArrayList<>();
            ArrayList<String> cityIdListHelp = new ArrayList<>();
            for (int i = 0; i < cityData.getData().get(n).getChildren().size(); i++) {//遍历城市
                cityNameList.add(cityData.getData().get(n).getChildren().get(i).getName());
                cityIdListHelp.add(cityData.getData().get(n).getChildren().get(i).getId());
            }
            cityList.add(cityNameList);//添加城市数据
            cityIdList.add(cityIdListHelp);//添加城市id集合
        }
        // Index 0 of the second and third columns belongs to the fixed entry, so these must be
        // added before any country rows.
        options2Items.add(provinceList);// 添加省份数据
        options3Items.add(cityList);// 添加城市数据

        //-------国家数据解析
        ArrayList<String> countryList = new ArrayList<>();
        // Each country adds a placeholder second and third column holding one empty string,
        // keeping all three lists the same length as options1Items.
        for (int n = 0; n < countryData.getData().size(); n++) {//遍历国家
            countryList.add(countryData.getData().get(n).getName());
            countryIdList.add(countryData.getData().get(n).getId());
            ArrayList<String> 二级 = new ArrayList<>();
            二级.add("");
            options2Items.add(二级);
            ArrayList<ArrayList<String>> 城市集合 = new ArrayList<>();
            ArrayList<String> 城市 = new ArrayList<>();
            城市.add("");
            城市集合.add(城市);
            options3Items.add(城市集合);
        }
        // Countries go after the fixed entry, so country k in countryList sits at picker index k +
        // 1.
        options1Items.addAll(countryList);
        // Lists are written on the worker thread and read by the picker only after this message is
        // handled.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    private void initLocationData() {
        // Maps the three picked indexes back to ids through the parallel id lists, then uploads
        // them.
        locationPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // Index 0 is the fixed entry: the country id is the fixed "100000" and province
                // and city ids come from the parsed tree; options1 0, options2 2, options3 1 sends
                // the third province's id and the id of its second city, with that city's name as
                // the row text.
                if (options1 == 0) {
                    //中国
                    countryCode = "100000";
                    areaCode = provinceIdList.get(options2);
                    if (options3Items.size() > 0) {
                        cityCode = cityIdList.get(options2).get(options3);
                        tx = options3Items.get(options1).get(options2).get(options3);
                    } else {
                        cityCode = "0";
                        tx = options2Items.get(1).get(options2);
                    }
                } else {
                    // Any other first index is a country: the text is its name and the id comes
                    // from countryIdList at options1 - 1, so picker index 3 uses
                    // countryIdList.get(2); province and city are sent as "0".
                    tx = options1Items.get(options1);
                    countryCode = countryIdList.get(options1 - 1);
                    areaCode = "0";
                    cityCode = "0";
                }
                Log.e("33", "国家id:" + countryCode);
                Log.e("33", "省份id:" + areaCode);
                Log.e("33", "城市id:" + cityCode);
                // The row text tx is shown and broadcast only after the server reports success.
                postEditLoc(countryCode, areaCode, cityCode, tx);

            }
        })
                .setTitleText("所在地选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // Three-level linked picker; linkage relies on all three lists sharing the first-column
        // index.
        locationPicker.setPicker(options1Items, options2Items, options3Items);//三级选择器

    }

    /**
     * Uploads the picked image as a base64 data URI, then shows it and publishes it on success.
     */
    private void postEditAvatar() {
        loadingPopup.show();
        String imgbase64 = CommonUtils.bitmapToStringCommon(avatarPath);
        // A null result aborts the upload with a toast and the dialog closed.
        if (imgbase64 == null) {
            loadingPopup.dismiss();
            showToastMsg("图片转Bitmap失败,请稍后再试");
            return;
        }
        imgbase64 = imgbase64.trim();
        // Data URI built from the picked MIME type, such as "data:image/jpeg;base64," followed by
        // the encoded data.
        String Base64Img = "data:" + avatarType + ";" + "base64," + imgbase64;
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postEditAvatar(HeaderConfig.system, PreferencesUtils.getString(EditInfoActivity.this, "user_signtoken", ""), Base64Img)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        loadingPopup.dismiss();
                        try {
                            String json = new String(body.bytes());
                            Log.e("33", "修改头像:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                // Event type 0 carries the local avatar path for other
                                // subscribers.
                                EditUpdateInfo object = new EditUpdateInfo();
                                object.setType(0);
                                object.setContent(avatarPath);
                                EventBus.getDefault().post(object);

                                // The preview loads the local file, not a server URL.
                                if (!isDestroyed()) {
                                    Glide.with(EditInfoActivity.this)
                                            .load(avatarPath)
                                            .apply(RequestOptions.circleCropTransform())
                                            .thumbnail(CommonUtils.loadCircleTransform(EditInfoActivity.this, R.mipmap.ic_img_default))
                                            .skipMemoryCache(false)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(editinfoAvatar);
                                }
                                // Success snackbar attaches to the decor view of whichever
                                // activity AppManager reports as current.
                                TSnackbar.make(AppManager.AppManager.currentActivity().getWindow().getDecorView(), "头像修改成功!", -1, 0).setPromptThemBackground(Prompt.SUCCESS).show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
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

    /**
     * Sends the nickname; on success stores it under nick_name, broadcasts it as event type 1 and
     * updates the row.
     */
    private void postEditName(String text) {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postEditName(HeaderConfig.system, PreferencesUtils.getString(EditInfoActivity.this, "user_signtoken", ""), text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        loadingPopup.dismiss();
                        try {
                            String json = new String(body.bytes());
                            Log.e("33", "修改昵称:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                // Local copy in preferences is updated only after the server
                                // reports success.
                                PreferencesUtils.putString(EditInfoActivity.this, "nick_name", text);

                                EditUpdateInfo object = new EditUpdateInfo();
                                object.setType(1);
                                object.setContent(text);
                                EventBus.getDefault().post(object);

                                editinfoName.setText(text);
                                TSnackbar.make(AppManager.AppManager.currentActivity().getWindow().getDecorView(), "昵称修改成功!", -1, 0).setPromptThemBackground(Prompt.SUCCESS).show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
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

    /**
     * Sends the sex index; on success broadcasts it as a string in event type 2, moves the picker
     * selection and shows the label.
     */
    private void postEditSex(final int sexposi, final String sextit) {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postEditSex(HeaderConfig.system, PreferencesUtils.getString(EditInfoActivity.this, "user_signtoken", ""), sexposi)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        loadingPopup.dismiss();
                        try {
                            String json = new String(body.bytes());
                            Log.e("33", "修改性别:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                EditUpdateInfo object = new EditUpdateInfo();
                                object.setType(2);
                                object.setContent(sexposi + "");
                                EventBus.getDefault().post(object);

                                // Keeps the preselection in step so reopening the picker shows the
                                // saved choice.
                                sexOptions.setSelectOptions(sexposi);
                                editinfoSex.setText(sextit);
                                TSnackbar.make(AppManager.AppManager.currentActivity().getWindow().getDecorView(), "性别修改成功!", -1, 0).setPromptThemBackground(Prompt.SUCCESS).show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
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

    /**
     * Sends transferdate as set by the birthday picker; success only updates the row, with no
     * EventBus event.
     */
    private void postEditAge() {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postEditAge(HeaderConfig.system, PreferencesUtils.getString(EditInfoActivity.this, "user_signtoken", ""), transferdate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        loadingPopup.dismiss();
                        try {
                            String json = new String(body.bytes());
                            Log.e("33", "修改生日:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                editinfoAge.setText(transferdate);
                                TSnackbar.make(AppManager.AppManager.currentActivity().getWindow().getDecorView(), "生日修改成功!", -1, 0).setPromptThemBackground(Prompt.SUCCESS).show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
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

    /**
     * Sends country, province and city ids; title becomes the row text and the content of event
     * type 3 after success.
     */
    private void postEditLoc(final String countryId, String areaId, String cityId, final String title) {
        loadingPopup.show();
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postEditLoc(HeaderConfig.system, PreferencesUtils.getString(EditInfoActivity.this, "user_signtoken", ""), countryId, areaId, cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        loadingPopup.dismiss();
                        try {
                            String json = new String(body.bytes());
                            Log.e("33", "修改所在地:" + json);
                            JSONObject jsonObject = new JSONObject(json);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                EditUpdateInfo object = new EditUpdateInfo();
                                object.setType(3);
                                object.setContent(title);
                                EventBus.getDefault().post(object);

                                editinfoLoc.setText(title);
                                TSnackbar.make(AppManager.AppManager.currentActivity().getWindow().getDecorView(), "所在地修改成功!", -1, 0).setPromptThemBackground(Prompt.SUCCESS).show();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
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

    /**
     * Unregisters the subscriber registered in initView, so EventBus stops delivering events to
     * the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
