package com.obmerel.achat.utils.shouxinyi.net.rxjava;

import android.content.Context;

import com.obmerel.achat.utils.shouxinyi.utlis.ToastUtilKt;

import io.reactivex.functions.Consumer;

/**
 * The error handler of the wallet service's calls: shows why the call failed.
 */
public class FailedFlowable implements Consumer<Throwable> {

    private final Context context;

    public FailedFlowable(Context context) {
        this.context = context;
    }

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtilKt.showToast(context, throwable.getMessage() == null ? throwable.toString() : throwable.getMessage());
    }
}
