/*
 * Holds the pre-withdraw reply. Its nested result object carries the preWithdrawId that the
 * confirm step later sends, plus the amount actually paid out, the fee, the minimum fee and the
 * rate. preWithdraw hands the whole response to its callback under the key "obj".
 */
package com.velvilor.wallet.charge_transfer_withdraw.response;

import com.velvilor.wallet.base.net.SPBaseNetResponse;

import java.io.Serializable;

public class SPPreWithdrawResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 853319123734433916L;
    private ResultObject resultObject;
    private boolean success;

    public ResultObject getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObject resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * Every value stays the string the server sent, and nothing here parses or formats it, so
     * callers must convert amounts themselves.
     */
    public static class ResultObject implements Serializable{
        private static final long serialVersionUID = -4134512733803531529L;
        /**
         * Id of the pending order, which the confirm request sends back as preWithdrawId through
         * the withdraw params.
         */
        private String preWithdrawId;
        private String realityWithdrawAmount;
        private String paymentFee;
        private String minPaymentFee;
        private String rate;
        /**
         * This field is public and read directly, unlike the private fields above.
         */
        public String bioassayTicket;

        public String getPreWithdrawId() {
            return preWithdrawId;
        }

        public void setPreWithdrawId(String preWithdrawId) {
            this.preWithdrawId = preWithdrawId;
        }

        public String getRealityWithdrawAmount() {
            return realityWithdrawAmount;
        }

        public void setRealityWithdrawAmount(String realityWithdrawAmount) {
            this.realityWithdrawAmount = realityWithdrawAmount;
        }

        public String getPaymentFee() {
            return paymentFee;
        }

        public void setPaymentFee(String paymentFee) {
            this.paymentFee = paymentFee;
        }

        public String getMinPaymentFee() {
            return minPaymentFee;
        }

        public void setMinPaymentFee(String minPaymentFee) {
            this.minPaymentFee = minPaymentFee;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }
}
