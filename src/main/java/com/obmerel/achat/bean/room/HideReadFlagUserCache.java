package com.obmerel.achat.bean.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class HideReadFlagUserCache {
    /**
     * The key is generated. user_id is not unique, so one user can have several rows.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "user_id")
    public String userId;
}
