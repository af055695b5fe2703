// Stand-in for the IM SDK's io.rong.push.platform.hms.push.handler.GetTokenHandler: result of asking
// the HMS push service for a token.
package io.rong.push.platform.hms.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
