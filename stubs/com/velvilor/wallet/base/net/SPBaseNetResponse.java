// Stand-in for the wallet SDK's base response (serializable so responses travel in intents).
package com.velvilor.wallet.base.net;

import java.io.Serializable;

public class SPBaseNetResponse implements Serializable {
    private static final long serialVersionUID = 1L;
}
