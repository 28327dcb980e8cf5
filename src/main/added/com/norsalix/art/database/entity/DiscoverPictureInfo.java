package com.norsalix.art.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The stored exhibition picture list of the discover page, as JSON. */
@Entity(tableName = "discover_picture_info")
public class DiscoverPictureInfo {
    @PrimaryKey
    public int id;

    @ColumnInfo(name = "json_data")
    public String jsonData;

    public DiscoverPictureInfo(int id, String jsonData) {
        this.id = id;
        this.jsonData = jsonData;
    }

    public String getJsonData() {
        return jsonData;
    }
}
