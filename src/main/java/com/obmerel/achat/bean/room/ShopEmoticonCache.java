package com.obmerel.achat.bean.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity()
public class ShopEmoticonCache {

    /**
     * Leaving id at 0 on insert lets SQLite assign it.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "type_name")
    public String typeName;

    @ColumnInfo(name = "type_icon")
    public String typeIcon;

    @ColumnInfo(name = "download_url")
    public String downURl;

    @ColumnInfo(name = "type_id")
    public int typeId;

    @ColumnInfo(name = "download_size")
    public double downloadSize;

    /**
     * Set to 1 by updateDownLoadState; getAll sorts on it.
     */
    @ColumnInfo(name = "is_download_ed", defaultValue = "0")
    public int isDownloadEd;

    @ColumnInfo(name = "download_time", defaultValue = "0")
    public long downloadTime;

}
