package com.norsalix.art.database

import android.content.Context
import androidx.room.Room
import com.ixvonix.lib.AddRequestTagMigration
import com.ixvonix.lib.AppHolder

/** Opens the app's database at start so later reads find it ready. */
object DatabaseHelper {
    @Volatile
    var context: Context? = null
        private set

    /** The app's Room database; set by init(). */
    @JvmStatic
    lateinit var database: AppDatabase
        private set

    @JvmStatic
    fun init() {
        context = AppHolder.application.applicationContext
        database = Room.databaseBuilder(AppHolder.application.applicationContext, AppDatabase::class.java, "painting.db")
            .addMigrations(AddRequestTagMigration())
            .build()
    }
}
