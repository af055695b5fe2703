/*
 * Runs a withdrawal in two steps. First, preWithdraw posts the card agreement and amount to get a
 * pre-withdraw order. Then requestWithDraw confirms that order with its preWithdrawId and the pay
 * password. Both requests show the activity's pay progress before sending and dismiss it
 * afterwards. Both return false from onError for the general network error codes, which leaves
 * those codes to the base callback's default handling. Confirm results go through handleWithdraw:
 * a success fills the shared params with bank details and opens the success screen, while each
 * error code leads to a dialog, a password prompt, or a toast that closes the activity.
 */
package com.velvilor.wallet.charge_transfer_withdraw.manager;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.velvilor.wallet.R;
import com.velvilor.wallet.api.SPWalletInterface;
import com.velvilor.wallet.base.appertizers.SPError;
import com.velvilor.wallet.base.net.SPBaseNetResponse;
import com.velvilor.wallet.base.net.SPGenericNetCallback;
import com.velvilor.wallet.base.net.SPNetHelper;
import com.velvilor.wallet.base.util.SPResourcesUtil;
import com.velvilor.wallet.bizbase.bean.SPPayResultParms;
import com.velvilor.wallet.bizbase.bean.SPResponseCode;
import com.velvilor.wallet.bizbase.config.SPConstants;
import com.velvilor.wallet.bizbase.helper.SPComplianceUtil;
import com.velvilor.wallet.bizbase.hybrid.util.SPWebUtil;
import com.velvilor.wallet.bizbase.ui.SPBaseActivity;
import com.velvilor.wallet.charge_transfer_withdraw.activity.SPMoneySuccessActivity;
import com.velvilor.wallet.charge_transfer_withdraw.bean.SPDepositTransferWithdrawParams;
import com.velvilor.wallet.charge_transfer_withdraw.request.SPWithdrawOderCreateReq;
import com.velvilor.wallet.charge_transfer_withdraw.request.SPWithdrawPreOderCreateReq;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPPreWithdrawResp;
import com.velvilor.wallet.charge_transfer_withdraw.response.SPWithdrawConfirmResp;
import com.velvilor.wallet.framework.analysis_tool.SPAnalyUtils;
import com.velvilor.wallet.framework.utils.SPUtil;
import com.velvilor.wallet.framework.widget.SPAlertDialog;
import com.velvilor.wallet.user.business.SPPreRetrievePP;

import java.util.HashMap;
import java.util.Map;

public class SPWithdrawHelper {

    /**
     * Sends the pre-withdraw request and reports through callback. On success it passes code 0
     * with the whole response stored under the key "obj"; on any error outside the general network
     * list it passes code -1 with null data. gmsAmount is sent unchanged.
     */
    public static void preWithdraw(final SPBaseActivity activity, final String bankCardId, final String gmsAmount, final SPWalletInterface.SPIGenericResultCallback callback) {
        SPWithdrawPreOderCreateReq preWithdrawCreateReq = new SPWithdrawPreOderCreateReq();
        // agreementNo is added only for a non-empty card id, so a null or empty id sends the
        // request without that parameter.
        if (!TextUtils.isEmpty(bankCardId)) {
            preWithdrawCreateReq.addParam("agreementNo", bankCardId);
        }
        preWithdrawCreateReq.addParam("amount", gmsAmount);
        preWithdrawCreateReq.buildNetCall().sendAsync(new SPGenericNetCallback<SPPreWithdrawResp>() {

            @Override
            public void onBefore(Object requestId) {
                super.onBefore(requestId);
                activity.showPayProgress();
            }

            @Override
            public void onSuccess(SPPreWithdrawResp spPreWithdrawResp, Object requestId) {
                Map<String, Object> response = new HashMap<String, Object>();
                response.put("obj", spPreWithdrawResp);
                callback.onResponse(0, "success", response);
            }

            @Override
            public boolean onError(SPError error, Object requestId) {
                // Returning false hands general network errors to the base callback, and the
                // caller's callback is never invoked for them; returning true marks the error as
                // handled here.
                if (SPNetHelper.getGeneralNetErrorCodeList().contains(error.getCode())) {
                    return false;
                }
                callback.onResponse(-1, "fail", null);
                return true;
            }

            @Override
            public void onAfter(Object requestId) {
                super.onAfter(requestId);
                activity.dismissProgress();
            }
        });
    }

    /**
     * Confirms the withdrawal with the preWithdrawId and payPwd already held in params. The same
     * params object is filled with card details on success and then read by the result screen.
     */
    public static void requestWithDraw(final SPBaseActivity activity, final SPDepositTransferWithdrawParams params) {
        SPWithdrawOderCreateReq request = new SPWithdrawOderCreateReq();
        request.addHeader("bindCardSource", SPUtil.getSource("WITHDRAW"));
        request.addParam("preWithdrawId", params.getPreWithdrawId());
        request.addParam("payPwd", params.getPayPwd());
        request.buildNetCall().sendAsync(new SPGenericNetCallback<SPWithdrawConfirmResp>() {
            @Override
            public void onBefore(Object requestId) {
                super.onBefore(requestId);
                activity.showPayProgress();
            }

            @Override
            public void onSuccess(SPWithdrawConfirmResp spWithdrawConfirmResp, Object requestId) {
                // The bank name and card number are copied into params before handleWithdraw runs,
                // because the success screen's result parms are built from params and not from the
                // response.
                params.setBankName(spWithdrawConfirmResp.getResultObject().getBankName());
                params.setCardNo(spWithdrawConfirmResp.getResultObject().getCardNo());
                SPWithdrawHelper.handleWithdraw(activity, spWithdrawConfirmResp, params);
            }

            @Override
            public boolean onError(SPError error, Object requestId) {
                if (SPNetHelper.getGeneralNetErrorCodeList().contains(error.getCode())) {
                    return false;
                }
                // Errors outside the general list go through handleWithdraw, which picks the
                // dialog by error code.
                SPWithdrawHelper.handleWithdraw(activity, error, params);
                return true;
            }

            @Override
            public void onAfter(Object requestId) {
                super.onAfter(requestId);
                activity.dismissProgress();
            }
        });
    }


    /**
     * Turns a result into UI and does nothing on null. A confirm response records analytics,
     * builds SPPayResultParms from params (amount, bank, card and an optional fee) and starts
     * SPMoneySuccessActivity with request code 0. An SPError leads to one of the dialogs below.
     */
    private static void smsToWithdrawResult(final SPBaseActivity activity, Object response, final SPDepositTransferWithdrawParams params) {
        if (response == null) {
            return;
        }
        if (response instanceof SPWithdrawConfirmResp) {
            SPAnalyUtils.catWithdrawResult(activity, (SPWithdrawConfirmResp)response);
            SPPayResultParms payResultParms = new SPPayResultParms();
            // Fixed goods-info label shown on the result screen.
            payResultParms.setGoodsInfo("\u63d0\u73b0");
            payResultParms.setmOrderAmountOld(params.getmAmount());
            payResultParms.setBankName(params.getBankName());
            payResultParms.setCardNo(params.getCardNo());
            // The fee is copied only when params has one; otherwise the result parms keep whatever
            // default they hold.
            if (params.getPaymentFee() != null) {
                payResultParms.setWithDrawRateAmount(params.getPaymentFee());
            }
            Intent i_getvalue = new Intent();
            i_getvalue.putExtra("payParams", payResultParms);
            i_getvalue.setClass(activity, SPMoneySuccessActivity.class);
            activity.startActivityForResult(i_getvalue, 0);
            activity.dismissProgress();
        } else if (response instanceof SPError) {
            final SPError error = (SPError) response;
            // For a locked account, the positive button opens the self-appeal page in a browser.
            // Both buttons finish the activity.
            if (SPResponseCode.ACCOUNT_LOCKED_CONTACT_SERVICE.getCode().equals(((SPError) response).getCode())) {
                activity.alert(null, error.getMessage(),
                        activity.getString(R.string.wifipay_to_solve), new SPAlertDialog.onPositiveListener() {
                            @Override
                            public void onPositive() {
                                SPWebUtil.startBrowser(activity, SPConstants.SELF_APPEAL);
                                activity.finish();
                            }
                        }, activity.getString(R.string.wifipay_common_cancel),
                        new SPAlertDialog.onNegativeListener() {
                            @Override
                            public void onNegative() {
                                activity.finish();
                            }
                        }, false);
            } else if (!SPComplianceUtil.create(activity, error).errorChoose(new SPComplianceUtil.ClickBtnListener() {
                @Override
                public void onItemClick() {
                    activity.finish();
                }

                @Override
                public void onItemDenyClick() {
                    activity.finish();
                }
            })) {
                // The generic alert is posted 500 ms later through a Handler bound to the current
                // thread's Looper, and confirming it finishes the activity.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.alert("", error.getMessage(), SPResourcesUtil.getString(R.string.wifipay_confirm_no_space), new SPAlertDialog.onPositiveListener() {
                            @Override
                            public void onPositive() {
                                activity.finish();
                            }
                        }, "", null, false);
                    }
                }, 500);
            }
        }
    }

    /**
     * Routes a confirm outcome and ignores null. Any SPBaseNetResponse is cast to
     * SPWithdrawConfirmResp and sent to the success path, while an SPError is matched against
     * response codes in order.
     */
    private static void handleWithdraw(final SPBaseActivity activity, final Object response,
                                       final SPDepositTransferWithdrawParams params) {
        if (response == null) {
            return;
        }
        if (response instanceof SPBaseNetResponse) {
            smsToWithdrawResult(activity, (SPWithdrawConfirmResp) response, params);
        } else if (response instanceof SPError) {
            final SPError error = (SPError) response;
            // The validation-code error and the two MAS codes show only a plain alert and leave
            // the activity open, unlike every other branch here.
            if (SPResponseCode.HPS_VALIDCODE_ERROR.getCode().equals(error.getCode())
                    || SPResponseCode.MAS_CODE_8.getCode().equals(error.getCode())
                    || SPResponseCode.MAS_CODE_17.getCode().equals(error.getCode())) {
                activity.alert(error.getMessage());
            } else if (SPResponseCode.ACCOUNT_LOCKED_CONTACT_SERVICE.getCode().equals(error.getCode())) {
                activity.alert(null, error.getMessage(),
                        activity.getString(R.string.wifipay_to_solve), new SPAlertDialog.onPositiveListener() {
                            @Override
                            public void onPositive() {
                                SPWebUtil.startBrowser(activity, SPConstants.SELF_APPEAL);
                                activity.finish();
                            }
                        }, activity.getString(R.string.wifipay_common_cancel),
                        new SPAlertDialog.onNegativeListener() {
                            @Override
                            public void onNegative() {
                                activity.finish();
                            }
                        }, false);
            } else if (!SPComplianceUtil.create(activity, error).errorChoose(new SPComplianceUtil.ClickBtnListener() {
                @Override
                public void onItemClick() {
                    activity.finish();
                }

                @Override
                public void onItemDenyClick() {
                    activity.finish();
                }
            })) {
                // A locked password offers password retrieval, and a wrong password offers
                // retrieval or a retry. Any other code toasts the message and closes the activity.
                if (SPResponseCode.PAY_PWD_LOCKED.getCode().equals(error.getCode())) {
                    SPWithdrawHelper.showPwdLocked(activity, error.getMessage());
                } else if (SPResponseCode.PAY_PWD_ERROR.getCode().equals(error.getCode())) {
                    SPWithdrawHelper.showPwdError(activity, error.getMessage());
                } else {
                    activity.toast(error.getMessage());
                    activity.finish();
                }
            }
        }
    }

    /**
     * Shows the password-locked dialog. The positive button starts pay-password retrieval, which
     * also finishes the activity. The negative button dismisses progress, finishes, and plays the
     * close-exit animation with no enter animation.
     */
    public static void showPwdLocked(final SPBaseActivity activity, final String message) {
        activity.alertView("", message, SPResourcesUtil.getString(R.string.wifipay_forget_pwd),
                new SPAlertDialog.onPositiveListener() {
                    @Override
                    public void onPositive() {
                        SPWithdrawHelper.retrievePayPwd(activity);
                    }
                }, SPResourcesUtil.getString(R.string.wifipay_alert_btn_i_know),
                new SPAlertDialog.onNegativeListener() {
                    @Override
                    public void onNegative() {
                        activity.dismissProgress();
                        activity.finish();
                        activity.overridePendingTransition(0, R.anim.wifipay_activity_close_exit);
                    }
                }, false, null);
    }


    /**
     * Shows the wrong-password dialog. The positive button starts password retrieval. The negative
     * "repeat" button sets result code 5 before finishing, so the activity that launched this one
     * receives 5.
     */
    public static void showPwdError(final SPBaseActivity activity, final String message) {
        activity.alertView("", message, SPResourcesUtil.getString(R.string.wifipay_forget_pay_pwd),
                new SPAlertDialog.onPositiveListener() {
                    @Override
                    public void onPositive() {
                        SPWithdrawHelper.retrievePayPwd(activity);
                    }
                }, SPResourcesUtil.getString(R.string.wifipay_common_repeat),
                new SPAlertDialog.onNegativeListener() {
                    @Override
                    public void onNegative() {
                        activity.setResult(5);
                        activity.finish();
                    }
                }, false, null);
    }


    /**
     * Runs SPPreRetrievePP's check with a null second argument, then finishes the current activity
     * straight after check returns.
     */
    public static void retrievePayPwd(final SPBaseActivity activity) {
        SPPreRetrievePP preRetrieve = new SPPreRetrievePP(activity, null);
        preRetrieve.check();
        activity.finish();
    }
}
