/*
 * Helpers for the task detail dialog, each holding the dialog fragment and calling back into it. A
 * coroutine job downloads a task's files and then reloads the task model. A listener unlocks
 * recommended pictures with diamonds or opens them, after a rewarded ad when one shows. Actions
 * save the picture or video, and confirmation dialogs with their listeners clear a task's
 * progress. Several helpers write into the fragment's shared state (task, imageSubscription) and
 * do their UI work on the main thread.
 */
package com.norsalix.art.activity.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.DiamondViewModelFactory
import com.ixvonix.lib.RewardedAdHelper
import com.ixvonix.lib.UnlockTaskViewModel
import com.ixvonix.lib.CrashReporter
import com.ixvonix.lib.ShareImageSource
import com.ixvonix.lib.TaskLoader
import com.ixvonix.lib.TaskRepository
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The detail dialog's download: fetches the task's files from the content server into the app's
 * storage (the loader is registered so the dialog can stop it), then loads the task.
 */
class LoadTaskDetailJob(private val activity: FragmentActivity, private val fragment: TaskDetailDialogFragment, private val taskId: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loader = TaskLoader(taskId)
        // The loader sits in TaskRepository.listLoaders under the task id while the download runs,
        // so other code can find and stop it, and is removed once download returns.
        TaskRepository.listLoaders[taskId] = loader
        val downloaded = loader.download(activity, TaskRepository.getTaskBrief(taskId))
        TaskRepository.listLoaders.remove(taskId)
        // The toast and the model reload touch the UI, so both switch to Dispatchers.Main after
        // the download.
        withContext(Dispatchers.Main) {
            // The failure toast is skipped once the fragment has left its activity, but load below
            // runs whether or not the download succeeded.
            if (!downloaded && fragment.isAdded) {
                Toast.makeText(activity, R.string.toast_message_task_download_fail, Toast.LENGTH_SHORT).show()
            }
            fragment.taskModel.load()
        }
    }
}

/**
 * The recommend list's taps: a picture locked behind its diamond price is bought first
 * (UnlockCompleteCallback hears the recorded unlock); an unlocked one opens, after the rewarded ad
 * when one is loaded (TaskActionCallback).
 */
class TaskActionListener(private val fragment: TaskDetailDialogFragment) {
    fun onTaskClick(brief: PaintingTaskBrief) {
        // With no activity the fragment is detached, and the tap is ignored.
        val activity = fragment.activity ?: return
        // A picture counts as unlocked when its price is 0 or below, when it is the fragment's
        // pendingBrief, or when unlockTasks already holds its id. For example, a picture priced 30
        // that meets none of these goes to the purchase branch.
        val unlocked = brief.diamondPrice <= 0 || fragment.pendingBrief?.id == brief.id || fragment.unlockTasks.any { it.taskId == brief.id }
        if (!unlocked) {
            // The diamond model is scoped to the activity, so its balance is the one other
            // fragments of that activity see.
            val diamonds = ViewModelProvider(activity, DiamondViewModelFactory(activity.application))[DiamondViewModel::class.java]
            // A false result stops here with a toast, and no unlock is recorded.
            if (!diamonds.consumeDiamonds(brief.diamondPrice)) {
                Toast.makeText(activity, R.string.diamond_insufficient, Toast.LENGTH_SHORT).show()
                return
            }
            // The unlock is written on the io scheduler and its completion is observed on the main
            // thread. UnlockCompleteCallback takes over from there, so this branch never opens the
            // picture itself.
            Completable.fromAction { UnlockTaskViewModel.unlockTask(brief.id, "diamond") }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(UnlockCompleteCallback(fragment, brief, activity))
            return
        }
        // When show returns false the task opens at once. Otherwise TaskActionCallback handles the
        // ad's outcome.
        if (!RewardedAdHelper.show(activity, TaskActionCallback(this, brief))) openTask(this, brief)
    }

    /**
     * Opens the brief's task through the listener's fragment. It is also the direct path taken
     * above when no ad is shown.
     */
    companion object {
        @JvmStatic
        fun openTask(listener: TaskActionListener, brief: PaintingTaskBrief) =
            TaskDetailDialogFragment.startTaskFromBrief(listener.fragment, brief)
    }
}

/** Saves the finished picture; DownloadObserver reports the result. */
class SaveImageAction(private val activity: FragmentActivity, private val fragment: TaskDetailDialogFragment) : () -> Unit {
    override fun invoke() {
        // There is nothing to save until the dialog has a task.
        val task = fragment.task ?: return
        // ShareImageSource does the saving on the io scheduler and is given a fresh empty
        // ObjectRef. DownloadObserver receives the result on the main thread.
        Completable.create(ShareImageSource(activity, kotlin.jvm.internal.Ref.ObjectRef(), fragment, fragment.getTaskType(), task))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(DownloadObserver(activity, fragment))
    }
}

class SaveVideoAction(private val activity: FragmentActivity, private val fragment: TaskDetailDialogFragment) : () -> Unit {
    /**
     * The work is left entirely to the fragment's downloadVideo, and the activity is not used.
     */
    override fun invoke() = fragment.downloadVideo()
}

/** Shares the saved picture. */
class ShareImageObserver(private val activity: FragmentActivity, private val fragment: TaskDetailDialogFragment) : CompletableObserver {
    override fun onSubscribe(d: Disposable) {
        // The subscription is stored in the fragment's imageSubscription, overwriting any earlier
        // one, so the fragment can dispose it.
        fragment.imageSubscription = d
    }

    override fun onComplete() {
        // Progress is hidden first on both outcomes, so the indicator never outlives the save.
        fragment.hideProgress()
        Toast.makeText(activity, R.string.toast_message_download_complete, Toast.LENGTH_SHORT).show()
    }

    override fun onError(e: Throwable) {
        fragment.hideProgress()
        // The error is reported before the failure toast appears.
        CrashReporter.report(e)
        Toast.makeText(activity, R.string.toast_message_download_fail, Toast.LENGTH_SHORT).show()
    }
}

/** Asks before a task's progress is cleared. */
class RestartConfirmDialogFragment : BaseDialogFragment() {
    /**
     * Listener contract shared by the restart and delete dialogs. Each button press calls exactly
     * one of the two methods.
     */
    abstract class OnConfirmListener {
        abstract fun onConfirm()
        abstract fun onCancel()
    }

    /**
     * The listener is not kept across recreation. A recreated dialog has a null listener, and its
     * buttons then only close it.
     */
    var listener: OnConfirmListener? = null

    /**
     * The positive button confirms and the negative button cancels. Closing the dialog by back or
     * by an outside touch calls neither.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
        .setMessage(R.string.task_detail_restart_confirm)
        .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onConfirm() }
        .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onCancel() }
        .create()
}

/** Asks before a task's work is deleted. */
class DeleteConfirmDialogFragment : BaseDialogFragment() {
    /**
     * It reuses the restart dialog's listener type, so one listener class can serve both dialogs.
     */
    var listener: RestartConfirmDialogFragment.OnConfirmListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?) = AlertDialog.Builder(requireContext())
        .setMessage(R.string.task_detail_delete_confirm)
        .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onConfirm() }
        .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onCancel() }
        .create()
}

/** Deleting clears the task's progress and its finished picture, then closes the dialog. */
class DeleteConfirmListener(private val activity: FragmentActivity, private val fragment: TaskDetailDialogFragment) :
    RestartConfirmDialogFragment.OnConfirmListener() {
    override fun onConfirm() {
        val task = fragment.task ?: return
        // The finished picture file is removed first. restartTask then clears the stored progress,
        // and the dialog closes when its observer fires.
        PaintingTask.finishFile(activity, task.id).delete()
        fragment.taskModel.restartTask(task.id, Observer { fragment.dismissAllowingStateLoss() })
    }

    /**
     * Cancelling leaves the task and its files untouched.
     */
    override fun onCancel() {}
}

/** After a restart the task opens again from its start. */
class RestartTaskCallback(
    private val task: PaintingTask, private val activity: FragmentActivity, private val manager: FragmentManager,
    private val fragment: TaskDetailDialogFragment
) : Observer<PaintingTask?> {
    override fun onChanged(value: PaintingTask?) {
        // The old finished picture goes before the new value is stored, and continuePainting then
        // works from that value, which may be null.
        PaintingTask.finishFile(activity, task.id).delete()
        fragment.task = value
        fragment.continuePainting()
    }
}

/** A watched ad removes the watermark. */
class WatchAdExchangeObserver(private val activity: FragmentActivity, private val fragment: TaskDetailDialogFragment) : (Boolean) -> Unit {
    override fun invoke(watched: Boolean) {
        // Only a watched ad hides the watermark, and only while the fragment still has a view,
        // since ivWaterMark belongs to that view.
        if (watched && fragment.view != null) fragment.ivWaterMark.visibility = View.GONE
    }
}

/** A tip shown over the detail dialog. */
class TaskTipDialogFragment : BaseDialogFragment()
