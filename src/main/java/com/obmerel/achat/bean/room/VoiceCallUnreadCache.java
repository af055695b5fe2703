package com.obmerel.achat.bean.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class VoiceCallUnreadCache {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "msg_id")
    public int msgId;
}
