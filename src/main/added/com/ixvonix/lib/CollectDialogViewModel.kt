package com.ixvonix.lib

import androidx.lifecycle.ViewModel

/** The library's collect hint: offered only while no pop-up has been shown in this run. */
class CollectDialogViewModel : ViewModel() {
    fun canShowCollectHint(): Boolean = PopViewTracker.instance.shownCount == 0
}
