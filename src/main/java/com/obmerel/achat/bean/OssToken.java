/*
 * Read-only set of three temporary credential strings (access key id, access key secret and
 * security token), each null until populated.
 */
package com.obmerel.achat.bean;

public class OssToken {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
