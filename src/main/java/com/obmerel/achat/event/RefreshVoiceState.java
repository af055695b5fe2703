/*
 * Holds roomId, status and userId ints, all set through setters; roomId and status are read back
 * through getters.
 */
package com.obmerel.achat.event;

public class RefreshVoiceState {

    /**
     * Each int reads 0 until its setter runs.
     */
    private int roomId;
    private int status;
    private int userId;

    public int getRoomId() {
        return roomId;
    }

    public int getStatus() {
        return status;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
