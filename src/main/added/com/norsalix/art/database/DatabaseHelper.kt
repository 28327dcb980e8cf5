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

    @Volatile
    private var database: AppDatabase? = null

    /** The decompiled files reach the helper through this name. */
    @JvmField
    val companion: DatabaseHelper = this

    /** Opens the database of the running application. */
    @JvmStatic
    fun init(): AppDatabase = synchronized(this) {
        val appContext = AppHolder.application.applicationContext
        Room.databaseBuilder(appContext, AppDatabase::class.java, "painting.db")
            .addMigrations(AddRequestTagMigration())
            .build().also { database = it; context = appContext }
    }

    /** The database of the running application, opened on first use. */
    @JvmStatic
    fun getDatabase(): AppDatabase = synchronized(this) {
        database?.takeIf { context === AppHolder.application.applicationContext } ?: init()
    }

    @JvmStatic
    fun getInstance(): AppDatabase = getDatabase()
}
