// Stand-in for the wallet SDK's util: the source tag a request names its business by.
package com.velvilor.wallet.framework.utils;

public class SPUtil {
    public static String getSource(String business) {
        return business;
    }
}
