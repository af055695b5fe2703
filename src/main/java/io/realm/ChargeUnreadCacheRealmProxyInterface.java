/*
 * Declares realmGet$/realmSet$ accessor pairs for four fields: int chargeId, long senttime, String
 * msgId and long id; unlike the other caches here, msgId is a String.
 */
package io.realm;

public interface ChargeUnreadCacheRealmProxyInterface {
    public int realmGet$chargeId();
    public void realmSet$chargeId(int value);
    public long realmGet$senttime();
    public void realmSet$senttime(long value);
    public String realmGet$msgId();
    public void realmSet$msgId(String value);
    public long realmGet$id();
    public void realmSet$id(long value);
}
