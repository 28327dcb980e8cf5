// SuspendLambda est interne à la bibliothèque standard
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package com.ixvonix.lib

import kotlin.Unit
import kotlin.Function2
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.norsalix.art.activity.fragment.TaskDetailDialogFragment
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation as Continuation2
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs as a two-argument suspend block taking the scope and the continuation. It never suspends,
 * so one invokeSuspend call finishes it.
 */
class PreviewImageCoroutine(
    private val dialogFragment: TaskDetailDialogFragment,
    private val activity: FragmentActivity,
    continuation: Continuation2<in PreviewImageCoroutine>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, continuation as Continuation2<Any?>?), Function2<CoroutineScope, Continuation2<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation2<Unit>): Any? {
        // create binds a fresh copy to the given completion, so each launch runs its own instance
        // and not this one.
        return (create(scope, completion) as PreviewImageCoroutine).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // If the task or the bitmap is null, previewBitmapRef keeps its earlier value, and the
        // main-thread step shows that bitmap or nothing.
        val bitmap = dialogFragment.task?.getFinishImage(activity)
        if (bitmap != null) {
            // The reference is weak; the main-thread step also gets a strong reference below, so
            // the bitmap stays alive until it is shown.
            dialogFragment.previewBitmapRef = WeakReference(bitmap)
        }

        // L'aperçu est affiché sur le thread principal
        dialogFragment.lifecycleScope.launch(
            Dispatchers.Main,
            block = ShowPreviewBitmapCoroutine(dialogFragment, null).also { it.bitmap = bitmap } as suspend CoroutineScope.() -> Unit
        )

        // Returning Unit instead of the suspend marker completes the block at once. The incoming
        // result is never read.
        return Unit
    }

    override fun create(value: Any?, completion: Continuation2<*>): Continuation2<Unit> {
        return PreviewImageCoroutine(dialogFragment, activity, completion as Continuation2<in PreviewImageCoroutine>)
    }

    class ShowPreviewBitmapCoroutine(
        private val dialogFragment: TaskDetailDialogFragment,
        continuation: Continuation2<in ShowPreviewBitmapCoroutine>? = null
    ) : kotlin.coroutines.jvm.internal.SuspendLambda(2, continuation as Continuation2<Any?>?), Function2<CoroutineScope, Continuation2<Unit>, Any?> {

        internal var bitmap: Bitmap? = null

        override fun invoke(scope: CoroutineScope, completion: Continuation2<Unit>): Any? {
            return (create(scope, completion) as ShowPreviewBitmapCoroutine).invokeSuspend(Result.success(Unit))
        }

        public override fun invokeSuspend(result: Result<Any?>): Any? {
            // This touches a view, so it has to run on the main thread. Without a strong
            // reference it falls back to the weak one, which may return null.
            dialogFragment.ivPreviewAnimation.setImageBitmap(bitmap ?: dialogFragment.previewBitmapRef?.get())
            return Unit
        }

        override fun create(value: Any?, completion: Continuation2<*>): Continuation2<Unit> {
            return ShowPreviewBitmapCoroutine(dialogFragment, completion as Continuation2<in ShowPreviewBitmapCoroutine>).also { it.bitmap = bitmap }
        }
    }
}
