package com.obmerel.achat.bean.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class DownloadEmoticonCache {

    /**
     * An id of 0 on insert lets SQLite assign the next key.
     */
    @PrimaryKey(autoGenerate = true)
    public int emoijId;

    @ColumnInfo(name = "type_id")
    public int typeId;

    @ColumnInfo(name = "emoij_url")
    public String emoijUrl;
}
