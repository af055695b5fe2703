// Stand-in for the PayEase wallet SDK's result statuses (passed to callbacks by name).
package com.payeasenet.sdk.integrations.net.bean;

public enum IntegrationWalletStatus {
    SUCCESS,
    PROCESS,
    FAIL,
    CANCEL
}
