package com.norsalix.art.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A picture that a push message gave, with when it was last updated. */
@Entity(tableName = "push_gift_info")
public class PushGift {
    @PrimaryKey
    @NonNull
    public String id = "";

    @ColumnInfo(name = "updated_time")
    public long updatedTime;

    public PushGift(@NonNull String id, long updatedTime) {
        this.id = id;
        this.updatedTime = updatedTime;
    }
}
