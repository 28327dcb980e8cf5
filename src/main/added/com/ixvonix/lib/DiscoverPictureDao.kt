package com.ixvonix.lib

import androidx.room.RoomDatabase
import com.norsalix.art.database.entity.DiscoverPictureInfo

/** Reads the discover page's stored picture list. */
class DiscoverPictureDaoImpl(@JvmField val database: RoomDatabase)

object DiscoverPictureDao {
    object Queries {
        /** The stored row, or null when there is none. */
        @JvmStatic
        fun getPictureInfo(dao: DiscoverPictureDaoImpl): DiscoverPictureInfo? {
            dao.database.query("SELECT id, json_data FROM discover_picture_info LIMIT 1", null).use { cursor ->
                if (!cursor.moveToFirst()) return null
                return DiscoverPictureInfo(cursor.getInt(0), if (cursor.isNull(1)) null else cursor.getString(1))
            }
        }
    }
}
