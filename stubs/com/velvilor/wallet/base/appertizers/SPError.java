// Stand-in for the wallet SDK's request error: a code and a message.
package com.velvilor.wallet.base.appertizers;

public class SPError {
    private final String code;
    private final String message;

    public SPError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
