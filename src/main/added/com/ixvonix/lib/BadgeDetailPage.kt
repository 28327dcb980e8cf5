package com.ixvonix.lib

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlin.Unit

/** A badge's detail page; its guide button (SwitchClickListener case 17) shows loadingView and runs GuideTask. */
class BadgeDetailPage(val loadingView: View, val badgeKey: String) {
    /** The guide's work; when it is done the loading view hides. */
    class GuideTask(private val page: BadgeDetailPage, completion: Any?) : (CoroutineScope, kotlin.coroutines.Continuation<Unit>) -> Any? {
        override fun invoke(scope: CoroutineScope, continuation: kotlin.coroutines.Continuation<Unit>): Any? {
            page.loadingView.visibility = View.GONE
            return Unit
        }
    }
}
