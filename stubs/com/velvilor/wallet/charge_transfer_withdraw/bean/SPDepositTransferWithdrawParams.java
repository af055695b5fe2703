// Stand-in for the wallet SDK's withdrawal parameters (pre-order id, pay password, amount, fee,
// and the bank card the confirm step reports).
package com.velvilor.wallet.charge_transfer_withdraw.bean;

import java.io.Serializable;

public class SPDepositTransferWithdrawParams implements Serializable {
    private static final long serialVersionUID = 1L;
    private String preWithdrawId;
    private String payPwd;
    private String mAmount;
    private String paymentFee;
    private String bankName;
    private String cardNo;

    public String getPreWithdrawId() {
        return preWithdrawId;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public String getmAmount() {
        return mAmount;
    }

    public String getPaymentFee() {
        return paymentFee;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
