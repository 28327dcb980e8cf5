package com.norsalix.art.database.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The painting state of a task that the player has begun. */
@Entity(tableName = "execute_states")
public class ExecuteState {
    @PrimaryKey(autoGenerate = true)
    public long id;
    @NonNull
    public String taskId = "";

    public ExecuteState() {
    }

    public ExecuteState(@NonNull String taskId) {
        this.taskId = taskId;
    }
}
