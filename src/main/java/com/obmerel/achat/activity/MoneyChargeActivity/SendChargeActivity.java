/*
 * Runs the money-transfer screen: the user types an amount on an in-page numeric keyboard, may
 * attach a note, picks one of two payment routes and sends money to the contact whose id and name
 * come in the launching Intent. At startup the screen loads the contact's avatar and a server-side
 * transfer limit. The text watcher and the send button both check the amount against the 0.01
 * minimum and that limit. A send either posts the transfer at once, or first fetches a wallet id
 * and sets up the payment SDK singleton. postSendRedPacket then branches on payType: the Alipay
 * route runs PayTask on a worker thread and reports through mHandler, while the wallet route opens
 * the SDK and then calls queryResult. A blocking loading popup goes up before each send, and the
 * handlers that end the chain take it down.
 */
package com.obmerel.achat.activity.MoneyChargeActivity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.payeasenet.sdk.integrations.net.bean.IntegrationConfigSingleton;
import com.payeasenet.sdk.integrations.net.bean.IntegrationHomeStyle;
import com.payeasenet.sdk.integrations.net.bean.IntegrationWalletEvokeType;
import com.payeasenet.sdk.integrations.net.bean.IntegrationWalletStatus;
import com.payeasenet.sdk.integrations.ui.other.IntegrationWalletPayCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.WalletActivity.OpenWalletActivity;
import com.obmerel.achat.bean.AliAuth;
import com.obmerel.achat.bean.AvatarNameCallBack;
import com.obmerel.achat.bean.ChargeMaxMoney;
import com.obmerel.achat.bean.MineWalletInfo;
import com.obmerel.achat.bean.PayResult;
import com.obmerel.achat.bean.SendChargeCallBack;
import com.obmerel.achat.bean.WalletToken;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.common.BaseLogRegActivity;
import com.obmerel.achat.event.FinishSendChargePage;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.Msg_Interface;
import com.obmerel.achat.http.RedPacket_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.MoneyTransDialog;
import com.obmerel.achat.ui.PopUpWindow.SecondSurePopup;
import com.obmerel.achat.ui.PopUpWindow.SendChargeAddMarkPopup;
import com.obmerel.achat.ui.keybordView.VirtualKeyboardView;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.ConfigGlobalView;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.SignUtils;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.StringUtils.StringConvertUtil;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转账界面
 */
public class SendChargeActivity extends BaseLogRegActivity {

    @BindView(R.id.send_charge_avatar)
    ImageView sendChargeAvatar;
    @BindView(R.id.send_charge_name)
    TextView sendChargeName;
    @BindView(R.id.send_charge_marktitle)
    TextView sendChargeMarktitle;
    /**
     * The amount text in yuan. It is edited only through the custom keyboard and the watcher's own
     * setText calls, and it is read again at send time.
     */
    @BindView(R.id.send_charge_inputnum)
    EditText sendChargeInputnum;
    /**
     * Shared by the watcher and the send button to explain why an amount is rejected. It is hidden
     * whenever the amount passes.
     */
    @BindView(R.id.send_charge_warningtip)
    TextView sendChargeWarningtip;
    @BindView(R.id.send_charge_addmark)
    LinearLayout sendChargeAddmark;
    @BindView(R.id.send_charge_markbtn)
    TextView sendChargeMarkbtn;
    /**
     * The button stays clickable even when dimmed, so its click handler repeats the range checks
     * before sending.
     */
    @BindView(R.id.send_charge_btn)
    TextView sendChargeBtn;
    @BindView(R.id.send_redpacket_declare)
    LinearLayout sendRedpacketDeclare;
    /**
     * Custom numeric keyboard. Its grid, key list and background layout are pulled out in initView
     * and carry all amount input, since the system keyboard is kept from opening on this field.
     */
    @BindView(R.id.send_redpacket_keybord)
    VirtualKeyboardView sendRedpacketKeybord;

    @BindView(R.id.selectwallet_type)
    LinearLayout selectwalletType;//支付方式选择
    /**
     * Tapping this row sets payType to 0 and marks its icon as selected. The alipayPay row does
     * the reverse and sets payType to 1.
     */
    @BindView(R.id.achat_pay)
    LinearLayout achatPay;
    @BindView(R.id.achat_pay_icon)
    ImageView achatPayIcon;
    @BindView(R.id.alipay_pay)
    LinearLayout alipayPay;
    @BindView(R.id.alipay_pay_icon)
    ImageView alipayPayIcon;

    /**
     * Loaded once by initAnim before any listener is attached. Every show of the custom keyboard
     * plays enterAnim and every hide plays exitAnim.
     */
    private Animation enterAnim, exitAnim;
    private GridView gridView;
    /**
     * Key labels taken from the keyboard view and indexed by grid position. onItemClickListener
     * reads the text of each key from the entry's "name" value.
     */
    private ArrayList<Map<String, String>> valueList;
    /**
     * Replaced whenever the note popup is confirmed, and passed as blessingWords to every transfer
     * request.
     */
    private String addMark = "";//添加的转账说明
    /**
     * Built so that neither an outside touch nor back closes it. Each send path that shows it must
     * dismiss it in code, or the screen stays covered.
     */
    private BasePopupView loadingPopup;//加载框
    /**
     * Set by getMaxChargeNum only when the server returns a numeric limit. For example, a limit of
     * "5000" makes an input of 6000 show the over-limit tip.
     */
    private int chargeMaxMoney = -1;//转账的最大值，服务器获取，初始化为-1,-1执行本地默认;

    // ==================新钱包=======================
    private String style = "style2";
    private String homeBgColor = "";
    private String titleBgColor = "";
    private String titleTextColor = "";
    private String buttonBgColor = "";
    private String buttonTextColor = "";
    private String isKeyBoardRandom = "false";
    /**
     * Read only in postSendRedPacket, where it picks between the Alipay branch and the wallet SDK
     * branch.
     */
    private int payType = 0; //0 是sxy  1是支付宝
    /**
     * The what value that mHandler switches on to recognise the Alipay result map posted from the
     * pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public void setRes() {
        res = R.layout.activity_send_charge;
    }

    /**
     * Binds the views, registers with EventBus once and wires every listener. The isRegistered
     * guard keeps a repeat call from registering twice, and onDestroy undoes the registration.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)//不是动画
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading("正在加载中");

        // tv_bar_title is inherited from the base activity. Only its text is set here.
        tv_bar_title.setText("转账");

        // Shows the name from the Intent at once. getUserInfo sets the same text again after a
        // successful profile reply.
        sendChargeName.setText(getIntent().getStringExtra("targetName"));

        initAnim();
        // Both branches stop the system keyboard so that only the custom keyboard edits the
        // amount. Old API levels clear the input type, while newer ones hide the soft input state
        // and call setShowSoftInputOnFocus(false).
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            sendChargeInputnum.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The method is looked up by name through reflection. Any failure is only printed,
            // which leaves the system keyboard free to open on focus.
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(sendChargeInputnum, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //任意位置布局隐藏
        sendRedpacketKeybord.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard only when it is visible, so the exit animation never plays on
                // a keyboard that is already hidden.
                if (sendRedpacketKeybord.getVisibility() == View.VISIBLE) {
                    sendRedpacketKeybord.startAnimation(exitAnim);
                    sendRedpacketKeybord.setVisibility(View.GONE);
                }
            }
        });
        // The grid and valueList come from the same keyboard view, so a grid position lines up
        // with the valueList index used in onItemClickListener.
        gridView = sendRedpacketKeybord.getGridView();
        gridView.setOnItemClickListener(onItemClickListener);
        valueList = sendRedpacketKeybord.getValueList();

        //输入框获取焦点
        sendChargeInputnum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows the keyboard on focus gain only when it is hidden. The listener set
                // further down takes this one's place.
                if (hasFocus) {
                    if (sendRedpacketKeybord.getVisibility() == View.GONE) {
                        sendRedpacketKeybord.startAnimation(enterAnim);
                        sendRedpacketKeybord.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        //输入框点击事件
        sendChargeInputnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on a field that already has focus does not fire a focus change, so
                // clicks also reopen a hidden keyboard.
                if (sendRedpacketKeybord.getVisibility() == View.GONE) {
                    sendRedpacketKeybord.startAnimation(enterAnim);
                    sendRedpacketKeybord.setVisibility(View.VISIBLE);
                }
            }
        });
        // Every text change runs through inputMoneyTextWatch, including the setText calls made by
        // the keyboard and by the watcher itself.
        sendChargeInputnum.addTextChangedListener(inputMoneyTextWatch);

        // setOnFocusChangeListener holds one listener, so this one takes the place of the listener
        // set above. It plays the enter animation on every focus gain, even when the keyboard is
        // already visible.
        sendChargeInputnum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    sendRedpacketKeybord.setFocusable(true);
                    sendRedpacketKeybord.setFocusableInTouchMode(true);
                    sendRedpacketKeybord.startAnimation(enterAnim);
                    sendRedpacketKeybord.setVisibility(View.VISIBLE);
                }
            }
        });

        sendChargeAddmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is seeded with the current addMark so an existing note can be edited.
                // cancel leaves addMark and the labels unchanged.
                SendChargeAddMarkPopup.AddMaarkBtnListener addMaarkBtnListener = new SendChargeAddMarkPopup.AddMaarkBtnListener() {
                    @Override
                    public void sure(String putmark) {
                        addMark = putmark;
                        // An empty note hides the note title and resets the button to the add
                        // prompt. Any other text is shown, and the button is relabelled as edit.
                        if (!addMark.equals("")) {
                            sendChargeMarktitle.setText(putmark);
                            sendChargeMarktitle.setVisibility(View.VISIBLE);
                            sendChargeMarkbtn.setText("修改");
                        } else {
                            sendChargeMarktitle.setText("");
                            sendChargeMarktitle.setVisibility(View.GONE);
                            sendChargeMarkbtn.setText("添加转账说明");
                        }
                        // Confirming a note also hides the custom keyboard if it was open.
                        if (sendRedpacketKeybord.getVisibility() == View.VISIBLE) {
                            sendRedpacketKeybord.startAnimation(exitAnim);
                            sendRedpacketKeybord.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                };
                XPopup.Builder builder = new XPopup.Builder(SendChargeActivity.this)
                        .autoOpenSoftInput(true).dismissOnTouchOutside(false).dismissOnBackPressed(false);
                builder.asCustom(new SendChargeAddMarkPopup(SendChargeActivity.this, addMark, addMaarkBtnListener)).show();
            }
        });

        // Checks the amount again at press time. Below 0.01 or above a known limit it only
        // restyles the button and the tip and sends nothing. Otherwise it either shows the
        // transfer notice dialog or starts the send chain.
        sendChargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 is passed to convertToFloat as the second argument, so text that does not
                // convert, such as an empty field, is treated as 0 and falls below the minimum.
                if (StringConvertUtil.convertToFloat(sendChargeInputnum.getText().toString(), 0) < 0.01f) {
                    sendChargeBtn.setBackgroundResource(R.drawable.bg_chargebtn);
                    sendChargeBtn.setAlpha(0.5f);
                } else {
                    // -1 means no server limit has been stored, so the else branch below runs the
                    // same send steps without the upper check.
                    if (chargeMaxMoney != -1) {
                        if (StringConvertUtil.convertToFloat(sendChargeInputnum.getText().toString(), 0) > chargeMaxMoney) {
                            // The message embeds the integer limit. For a limit of 200 it reads
                            // "转账金额不能大于200元".
                            sendChargeWarningtip.setText("转账金额不能大于" + chargeMaxMoney + "元");
                            sendChargeWarningtip.setVisibility(View.VISIBLE);
                            sendChargeBtn.setBackgroundResource(R.drawable.bg_chargebtn);
                            sendChargeBtn.setAlpha(0.5f);
                        } else {
                            sendChargeWarningtip.setVisibility(View.GONE);
                            sendChargeBtn.setBackgroundResource(R.drawable.bg_chargebtn);
                            // Both preferences are read with defaults, 1 and 0. While they keep
                            // those values, the MoneyTransDialog opens in place of sending, and
                            // the transfer has to be pressed again afterwards.
                            if (PreferencesUtils.getInt(SendChargeActivity.this, "moneytrans_isshow", 1) == 1 && PreferencesUtils.getInt(SendChargeActivity.this, "moneytrans_isshown", 0) == 0) {
                                new XPopup.Builder(SendChargeActivity.this)
                                        .dismissOnBackPressed(false)
                                        .dismissOnTouchOutside(false)
                                        .asCustom(new MoneyTransDialog(SendChargeActivity.this))
                                        .show();
                            } else {
                                // The loading popup goes up before any network call. Every branch
                                // of the chain that follows is responsible for taking it down.
                                if (loadingPopup != null) {
                                    loadingPopup.show();
                                }
                                // If isInitSxy is 1, the transfer is posted at once. Otherwise
                                // justifyNewWalletIsOpened fetches the wallet id, sets up the SDK
                                // and then posts with the amount and note read at that time.
                                if (AppContext.getInstance().getIsInitSxy() == 1) {
                                    postSendRedPacket(sendChargeInputnum.getText().toString(), addMark);
                                } else {
                                    justifyNewWalletIsOpened();
                                }
                            }
                        }
                    } else {
                        sendChargeWarningtip.setVisibility(View.GONE);
                        sendChargeBtn.setBackgroundResource(R.drawable.bg_chargebtn);
                        // With no limit stored, this path also restores full opacity before it
                        // starts sending.
                        sendChargeBtn.setAlpha(1.0f);
                        if (PreferencesUtils.getInt(SendChargeActivity.this, "moneytrans_isshow", 1) == 1 && PreferencesUtils.getInt(SendChargeActivity.this, "moneytrans_isshown", 0) == 0) {
                            new XPopup.Builder(SendChargeActivity.this)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new MoneyTransDialog(SendChargeActivity.this))
                                    .show();
                        } else {
                            if (loadingPopup != null) {
                                loadingPopup.show();
                            }
                            if (AppContext.getInstance().getIsInitSxy() == 1) {
                                postSendRedPacket(sendChargeInputnum.getText().toString(), addMark);
                            } else {
                                justifyNewWalletIsOpened();
                            }
                        }
                    }
                }
            }
        });

        achatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 0;
                achatPayIcon.setImageResource(R.mipmap.btn_selected_wallet);
                alipayPayIcon.setImageResource(R.mipmap.btn_unselected_wallet);
            }
        });

        alipayPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                achatPayIcon.setImageResource(R.mipmap.btn_unselected_wallet);
                alipayPayIcon.setImageResource(R.mipmap.btn_selected_wallet);
            }
        });
    }


    /**
     * Closes this page whenever a FinishSendChargePage event is posted. ThreadMode.MAIN makes
     * finish run on the main thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(FinishSendChargePage finishSendRedEvent) {
        finish();
    }

    /**
     * 监听金额输入框处理数据
     */
    public TextWatcher inputMoneyTextWatch = new TextWatcher() {

        // Runs on every change and restyles the send button. The tip says why an amount is
        // rejected, and an alpha of 0.5 or 1.0 shows whether the amount can be sent.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A lone dot is rewritten to "0.", and that setText fires this watcher again with the
            // new text.
            if (s.toString().equals(".")) {
                sendChargeInputnum.setText("0.");
            }
            // Once the text holds a dot, at most two digits may follow it; a third is dropped.
            // Example: "1.234" becomes "1.23".
            if (s.toString().contains(".") && s.toString().length() - s.toString().indexOf(".") > 3) {
                // The setText call re-enters this watcher with the shortened text, and that pass
                // applies the range checks.
                sendChargeInputnum.setText(s.toString().substring(0, s.toString().length() - 1));
            } else {
                // Empty text hides the tip, while other values under 0.01, such as "0" or "0.00",
                // show the minimum warning. Both cases dim the button.
                if (StringConvertUtil.convertToFloat(s.toString(), 0) < 0.01f) {
                    if (s.toString().equals("")) {
                        sendChargeWarningtip.setVisibility(View.GONE);
                    } else {
                        sendChargeWarningtip.setText("转账金额不能低于0.01元");
                        sendChargeWarningtip.setVisibility(View.VISIBLE);
                    }
                    sendChargeBtn.setBackgroundResource(R.drawable.bg_logregbtn);
                    sendChargeBtn.setAlpha(0.5f);
                } else {
                    // Example with a limit of 200: "200" passes and makes the button fully opaque,
                    // while "200.01" shows the over-limit tip and dims it.
                    if (chargeMaxMoney != -1) {
                        if (StringConvertUtil.convertToFloat(s.toString(), 0) > chargeMaxMoney) {
                            sendChargeWarningtip.setText("转账金额不能大于" + chargeMaxMoney + "元");
                            sendChargeWarningtip.setVisibility(View.VISIBLE);
                            sendChargeBtn.setBackgroundResource(R.drawable.bg_logregbtn);
                            sendChargeBtn.setAlpha(0.5f);
                        } else {
                            sendChargeWarningtip.setVisibility(View.GONE);
                            sendChargeBtn.setBackgroundResource(R.drawable.bg_logregbtn);
                            sendChargeBtn.setAlpha(1.0f);
                        }
                    } else {
                        // Before the limit arrives, every amount of at least 0.01 counts as
                        // sendable.
                        sendChargeWarningtip.setVisibility(View.GONE);
                        sendChargeBtn.setBackgroundResource(R.drawable.bg_logregbtn);
                        sendChargeBtn.setAlpha(1.0f);
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Strips a leading zero in front of a single digit. "00" becomes "0", and "01" to "09"
        // lose their zero, so "05" becomes "5". Only these exact strings are tested, so "0." and
        // any longer text are left alone.
        @Override
        public void afterTextChanged(Editable s) {
            if (sendChargeInputnum.getText().toString().equals("00")) {
                sendChargeInputnum.setText("0");
            } else {
                if (sendChargeInputnum.getText().toString().equals("01") || sendChargeInputnum.getText().toString().equals("02")
                        || sendChargeInputnum.getText().toString().equals("03") || sendChargeInputnum.getText().toString().equals("04")
                        || sendChargeInputnum.getText().toString().equals("05") || sendChargeInputnum.getText().toString().equals("06")
                        || sendChargeInputnum.getText().toString().equals("07") || sendChargeInputnum.getText().toString().equals("08")
                        || sendChargeInputnum.getText().toString().equals("09")) {
                    // replace removes every '0'. For these nine two-character strings, that is
                    // only the leading zero.
                    sendChargeInputnum.setText(sendChargeInputnum.getText().toString().replace("0", ""));
                }
            }
        }
    };

    //初始化动画
    private void initAnim() {
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
    }

    //设置数字Item点击事件
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions 0 to 8 and 10 append their key label to the trimmed text. Position 9
            // appends its label only while the text has no '.', and position 11 deletes the last
            // character. Any higher position does nothing.
            if (position < 11 && position != 9) {
                String num = sendChargeInputnum.getText().toString().trim() + valueList.get(position).get("name");
                sendChargeInputnum.setText(num);
                Editable ea = sendChargeInputnum.getText();
                // After each setText the caret moves to the end, so the next key appends there.
                // The watcher has already run on the new text at this point.
                sendChargeInputnum.setSelection(ea.length());
            } else {
                if (position == 9) {
                    String pointNum = sendChargeInputnum.getText().toString().trim();
                    if (!pointNum.contains(".")) {
                        pointNum += valueList.get(position).get("name");
                        sendChargeInputnum.setText(pointNum);
                        Editable ea = sendChargeInputnum.getText();
                        sendChargeInputnum.setSelection(ea.length());
                    }
                }
                if (position == 11) {
                    String num = sendChargeInputnum.getText().toString().trim();
                    // Deleting is skipped on empty text, so substring never gets a negative end
                    // index.
                    if (num.length() > 0) {
                        num = num.substring(0, num.length() - 1);
                        sendChargeInputnum.setText(num);
                        Editable ea = sendChargeInputnum.getText();
                        sendChargeInputnum.setSelection(ea.length());
                    }
                }
            }
        }
    };

    @Override
    public void initData() {
        // Both requests start together and finish independently. Until getMaxChargeNum answers,
        // chargeMaxMoney stays -1 and no upper limit is applied.
        getUserInfo();
        getMaxChargeNum();//获取最大值
    }

    /*
    获取钱包的转账最大值
     */
    private void getMaxChargeNum() {
        // Fetches the limit through the getWalletToken call with a different path argument. Errors
        // and malformed replies are swallowed, which leaves the limit at -1.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getWalletToken(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), "sPay/getMaxTransferAmountLimit")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody file) {
                        try {
                            String text = new String(file.bytes());
                            JSONObject jsonObject = new JSONObject(text);
                            // The local ChargeMaxMoney variable hides the int field, which is why
                            // SendChargeActivity.this is used when the parsed value is stored.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                ChargeMaxMoney chargeMaxMoney = new Gson().fromJson(text, ChargeMaxMoney.class);
                                if (chargeMaxMoney.getData() != null && chargeMaxMoney.getData().getMaxTransferAmount() != null) {
                                    // Only a non-empty value that passes CommonUtils.isNumeric
                                    // reaches Integer.parseInt. Any other value leaves the field
                                    // unchanged.
                                    if (!chargeMaxMoney.getData().getMaxTransferAmount().equals("") && CommonUtils.isNumeric(chargeMaxMoney.getData().getMaxTransferAmount())) {
                                        SendChargeActivity.this.chargeMaxMoney = Integer.parseInt(chargeMaxMoney.getData().getMaxTransferAmount());
                                    }
                                }
                            }
                        } catch (JSONException | IOException e) {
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
     * 先获取钱包的token
     */
    private void getWalletToken(String totalMoneyNum, String blessingWords) {
        // Fetches wallet credentials and stores wallet_uhid and wallet_usertoken in preferences.
        // Only when the data is present does it continue into postSendRedPacket with the same
        // amount and note. Every other outcome dismisses the loading popup, in most cases with a
        // toast.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getWalletToken(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), "sPay/getSPayToken")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody file) {
                        try {
                            String text = new String(file.bytes());
                            JSONObject jsonObject = new JSONObject(text);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                WalletToken walletToken = new Gson().fromJson(text, WalletToken.class);
                                if (walletToken.getData() != null) {
                                    PreferencesUtils.putString(SendChargeActivity.this, "wallet_uhid", walletToken.getData().getUhId());
                                    PreferencesUtils.putString(SendChargeActivity.this, "wallet_usertoken", walletToken.getData().getUserToken());
                                    postSendRedPacket(totalMoneyNum, blessingWords);
                                } else {
                                    if (loadingPopup != null) {
                                        loadingPopup.dismiss();
                                    }
                                    showToastMsg("钱包登录参数为空");
                                }
                            } else {
                                if (loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }
                                // Any reply code other than 2000 shows the server's message text.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*
       发起转账
    */
    private void postSendRedPacket(String totalMoneyNum, String blessingWords) {
        // Converts the yuan text to whole cents with a truncating cast; for example "12.5" becomes
        // 1250. The server receives this number as a string.
        int money = (int) (StringConvertUtil.convertToFloat(totalMoneyNum, 0) * 100);
        // Both branches send the same postSendCharge request. They differ only in how a 2000 reply
        // is handled, and they handle 2005 and other codes the same way.
        if (payType == 1) {
            // targetId has every 'a' removed before use, so "a123" becomes "123". The sender's
            // nick_name preference is sent along, and the Intent must carry targetId.
            RetrofitServiceManager.getInstance().create(RedPacket_Interface.class)
                    .postSendCharge(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), money + "", blessingWords, 1, 1, "1", getIntent().getStringExtra("targetId").replace("a", ""), PreferencesUtils.getString(this, "nick_name", ""), "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody file) {
                            try {
                                String text = new String(file.bytes());
                                JSONObject jsonObject = new JSONObject(text);
                                String code = jsonObject.get("code").toString();
                                if ("2000".equals(code)) {
                                    // The data string parsed from the reply is passed unchanged to
                                    // PayTask.payV2. Null or empty data ends the chain with a
                                    // toast.
                                    final AliAuth aliAuth = new Gson().fromJson(text, AliAuth.class);
                                    if (aliAuth.getData() != null) {
                                        if (!aliAuth.getData().equals("")) {
                                            // payV2 blocks until the Alipay flow returns, so it
                                            // runs on a new thread. The result map goes to
                                            // mHandler for main-thread handling, and the loading
                                            // popup stays up until then.
                                            Runnable payRunnable = new Runnable() {

                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(SendChargeActivity.this);
                                                    Map<String, String> result = alipay.payV2(aliAuth.getData(), true);
                                                    Message msg = new Message();
                                                    msg.what = SDK_PAY_FLAG;
                                                    msg.obj = result;
                                                    mHandler.sendMessage(msg);
                                                }
                                            };

                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();
                                        } else {
                                            if (loadingPopup != null) {
                                                loadingPopup.dismiss();
                                            }
                                            showToastMsg("token为空");
                                        }
                                    } else {
                                        if (loadingPopup != null) {
                                            loadingPopup.dismiss();
                                        }
                                        showToastMsg("token为空");
                                    }
                                } else if ("2005".equals(code)) {
                                    if (loadingPopup != null) {
                                        loadingPopup.dismiss();
                                    }
                                    SecondSurePopup.ClickItemListener clickItemListener = new SecondSurePopup.ClickItemListener() {
                                        @Override
                                        public void sure() {
                                            Intent intent = new Intent(SendChargeActivity.this, OpenWalletActivity.class);
                                            intent.putExtra("merchant", "YOUR_MERCHANT_ID");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    };
                                    // Back can close this prompt, unlike the loading popup.
                                    // autoOpenSoftInput is set, although the prompt takes no typed
                                    // text in the shown code.
                                    new XPopup.Builder(SendChargeActivity.this)
                                            .autoOpenSoftInput(true)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(true)
                                            .asCustom(new SecondSurePopup(SendChargeActivity.this, clickItemListener, "您还未实名认证" + "\n" + "请先实名认证后再收款", "", "取消", "去实名认证"))
                                            .show();
                                } else {
                                    if (loadingPopup != null) {
                                        loadingPopup.dismiss();
                                    }
                                    showToastMsg(jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                if (loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }
                                showToastMsg(e.toString());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            showToastMsg(e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // Wallet SDK branch. A 2000 reply evokes the SDK with the returned token, and
            // outTradeNo is kept for the follow-up query.
            RetrofitServiceManager.getInstance().create(RedPacket_Interface.class)
                    .postSendCharge(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), money + "", blessingWords, 1, 1, "1", getIntent().getStringExtra("targetId").replace("a", ""), PreferencesUtils.getString(this, "nick_name", ""), "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody file) {
                            try {
                                String text = new String(file.bytes());
                                JSONObject jsonObject = new JSONObject(text);
                                String code = jsonObject.get("code").toString();
                                if ("2000".equals(code)) {
                                    final SendChargeCallBack srpcb = new Gson().fromJson(text, SendChargeCallBack.class);
                                    // Both outTradeNo and token must be present. If either is
                                    // missing, the chain ends with a toast.
                                    if (srpcb.getOutTradeNo() != null && srpcb.getToken() != null) {
                                        // The SDK call runs the TRANSFER operation and reports
                                        // back through the callback with a status name and a
                                        // message.
                                        IntegrationConfigSingleton.getInstance().evokeOperation(SendChargeActivity.this, srpcb.getToken(), IntegrationWalletEvokeType.TRANSFER.name(), new IntegrationWalletPayCallback() {
                                            @Override
                                            public void callback(String code, String message) {
                                                // SUCCESS and PROCESS both go on to queryResult,
                                                // which dismisses the loading popup itself. Any
                                                // other status dismisses it here and toasts either a
                                                // network-down notice or the SDK's message.
                                                if (code.equals(IntegrationWalletStatus.SUCCESS.name()) || code.equals(IntegrationWalletStatus.PROCESS.name())) {
                                                    queryResult(srpcb.getOutTradeNo(), blessingWords, totalMoneyNum);
                                                } else {
                                                    if (loadingPopup != null) {
                                                        loadingPopup.dismiss();
                                                    }
                                                    if (!CommonUtils.isNetworkAvailableAdd(SendChargeActivity.this)) {
                                                        ToastUtil.showCenterConnerBlackToast(SendChargeActivity.this, 0, "网络已断开~");
                                                    } else {
                                                        ToastUtil.showCenterConnerBlackToast(SendChargeActivity.this, 0, message);
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        if (loadingPopup != null) {
                                            loadingPopup.dismiss();
                                        }
                                        showToastMsg("红包参数缺失");
                                    }
                                } else if ("2005".equals(code)) {
                                    if (loadingPopup != null) {
                                        loadingPopup.dismiss();
                                    }
                                    SecondSurePopup.ClickItemListener clickItemListener = new SecondSurePopup.ClickItemListener() {
                                        @Override
                                        public void sure() {
                                            Intent intent = new Intent(SendChargeActivity.this, OpenWalletActivity.class);
                                            intent.putExtra("merchant", "YOUR_MERCHANT_ID");
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    };
                                    new XPopup.Builder(SendChargeActivity.this)
                                            .autoOpenSoftInput(true)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(true)
                                            .asCustom(new SecondSurePopup(SendChargeActivity.this, clickItemListener, "您还未实名认证" + "\n" + "请先实名认证后再收款", "", "取消", "去实名认证"))
                                            .show();
                                } else {
                                    if (loadingPopup != null) {
                                        loadingPopup.dismiss();
                                    }
                                    showToastMsg(jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                if (loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }
                                showToastMsg(e.toString());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            showToastMsg(e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * binds to the main looper and handleMessage runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The pay thread's result ends the send chain, so the loading popup is
                    // dismissed before the result is read.
                    if (loadingPopup != null) {
                        loadingPopup.dismiss();
                    }
                    // PayResult wraps the raw map from payV2. Only its status is used below, and
                    // resultInfo is read but not shown.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only this status closes the page. The 6001 branch toasts a cancel
                        // notice, and other statuses show the raw status in the toast. In both of
                        // those cases the page stays open for another attempt.
                        ToastUtil.showCenterConnerBlackToast(SendChargeActivity.this, 1, "支付成功");
                        finish();

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.showCenterConnerBlackToast(SendChargeActivity.this, 1, "支付已取消");
                    } else {
                        ToastUtil.showCenterConnerBlackToast(SendChargeActivity.this, 1, "支付失败:" + resultStatus);
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * Asks the server for the final state of outTradeNo after the SDK returns. Any reply or error
     * dismisses the loading popup before anything else.
     */
    private void queryResult(String outTradeNo, String blessingWords, String totalMoneyNum) {
        RetrofitServiceManager.getInstance().create(RedPacket_Interface.class)
                .queryResultCharge(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), outTradeNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody file) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        try {
                            String text = new String(file.bytes());
                            JSONObject jsonObject = new JSONObject(text);
                            String code = jsonObject.get("code").toString();
                            // On 2000 the success page opens with the target name and the amount
                            // passed back through float, so "12" arrives as "12.0". This page is
                            // not finished here.
                            if ("2000".equals(code)) {
                                //转账成功界面跳转
                                startActivity(new Intent(SendChargeActivity.this, SendChargeSuccessActivity.class).
                                        putExtra("targetName", getIntent().getStringExtra("targetName")).
                                        putExtra("moneyNum", StringConvertUtil.convertToFloat(totalMoneyNum, 0) + "")
                                );
                            } else {
                                // Any other code shows the server message, and the user stays on
                                // this page.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取好友的相关信息
     */
    private void getUserInfo() {
        // substring(1) cuts off the first character of targetId, so "a123" sends "123". The Intent
        // must carry a targetId of at least one character.
        RetrofitServiceManager.getInstance().create(Msg_Interface.class)
                .getSimpleUserInfo(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""), getIntent().getStringExtra("targetId").substring(1, getIntent().getStringExtra("targetId").length()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody file) {
                        try {
                            String text = new String(file.bytes());
                            JSONObject jsonObject = new JSONObject(text);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                AvatarNameCallBack acb = new Gson().fromJson(text, AvatarNameCallBack.class);
                                if (acb.getData() != null) {
                                    // Glide.with rejects an activity that has already been
                                    // destroyed, so the load is skipped once the page is gone. Any
                                    // other Glide exception is ignored and the default thumbnail
                                    // stays.
                                    if (!isDestroyed()) {
                                        try {
                                            Glide.with(SendChargeActivity.this)
                                                    .load(acb.getData().getAvatar())
                                                    .apply(RequestOptions.circleCropTransform())
                                                    .thumbnail(CommonUtils.loadCircleTransform(SendChargeActivity.this, R.mipmap.ic_img_default))
                                                    .skipMemoryCache(false)
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .into(sendChargeAvatar);
                                        } catch (Exception e) {
                                        }
                                    }
                                    sendChargeName.setText(getIntent().getStringExtra("targetName"));
                                }
                            } else if ("4000".equals(code)) {
                                // A 4000 reply shows a confirm dialog with the server message.
                                // Confirming calls CommonUtils.disableAccount, and cancel only
                                // closes the dialog.
                                new XPopup.Builder(SendChargeActivity.this)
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

                                            }

                                            @Override
                                            public boolean onBackPressed() {
                                                return false;
                                            }
                                        })
                                        .asConfirm("提醒", jsonObject.get("message").toString(), "取消", "确定", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                CommonUtils.disableAccount();
                                            }
                                        }, null, true)
                                        .show();
                            }
                        } catch (JSONException | IOException e) {
                            // Failures in this request only print, and the screen keeps the name
                            // from the Intent and the default avatar.
                            e.printStackTrace();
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
     * Joins appId, mchId, nonceStr, prepayId, signType and the given timestamp as key=value pairs,
     * in that fixed order and separated by '&'. It then signs the string with SignUtils and
     * ConfigGlobalView.privateKey. Missing keys become empty values through optString.
     */
    private static String getSign(JSONObject toBeSigned, String timestamp) {
        String stringSignTemp = "appId=" + toBeSigned.optString("appId") + "&mchId=" + toBeSigned.optString("mchId") + "&nonceStr=" + toBeSigned.optString("nonceStr") + "&prepayId=" + toBeSigned.optString("prepayId") + "&signType=" + toBeSigned.optString("signType") + "&timestamp=" + timestamp;
        String signStr = SignUtils.sign(stringSignTemp, ConfigGlobalView.privateKey);
        return signStr;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is inspected, and only once the keyboard grid exists.
        if (event.getAction() == MotionEvent.ACTION_DOWN && sendRedpacketKeybord.getGridView() != null) {
            // A press counts only above the grid's height measured up from the screen bottom. With
            // a 2000px screen and an 800px grid, presses with y under 1200 qualify.
            if (event.getY() < (CommonUtils.getScreenHeight(SendChargeActivity.this) - sendRedpacketKeybord.getGridView().getHeight())) {
                View view = getCurrentFocus();
                // isShouldHideKeyBord decides from the focused view and the event. If it returns
                // true, the system input and the custom keyboard are both hidden.
                if (isShouldHideKeyBord(view, event)) {
                    hideSoftInput(view.getWindowToken());
                    if (sendRedpacketKeybord.getVisibility() == View.VISIBLE) {
                        sendRedpacketKeybord.startAnimation(exitAnim);
                        sendRedpacketKeybord.setVisibility(View.GONE);
                    }
                }
            }

        }
        // The event is always passed on, so hiding the keyboard does not swallow the tap.
        return super.dispatchTouchEvent(event);
    }

    //=============================新钱包判断调用============================

    /**
     * 获取钱包id
     */
    private void justifyNewWalletIsOpened() {
        // Fetches the user's wallet id. On success it stores wallet_sxyid, rebuilds the SDK wallet
        // and posts the transfer. On 2001 it opens OpenWalletActivity, and otherwise it toasts.
        // Every path except the post dismisses the loading popup.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .justifyNewWalletIsOpened(HeaderConfig.system, PreferencesUtils.getString(this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody file) {
                        try {
                            String text = new String(file.bytes());
                            JSONObject jsonObject = new JSONObject(text);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                MineWalletInfo mineWalletInfoCallBack = new Gson().fromJson(text, MineWalletInfo.class);
                                if (mineWalletInfoCallBack.getWalletId() != null && !mineWalletInfoCallBack.getWalletId().equals("")) {
                                    PreferencesUtils.putString(SendChargeActivity.this, "wallet_sxyid", mineWalletInfoCallBack.getWalletId());
                                    // Any existing wallet pay instance is destroyed before
                                    // setupSdk and initWalletWithConfig run with the new id.
                                    if (IntegrationConfigSingleton.getInstance().getWalletPay() != null) {
                                        IntegrationConfigSingleton.getInstance().getWalletPay().destroy();
                                    }
                                    setupSdk();
                                    IntegrationConfigSingleton.getInstance().initWalletWithConfig("YOUR_MERCHANT_ID", mineWalletInfoCallBack.getWalletId(), "");
                                    // Reads the amount and note from the view state at reply time,
                                    // not at the moment of the press.
                                    postSendRedPacket(sendChargeInputnum.getText().toString(), addMark);
                                } else {
                                    if (loadingPopup != null) {
                                        loadingPopup.dismiss();
                                    }
                                    showToastMsg("钱包ID参数为空");
                                }
                            } else if ("2001".equals(code)) {
                                if (loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }
                                Intent intent = new Intent(SendChargeActivity.this, OpenWalletActivity.class);
                                intent.putExtra("merchant", "YOUR_MERCHANT_ID");
                                startActivity(intent);
                            } else {
                                if (loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 新钱包初始化配置 ==========================================================================================

    public void setupSdk() {

        // Applies the home style, fixed key order, debug flag and colours to the shared singleton,
        // and justifyNewWalletIsOpened calls it before initWalletWithConfig. The five colour
        // fields passed here start as empty strings and are not reassigned in this class.
        IntegrationConfigSingleton singleton = IntegrationConfigSingleton.getInstance();

        /***** 风格类样式 */
        //钱包首页样式
        singleton.setWalletThemeStyle(IntegrationHomeStyle.type_2);

        //键盘数字键不随机
        singleton.setKeyRandom(false);

        //关闭调试模式
        if (singleton.getWalletPay() != null) {
            singleton.getWalletPay().setDebug(false);
        }

        //设置钱包首页页面背景色
        singleton.setHomeBGColor(homeBgColor);

        //设置标题栏背景色
        singleton.setToolbarBGColor(titleBgColor);
        //设置标题栏字体颜色
        singleton.setToolbarTextColor(titleTextColor);

        //设置按钮背景色
        singleton.setButtonBGColor(buttonBgColor);
        //设置按钮字体颜色
        singleton.setButtonTextColor(buttonTextColor);

    }

    /**
     * Unregisters from EventBus, with the same isRegistered guard as the register call in
     * initView, so the page stops receiving FinishSendChargePage after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
