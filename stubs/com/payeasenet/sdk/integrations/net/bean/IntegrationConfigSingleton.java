// Stand-in for the PayEase wallet SDK's entry point (billing). No wallet/payment service is here:
// opening the wallet and every pay operation (red packet, transfer) answer FAIL through the
// callback on the main thread, so nothing is ever paid. There is no setter for that answer: only a
// test, from test code, sets the private field "answer" by reflection, and back to FAIL after.
package com.payeasenet.sdk.integrations.net.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.payeasenet.sdk.integrations.ui.other.IntegrationWalletPayCallback;

import java.util.HashMap;
import java.util.Map;

public class IntegrationConfigSingleton {
    private static final IntegrationConfigSingleton INSTANCE = new IntegrationConfigSingleton();
    private static IntegrationWalletStatus answer = IntegrationWalletStatus.FAIL;

    private final Map<String, Object> style = new HashMap<>();
    private WalletPay walletPay = new WalletPay(null, null);

    public static IntegrationConfigSingleton getInstance() {
        return INSTANCE;
    }

    public WalletPay getWalletPay() {
        return walletPay;
    }

    public void initWalletWithConfig(String merchantId, String walletId, String secretKey) {
        walletPay = new WalletPay(merchantId, walletId);
    }

    public void setWalletThemeStyle(IntegrationHomeStyle homeStyle) {
        style.put("theme", homeStyle);
    }

    public void setKeyRandom(boolean random) {
        style.put("keyRandom", random);
    }

    public void setHomeBGColor(String color) {
        style.put("homeBG", color);
    }

    public void setToolbarBGColor(String color) {
        style.put("toolbarBG", color);
    }

    public void setToolbarTextColor(String color) {
        style.put("toolbarText", color);
    }

    public void setButtonBGColor(String color) {
        style.put("buttonBG", color);
    }

    public void setButtonTextColor(String color) {
        style.put("buttonText", color);
    }

    public void evokeOpenWallet(Context context, IntegrationWalletPayCallback callback) {
        answer(callback);
    }

    public void evokeOperation(Context context, String token, String evokeType, IntegrationWalletPayCallback callback) {
        answer(callback);
    }

    private void answer(final IntegrationWalletPayCallback callback) {
        final IntegrationWalletStatus status = answer;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.callback(status.name(), status == IntegrationWalletStatus.FAIL
                        ? "wallet service is not available" : "");
            }
        });
    }

    /** The wallet session set up by initWalletWithConfig. */
    public static class WalletPay {
        private final String merchantId;
        private final String walletId;
        private boolean debug;
        private boolean destroyed;

        WalletPay(String merchantId, String walletId) {
            this.merchantId = merchantId;
            this.walletId = walletId;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public void destroy() {
            destroyed = true;
        }
    }
}
