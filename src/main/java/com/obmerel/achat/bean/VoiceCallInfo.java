/*
 * Holds call setup values under data as three Strings, sDKAppID, userSig and roomId, with getters
 * only, so each stays as filled.
 */
package com.obmerel.achat.bean;

public class VoiceCallInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sDKAppID;
        private String userSig;
        private String roomId;

        public String getSDKAppID() {
            return sDKAppID;
        }

        public String getUserSig() {
            return userSig;
        }

        public String getRoomId() {
            return roomId;
        }
    }
}
