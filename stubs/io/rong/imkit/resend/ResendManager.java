// Stand-in for the IM SDK's io.rong.imkit.resend.ResendManager: whether a message waits to be sent
// again. The local store sends at once or fails for good, so none waits.
package io.rong.imkit.resend;

public class ResendManager {
    private static final ResendManager INSTANCE = new ResendManager();

    public static ResendManager getInstance() {
        return INSTANCE;
    }

    public boolean needResend(int messageId) {
        return false;
    }
}
