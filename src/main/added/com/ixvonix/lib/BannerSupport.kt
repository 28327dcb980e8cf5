/*
 * Small helpers for banners: today's date key for the daily task, a check that a path is an
 * existing file, and a Glide transformation that fits a preview centred within the requested size.
 */
package com.ixvonix.lib

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The daily task of today is keyed by its date. */
object DailyTaskHelper {
    @JvmStatic
    val todayKey: String get() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
}

object FileHelper {
    /**
     * A null or empty path gives false before any File is made, and a directory also gives false.
     */
    @JvmStatic
    fun isFileExist(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isFile
}

/** Fits a task preview into the banner's preview area. */
class PreviewTransformation : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight)

    /**
     * Glide keys its disk cache and compares transformations by this fixed id. So all instances
     * count as equal and share cached results.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray())
    }

    override fun equals(other: Any?) = other is PreviewTransformation

    override fun hashCode() = ID.hashCode()

    private companion object {
        const val ID = "com.ixvonix.lib.PreviewTransformation"
    }
}
