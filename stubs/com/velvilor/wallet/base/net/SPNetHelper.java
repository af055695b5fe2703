// Stand-in for the wallet SDK's network helper: the codes of general network errors, which the
// request layer handles itself.
package com.velvilor.wallet.base.net;

import java.util.Collections;
import java.util.List;

public class SPNetHelper {
    static final String SERVICE_UNAVAILABLE = "SERVICE_UNAVAILABLE";

    public static List<String> getGeneralNetErrorCodeList() {
        return Collections.singletonList(SERVICE_UNAVAILABLE);
    }
}
