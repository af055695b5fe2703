// Stand-in for Mob SMSSDK's country lookup. The SDK's country table is not here, so no id is
// known and getCountry answers null (the callers then keep their current zone).
package cn.smssdk;

public class SMSSDK {
    public static String[] getCountry(String id) {
        return null;
    }
}
