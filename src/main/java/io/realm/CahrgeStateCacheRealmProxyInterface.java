/*
 * Declares realmGet$/realmSet$ accessor pairs for three fields: int redPacketState, String
 * redPacketId and int msgId.
 */
package io.realm;

public interface CahrgeStateCacheRealmProxyInterface {
    public int realmGet$redPacketState();
    public void realmSet$redPacketState(int value);
    public String realmGet$redPacketId();
    public void realmSet$redPacketId(String value);
    public int realmGet$msgId();
    public void realmSet$msgId(int value);
}
