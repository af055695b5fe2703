/*
 * Declares realmGet$/realmSet$ accessor pairs for three fields: int cardPackState, String sendId
 * and int msgId.
 */
package io.realm;

public interface CardPackStateCacheRealmProxyInterface {
    public int realmGet$cardPackState();
    public void realmSet$cardPackState(int value);
    public String realmGet$sendId();
    public void realmSet$sendId(String value);
    public int realmGet$msgId();
    public void realmSet$msgId(int value);
}
