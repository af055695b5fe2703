// Stand-in for SecVerify's verify callback: the user picked another way, cancelled, got a
// result, or the verify failed (the only outcome the stand-in SecVerify gives).
package com.mob.secverify;

import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;

public abstract class VerifyCallback {
    public abstract void onOtherLogin();

    public abstract void onUserCanceled();

    public abstract void onComplete(VerifyResult result);

    public abstract void onFailure(VerifyException e);
}
