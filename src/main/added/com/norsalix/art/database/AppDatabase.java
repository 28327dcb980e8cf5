package com.norsalix.art.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.ixvonix.lib.DiscoverPictureDaoImpl;
import com.ixvonix.lib.GiftDaoImpl;
import com.ixvonix.lib.PushGiftDaoImpl;
import com.norsalix.art.database.entity.DiscoverPictureInfo;
import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.database.entity.Gift;
import com.norsalix.art.database.entity.PushGift;
import com.norsalix.art.database.entity.UnlockTaskInfo;

/** The app's database. */
@Database(entities = {ExecuteState.class, Gift.class, PushGift.class, DiscoverPictureInfo.class,
        UnlockTaskInfo.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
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
