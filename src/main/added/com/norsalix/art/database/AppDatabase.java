/*
 * Declares the Room database with eight entity tables at schema version 2. Room generates the
 * abstract DAO getters. The three concrete getters wrap library DAO implementations around this
 * database.
 */
package com.norsalix.art.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.ixvonix.lib.DiscoverPictureDaoImpl;
import com.ixvonix.lib.GiftDaoImpl;
import com.ixvonix.lib.PushGiftDaoImpl;
import com.ixvonix.lib.StreakDao;
import com.ixvonix.lib.StreakRecord;
import com.norsalix.art.database.entity.DiscoverPictureInfo;
import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.database.entity.Gift;
import com.norsalix.art.database.entity.PushGift;
import com.norsalix.art.database.entity.RequestRecord;
import com.norsalix.art.database.entity.TaskBriefRecord;
import com.norsalix.art.database.entity.UnlockTaskInfo;

/**
 * The app's Room database, opened by DatabaseHelper. Written in Java so that Room's javac
 * processor sees it; further entities and DAOs join the lists below.
 */
@Database(entities = {StreakRecord.class, ExecuteState.class, RequestRecord.class, Gift.class, PushGift.class,
        DiscoverPictureInfo.class, UnlockTaskInfo.class, TaskBriefRecord.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Room supplies the implementation of this DAO.
    public abstract StreakDao streakDao();

    public abstract ExecuteStateDao executeStateDao();

    public abstract TaskBriefDao taskBriefDao();

    // Each call builds a new DAO object, so callers share no DAO instance, only this database.
    public PushGiftDaoImpl pushGiftDao() {
        return new PushGiftDaoImpl(this);
    }

    public GiftDaoImpl giftDao() {
        return new GiftDaoImpl(this);
    }

    public DiscoverPictureDaoImpl discoverPictureDao() {
        return new DiscoverPictureDaoImpl(this);
    }
}
