// Stand-in for the wallet SDK's result-screen parameters (passed as the "payParams" extra).
package com.velvilor.wallet.bizbase.bean;

import java.io.Serializable;

public class SPPayResultParms implements Serializable {
    private static final long serialVersionUID = 1L;
    private String goodsInfo;
    private String mOrderAmountOld;
    private String bankName;
    private String cardNo;
    private String withDrawRateAmount;

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getmOrderAmountOld() {
        return mOrderAmountOld;
    }

    public void setmOrderAmountOld(String mOrderAmountOld) {
        this.mOrderAmountOld = mOrderAmountOld;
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

    public String getWithDrawRateAmount() {
        return withDrawRateAmount;
    }

    public void setWithDrawRateAmount(String withDrawRateAmount) {
        this.withDrawRateAmount = withDrawRateAmount;
    }
}
