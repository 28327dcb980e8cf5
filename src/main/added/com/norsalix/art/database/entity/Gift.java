package com.norsalix.art.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A picture the player received as a gift, with when it came. */
@Entity(tableName = "gift_info")
public class Gift {
    @PrimaryKey
    @NonNull
    public String id = "";

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    public Gift(@NonNull String id, long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }
}
