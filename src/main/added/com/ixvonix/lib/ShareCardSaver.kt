package com.ixvonix.lib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.norsalix.art.activity.fragment.ShareGreetTaskDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

/** Saves a view of the share dialog as a picture under the cache's share folder, for the dialog's callback to share. */
object ShareCardSaver {
    @JvmStatic
    fun save(dialog: ShareGreetTaskDialogFragment, view: View?, name: String) {
        if (view == null || view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val dir = File(view.context.cacheDir, "share").apply { mkdirs() }
        val file = File(dir, "$name.png")
        dialog.lifecycleScope.launch(Dispatchers.IO) {
            FileOutputStream(file).use { dialog.saveGreetImage(bitmap, it, file) }
        }
    }
}
