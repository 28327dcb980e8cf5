package com.norsalix.art.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A task's brief as its list loaded it (a PaintingTaskBrief in JSON), kept for the app's next runs. */
@Entity(tableName = "task_brief")
public class TaskBriefRecord {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "task_id")
    public String taskId = "";

    @ColumnInfo(name = "brief")
    public String brief;

    public TaskBriefRecord(@NonNull String taskId, String brief) {
        this.taskId = taskId;
        this.brief = brief;
    }
}
