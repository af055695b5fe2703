/*
 * Implements SPWalletInterfaces.SPIAppLoginCallback and keeps a reference to its enclosing
 * ThirdTabFragment$1. Its doAppLogin only logs the text of the notify object and does no other
 * work.
 */
package com.obmerel.achat.fragment.third;

import android.app.Activity;
import android.util.Log;

import com.velvilor.wallet.api.SPWalletInterfaces;

class ThirdTabFragment$1$1 implements SPWalletInterfaces.SPIAppLoginCallback {
    final ThirdTabFragment$1 this$1;

    ThirdTabFragment$1$1(ThirdTabFragment$1 outer) {
        this.this$1 = outer;
    }

    @Override
    public void doAppLogin(Activity activity, SPWalletInterfaces.SPIAppLoginResultNotify notify) {
        Log.e("33", "SPIAppLoginResultNotify回调:" + notify.toString());
    }
}
