package com.norsalix.art.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the 'requests' table; schema 2 added its '_tag' column (AddRequestTagMigration). */
@Entity(tableName = "requests")
public class RequestRecord {
    @PrimaryKey
    @ColumnInfo(name = "_id")
    public long id;
    @ColumnInfo(name = "_tag")
    public String tag;
}
