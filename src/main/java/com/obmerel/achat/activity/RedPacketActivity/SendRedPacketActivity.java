/*
 * Runs the send-red-packet screen: the user enters an amount on an in-app numeric keypad, adds an
 * optional blessing and sends a packet to the target given in the launching intent. Payment goes
 * through either the integration wallet SDK (payType 0) or Alipay (payType 1). initView wires the
 * keypad, focus handling, the amount TextWatcher and the send button, and initData fetches the
 * per-packet limit into chargeMaxMoney, which both the TextWatcher and the send button check. The
 * send button shows loadingPopup and then enters one network chain (wallet check, send, result
 * query, or Alipay pay or auth); the failure paths of that chain dismiss it. Alipay pay and auth
 * calls run on worker threads and report back through two Handlers created on the main thread.
 */
package com.obmerel.achat.activity.RedPacketActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.payeasenet.sdk.integrations.net.bean.IntegrationConfigSingleton;
import com.payeasenet.sdk.integrations.net.bean.IntegrationHomeStyle;
import com.payeasenet.sdk.integrations.net.bean.IntegrationWalletEvokeType;
import com.payeasenet.sdk.integrations.net.bean.IntegrationWalletStatus;
import com.payeasenet.sdk.integrations.ui.other.IntegrationWalletPayCallback;
import com.obmerel.achat.R;
import com.obmerel.achat.activity.WalletActivity.OpenWalletActivity;
import com.obmerel.achat.bean.AliAuth;
import com.obmerel.achat.bean.AuthResult;
import com.obmerel.achat.bean.ChargeMaxMoney;
import com.obmerel.achat.bean.MineWalletInfo;
import com.obmerel.achat.bean.PayResult;
import com.obmerel.achat.bean.SendRedPacketCallBackNew;
import com.obmerel.achat.bean.WalletToken;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.common.BaseActivity;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.RedPacket_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.listener.SoftKeyBoardListener;
import com.obmerel.achat.ui.PopUpWindow.MoneyTransDialog;
import com.obmerel.achat.ui.PopUpWindow.SecondSurePopup;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout id comes from setRes, and the views are bound by ButterKnife at the start of
 * initView, so no bound field may be touched before that call.
 */
public class SendRedPacketActivity extends BaseActivity {
    /**
     * Upper limit for one packet, compared as a whole number against the amount text parsed as a
     * float. It starts at 200 and is replaced only when getMaxChargeNum gets a usable value. For
     * example, with 200, the text "200.5" counts as over the limit and "200" does not.
     */
    private int chargeMaxMoney = 200;

    @BindView(R.id.redpacket_titlbar_back)
    RelativeLayout redpacketTitlbarBack;
    @BindView(R.id.send_redpacket_titlebar)
    RelativeLayout sendRedpacketTitlebar;
    /**
     * Over-limit hint. Only the TextWatcher's over-limit branch makes it visible, and its zero and
     * normal branches hide it again.
     */
    @BindView(R.id.send_redpacket_overtip)
    TextView sendRedpacketOvertip;
    @BindView(R.id.send_redpacket_btn)
    ImageView sendRedpacketBtn;
    /**
     * Custom numeric keypad that replaces the system keyboard for the amount field. It is shown
     * and hidden with enterAnim and exitAnim, and each toggle first checks the current visibility
     * so an animation is not replayed on a view already in that state.
     */
    @BindView(R.id.send_redpacket_keybord)
    VirtualKeyboardView sendRedpacketKeybord;
    @BindView(R.id.send_redpacket_moneytitle)
    TextView sendRedpacketMoneytitle;
    /**
     * Amount field. The system soft keyboard is suppressed for it in initView, so its text changes
     * through onItemClickListener and through the setText calls that the TextWatcher makes to
     * normalise input.
     */
    @BindView(R.id.send_redpacket_inputmoney)
    EditText sendRedpacketInputmoney;
    @BindView(R.id.send_redpacket_inputend)
    TextView sendRedpacketInputend;
    /**
     * Read-only total. afterTextChanged fills it with the amount padded to two decimals, for
     * example "12" becomes "12.00".
     */
    @BindView(R.id.send_redpacket_totalmoney)
    TextView sendRedpacketTotalmoney;
    @BindView(R.id.send_redpacket_inputremark)
    EditText sendRedpacketInputremark;
    @BindView(R.id.send_redpacket_bottomtip)
    TextView sendRedpacketBottomtip;
    @BindView(R.id.send_redpacket_declare)
    LinearLayout sendRedpacketDeclare;
    /**
     * Row for choosing a payment method. initView shows it only when the preference
     * alWalletIdsPrivate is 10 (its default), and hides it when that preference is 2 or 1.
     */
    @BindView(R.id.selectwallet_type)
    LinearLayout selectwalletType;
    @BindView(R.id.achat_pay)
    LinearLayout achatPay;
    @BindView(R.id.achat_pay_icon)
    ImageView achatPayIcon;
    @BindView(R.id.alipay_pay)
    LinearLayout alipayPay;
    @BindView(R.id.alipay_pay_icon)
    ImageView alipayPayIcon;

    /**
     * setupSdk passes the five colour strings below to the wallet SDK configuration. In this class
     * they keep their initial empty values.
     */
    private String style = "style2";
    private String homeBgColor = "";
    private String titleBgColor = "";
    private String titleTextColor = "";
    private String buttonBgColor = "";
    private String buttonTextColor = "";
    private String isKeyBoardRandom = "false";

    /**
     * Selected payment route: 0 sends through the wallet SDK path and 1 through Alipay. It is set
     * from preferences in initView and changed by the two selector rows, and postSendRedPacket
     * reads it again when each request is built and when its response arrives.
     */
    private int payType = 0;

    /**
     * Grid inside the keypad. Its item clicks go to onItemClickListener, and dispatchTouchEvent
     * uses its height to find where the keypad area starts on screen.
     */
    private GridView gridView;
    /**
     * Cell data of the keypad, taken from the keypad view. onItemClickListener reads the "name"
     * entry of the clicked position as the text to append.
     */
    private ArrayList<Map<String, String>> valueList;

    /**
     * Message.what values that keep the pay result (handled by mHandler) apart from the auth
     * result (handled by mHandlerAuth).
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Merchant number passed to OpenWalletActivity as the "merchant" extra and to
     * initWalletWithConfig when the wallet SDK is set up.
     */
    private static final String MERCHANTNO = "MERCHANT_ID_PLACEHOLDER";

    /**
     * Both animations are loaded by initAnim, which initView calls before it registers any
     * listener that toggles the keypad, so they are non-null whenever the keypad is shown or
     * hidden.
     */
    private Animation enterAnim; //进入
    private Animation exitAnim; //退出

    /**
     * Modal loading popup built in initView. It ignores back presses and outside touches, so only
     * the network callbacks and Handlers in this class can close it; any new failure path must
     * dismiss it, or the screen stays blocked.
     */
    private BasePopupView loadingPopup;

    /**
     * Send guard. The send button returns early only when this is false and the popup is still
     * showing, so repeated taps while a request is in flight are ignored, and taps after the popup
     * closes go through again.
     */
    private boolean isCanSend = true;

    /**
     * Receives the Alipay auth result that getAliAuthToken's worker thread posts. Created as a
     * field of the activity, it is bound to the main thread's looper, so popups and toasts can be
     * touched here.
     */
    private Handler mHandlerAuth = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功

                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {

                        // 从授权结果中提取user_id

                        String userId = "";
                        // The raw result is an "&"-separated list of key=value pairs. The first
                        // segment containing "user_id=" supplies the id as everything after those
                        // 8 characters, so "a=1&user_id=42&b=2" gives "42".
                        String userInfo = authResult.getResult();
                        String[] str = userInfo.split("&");
                        for (int i = 0; i < str.length; i++) {
                            if ((str[i].contains("user_id="))) {
                                userId = str[i].substring(str[i]
                                        .indexOf("user_id=") + 8, str[i]
                                        .length());
                                break;
                            }
                        }
                        // A non-empty id goes to the server through postAliAuthUserId, which shows
                        // the popup again. An id that stays empty (no such segment, or nothing
                        // after "user_id=") ends the flow here with the popup dismissed.
                        if (!userId.equals("")) {
                            postAliAuthUserId(userId);
                        } else {
                            //取消弹框
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            ToastUtil.showCenterConnerBlackToast(SendRedPacketActivity.this, 0, "授权失败,uid为空");
                        }
                    } else {
                        // 其他状态值则为授权失败
                        //取消弹框
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        ToastUtil.showCenterConnerBlackToast(SendRedPacketActivity.this, 0, "授权失败,错误码:" + resultStatus);

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Receives the Alipay pay result posted by the worker thread in postSendRedPacket. It runs on
     * the main thread, and it is where the popup opened by the send button closes on the Alipay
     * route.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    //取消弹框
                    if (loadingPopup != null){
                        // The popup is dismissed before the status is checked, so every outcome,
                        // including cancel, unblocks the screen.
                        loadingPopup.dismiss();
                    }
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Status "9000" means paid and closes the screen, "6001" means the user
                    // cancelled, and any other status is shown with its code so the user can tap
                    // send again.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showCenterConnerBlackToast(SendRedPacketActivity.this, 1, "支付成功");
                        finish();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showCenterConnerBlackToast(SendRedPacketActivity.this, 1, "支付已取消");
                        } else {
                            ToastUtil.showCenterConnerBlackToast(SendRedPacketActivity.this, 1, "支付失败:" + resultStatus);
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    //输入框输入内容变化
    public TextWatcher inputMoneyTextWatch = new TextWatcher() {
        // The branches are tried in order and the first match wins, so the zero and three-decimal
        // checks run before the limit check. Several branches call setText on the same field,
        // which runs this watcher again with the corrected text. Each branch restyles the send
        // button image and the three amount colours.
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Empty or zero-valued text ("", "0", "0.", "0.0", "0.00") greys the button and hides
            // the over-limit hint, because such an amount cannot be sent.
            if (charSequence.toString().equals("") || charSequence.toString().equals("0") ||
                    charSequence.toString().equals("0.") || charSequence.toString().equals("0.0") || charSequence.toString().equals("0.00")) {
                sendRedpacketBtn.setImageResource(R.mipmap.btn_sendpacket_gray);
                sendRedpacketMoneytitle.setTextColor(Color.parseColor("#ff2c2f36"));
                sendRedpacketInputend.setTextColor(Color.parseColor("#ff2c2f36"));
                sendRedpacketInputmoney.setTextColor(Color.parseColor("#333333"));
                sendRedpacketOvertip.setVisibility(View.GONE);
            } else if (charSequence.toString().contains(".") && charSequence.toString().indexOf(".") == charSequence.toString().length() - 4) {
                // A third digit after the decimal point is dropped. For "1.234", the dot's index 1
                // equals length 5 minus 4, so the text becomes "1.23", and the nested pass takes
                // the normal branch.
                sendRedpacketBtn.setImageResource(R.mipmap.btn_sendpacket_gray);
                sendRedpacketMoneytitle.setTextColor(Color.parseColor("#ff2c2f36"));
                sendRedpacketInputend.setTextColor(Color.parseColor("#ff2c2f36"));
                sendRedpacketInputmoney.setTextColor(Color.parseColor("#333333"));
                sendRedpacketInputmoney.setText(charSequence.toString().substring(0, charSequence.toString().length() - 1));
            } else if (StringConvertUtil.convertToFloat(charSequence.toString(), 0) > chargeMaxMoney) {
                sendRedpacketBtn.setImageResource(R.mipmap.btn_sendpacket_gray);
                sendRedpacketMoneytitle.setTextColor(Color.parseColor("#FE474C"));
                sendRedpacketInputend.setTextColor(Color.parseColor("#FE474C"));
                sendRedpacketInputmoney.setTextColor(Color.parseColor("#FE474C"));
                sendRedpacketOvertip.setVisibility(View.VISIBLE);
            } else if (charSequence.toString().equals("00")) {
                sendRedpacketBtn.setImageResource(R.mipmap.btn_sendpacket_gray);
                sendRedpacketMoneytitle.setTextColor(Color.parseColor("#ff2c2f36"));
                sendRedpacketInputend.setTextColor(Color.parseColor("#ff2c2f36"));
                sendRedpacketInputmoney.setTextColor(Color.parseColor("#333333"));
                sendRedpacketInputmoney.setText("0");
            } else if (charSequence.toString().equals(".")) {
                sendRedpacketBtn.setImageResource(R.mipmap.btn_sendpacket_gray);
                sendRedpacketMoneytitle.setTextColor(Color.parseColor("#ff2c2f36"));
                sendRedpacketInputend.setTextColor(Color.parseColor("#ff2c2f36"));
                sendRedpacketInputmoney.setTextColor(Color.parseColor("#333333"));
                sendRedpacketInputmoney.setText("0.");
            } else {
                // Any other amount is positive and within the limit, so the button is highlighted
                // and the hint hidden.
                sendRedpacketMoneytitle.setTextColor(Color.parseColor("#ff2c2f36"));
                sendRedpacketInputend.setTextColor(Color.parseColor("#ff2c2f36"));
                sendRedpacketInputmoney.setTextColor(Color.parseColor("#333333"));
                sendRedpacketBtn.setImageResource(R.mipmap.btn_sendpacket_highlight);
                sendRedpacketOvertip.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Reads the field again instead of the Editable argument and writes the formatted total.
        // It also strips a leading zero, which runs the watcher once more on the shorter text.
        @Override
        public void afterTextChanged(Editable editable) {
            if (sendRedpacketInputmoney.getText().toString().equals("") || sendRedpacketInputmoney.getText().toString().equals("0") ||
                    sendRedpacketInputmoney.getText().toString().equals("0.") || sendRedpacketInputmoney.getText().toString().equals("0.0") || sendRedpacketInputmoney.getText().toString().equals("0.00")
                    || sendRedpacketInputmoney.getText().toString().equals(".")) {
                // The same zero-valued cases, plus a lone ".", show a total of "0.00".
                sendRedpacketTotalmoney.setText("0.00");
            } else if (sendRedpacketInputmoney.getText().toString().equals("01") || sendRedpacketInputmoney.getText().toString().equals("02") || sendRedpacketInputmoney.getText().toString().equals("03") ||
                    sendRedpacketInputmoney.getText().toString().equals("04") || sendRedpacketInputmoney.getText().toString().equals("05") || sendRedpacketInputmoney.getText().toString().equals("06") ||
                    sendRedpacketInputmoney.getText().toString().equals("07") || sendRedpacketInputmoney.getText().toString().equals("08") || sendRedpacketInputmoney.getText().toString().equals("09")) {
                // Two-character texts "01" to "09" contain only one "0", so replace removes just
                // the leading zero: "05" becomes "5", and the next pass shows "5.00".
                sendRedpacketInputmoney.setText(sendRedpacketInputmoney.getText().toString().replace("0", ""));
            } else if (!sendRedpacketInputmoney.getText().toString().contains(".")) {
                // Whole numbers get ".00" appended, so "12" shows "12.00".
                sendRedpacketTotalmoney.setText(sendRedpacketInputmoney.getText().toString() + ".00");
            } else if (sendRedpacketInputmoney.getText().toString().contains(".") && sendRedpacketInputmoney.getText().toString().indexOf(".") == sendRedpacketInputmoney.getText().toString().length() - 2) {
                // One digit after the dot gets a trailing zero: for "12.5" the dot's index 2
                // equals length 4 minus 2, so the total shows "12.50".
                sendRedpacketTotalmoney.setText(sendRedpacketInputmoney.getText().toString() + "0");
            } else {
                // The remaining texts are shown as typed, for example "12.34"; "12." also lands
                // here, because its dot's index is length minus 1 and not length minus 2.
                sendRedpacketTotalmoney.setText(sendRedpacketInputmoney.getText().toString());
            }
        }
    };

    @Override
    public void setRes() {
        // Stores the layout id in the inherited res field.
        res = R.layout.activity_send_redpacket;
    }

    @Override
    public void initView() {
        // Must run first, because every later step uses the bound views.
        ButterKnife.bind(this);
        // Built here but not shown; the send button and getAliAuthToken show it. Turning off
        // outside-touch and back dismissal keeps the user from leaving it while a payment call is
        // running.
        loadingPopup = new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading("正在加载中");

        // Colours the status bar to match the title bar and adds a top margin to the title bar so
        // it sits below the status bar.
        mImmersionBar.statusBarColor(R.color.redpakcet_titlebar)
                .titleBarMarginTop(sendRedpacketTitlebar)
                .init();
        // Loads enterAnim and exitAnim before any listener that plays them is registered.
        initAnim();

        //禁止系统软键盘弹出
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {//低版本 给EditText设置setInputType
            // On these old API levels, the input type is cleared so focusing the field opens no
            // system keyboard.
            sendRedpacketInputmoney.setInputType(InputType.TYPE_NULL);
        } else {//禁止弹出系统软键盘
            // On newer versions, the window is told to keep the soft input hidden, and
            // setShowSoftInputOnFocus(false) is called through reflection so focusing the field
            // keeps its caret without opening the system keyboard. If the lookup or call throws,
            // the error is only printed and setup continues.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(sendRedpacketInputmoney, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Caps the blessing text with the filter from CommonUtils; when it is left empty, the send
        // paths substitute the default blessing.
        sendRedpacketInputremark.setFilters(new InputFilter[]{CommonUtils.lengthResult(30)});

        // The keypad's own back control hides it with the exit animation, but only when it is
        // visible.
        sendRedpacketKeybord.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消
                if (sendRedpacketKeybord.getVisibility() == View.VISIBLE) {
                    sendRedpacketKeybord.startAnimation(exitAnim);
                    sendRedpacketKeybord.setVisibility(View.GONE);
                }
            }
        });

        gridView = sendRedpacketKeybord.getGridView();
        // Keypad presses edit the amount text through onItemClickListener; the TextWatcher added
        // next then validates and formats each edit.
        gridView.setOnItemClickListener(onItemClickListener);
        sendRedpacketInputmoney.addTextChangedListener(inputMoneyTextWatch);
        // Focusing the amount field opens the keypad, and focusing the remark field (below) closes
        // it, so the keypad and the system keyboard are not both on screen.
        sendRedpacketInputmoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    //获得焦点
                    if (sendRedpacketKeybord.getVisibility() == View.GONE) {
                        sendRedpacketKeybord.startAnimation(enterAnim);
                        sendRedpacketKeybord.setVisibility(View.VISIBLE);

                    }
                }
            }
        });

        sendRedpacketInputremark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    //获得焦点
                    if (sendRedpacketKeybord.getVisibility() == View.VISIBLE) {
                        sendRedpacketKeybord.startAnimation(exitAnim);
                        sendRedpacketKeybord.setVisibility(View.GONE);

                    }
                }
            }
        });


        // A click on the field while it already has focus fires no focus change, so this listener
        // reopens the keypad after it was hidden.
        sendRedpacketInputmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sendRedpacketKeybord.getVisibility() == View.GONE) {
                    sendRedpacketKeybord.startAnimation(enterAnim);
                    sendRedpacketKeybord.setVisibility(View.VISIBLE);
                }
            }
        });

        // While the system keyboard is up (in practice for the remark field), the bottom tip and
        // the declaration are hidden to free space; they come back when it closes.
        SoftKeyBoardListener.setListener(this,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        sendRedpacketBottomtip.setVisibility(View.GONE);
                        sendRedpacketDeclare.setVisibility(View.GONE);
                    }

                    @Override
                    public void keyBoardHide(int height) {
                        sendRedpacketBottomtip.setVisibility(View.VISIBLE);
                        sendRedpacketDeclare.setVisibility(View.VISIBLE);
                    }
                });

        // Taken once here; onItemClickListener indexes it by grid position.
        valueList = sendRedpacketKeybord.getValueList();

        sendRedpacketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are dropped only while a send is blocked and the popup is visible.
                if (!isCanSend && loadingPopup != null && loadingPopup.isShow()) {
                    return;
                }
                // Sends only a positive amount within the limit. For example, "0.5" passes, while
                // "00" or "300" against a limit of 200 fall through and do nothing.
                if (!sendRedpacketInputmoney.getText().toString().equals("") && !sendRedpacketInputmoney.getText().toString().equals("0") &&
                        !sendRedpacketInputmoney.getText().toString().equals("0.") && !sendRedpacketInputmoney.getText().toString().equals("0.0") && !sendRedpacketInputmoney.getText().toString().equals("0.00")
                        && !(StringConvertUtil.convertToFloat(sendRedpacketInputmoney.getText().toString(), 0) > chargeMaxMoney)
                        && !sendRedpacketInputmoney.getText().toString().equals("00")) {

                    // When the preference moneytrans_isshow is 1 (default 1) and
                    // moneytrans_isshown is 0 (default 0), this tap only shows MoneyTransDialog
                    // and sends nothing.
                    if (PreferencesUtils.getInt(SendRedPacketActivity.this, "moneytrans_isshow",1) == 1 && PreferencesUtils.getInt(SendRedPacketActivity.this, "moneytrans_isshown",0) == 0){
                        new XPopup.Builder(SendRedPacketActivity.this)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(new MoneyTransDialog(SendRedPacketActivity.this))
                                .show();
                    }else {
                        // The popup goes up before the branch is chosen, and each route below
                        // closes it on failure.
                        if (loadingPopup != null) {
                            loadingPopup.show();
                        }
                        // The Alipay route sends at once; an empty remark is replaced by the
                        // default blessing.
                        if (payType == 1) {
                            //使用支付宝支付
                            if (!sendRedpacketInputremark.getText().toString().equals("")) {
                                postSendRedPacket(sendRedpacketInputmoney.getText().toString(), sendRedpacketInputremark.getText().toString());
                            } else {
                                postSendRedPacket(sendRedpacketInputmoney.getText().toString(), "恭喜发财，大吉大利");
                            }
                        } else {
                            // The wallet route sends directly only when AppContext reports the SDK
                            // as initialised (value 1). Otherwise justifyNewWalletIsOpened checks
                            // the wallet first and sends itself if that check succeeds.
                            if (AppContext.getInstance().getIsInitSxy() == 1) {
                                if (!sendRedpacketInputremark.getText().toString().equals("")) {
                                    postSendRedPacket(sendRedpacketInputmoney.getText().toString(), sendRedpacketInputremark.getText().toString());
                                } else {
                                    postSendRedPacket(sendRedpacketInputmoney.getText().toString(), "恭喜发财，大吉大利");
                                }
                            } else {
                                justifyNewWalletIsOpened();
                            }
                        }
                        // Set after any route is dispatched; together with the popup check above,
                        // it blocks repeat sends while the popup shows.
                        isCanSend = false;
                    }
                }
            }
        });

        redpacketTitlbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the screen without sending.
                finish();
            }
        });

        achatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the wallet route and swaps the selected and unselected icons; the choice
                // takes effect on the next send tap.
                payType = 0;
                achatPayIcon.setImageResource(R.mipmap.btn_selected_wallet);
                alipayPayIcon.setImageResource(R.mipmap.btn_unselected_wallet);
            }
        });

        alipayPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the Alipay route and swaps the icons the other way.
                payType = 1;
                achatPayIcon.setImageResource(R.mipmap.btn_unselected_wallet);
                alipayPayIcon.setImageResource(R.mipmap.btn_selected_wallet);
            }
        });

        //根据钱包配置决定支付方式及是否显示选择
        if (PreferencesUtils.getInt(SendRedPacketActivity.this, "alWalletIdsPrivate", 10) == 10) {
            // Preference alWalletIdsPrivate, default 10: 10 shows the selector with the wallet
            // preselected, 2 forces Alipay and hides it, and 1 forces the wallet and hides it. Any
            // other value leaves payType at 0 and the row as the layout defines it.
            payType = 0;
            selectwalletType.setVisibility(View.VISIBLE);
        } else if (PreferencesUtils.getInt(SendRedPacketActivity.this, "alWalletIdsPrivate", 10) == 2) {
            payType = 1;
            selectwalletType.setVisibility(View.GONE);
        } else if (PreferencesUtils.getInt(SendRedPacketActivity.this, "alWalletIdsPrivate", 10) == 1) {
            payType = 0;

            selectwalletType.setVisibility(View.GONE);
        }
    }

    private void initAnim() {
        // The slide-in and slide-out animations shared by every keypad toggle in this class.
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
    }

    /**
     * Only fetches the limit. Until the response arrives, the checks use the default of 200.
     */
    @Override
    public void initData() {
        //请求最大金额
        getMaxChargeNum();
    }

    /**
     * 请求获取单个红包最大金额
     */
    private void getMaxChargeNum() {
        // Requests the per-packet limit. Only code "2000" with a non-empty, numeric max single red
        // envelope amount changes chargeMaxMoney. Other codes, network errors and parse errors are ignored
        // and leave the current value.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getWalletToken(HeaderConfig.system,
                        PreferencesUtils.getString(this, "user_signtoken", ""),"sPay/getMaxTransferAmountLimit")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responseBodyString = new String(responseBody.bytes());
                            //解析
                            JSONObject jsonObject = new JSONObject(responseBodyString);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                //请求获取到了
                                ChargeMaxMoney money = new Gson().fromJson(responseBodyString, ChargeMaxMoney.class);
                                if (money.getData() != null && money.getData().getMaxSingleRedEnvelopeAmount() != null && !money.getData().getMaxSingleRedEnvelopeAmount().equals("") && CommonUtils.isNumeric(money.getData().getMaxSingleRedEnvelopeAmount())){
                                    // If parseInt still rejects a value that passed isNumeric, for
                                    // example one too large for an int, the NumberFormatException
                                    // is caught below and the limit stays as it was.
                                    chargeMaxMoney = Integer.parseInt(money.getData().getMaxSingleRedEnvelopeAmount());
                                }
                            } else {
                                //没有获取到最大金额 按照默认200元处理
                            }
                        } catch (JSONException | IOException | NumberFormatException e) {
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
     * 获取第三方钱包token
     *
     * @param totalMoneyNum
     * @param blessingWords
     */
    private void getWalletToken(String totalMoneyNum, String blessingWords) {
        // Fetches SDK login data, stores the uhid and user token in preferences, and then sends
        // the packet with the same amount and blessing. The popup stays up into postSendRedPacket
        // on success and is dismissed on every failure here.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getWalletToken(HeaderConfig.system,
                        PreferencesUtils.getString(this, "user_signtoken", ""),"sPay/getSPayToken")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responseBodyString = new String(responseBody.bytes());
                            //解析
                            JSONObject jsonObject = new JSONObject(responseBodyString);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                // A "2000" code with null data counts as a failure: the popup
                                // closes and a message is shown.
                                WalletToken walletToken = new Gson().fromJson(responseBodyString, WalletToken.class);
                                if (walletToken.getData() != null) {
                                    PreferencesUtils.putString(SendRedPacketActivity.this, "wallet_uhid", walletToken.getData().getUhId());
                                    PreferencesUtils.putString(SendRedPacketActivity.this, "wallet_usertoken", walletToken.getData().getUserToken());
                                    postSendRedPacket(totalMoneyNum, blessingWords);
                                } else {
                                    //取消弹框
                                    if (loadingPopup != null) {
                                        loadingPopup.dismiss();
                                    }
                                    showToastMsg("钱包登录参数为空");
                                }
                            } else {
                                //取消弹框
                                if (loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }
                                // Any other code shows the server's own message.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            //取消弹框
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //取消弹框
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 提交发送红包
     *
     * @param totalmoney
     * @param bless
     */
    private void postSendRedPacket(String totalmoney, String bless) {
        //金钱需要*100
        int totalmoneyNum = (int) (StringConvertUtil.convertToFloat(totalmoney, 0) * 100);
        // The amount is sent in hundredths: the text is parsed as a float, multiplied by 100 and
        // cast to int, which drops any fraction, so "12.5" is sent as "1250". The target id is the
        // intent's "targetId" extra with every "a" removed, so "a123" becomes "123". The Alipay
        // route and the wallet route call different endpoints and handle different response
        // bodies.
        if (payType == 1) {
            //使用支付宝支付
            RetrofitServiceManager.getInstance().create(RedPacket_Interface.class)
                    .postSendRedPacketAliPay(HeaderConfig.system,
                            PreferencesUtils.getString(this, "user_signtoken", ""), totalmoneyNum + "", bless, 2, 1, "1", getIntent().getStringExtra("targetId").replace("a", ""),
                            "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String responseBodyString = new String(responseBody.bytes());
                                //解析
                                JSONObject jsonObject = new JSONObject(responseBodyString);
                                String code = jsonObject.get("code").toString();
                                // On "2000", the AliAuth data is an order string for
                                // PayTask.payV2. The call runs on a new thread and its result is
                                // posted to mHandler, which closes the popup, so the popup stays
                                // up across the payment sheet.
                                if ("2000".equals(code)) {
                                    AliAuth aliAuth = new Gson().fromJson(responseBodyString, AliAuth.class);
                                    if (aliAuth.getData() != null) {
                                        // A null or empty order string cannot be paid, so the
                                        // popup closes with a token message.
                                        if (!aliAuth.getData().equals("")) {
                                            Runnable payRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(SendRedPacketActivity.this);
                                                    Map<String, String> result = alipay.payV2(aliAuth.getData(), true);
                                                    Message msg = new Message();
                                                    msg.what = SDK_PAY_FLAG;
                                                    msg.obj = result;
                                                    mHandler.sendMessage(msg);
                                                }
                                            };
                                            // 在子线程中调用支付
                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();
                                        } else {
                                            //取消弹框
                                            if (loadingPopup != null) {
                                                loadingPopup.dismiss();
                                            }
                                            showToastMsg("token为空");
                                        }
                                    } else {
                                        //取消弹框
                                        if (loadingPopup != null) {
                                            loadingPopup.dismiss();
                                        }
                                        showToastMsg("token为空");
                                    }
                                } else if ("2005".equals(code)) {
                                    // Code "2005" means the user must finish an account step
                                    // first. With payType 1 the prompt offers Alipay binding
                                    // through getAliAuthToken; otherwise it opens
                                    // OpenWalletActivity. In both cases the popup closes before
                                    // the prompt opens.
                                    if (payType == 1){
                                        //没有绑定支付宝
                                        //取消弹框
                                        if (loadingPopup != null) {
                                            loadingPopup.dismiss();
                                        }

                                        SecondSurePopup.ClickItemListener clickListener = new SecondSurePopup.ClickItemListener() {
                                            @Override
                                            public void sure() {
                                                //去绑定
                                                getAliAuthToken();
                                            }

                                            @Override
                                            public void cancel() {

                                            }
                                        };
                                        new XPopup.Builder(SendRedPacketActivity.this)
                                                .autoOpenSoftInput(true)
                                                .dismissOnTouchOutside(false)
                                                .dismissOnBackPressed(true)
                                                .asCustom(new SecondSurePopup(SendRedPacketActivity.this, clickListener, "您还未绑定支付宝\n请先绑定支付宝再收款", "", "取消", "去绑定支付宝"))
                                                .show();

                                    }else {
                                        //取消弹框
                                        if (loadingPopup != null) {
                                            loadingPopup.dismiss();
                                        }

                                        SecondSurePopup.ClickItemListener clickListener = new SecondSurePopup.ClickItemListener() {
                                            @Override
                                            public void sure() {
                                                //去实名认证
                                                Intent intent = new Intent(SendRedPacketActivity.this, OpenWalletActivity.class);
                                                intent.putExtra("merchant", MERCHANTNO);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void cancel() {

                                            }
                                        };
                                        new XPopup.Builder(SendRedPacketActivity.this)
                                                .autoOpenSoftInput(true)
                                                .dismissOnTouchOutside(false)
                                                .dismissOnBackPressed(true)
                                                .asCustom(new SecondSurePopup(SendRedPacketActivity.this, clickListener, "您还未实名认证\n请先实名认证后再收款", "", "取消", "去实名认证"))
                                                .show();

                                    }
                                } else {
                                    //取消弹框
                                    if (loadingPopup != null) {
                                        loadingPopup.dismiss();
                                    }
                                    // Any other code shows the server's message and leaves the
                                    // user on the screen to retry.
                                    showToastMsg(jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                //取消弹框
                                if (loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }
                                // Read or parse failures close the popup and show the exception
                                // text.
                                showToastMsg(e.toString());
                            }
                        }


                        @Override
                        public void onError(Throwable e) {
                            //取消弹框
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
            // The wallet route also sends the stored nick_name preference, defaulting to "".
            RetrofitServiceManager.getInstance().create(RedPacket_Interface.class)
                    .postSendRedPacket(HeaderConfig.system,
                            PreferencesUtils.getString(this, "user_signtoken", ""), totalmoneyNum + "", bless, 2, 1, "1", getIntent().getStringExtra("targetId").replace("a", ""), PreferencesUtils.getString(this, "nick_name", ""),
                            "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String responseBodyString = new String(responseBody.bytes());
                                //解析
                                JSONObject jsonObject = new JSONObject(responseBodyString);
                                String code = jsonObject.get("code").toString();
                                if ("2000".equals(code)) {
                                    SendRedPacketCallBackNew sendRedPacketCallback = new Gson().fromJson(responseBodyString, SendRedPacketCallBackNew.class);
                                    // Both the SDK token and the merchant order number are needed:
                                    // the token opens the SDK's red-packet flow, and the order
                                    // number is what queryResult asks the server about afterwards.
                                    if (sendRedPacketCallback.getToken() != null && sendRedPacketCallback.getOutTradeNo() != null) {
                                        IntegrationConfigSingleton.getInstance().evokeOperation(SendRedPacketActivity.this, sendRedPacketCallback.getToken(), IntegrationWalletEvokeType.REDPACKET.name(), new IntegrationWalletPayCallback() {
                                            @Override
                                            public void callback(String code, String message) {
                                                // SUCCESS and PROCESS both go on to the server
                                                // query, so the server decides the outcome, and the
                                                // popup stays up until queryResult closes it. Any
                                                // other status closes the popup and shows a network
                                                // message when the device is offline, or otherwise
                                                // the SDK's message.
                                                if (code.equals(IntegrationWalletStatus.SUCCESS.name()) || code.equals(IntegrationWalletStatus.PROCESS.name())) {
                                                    queryResult(sendRedPacketCallback.getOutTradeNo(), bless);
                                                } else {
                                                    //取消弹框
                                                    if (loadingPopup != null) {
                                                        loadingPopup.dismiss();
                                                    }
                                                    if (!CommonUtils.isNetworkAvailableAdd(SendRedPacketActivity.this)) {
                                                        ToastUtil.showCenterConnerBlackToast(SendRedPacketActivity.this, 0, "网络已断开~");
                                                    } else {
                                                        ToastUtil.showCenterConnerBlackToast(SendRedPacketActivity.this, 0, message);
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        //取消弹框
                                        if (loadingPopup != null) {
                                            loadingPopup.dismiss();
                                        }
                                        showToastMsg("红包参数缺失");
                                    }
                                } else if ("2005".equals(code)) {
                                    //没有实名认证
                                    //取消弹框
                                    if (loadingPopup != null) {
                                        loadingPopup.dismiss();
                                    }


                                    SecondSurePopup.ClickItemListener clickListener = new SecondSurePopup.ClickItemListener() {
                                        @Override
                                        public void sure() {
                                            //去实名认证
                                            Intent intent = new Intent(SendRedPacketActivity.this, OpenWalletActivity.class);
                                            intent.putExtra("merchant", MERCHANTNO);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    };
                                    new XPopup.Builder(SendRedPacketActivity.this)
                                            .autoOpenSoftInput(true)
                                            .dismissOnTouchOutside(false)
                                            .dismissOnBackPressed(true)
                                            .asCustom(new SecondSurePopup(SendRedPacketActivity.this, clickListener, "您还未实名认证\n请先实名认证后再收款", "", "取消", "去实名认证"))
                                            .show();

                                } else {
                                    //取消弹框
                                    if (loadingPopup != null) {
                                        loadingPopup.dismiss();
                                    }
                                    // Other codes show the server's message.
                                    showToastMsg(jsonObject.get("message").toString());
                                }
                            } catch (JSONException | IOException e) {
                                //取消弹框
                                if (loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }
                                showToastMsg(e.toString());
                            }
                        }


                        @Override
                        public void onError(Throwable e) {
                            //取消弹框
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            // Transport errors close the popup and show the exception text.
                            showToastMsg(e.toString());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * 查询红包支付结果
     */
    private void queryResult(String mer_order, String remark) {
        // Asks the server for the state of the order returned by the send call. The popup is
        // dismissed as soon as any body arrives, before parsing, so parse errors and non-"2000"
        // codes also leave the screen usable. Only a "2000" reply closes the screen.
        RetrofitServiceManager.getInstance().create(RedPacket_Interface.class)
                .queryResultRedPacket(HeaderConfig.system,
                        PreferencesUtils.getString(this, "user_signtoken", ""), mer_order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        //取消弹框
                        if (loadingPopup != null) {
                            loadingPopup.dismiss();
                        }
                        try {
                            String responseBodyString = new String(responseBody.bytes());
                            //解析
                            JSONObject jsonObject = new JSONObject(responseBodyString);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                //查询成功 执行关闭操作
                                finish();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }

                    }

                    // A network error closes the popup and shows the error.
                    @Override
                    public void onError(Throwable e) {
                        //取消弹框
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
     * 自定义键盘点击回调
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        // Grid positions 0 to 8 and 10 append their label, 9 appends a decimal point, and 11
        // deletes the last character; other positions do nothing. Each edit goes through setText,
        // which runs the TextWatcher, and then moves the caret to the end so the next key appends
        // there.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The condition selects positions 0 to 8 and 10, which are the digit keys; the label
            // comes from valueList.
            if(position < 11 && position != 9){ //点击0~9按钮
                String amount = sendRedpacketInputmoney.getText().toString().trim();
                amount = amount + valueList.get(position).get("name");

                sendRedpacketInputmoney.setText(amount);

                Editable ea = sendRedpacketInputmoney.getText();
                sendRedpacketInputmoney.setSelection(ea.length());
            }else{
                // A second decimal point is refused, so "12" becomes "12." while "1.5" stays
                // unchanged.
                if(position == 9){ //未包含小数点时才追加
                    String amount = sendRedpacketInputmoney.getText().toString().trim();
                    if (!amount.contains(".")){
                        amount = amount + valueList.get(position).get("name");

                        sendRedpacketInputmoney.setText(amount);

                        Editable ea = sendRedpacketInputmoney.getText();
                        sendRedpacketInputmoney.setSelection(ea.length());
                    }

                }
            }
            // Removes one trailing character from the trimmed text, so "12.5" becomes "12.", and
            // an empty field is left unchanged.
            if(position == 11){ //点击退格键
                String amount = sendRedpacketInputmoney.getText().toString().trim();
                if(amount.length()>0){
                    amount = amount.substring(0, amount.length()-1);

                    sendRedpacketInputmoney.setText(amount);

                    Editable ea = sendRedpacketInputmoney.getText();
                    sendRedpacketInputmoney.setSelection(ea.length());
                }
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined. A touch above the keypad grid's top edge (screen height
        // minus grid height, so y below 1400 for a 2000 px screen and a 600 px grid) may hide the
        // system keyboard and the keypad, while touches over the grid area are left alone so key
        // presses do not close the keypad.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前获得焦点的View
            if (sendRedpacketKeybord.getGridView() != null && ev.getY() < CommonUtils.getScreenHeight(SendRedPacketActivity.this) - sendRedpacketKeybord.getGridView().getHeight()) {
                View v = getCurrentFocus();
                // isShouldHideKeyBord decides from the focused view and the event whether the
                // touch counts as outside the input; when it does, both the system keyboard and
                // the keypad are hidden.
                if (isShouldHideKeyBord(v, ev)) {
                    hideSoftInput(v.getWindowToken());
                    if (sendRedpacketKeybord.getVisibility() == View.VISIBLE) {
                        sendRedpacketKeybord.startAnimation(exitAnim);
                        sendRedpacketKeybord.setVisibility(View.GONE);

                    }
                }
            }

        }
        // The event is passed on in every case, so views still receive the touch that closed the
        // keyboard.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断新钱包是否开通
     */
    private void justifyNewWalletIsOpened() {
        // Checks whether the user's wallet is open. "2000" with a wallet id configures the SDK and
        // then sends; "2001" opens OpenWalletActivity; any other code or failure closes the popup.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .justifyNewWalletIsOpened(HeaderConfig.system,
                        PreferencesUtils.getString(this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            //解析Wallid
                            String responseBodyString = new String(responseBody.bytes());
                            //解析
                            JSONObject jsonObject = new JSONObject(responseBodyString);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                MineWalletInfo mineWalletInfo = new Gson().fromJson(responseBodyString, MineWalletInfo.class);
                                if (mineWalletInfo.getWalletId() != null && !mineWalletInfo.getWalletId().equals("")) {
                                    // Saves the wallet id in preferences under "wallet_sxyid".
                                    PreferencesUtils.putString(SendRedPacketActivity.this, "wallet_sxyid", mineWalletInfo.getWalletId());
                                    if (IntegrationConfigSingleton.getInstance().getWalletPay() != null) {
                                        // Any existing wallet pay instance is destroyed before the
                                        // SDK is set up and initialised again with this wallet id.
                                        IntegrationConfigSingleton.getInstance().getWalletPay().destroy();
                                    }


                                    //用户登录第三方钱包
                                    setupSdk();
                                    IntegrationConfigSingleton.getInstance().initWalletWithConfig(MERCHANTNO, mineWalletInfo.getWalletId(), "");

                                    // The amount and remark are read again when the response
                                    // arrives, not when send was tapped, and an empty remark uses
                                    // the default blessing.
                                    if (!sendRedpacketInputremark.getText().toString().equals("")) {
                                        postSendRedPacket(sendRedpacketInputmoney.getText().toString(), sendRedpacketInputremark.getText().toString());
                                    } else {
                                        postSendRedPacket(sendRedpacketInputmoney.getText().toString(), "恭喜发财，大吉大利");
                                    }
                                } else {
                                    //取消弹框
                                    if (loadingPopup != null) {
                                        loadingPopup.dismiss();
                                    }
                                    showToastMsg("钱包ID参数为空");
                                }
                            } else if ("2001".equals(code)) {
                                //取消弹框
                                if (loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }
                                //没开钱包
                                Intent intent = new Intent(SendRedPacketActivity.this, OpenWalletActivity.class);
                                intent.putExtra("merchant", MERCHANTNO);
                                // The popup is closed first, so returning from OpenWalletActivity
                                // leaves the screen usable.
                                startActivity(intent);
                            } else {
                                //取消弹框
                                if (loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            //取消弹框
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                            e.printStackTrace();
                            showToastMsg(e.toString());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        //取消弹框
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

    //配置
    public void setupSdk() {
        // Writes theme type_2, a non-random key layout and the colour fields into the shared SDK
        // configuration. justifyNewWalletIsOpened calls it just before initWalletWithConfig.
        IntegrationConfigSingleton config = IntegrationConfigSingleton.getInstance();
        config.setWalletThemeStyle(IntegrationHomeStyle.type_2);
        config.setKeyRandom(false);
        // The wallet pay instance can be null before initialisation, so debug mode is turned off
        // only when one exists.
        if (config.getWalletPay() != null) {
            config.getWalletPay().setDebug(false);
        }
        config.setHomeBGColor(homeBgColor);
        config.setToolbarBGColor(titleBgColor);
        config.setToolbarTextColor(titleTextColor);
        config.setButtonBGColor(buttonBgColor);
        config.setButtonTextColor(buttonTextColor);
    }

    //支付宝支付相关

    /**
     * 授权账号
     */
    private void getAliAuthToken() {
        // Fetches the auth info string from the server and runs AuthTask.authV2 with it on a new
        // thread. The result reaches mHandlerAuth, which extracts user_id and calls
        // postAliAuthUserId, so the popup shown here stays up through that chain unless a step
        // fails.
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getAliAuthToken(HeaderConfig.system,
                        PreferencesUtils.getString(this, "user_signtoken", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responseBodyString = new String(responseBody.bytes());
                            //解析
                            JSONObject jsonObject = new JSONObject(responseBodyString);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                AliAuth aliAuth = new Gson().fromJson(responseBodyString, AliAuth.class);
                                // A null or empty auth string cannot start authorisation, so the
                                // popup closes with a token message.
                                if (aliAuth.getData() != null) {
                                    if (!aliAuth.getData().equals("")) {
                                        Runnable authRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // 构造AuthTask 对象
                                                AuthTask authTask = new AuthTask(SendRedPacketActivity.this);
                                                // 调用授权接口，获取授权结果
                                                Map<String, String> result = authTask.authV2(aliAuth.getData(), true);

                                                Message msg = new Message();
                                                msg.what = SDK_AUTH_FLAG;
                                                msg.obj = result;
                                                mHandlerAuth.sendMessage(msg);
                                            }
                                        };
                                        // 在子线程中调用授权
                                        Thread authThread = new Thread(authRunnable);
                                        authThread.start();
                                    } else {
                                        //取消弹框
                                        if (loadingPopup != null) {
                                            loadingPopup.dismiss();
                                        }
                                        showToastMsg("token为空");
                                    }
                                } else {
                                    //取消弹框
                                    if (loadingPopup != null) {
                                        loadingPopup.dismiss();
                                    }
                                    showToastMsg("token为空");
                                }
                            } else {
                                //取消弹框
                                if (loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            //取消弹框
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        //取消弹框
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
     * 提交支付宝userid
     */
    private void postAliAuthUserId(String userId) {
        // Sends the Alipay user id extracted by mHandlerAuth to the server. A "2000" reply
        // confirms the binding but does not resend the packet; the user taps send again. Every
        // outcome closes the popup.
        if (loadingPopup != null) {
            loadingPopup.show();
        }
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .postAliAuthUserId(HeaderConfig.system,
                        PreferencesUtils.getString(this, "user_signtoken", ""), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responseBodyString = new String(responseBody.bytes());
                            //解析
                            JSONObject jsonObject = new JSONObject(responseBodyString);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                //绑定成功
                                //取消弹框
                                if (loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }
                                ToastUtil.showCenterConnerBlackToast(SendRedPacketActivity.this, 1, "绑定成功");
                            } else {
                                //绑定失败
                                //取消弹框
                                if (loadingPopup != null) {
                                    loadingPopup.dismiss();
                                }
                                // A non-"2000" code shows the server's message, and binding can be
                                // retried through the 2005 prompt.
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            //取消弹框
                            if (loadingPopup != null) {
                                loadingPopup.dismiss();
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        //取消弹框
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

    //按固定字段顺序拼接参数并签名
    private static String getSign(JSONObject object, String timestamp) {
        // Joins the fields as key=value pairs with "&" in this fixed order. optString gives "" for
        // a missing key, and the timestamp comes from the argument, not the object. For example,
        // appId A, mchId M, nonceStr N, prepayId P, signType S and timestamp T give
        // "appId=A&mchId=M&nonceStr=N&prepayId=P&signType=S&timestamp=T", which is signed with
        // ConfigGlobalView.privateKey.
        return SignUtils.sign("appId=" + object.optString("appId") + "&mchId=" + object.optString("mchId")
                + "&nonceStr=" + object.optString("nonceStr") + "&prepayId=" + object.optString("prepayId")
                + "&signType=" + object.optString("signType") + "&timestamp=" + timestamp, ConfigGlobalView.privateKey);
    }
}
