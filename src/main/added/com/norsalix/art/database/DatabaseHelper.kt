package com.norsalix.art.database

import android.content.Context
import androidx.room.Room
import com.ixvonix.lib.AppHolder

/** Opens the app's database at start so later reads find it ready. */
object DatabaseHelper {
    @Volatile
    var context: Context? = null
        private set

    @Volatile
    private var database: AppDatabase? = null

    /** The decompiled files reach the helper through this name. */
    @JvmField
    val companion: DatabaseHelper = this

    @JvmStatic
    fun init() {
        context = AppHolder.application.applicationContext
    }

    fun getDatabase(): AppDatabase = database ?: synchronized(this) {
        database ?: Room.databaseBuilder(AppHolder.application.applicationContext, AppDatabase::class.java, "painting.db")
            .build().also { database = it }
    }

    @JvmStatic
    fun getInstance(): AppDatabase = getDatabase()
}
