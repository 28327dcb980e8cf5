/*
 * Loads the stored discover picture record and parses its JSON into painting task briefs,
 * returning null when there is no record or the JSON is blank.
 */
package com.ixvonix.lib

import com.norsalix.art.database.DatabaseHelper
import com.norsalix.art.database.entity.DiscoverPictureInfo
import com.norsalix.art.model.PaintingTaskBrief
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocalExhibitionListLoader {
    /**
     * suspendCoroutine runs the block immediately on the caller's thread, so the database read and
     * the parsing happen there.
     */
    suspend fun load(): List<PaintingTaskBrief>? = suspendCoroutine { continuation ->
        var taskBriefs: List<PaintingTaskBrief>? = null
        val pictureDatabase: DiscoverPictureInfo? = DiscoverPictureDao.Queries.getPictureInfo(
            DatabaseHelper.getInstance().discoverPictureDao() as DiscoverPictureDaoImpl
        )
        val jsonStr = pictureDatabase?.jsonData
        if (!jsonStr.isNullOrBlank()) {
            taskBriefs =
                JsonConverter().fromJson(jsonStr, PaintingTaskBriefListType().type) as List<PaintingTaskBrief>?
        }
        continuation.resume(taskBriefs)
    }
}
