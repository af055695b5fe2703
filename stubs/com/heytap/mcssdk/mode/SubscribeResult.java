// Stand-in for the OPPO (HeyTap) push SDK's SubscribeResult: one alias, account or tag result.
package com.heytap.mcssdk.mode;

public class SubscribeResult {
}
