/*
 * Loads every row of the gift_info table as Gift objects through Room's query helpers. It reads
 * the id and timestamp columns in cursor order.
 */
package com.ixvonix.lib;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.norsalix.art.database.entity.Gift;

import java.util.ArrayList;
import java.util.List;

/** Reads the gift table. */
public final class GiftDaoImpl {
    public final RoomDatabase database;

    public GiftDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    public List<Gift> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM gift_info", 0);
        // Room's guard, run before the blocking read is made.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // If a column is missing, this throws before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            List<Gift> gifts = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                gifts.add(new Gift(cursor.getString(idIndex), cursor.getLong(timeIndex)));
            }
            // An empty table gives an empty list, not null.
            return gifts;
        } finally {
            // The cursor and the pooled query are released even when reading throws.
            cursor.close();
            query.release();
        }
    }
}
