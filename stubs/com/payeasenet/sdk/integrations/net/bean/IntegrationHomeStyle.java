// Stand-in for the PayEase wallet SDK's home-page styles (the one the app picks).
package com.payeasenet.sdk.integrations.net.bean;

public enum IntegrationHomeStyle {
    type_2
}
