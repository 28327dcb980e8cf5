package com.ixvonix.lib

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** Texts of the share-greeting card. */
class ShareGreetViewModel : ViewModel() {
    fun getTipsText(context: Context, greet: Boolean): String =
        context.getString(if (greet) R.string.share_greet_tips else R.string.share_task_tips)
}

class ShareGreetViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ShareGreetViewModel() as T
}

/** Told where the share-greeting card was saved, to share it from there. */
fun interface ShareGreetCallback {
    fun onImageSaved(file: java.io.File)
}
