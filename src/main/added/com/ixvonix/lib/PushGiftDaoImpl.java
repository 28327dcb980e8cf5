package com.ixvonix.lib;

import androidx.room.RoomDatabase;

/** Reads the push gift table; its callers query through the database it holds. */
public final class PushGiftDaoImpl {
    public final RoomDatabase database;

    public PushGiftDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
