package com.norsalix.art.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.ixvonix.lib.StreakDao;
import com.ixvonix.lib.StreakRecord;
import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.database.entity.RequestRecord;

/**
 * The app's Room database, opened by DatabaseHelper.init(). Written in Java so that Room's javac
 * processor sees it; further entities and DAOs join the lists below.
 */
@Database(entities = {StreakRecord.class, ExecuteState.class, RequestRecord.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract StreakDao streakDao();

    public abstract ExecuteStateDao executeStateDao();
}
