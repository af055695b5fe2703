// Stand-in for the PayEase wallet SDK's result callback: a status name and a message.
package com.payeasenet.sdk.integrations.ui.other;

public interface IntegrationWalletPayCallback {
    void callback(String status, String message);
}
