package com.obmerel.achat.bean.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class HasSendUnreadStateUserCache {
    /**
     * Left at 0, the id is generated on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "user_id")
    public String userId;
}
