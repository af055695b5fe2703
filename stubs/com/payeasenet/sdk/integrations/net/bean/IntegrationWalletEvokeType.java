// Stand-in for the PayEase wallet SDK's operation kinds the app starts.
package com.payeasenet.sdk.integrations.net.bean;

public enum IntegrationWalletEvokeType {
    REDPACKET,
    TRANSFER
}
