package com.norsalix.art.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/** A picture being painted, with its stored files. */
data class PaintingTask(val id: String) {
    /** The finished picture, saved under the app's files as finish/<id>.png; null before it is finished. */
    fun getFinishImage(context: Context): Bitmap? {
        val file = File(File(context.filesDir, "finish"), "$id.png")
        return if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
    }

    companion object {
        /** The rendered preview of the task's painting ("preview" in the task's folder). */
        @JvmStatic
        fun getPreviewPath(context: Context, taskId: String): String =
            File(File(context.filesDir, taskId), "preview").path
    }
}
