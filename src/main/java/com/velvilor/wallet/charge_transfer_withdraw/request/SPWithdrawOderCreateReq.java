/*
 * Request bound to the withdraw confirm path, which SPWithdrawHelper.requestWithDraw sends with
 * preWithdrawId and payPwd.
 */
package com.velvilor.wallet.charge_transfer_withdraw.request;

import com.velvilor.wallet.base.net.SPBaseNetRequest;

public class SPWithdrawOderCreateReq extends SPBaseNetRequest {

    public static final String sOperation = "/v2/withdraw.htm";

    /**
     * 具体操作
     */
    @Override
    public String getOperation() {
        return sOperation;
    }
}
