package com.norsalix.art.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** How far the player got with one task: statusName is an ExecuteStatus name. */
@Entity(tableName = "execute_state")
public class ExecuteState {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "task_id")
    public String taskId = "";

    @ColumnInfo(name = "status")
    public String statusName;

    public ExecuteState(@NonNull String taskId, String statusName) {
        this.taskId = taskId;
        this.statusName = statusName;
    }
}
