// Stand-in for the IM SDK's io.rong.push.platform.hms.common.handler.ConnectHandler: result of
// connecting to the HMS push service.
package io.rong.push.platform.hms.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
