/*
 * Builds a red-packet form for a group and carries one send through to payment. Amount and count
 * are typed only on two custom keypads, and checkInput validates them after every change to show
 * the total and enable the button. A valid send either posts the packet directly or first checks
 * the wallet, which sets up the wallet SDK before posting. The backend's answer then starts either
 * the wallet SDK's red-packet flow, which is confirmed through queryResult, or an Alipay payment,
 * whose result reaches mHandler from a worker thread. Every failure path dismisses the shared
 * loading popup.
 */
package com.obmerel.achat.fragment.group;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.obmerel.achat.bean.ChargeMaxMoney;
import com.obmerel.achat.bean.MineWalletInfo;
import com.obmerel.achat.bean.PayResult;
import com.obmerel.achat.bean.SendRedPacketCallBackNew;
import com.obmerel.achat.common.AppContext;
import com.obmerel.achat.common.BaseCommonFragment;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.http.RedPacket_Interface;
import com.obmerel.achat.http.UserInfo_Interface;
import com.obmerel.achat.ui.PopUpWindow.SecondSurePopup;
import com.obmerel.achat.ui.keybordView.VirtualKeyboardView;
import com.obmerel.achat.utils.CommonUtils;
import com.obmerel.achat.utils.HttpUtils.RetrofitServiceManager;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;
import com.obmerel.achat.utils.StringUtils.StringConvertUtil;
import com.obmerel.achat.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of SendRedPacketFromGroupNewActivity (arguments targetId and memberNum). The lucky page
 * takes the total amount and splits it at random, the common page takes the amount of each
 * packet; both take the count on the second custom keypad and pay through the wallet SDK
 * (payType 0) or Alipay (payType 1), like SendRedPacketActivity does for one person. The views
 * are the ones both *_ViewBinding classes bind.
 */
public abstract class RedPakcetBaseFragment extends BaseCommonFragment {

    TextView sendRedpacketMoneytitle;
    EditText sendRedpacketInputmoney;
    TextView sendRedpacketNumtitle;
    EditText sendRedpacketInputnum;
    TextView sendRedpacketMembernum;
    EditText sendRedpacketInputmark;
    TextView sendRedpacketMoneynum;
    ImageView sendRedpacketBtn;
    TextView sendRedpacketBottomtip;
    VirtualKeyboardView sendRedpacketKeybord;
    VirtualKeyboardView sendRedpacketKeybordAdd;
    TextView sendRedpacketOvertip;
    TextView sendRedpacketSwitchtypeone;
    TextView sendRedpacketSwitchtypetwo;
    LinearLayout sendRedpacketSwitchtype;
    TextView sendRedpacketInputend;
    TextView sendRedpacketInputnumend;
    ImageView sendRedpacketPinlogo;
    LinearLayout sendRedpacketDeclare;
    LinearLayout achatPay;
    LinearLayout alipayPay;
    ImageView achatPayIcon;
    ImageView alipayPayIcon;
    LinearLayout selectwalletType;
    RelativeLayout sendRedpacketGetuser;
    TextView sendRedpacketGetusername;
    RelativeLayout sendRedpacketNum;

    private Unbinder unbinder;

    /**
     * Value of Message.what that marks a message as an Alipay result, both when payByAli sends it
     * and when mHandler receives it.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The same merchant number goes into initWalletWithConfig and into the "merchant" extra each
     * time OpenWalletActivity is started.
     */
    private static final String MERCHANTNO = "MERCHANT_ID_PLACEHOLDER";

    /**
     * 单个红包最大金额(元), 200 until getMaxChargeNum answers.
     */
    private int chargeMaxMoney = 200;
    /**
     * 0 钱包, 1 支付宝
     */
    private int payType = 0;

    /**
     * Both slide animations are shared by the two keypads through showKeybord and hideKeybord.
     */
    private Animation enterAnim;
    private Animation exitAnim;
    /**
     * Shown when the send button is clicked. It stays up across the wallet check, the send and the
     * wallet SDK flow, and goes away either in dismissLoading or when an Alipay result arrives.
     */
    private BasePopupView loadingPopup;

    /**
     * redEnvelopesType sent to the backend: 2 拼手气红包, 1 普通红包.
     */
    protected abstract int getRedType();

    /**
     * Accessors for the keypads and the exit animation, so that a caller can hide a keypad with
     * the same slide-out that hideKeybord uses.
     */
    public VirtualKeyboardView getSendRedpacketKeybord() {
        return sendRedpacketKeybord;
    }

    public VirtualKeyboardView getSendRedpacketKeybordAdd() {
        return sendRedpacketKeybordAdd;
    }

    public Animation getExitAnim() {
        return exitAnim;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * payByAli's worker thread posts here, so the toasts and finish() run on that looper and not
     * on the worker.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                if (loadingPopup != null) {
                    loadingPopup.dismiss();
                }
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 9000 支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showCenterConnerBlackToast(_mActivity, 1, "支付成功");
                    // The activity closes only for status 9000. Status 6001 and every other status
                    // leave the form open so the user can try again.
                    _mActivity.finish();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtil.showCenterConnerBlackToast(_mActivity, 1, "支付已取消");
                } else {
                    ToastUtil.showCenterConnerBlackToast(_mActivity, 1, "支付失败:" + resultStatus);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both packet types inflate this same layout. getRedType decides in initView which labels
        // and views it shows.
        View view = inflater.inflate(R.layout.fragment_redpacket_group, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        loadingPopup = new XPopup.Builder(getActivity())
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasShadowBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asLoading("正在加载中");
        enterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        exitAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);

        // Type 2 asks for a total amount and shows the pin logo; any other type asks for the
        // amount of each packet.
        if (getRedType() == 2) {
            sendRedpacketMoneytitle.setText("总金额");
            sendRedpacketPinlogo.setVisibility(View.VISIBLE);
        } else {
            sendRedpacketMoneytitle.setText("单个金额");
            sendRedpacketPinlogo.setVisibility(View.GONE);
        }
        // 红包类型由页签切换, 指定领取人不在本页
        sendRedpacketSwitchtype.setVisibility(View.GONE);
        sendRedpacketGetuser.setVisibility(View.GONE);
        // memberNum is optional. When it is missing or empty the member-count label is cleared
        // instead of showing "本群共人".
        String memberNum = getArguments() == null ? null : getArguments().getString("memberNum");
        if (memberNum != null && !memberNum.equals("")) {
            sendRedpacketMembernum.setText("本群共" + memberNum + "人");
        } else {
            sendRedpacketMembernum.setText("");
        }

        // 金额和个数只用自定义键盘输入
        sendRedpacketInputmoney.setInputType(InputType.TYPE_NULL);
        sendRedpacketInputnum.setInputType(InputType.TYPE_NULL);
        // The remark is limited to 30 by CommonUtils.lengthResult.
        sendRedpacketInputmark.setFilters(new InputFilter[]{CommonUtils.lengthResult(30)});

        // Only the amount keypad accepts a decimal point; the count keypad accepts digits only.
        bindKeybord(sendRedpacketKeybord, sendRedpacketInputmoney, true);
        bindKeybord(sendRedpacketKeybordAdd, sendRedpacketInputnum, false);
        // When focus moves to the remark the system keyboard appears, so both custom keypads are
        // hidden to avoid stacking.
        sendRedpacketInputmark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideKeybord(sendRedpacketKeybord);
                    hideKeybord(sendRedpacketKeybordAdd);
                }
            }
        });

        // A single watcher serves both fields, so every key from either keypad recomputes the
        // total and the button state.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        };
        sendRedpacketInputmoney.addTextChangedListener(watcher);
        sendRedpacketInputnum.addTextChangedListener(watcher);

        sendRedpacketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 校验不通过时不发送
                if (!checkInput()) {
                    return;
                }
                if (loadingPopup != null) {
                    loadingPopup.show();
                }
                // Alipay, and a wallet already marked initialised by getIsInitSxy() == 1, send
                // right away. Otherwise justifyNewWalletIsOpened first sets the wallet SDK up and
                // only then calls postSendRedPacket.
                if (payType == 1 || AppContext.getInstance().getIsInitSxy() == 1) {
                    postSendRedPacket();
                } else {
                    justifyNewWalletIsOpened();
                }
            }
        });

        achatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only payType and the two icons change here. The value is read later, in the send
                // click and when the send answer arrives.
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
        // The first check shows a total of 0.00 and a gray button before anything has been typed.
        checkInput();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The limit is fetched once, when the page is first set up; until it arrives, checkInput
        // works with 200.
        getMaxChargeNum();
    }

    /**
     * Opens the keypad when its field is focused or clicked and writes its keys into the field.
     * Positions 0-8 and 10 are digits, 9 is the dot (amount only, once), 11 deletes.
     */
    private void bindKeybord(final VirtualKeyboardView keybord, final EditText editText, final boolean allowDot) {
        // The keypad's value list supplies the text for each grid position, so positions and
        // "name" entries must stay in step with the grid.
        final ArrayList<Map<String, String>> valueList = keybord.getValueList();
        keybord.getLayoutBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeybord(keybord);
            }
        });
        keybord.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example on the amount keypad: "12.3" followed by a digit becomes "12.35"; one
                // more digit gives "12.356", where the length minus the dot index is 6 - 2 = 4 >
                // 3, so the key is dropped. A second dot is ignored, and delete on an empty field
                // does nothing.
                String amount = editText.getText().toString().trim();
                if (position < 11 && position != 9) {
                    amount = amount + valueList.get(position).get("name");
                } else if (position == 9) {
                    if (!allowDot || amount.contains(".")) {
                        return;
                    }
                    amount = amount + valueList.get(position).get("name");
                } else if (position == 11) {
                    if (amount.length() == 0) {
                        return;
                    }
                    amount = amount.substring(0, amount.length() - 1);
                }
                // 金额最多两位小数
                if (allowDot && amount.contains(".") && amount.length() - amount.indexOf(".") > 3) {
                    return;
                }
                // setText fires the shared TextWatcher, so checkInput runs after each accepted
                // key.
                editText.setText(amount);
                editText.setSelection(editText.getText().length());
            }
        });
        // Gaining focus hides the other keypad first, so only one keypad is open at a time.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideKeybord(keybord == sendRedpacketKeybord ? sendRedpacketKeybordAdd : sendRedpacketKeybord);
                    showKeybord(keybord);
                }
            }
        });
        // The click listener reopens the keypad when the field already has focus, since in that
        // case the focus listener does not fire again after the back button hid it.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeybord(keybord);
            }
        });
    }

    private void showKeybord(VirtualKeyboardView keybord) {
        // The visibility check keeps repeated calls from replaying the slide-in on a keypad that
        // is already open.
        if (keybord.getVisibility() == View.GONE) {
            keybord.startAnimation(enterAnim);
            keybord.setVisibility(View.VISIBLE);
        }
    }

    private void hideKeybord(VirtualKeyboardView keybord) {
        if (keybord.getVisibility() == View.VISIBLE) {
            keybord.startAnimation(exitAnim);
            keybord.setVisibility(View.GONE);
        }
    }

    /**
     * 总金额(元): the typed amount on the lucky page, amount times count on the common page.
     */
    private float getTotalMoney() {
        // 0 is passed to convertToFloat as the default. Example: the common page with 0.5 and 3
        // returns 1.5; the lucky page with 10 returns 10 whatever the count is.
        float money = StringConvertUtil.convertToFloat(sendRedpacketInputmoney.getText().toString(), 0);
        if (getRedType() == 2) {
            return money;
        }
        return money * StringConvertUtil.convertToFloat(sendRedpacketInputnum.getText().toString(), 0);
    }

    /**
     * Shows the total and lights the button only when amount and count are set and each packet
     * lies between 0.01 and the limit; otherwise the reason is shown in the over tip.
     */
    private boolean checkInput() {
        float money = StringConvertUtil.convertToFloat(sendRedpacketInputmoney.getText().toString(), 0);
        // The count goes through a float and is truncated to int, so a count is always compared as
        // a whole number.
        int num = (int) StringConvertUtil.convertToFloat(sendRedpacketInputnum.getText().toString(), 0);
        sendRedpacketMoneynum.setText(new DecimalFormat("0.00").format(getTotalMoney()));
        String tip = null;
        if (money > 0 && num > 0) {
            // On the lucky page each packet is the total divided by the count, so 0.05 spread over
            // 10 gives 0.005, which is below 0.01 and shows the minimum tip. On the common page an
            // entry of 250 with the limit of 200 shows the maximum tip.
            float single = getRedType() == 2 ? money / num : money;
            if (single > chargeMaxMoney) {
                tip = "单个红包金额不可超过" + chargeMaxMoney + "元";
            } else if (single < 0.01f) {
                tip = "单个红包金额不可低于0.01元";
            }
        }
        if (tip != null) {
            sendRedpacketOvertip.setText(tip);
            sendRedpacketOvertip.setVisibility(View.VISIBLE);
            sendRedpacketMoneytitle.setTextColor(Color.parseColor("#FE474C"));
            sendRedpacketInputmoney.setTextColor(Color.parseColor("#FE474C"));
        } else {
            sendRedpacketOvertip.setVisibility(View.GONE);
            sendRedpacketMoneytitle.setTextColor(Color.parseColor("#ff2c2f36"));
            sendRedpacketInputmoney.setTextColor(Color.parseColor("#333333"));
        }
        // An empty or zero amount or count shows no tip but still leaves the button gray, and the
        // click handler then refuses to send.
        boolean canSend = money > 0 && num > 0 && tip == null;
        sendRedpacketBtn.setImageResource(canSend ? R.mipmap.btn_sendpacket_highlight : R.mipmap.btn_sendpacket_gray);
        return canSend;
    }

    private String getBless() {
        // An empty remark falls back to the default blessing text, so the backend always receives
        // a blessing.
        if (!sendRedpacketInputmark.getText().toString().equals("")) {
            return sendRedpacketInputmark.getText().toString();
        }
        return "恭喜发财，大吉大利";
    }

    private String getGroupId() {
        String targetId = getArguments() == null ? null : getArguments().getString("targetId");
        // replace removes every "a" in the id, so "a123" becomes "123". A missing argument sends
        // an empty string.
        return targetId == null ? "" : targetId.replace("a", "");
    }

    /**
     * 请求获取单个红包最大金额
     */
    private void getMaxChargeNum() {
        // The result is applied only to the local limit. Errors, other codes and unparsable
        // answers are ignored, and the limit stays at its current value.
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .getWalletToken(HeaderConfig.system,
                        PreferencesUtils.getString(_mActivity, "user_signtoken", ""), "sPay/getMaxTransferAmountLimit")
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
                            JSONObject jsonObject = new JSONObject(responseBodyString);
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                ChargeMaxMoney money = new Gson().fromJson(responseBodyString, ChargeMaxMoney.class);
                                if (money.getData() != null && money.getData().getMaxSingleRedEnvelopeAmount() != null
                                        && CommonUtils.isNumeric(money.getData().getMaxSingleRedEnvelopeAmount())) {
                                    // Only a value that passes CommonUtils.isNumeric is parsed
                                    // with Integer.parseInt.
                                    chargeMaxMoney = Integer.parseInt(money.getData().getMaxSingleRedEnvelopeAmount());
                                    // The answer may arrive after onDestroyView has unbound the
                                    // views, and in that case the null check skips the refresh.
                                    if (sendRedpacketBtn != null) {
                                        checkInput();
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
     * 判断新钱包是否开通: 2000 sets the wallet SDK up and sends, 2001 opens OpenWalletActivity.
     */
    private void justifyNewWalletIsOpened() {
        RetrofitServiceManager.getInstance().create(UserInfo_Interface.class)
                .justifyNewWalletIsOpened(HeaderConfig.system,
                        PreferencesUtils.getString(_mActivity, "user_signtoken", ""))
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
                            JSONObject jsonObject = new JSONObject(responseBodyString);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // With code 2000 and a wallet id present, the id is stored under
                                // "wallet_sxyid". Any previous wallet-pay instance is destroyed,
                                // the SDK singleton is configured and initialised, and the packet
                                // is sent. The loading popup stays up through postSendRedPacket.
                                MineWalletInfo mineWalletInfo = new Gson().fromJson(responseBodyString, MineWalletInfo.class);
                                if (mineWalletInfo.getWalletId() != null && !mineWalletInfo.getWalletId().equals("")) {
                                    PreferencesUtils.putString(_mActivity, "wallet_sxyid", mineWalletInfo.getWalletId());
                                    if (IntegrationConfigSingleton.getInstance().getWalletPay() != null) {
                                        IntegrationConfigSingleton.getInstance().getWalletPay().destroy();
                                    }
                                    IntegrationConfigSingleton config = IntegrationConfigSingleton.getInstance();
                                    config.setWalletThemeStyle(IntegrationHomeStyle.type_2);
                                    config.setKeyRandom(false);
                                    config.initWalletWithConfig(MERCHANTNO, mineWalletInfo.getWalletId(), "");
                                    postSendRedPacket();
                                } else {
                                    dismissLoading();
                                    showToastMsg("钱包ID参数为空");
                                }
                            } else if ("2001".equals(code)) {
                                dismissLoading();
                                // Code 2001 dismisses the popup and opens OpenWalletActivity
                                // without sending anything; the user has to press send again
                                // afterwards.
                                startActivity(new Intent(_mActivity, OpenWalletActivity.class).putExtra("merchant", MERCHANTNO));
                            } else {
                                dismissLoading();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            dismissLoading();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 提交发送群红包. The amount goes in cents; the group id without its "a".
     */
    private void postSendRedPacket() {
        // The amount goes in cents, so 12.5 yuan becomes 1250. Math.round is used instead of a
        // cast so that a float product falling just below a whole cent is not truncated.
        int totalmoneyNum = Math.round(getTotalMoney() * 100);
        // The count is sent exactly as typed; checkInput has already required it to parse to more
        // than 0.
        String count = sendRedpacketInputnum.getText().toString();
        RedPacket_Interface redPacketInterface = RetrofitServiceManager.getInstance().create(RedPacket_Interface.class);
        String token = PreferencesUtils.getString(_mActivity, "user_signtoken", "");
        io.reactivex.Observable<ResponseBody> request;
        // The Alipay request and the wallet request take the same amount, blessing, type, count
        // and group id. Only the wallet request also sends the stored "nick_name".
        if (payType == 1) {
            request = redPacketInterface.postSendRedPacketAliPay(HeaderConfig.system, token, totalmoneyNum + "", getBless(),
                    2, getRedType(), count, getGroupId(), "");
        } else {
            request = redPacketInterface.postSendRedPacket(HeaderConfig.system, token, totalmoneyNum + "", getBless(),
                    2, getRedType(), count, getGroupId(), PreferencesUtils.getString(_mActivity, "nick_name", ""), "");
        }
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String responseBodyString = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(responseBodyString);
                            String code = jsonObject.get("code").toString();
                            if ("2000".equals(code)) {
                                // payType is read when the answer arrives. It picks how the body
                                // is parsed: as AliAuth for Alipay, or as SendRedPacketCallBackNew
                                // for the wallet.
                                if (payType == 1) {
                                    payByAli(new Gson().fromJson(responseBodyString, AliAuth.class));
                                } else {
                                    payByWallet(new Gson().fromJson(responseBodyString, SendRedPacketCallBackNew.class));
                                }
                            } else if ("2005".equals(code)) {
                                //没有实名认证
                                dismissLoading();
                                SecondSurePopup.ClickItemListener clickListener = new SecondSurePopup.ClickItemListener() {
                                    @Override
                                    public void sure() {
                                        startActivity(new Intent(_mActivity, OpenWalletActivity.class).putExtra("merchant", MERCHANTNO));
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                };
                                // The dialog can be closed with back but not by touching outside
                                // it. Its confirm action opens OpenWalletActivity and its cancel
                                // action does nothing.
                                new XPopup.Builder(_mActivity)
                                        .dismissOnTouchOutside(false)
                                        .dismissOnBackPressed(true)
                                        .asCustom(new SecondSurePopup(_mActivity, clickListener, "您还未实名认证\n请先实名认证后再收款", "", "取消", "去实名认证"))
                                        .show();
                            } else {
                                dismissLoading();
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            dismissLoading();
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Hands the server token to the wallet SDK; SUCCESS or PROCESS asks the backend for the result.
     */
    private void payByWallet(final SendRedPacketCallBackNew callBack) {
        // Both the token and the trade number are needed, the first to start the SDK and the
        // second for queryResult, so a missing one stops here with a toast.
        if (callBack.getToken() == null || callBack.getOutTradeNo() == null) {
            dismissLoading();
            showToastMsg("红包参数缺失");
            return;
        }
        IntegrationConfigSingleton.getInstance().evokeOperation(_mActivity, callBack.getToken(), IntegrationWalletEvokeType.REDPACKET.name(), new IntegrationWalletPayCallback() {
            @Override
            public void callback(String code, String message) {
                // SUCCESS and PROCESS both leave the outcome to the backend. The popup stays up
                // until queryResult answers.
                if (code.equals(IntegrationWalletStatus.SUCCESS.name()) || code.equals(IntegrationWalletStatus.PROCESS.name())) {
                    queryResult(callBack.getOutTradeNo());
                } else {
                    dismissLoading();
                    // When the device is offline, the fixed disconnect message replaces the SDK's
                    // message.
                    if (!CommonUtils.isNetworkAvailableAdd(_mActivity)) {
                        ToastUtil.showCenterConnerBlackToast(_mActivity, 0, "网络已断开~");
                    } else {
                        ToastUtil.showCenterConnerBlackToast(_mActivity, 0, message);
                    }
                }
            }
        });
    }

    /**
     * Runs Alipay's blocking payV2 on a worker thread; mHandler gets the result.
     */
    private void payByAli(final AliAuth aliAuth) {
        // An empty or missing order string stops here with a toast, so payV2 is never called with
        // nothing to pay.
        if (aliAuth.getData() == null || aliAuth.getData().equals("")) {
            dismissLoading();
            showToastMsg("token为空");
            return;
        }
        // payV2 blocks until the user leaves the payment screen, so it cannot run on the main
        // thread. Its result map goes back to mHandler as a message marked SDK_PAY_FLAG.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(_mActivity);
                Map<String, String> result = alipay.payV2(aliAuth.getData(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 查询红包支付结果: 2000 closes the screen.
     */
    private void queryResult(String outTradeNo) {
        RetrofitServiceManager.getInstance().create(RedPacket_Interface.class)
                .queryResultRedPacket(HeaderConfig.system,
                        PreferencesUtils.getString(_mActivity, "user_signtoken", ""), outTradeNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The popup is dismissed before parsing, so it goes away whatever the
                        // answer contains.
                        dismissLoading();
                        try {
                            String responseBodyString = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(responseBodyString);
                            // Only code 2000 closes the screen; any other code leaves the form
                            // open and shows the server's message.
                            if ("2000".equals(jsonObject.get("code").toString())) {
                                _mActivity.finish();
                            } else {
                                showToastMsg(jsonObject.get("message").toString());
                            }
                        } catch (JSONException | IOException e) {
                            showToastMsg(e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        showToastMsg(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void dismissLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never ran, and the check prevents a crash in that
        // case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
