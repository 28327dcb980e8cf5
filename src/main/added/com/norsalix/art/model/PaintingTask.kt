package com.norsalix.art.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ixvonix.lib.PaintingStorage
import java.io.File

/** A picture being painted, with its stored files. */
data class PaintingTask(val id: String) {
    /** The finished picture, saved under the app's files as finish/<id>.png; null before it is finished. */
    fun getFinishImage(context: Context): Bitmap? {
        val file = File(File(context.filesDir, "finish"), "$id.png")
        return if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
    }

    companion object {
        /** The task's own preview picture, saved in its folder under PaintingStorage's root. */
        @JvmStatic
        fun getPreviewPath(context: Context, id: String): String =
            File(File(PaintingStorage.getRootPath(context), id), "preview.png").absolutePath

        /** The task's outline picture, saved beside its preview. */
        @JvmStatic
        fun getContourImagePath(context: Context, id: String): String =
            File(File(PaintingStorage.getRootPath(context), id), "contour.png").absolutePath
    }
}
