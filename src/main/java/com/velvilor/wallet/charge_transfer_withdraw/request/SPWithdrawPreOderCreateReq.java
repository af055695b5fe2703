/*
 * Request bound to the pre-withdraw receive-order path, which SPWithdrawHelper.preWithdraw fills
 * with agreementNo and amount.
 */
package com.velvilor.wallet.charge_transfer_withdraw.request;

import com.velvilor.wallet.base.net.SPBaseNetRequest;

public class SPWithdrawPreOderCreateReq extends SPBaseNetRequest {

    public static final String sOperation = "/v2/withdraw/receiveOrder.htm";


    @Override
    public String getOperation() {
        return sOperation;
    }
}
