// Stand-in for the IM SDK's io.rong.imlib.RongCommonDefine: paging direction of history queries.
package io.rong.imlib;

public class RongCommonDefine {
    public enum GetMessageDirection {
        /** messages sent before the given time */
        FRONT,
        /** messages sent after the given time */
        BEHIND
    }
}
