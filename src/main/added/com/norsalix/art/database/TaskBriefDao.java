/*
 * Room DAO for the stored task briefs: it lists all, finds one by task id and writes one.
 */
package com.norsalix.art.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norsalix.art.database.entity.TaskBriefRecord;

import java.util.List;

@Dao
public interface TaskBriefDao {
    @Query("SELECT * FROM task_brief")
    List<TaskBriefRecord> getAll();

    /**
     * Returns null when no row has the id.
     */
    @Query("SELECT * FROM task_brief WHERE task_id = :taskId")
    TaskBriefRecord find(String taskId);

    /**
     * REPLACE overwrites a brief already stored under the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TaskBriefRecord record);
}
