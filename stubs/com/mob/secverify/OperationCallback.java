// Stand-in for SecVerify's pre-check callback (com.mob.secverify.OperationCallback).
package com.mob.secverify;

import com.mob.secverify.exception.VerifyException;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(VerifyException e);
}
