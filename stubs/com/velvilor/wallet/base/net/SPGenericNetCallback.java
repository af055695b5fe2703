// Stand-in for the wallet SDK's request callback: onBefore, then onSuccess or onError (false
// leaves the error to the request's general handling), then onAfter.
package com.velvilor.wallet.base.net;

import com.velvilor.wallet.base.appertizers.SPError;

public abstract class SPGenericNetCallback<T> {
    public void onBefore(Object requestId) {
    }

    public abstract void onSuccess(T response, Object requestId);

    public abstract boolean onError(SPError error, Object requestId);

    public void onAfter(Object requestId) {
    }
}
