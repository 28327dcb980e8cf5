package com.ixvonix.lib;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class AddRequestTagMigration extends Migration {
    public AddRequestTagMigration() {
        // Runs only when upgrading from schema version 1 to 2; any other version pair needs its
        // own migration.
        super(1, 2);
    }

    // Schema 1 -> 2: adds a nullable '_tag' column to the requests table.
    @Override
    public final void migrate(@NotNull SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE 'requests' ADD COLUMN '_tag' TEXT NULL DEFAULT NULL");
    }
}
