/*
 * Room row recording one unlocked task, keyed by task id, with how and when it was unlocked.
 */
package com.norsalix.art.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A locked picture the player has unlocked, with how (lucky flop, diamond, ad...) and when. */
@Entity(tableName = "unlock_task_info")
public class UnlockTaskInfo {
    /**
     * Because the task id is the key, a task has at most one unlock row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "task_id")
    public String taskId;

    @ColumnInfo(name = "unlock_type")
    public String unlockType;

    @ColumnInfo(name = "unlock_time")
    public long unlockTime;

    /**
     * The task id must not be null, since it is the primary key.
     */
    public UnlockTaskInfo(@NonNull String taskId, String unlockType, long unlockTime) {
        this.taskId = taskId;
        this.unlockType = unlockType;
        this.unlockTime = unlockTime;
    }

    @NonNull
    public String getTaskId() {
        return taskId;
    }
}
