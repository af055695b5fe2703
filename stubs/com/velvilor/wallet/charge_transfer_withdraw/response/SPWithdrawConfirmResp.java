// Stand-in for the wallet SDK's withdrawal confirm response: the bank card the money goes to.
package com.velvilor.wallet.charge_transfer_withdraw.response;

import com.velvilor.wallet.base.net.SPBaseNetResponse;

import java.io.Serializable;

public class SPWithdrawConfirmResp extends SPBaseNetResponse {
    private static final long serialVersionUID = 1L;
    private ResultObject resultObject;

    public ResultObject getResultObject() {
        return resultObject;
    }

    public static class ResultObject implements Serializable {
        private static final long serialVersionUID = 1L;
        private String bankName;
        private String cardNo;

        public String getBankName() {
            return bankName;
        }

        public String getCardNo() {
            return cardNo;
        }
    }
}
