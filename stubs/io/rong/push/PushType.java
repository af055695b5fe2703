// Stand-in for the IM SDK's io.rong.push.PushType: the push channel a notification came through.
// Push is a plain stand-in: no channel delivers anything here.
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, MEIZU, VIVO, OPPO, GOOGLE_FCM
}
