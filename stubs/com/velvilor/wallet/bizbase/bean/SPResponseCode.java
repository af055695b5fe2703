// Stand-in for the wallet SDK's business error codes that the withdrawal flow tells apart. Each
// code is its own name, as the wallet service that would send them is not here.
package com.velvilor.wallet.bizbase.bean;

public enum SPResponseCode {
    ACCOUNT_LOCKED_CONTACT_SERVICE,
    HPS_VALIDCODE_ERROR,
    MAS_CODE_8,
    MAS_CODE_17,
    PAY_PWD_LOCKED,
    PAY_PWD_ERROR;

    public String getCode() {
        return name();
    }
}
