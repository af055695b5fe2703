/*
 * Declares realmGet$/realmSet$ accessor pairs for four fields: int redPacketState, int msgId,
 * String redPacketId and String receviveUserId, adding a user id to the red packet state.
 */
package io.realm;

public interface RedPacketStateCacheRealmProxyInterface {
    public int realmGet$redPacketState();
    public void realmSet$redPacketState(int value);
    public int realmGet$msgId();
    public void realmSet$msgId(int value);
    public String realmGet$redPacketId();
    public void realmSet$redPacketId(String value);
    public String realmGet$receviveUserId();
    public void realmSet$receviveUserId(String value);
}
