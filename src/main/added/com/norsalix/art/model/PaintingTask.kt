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

    /** Where the player got with this task; read from the stored execute state. */
    var executeStatus: ExecuteStatus? = null

    /** The sections painted so far, in order; none are stored for a task that was not painted here. */
    var executedSectionList: List<Int> = emptyList()

    fun isJigsaw(): Boolean = false

    /** The task's picture as downloaded from the content server; null before its download. */
    fun getPicture(context: Context): Bitmap? {
        val file = pictureFile(context, id)
        return if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
    }

    private fun pictureBounds(): BitmapFactory.Options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
        BitmapFactory.decodeFile(pictureFile(com.ixvonix.lib.AppHolder.application, id).path, this)
    }

    fun getWidth(): Int = pictureBounds().outWidth

    fun getHeight(): Int = pictureBounds().outHeight

    companion object {
        /** The task's preview picture, as its download stores it. */
        @JvmStatic
        fun getPreviewPath(context: Context, taskId: String): String = pictureFile(context, taskId).path

        @JvmStatic
        fun pictureFile(context: Context, id: String) = File(File(com.ixvonix.lib.PaintingStorage.getRootPath(context), id), "preview.png")

        /** The task's outline picture, saved beside its preview. */
        @JvmStatic
        fun getContourImagePath(context: Context, id: String): String =
            File(File(com.ixvonix.lib.PaintingStorage.getRootPath(context), id), "contour.png").absolutePath

        @JvmStatic
        fun finishFile(context: Context, id: String) = File(File(context.filesDir, "finish"), "$id.png")

        @JvmStatic
        fun getAnimData(context: Context, id: String) = File(File(com.ixvonix.lib.PaintingStorage.getRootPath(context), id), "anim.json").path

        @JvmStatic
        fun getAnimImagesFolder(context: Context, id: String) = File(File(com.ixvonix.lib.PaintingStorage.getRootPath(context), id), "anim_images").path

        @JvmStatic
        fun getAnimGif(context: Context, id: String) = File(File(com.ixvonix.lib.PaintingStorage.getRootPath(context), id), "anim.gif").path
    }
}
