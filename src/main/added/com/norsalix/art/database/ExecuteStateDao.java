/*
 * Room DAO for the execute_state table: it reads every row and writes one row per task id.
 */
package com.norsalix.art.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.norsalix.art.database.entity.ExecuteState;

import java.util.List;

@Dao
public interface ExecuteStateDao {
    @Query("SELECT * FROM execute_state")
    List<ExecuteState> getAll();

    /**
     * REPLACE makes insert an upsert, so a second state for the same task id overwrites the first.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ExecuteState state);
}
