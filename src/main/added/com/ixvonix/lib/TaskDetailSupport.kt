package com.ixvonix.lib

import kotlin.Unit
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Build
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.content.DialogInterface
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.fragment.TaskDetailDialogFragment
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableObserver
import io.reactivex.CompletableOnSubscribe
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.net.URL

/** The app's flavour switches of the task screens; this build is the default flavour, so all are off. */
object AppVariant {
    @JvmStatic fun usesDailyTime() = false
    @JvmStatic fun usesAlternatePaint() = false
    @JvmStatic fun usesColorPaint() = false
    @JvmStatic fun isDarkVariant() = false
    @JvmStatic fun isNightVariant() = false
    @JvmStatic fun isWatermarkRewardVariant() = false
    @JvmStatic fun isWatermarkClickVariant() = false
}

/** Starts the painting screen for a task (the launchers of the other flavours open the same screen here). */
object ActivityHelper {
    @JvmStatic
    fun isAlive(activity: Activity) = !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun startPaint(activity: Activity, taskId: String, from: String) =
        activity.startActivity(PaintingTaskActivity.newIntent(activity, PaintingTaskBrief(id = taskId), from))

    @JvmStatic
    fun startThemePaint(activity: Activity, taskId: String, from: String, themeKey: String, themeName: String,
                        themeBrief: String, themePreview: String, moduleKey: String) =
        activity.startActivity(PaintingTaskActivity.newIntent(activity, PaintingTaskBrief(id = taskId), from,
            themeKey, themeName, themeBrief, themePreview, moduleKey))
}

object JigsawLauncher {
    @JvmStatic
    fun start(activity: Activity, taskId: String, from: String) = ActivityHelper.startPaint(activity, taskId, from)
}

object ColorPaintLauncher {
    @JvmStatic
    fun start(activity: Activity, brief: PaintingTaskBrief, from: String) =
        activity.startActivity(PaintingTaskActivity.newIntent(activity, brief, from))
}

/** The app's ad loaders, one per ad kind. */
object AdLoaders {
    @JvmStatic val bannerLoaderLazy: Lazy<AdLoader> = lazy { AdLoader() }
    @JvmStatic val interstitialLoaderLazy: Lazy<AdLoader> = lazy { AdLoader() }
    @JvmStatic val nativeLoaderLazy: Lazy<AdLoader> = lazy { AdLoader() }
    private val reward by lazy { AdLoader() }
    private val splash by lazy { AdLoader() }
    @JvmStatic fun rewardLoader() = reward
    @JvmStatic fun splashLoader() = splash
}

/** Storage permission of saving pictures: needed only before Android 10. */
object StoragePermissions {
    @JvmField
    val PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>) = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}

fun getFileProviderAuthority(context: Context) = context.packageName + ".fileprovider"

/** Draws a task's painted sections one by one over its picture; sections come from the task's stored progress. */
class PaintingPreviewRenderer(private val task: PaintingTask, private val width: Int, private val blind: Boolean) {
    var frame: Bitmap? = null
        private set

    fun prepare(context: Context) {
        val picture = task.getPicture(context) ?: return
        val height = (width.toFloat() * picture.height / picture.width).toInt().coerceAtLeast(1)
        frame = Bitmap.createScaledBitmap(picture, width.coerceAtLeast(1), height, true)
    }

    /** Draws one section; false when the task has no such section stored. */
    fun drawSection(encoder: VideoEncoder, section: Int, finished: Bitmap): Boolean {
        if (section !in task.executedSectionList) return false
        encoder.addFrame(frame ?: finished)
        return true
    }

    fun release() {
        frame = null
    }
}

/** Encodes the replay video. No video encoder is available here, so starting reports that. */
class VideoEncoder {
    fun start(path: String, ratio: Float): Unit = throw UnsupportedOperationException("no video encoder")
    fun addFrame(bitmap: Bitmap?) {}
    fun finish(complete: Boolean) {}
    fun release() {}

    companion object {
        @JvmStatic
        fun getOutputPath(context: Context) = File(context.cacheDir, "painting_video.mp4").path
    }
}

/** Runs a detail-dialog view update on the UI thread. */
class FragmentUiRunnable(private val fragment: TaskDetailDialogFragment, private val id: Int) : Runnable {
    override fun run() {
        if (id == 12) {
            // The play button shows while no replay runs.
            fragment.ivVideoController?.isSelected = fragment.isPreviewRunning
        }
    }
}

/** Starts an animation on the preview image. */
class AnimationStartRunnable(private val id: Int, private val fragment: TaskDetailDialogFragment, private val animation: Animation) : Runnable {
    override fun run() {
        if (id == 5 && fragment.view != null) fragment.ivPreviewAnimation.startAnimation(animation)
    }
}

/** Shows the renderer's frame on the preview while the replay runs. */
class PreviewFrameJob(private val fragment: TaskDetailDialogFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.previewTask?.frame?.let { fragment.ivPreviewAnimation.setImageBitmap(it) }
    }
}

/** After the fade, replays the executed sections one per step, then restores the finished picture. */
class PreviewFadeListener(
    private val fragment: TaskDetailDialogFragment, private val activity: FragmentActivity,
    private val millis: kotlin.jvm.internal.Ref.IntRef, private val sections: List<Int>, private val task: PaintingTask
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        val timer = fragment.previewTimer ?: return
        timer.schedule(object : java.util.TimerTask() {
            override fun run() {
                if (fragment.sectionIndex >= sections.size) {
                    fragment.sectionIndex = 0
                    cancel()
                    activity.runOnUiThread { fragment.releasePreview() }
                } else {
                    fragment.sectionIndex++
                    activity.runOnUiThread { fragment.previewTask?.frame?.let { fragment.ivPreviewAnimation.setImageBitmap(it) } }
                }
            }
        }, 0L, millis.element.toLong())
    }
}

/** Saves the finished picture of the dialog's task to the pictures folder. */
class ShareImageSource(
    private val activity: FragmentActivity, private val uri: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    private val fragment: TaskDetailDialogFragment, private val type: Int, private val task: PaintingTask
) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        val bitmap = task.getFinishImage(activity)
        if (bitmap == null) {
            emitter.onError(IllegalStateException("task ${task.id} is not finished"))
            return
        }
        val dir = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES) ?: activity.filesDir
        val file = File(dir, "${task.id}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        uri.element = file
        emitter.onComplete()
    }
}

/** The animated picture's share: shares the task's stored gif. */
class GifShareSource(private val id: Int, private val gifPath: String, private val activity: FragmentActivity, private val task: PaintingTask) :
    CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        if (File(gifPath).exists()) emitter.onComplete() else emitter.onError(IllegalStateException("no gif for ${task.id}"))
    }
}

class GifShareObserver(private val activity: FragmentActivity, private val fragment: TaskDetailDialogFragment) : CompletableObserver {
    override fun onSubscribe(d: Disposable) {
        fragment.imageSubscription = d
    }

    override fun onComplete() = fragment.hideProgress()

    override fun onError(e: Throwable) {
        fragment.hideProgress()
        CrashReporter.report(e)
    }
}

/** The detail dialog's back key: closes the dialog. */
class DetailKeyListener(private val fragment: TaskDetailDialogFragment, private val id: Int) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK || event?.action != KeyEvent.ACTION_UP) return false
        fragment.closeDialogFragment()
        return true
    }
}

/** Forwards touches of a helper view to its gesture detector. */
class GestureTouchListener(private val detector: GestureDetector, private val id: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}

/** A tap on the dimmed mask: nothing below it reacts. */
class MaskClickListener(private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {}
}

/** Scrolls the detail's list down by one screen. */
class ScrollDownClickListener(private val root: View, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        root.findViewById<RecyclerView?>(com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.id.rv_recommend_list)
            ?.smoothScrollBy(0, root.height)
    }
}

/** Fades the preview's action buttons as the app bar collapses. */
class AppBarOffsetListener(private val fragment: TaskDetailDialogFragment, private val taskId: String) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        fragment.tvContinue.alpha = if (range == 0) 1f else 1f + verticalOffset.toFloat() / range
    }
}

/** Keeps the dialog's system bars hidden when the system shows them again. */
@Suppress("DEPRECATION")
class SystemUiVisibilityListener(private val fragment: TaskDetailDialogFragment) : View.OnSystemUiVisibilityChangeListener {
    override fun onSystemUiVisibilityChange(visibility: Int) {
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            fragment.dialog?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }
}

/** Asks an unfinished task's player to continue; the prompt is off unless the remote config turns it on. */
object ContinuePromptHelper {
    @JvmStatic
    fun show(activity: Activity, from: String, force: Boolean) {
        EventTracker.logEvent(android.os.Bundle().apply { putString("from", from) }, "ContinuePrompt_show")
    }
}

/** The subscription state of the player. Billing answers unpaid, so nothing is subscribed. */
class BillingViewModel : ViewModel() {
    val subscribed: LiveData<Boolean> = MutableLiveData(false)
    val watermarkRemoved: LiveData<Boolean> = MutableLiveData(false)
    fun isSubscribed() = subscribed.value == true

    // The princess event dialog's purchase.
    /** True once the purchase is paid, false when it ends unpaid. */
    @JvmField
    val billingState = MutableLiveData<Boolean>()

    /** The store details of the event's product, once loaded. */
    @JvmField
    val productDetails = MutableLiveData<ProductDetails>()

    /**
     * Asks for the event's purchase. Its product id is named nowhere, so no product details are
     * loaded, nothing can be bought, and the purchase ends unpaid.
     */
    fun purchase(activity: Activity) {
        billingState.value = false
    }
}

/** The tasks opened from the detail dialog, recorded with their daily date. */
class TaskBriefViewModel(application: Application, private val taskId: String) : AndroidViewModel(application) {
    /** The library's lists as a whole (the calendar counts the dated pictures among them). */
    fun getTaskBriefs(): LiveData<PagedResult<com.norsalix.art.model.PaintingTaskBriefList>> = TaskRepository.loadTasks()

    fun insertBrief(id: String, dailyDate: String) {
        PreferenceUtils.putString(getApplication(), "prefLastOpenedTask", id)
    }
}

class TaskBriefViewModelFactory(private val application: Application, private val taskId: String) : ViewModelProvider.Factory {
    /** The calendar's form: a list type instead of a task (its model reads only the lists). */
    constructor(application: Application, listType: Int) : this(application, "")

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = TaskBriefViewModel(application, taskId) as T
}

/**
 * One task's stored state: its picture files under PaintingStorage and its execute state. load reads them
 * (after the detail dialog's download) and posts the task.
 */
class TaskViewModel(application: Application, private val taskId: String) : AndroidViewModel(application) {
    private val task = MutableLiveData<PaintingTask?>()

    fun taskLiveData(): LiveData<PaintingTask?> = task

    fun load() {
        val loaded = PaintingTask(taskId)
        loaded.executeStatus = ExecuteStateRepository.getExecuteStates().firstOrNull { it.taskId == taskId }
            ?.let { state -> ExecuteStatus.values().firstOrNull { it.name == state.statusName } } ?: ExecuteStatus.None
        task.postValue(loaded)
    }

    /** Clears the task's progress: its state goes back to none. */
    fun restartTask(id: String, callback: Observer<PaintingTask?>) {
        CoroutineScope(Dispatchers.IO).launch {
            com.norsalix.art.database.DatabaseHelper.getDatabase().openHelper.writableDatabase
                .execSQL("DELETE FROM execute_state WHERE task_id = ?", arrayOf<Any>(id))
            val restarted = PaintingTask(id)
            kotlinx.coroutines.withContext(Dispatchers.Main) { callback.onChanged(restarted) }
            load()
        }
    }
}

class TaskViewModelFactory(private val application: Application, private val taskId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = TaskViewModel(application, taskId) as T
}

/** Shows the loaded task in the detail dialog: its buttons by state and its picture. */
class TaskStatusObserver(private val id: Int, private val activity: FragmentActivity, private val fragment: TaskDetailDialogFragment) :
    Observer<PaintingTask?> {
    override fun onChanged(value: PaintingTask?) {
        fragment.task = value ?: return
        if (fragment.view == null) return
        val done = value.executeStatus == ExecuteStatus.Done
        fragment.tvContinue.setText(
            if (value.executeStatus == ExecuteStatus.None) com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.task_detail_start
            else com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.string.task_detail_continue
        )
        fragment.tvContinue.visibility = if (done) View.GONE else View.VISIBLE
        fragment.tvDownloadImage.visibility = if (done) View.VISIBLE else View.GONE
        fragment.tvShare?.visibility = if (done) View.VISIBLE else View.GONE
        val picture = value.getPicture(activity)
        if (picture != null) {
            fragment.previewBitmapRef = java.lang.ref.WeakReference(picture)
            fragment.ivPreviewAnimation.setImageBitmap(picture)
        }
        // The finished picture, when there is one, replaces it.
        fragment.lifecycleScope.launch(Dispatchers.IO, block = PreviewImageCoroutine(fragment, activity, null) as suspend CoroutineScope.() -> Unit)
    }
}

/** The local tasks of the player. */
class LocalTaskViewModel(application: Application) : AndroidViewModel(application)

class LocalTaskViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LocalTaskViewModel(application) as T
}

/** The player's invitation code. */
class InvitationCodeViewModel(application: Application) : AndroidViewModel(application)

class InvitationCodeViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = InvitationCodeViewModel(application) as T
}

/** Exchanges a watched ad for the watermark's removal; true once the ad was watched. */
class WatchAdExchangeViewModel : ViewModel() {
    private val result = MutableLiveData<Boolean>()
    fun exchangeResult(): LiveData<Boolean> = result
}

/** Downloads a task's files from the content server into the app's storage, and can be stopped. */
class TaskLoader(private val taskId: String) {
    @Volatile
    var stopped = false
        private set

    fun containsTask(id: String) = id == taskId
    fun stop(clear: Boolean = false) {
        stopped = true
    }

    fun cancel(clear: Boolean) = stop(clear)
    fun reset(key: String, clear: Boolean) = stop(clear)

    /** Fetches the brief's picture into PaintingStorage/<id>/preview.png unless it is there; false when it failed. */
    fun download(context: Context, brief: PaintingTaskBrief?): Boolean {
        val file = PaintingTask.pictureFile(context, taskId)
        if (file.exists()) return true
        val url = brief?.preview ?: return false
        return try {
            file.parentFile?.mkdirs()
            val tmp = File(file.path + ".part")
            URL(url).openStream().use { input -> tmp.outputStream().use { out -> input.copyTo(out) } }
            !stopped && BitmapFactory.decodeFile(tmp.path) != null && tmp.renameTo(file)
        } catch (e: Exception) {
            CrashReporter.report(e)
            false
        }
    }
}

/** The detail dialog's share of a greeting card: shares the saved card picture. */
fun ShareGreetCallback(fragment: TaskDetailDialogFragment, activity: FragmentActivity, taskId: String) = ShareGreetCallback { file ->
    if (ActivityHelper.isAlive(activity)) {
        androidx.core.app.ShareCompat.IntentBuilder(activity)
            .setStream(androidx.core.content.FileProvider.getUriForFile(activity, getFileProviderAuthority(activity), file))
            .setType("image/png").startChooser()
    }
}

/** Clicks of the detail dialog's controls, one case per control. */
class PrimaryActionClickListener(private val fragment: TaskDetailDialogFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> fragment.onDownloadClick()
            1 -> fragment.onVideoClick()
            2 -> fragment.closeDialogFragment()
            3 -> {
                fragment.isWatermarkHidden = true
                fragment.ivWaterMark.visibility = View.GONE
            }
        }
    }
}

class SecondaryActionClickListener(private val fragment: TaskDetailDialogFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> fragment.onDownloadClick()
            1 -> fragment.showDeleteConfirm()
            2 -> {
                fragment.isWatermarkHidden = true
                fragment.ivWaterMark.visibility = View.GONE
            }
        }
    }
}

class TaskManageClickListener(private val fragment: TaskDetailDialogFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (id == 0) fragment.onRestartClick() else fragment.showDeleteConfirm()
    }
}

class TaskOptionClickListener(private val fragment: TaskDetailDialogFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (id == 0) fragment.onRestartClick() else WallpaperSetter.set(fragment)
    }
}

class MediaActionClickListener(private val fragment: TaskDetailDialogFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (id == 0) fragment.onVideoClick() else WallpaperSetter.set(fragment)
    }
}

/** Sets the finished picture of the dialog's task as the wallpaper. */
object WallpaperSetter {
    @JvmStatic
    fun set(fragment: TaskDetailDialogFragment) {
        val activity = fragment.activity ?: return
        val bitmap = fragment.task?.getFinishImage(activity) ?: return
        android.app.WallpaperManager.getInstance(activity).setBitmap(bitmap)
    }
}

class ActivityActionClickListener(private val fragment: TaskDetailDialogFragment, private val activity: FragmentActivity, private val id: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (id == 1) {
            fragment.continuePainting()
        } else {
            fragment.isWatermarkHidden = true
            fragment.ivWaterMark.visibility = View.GONE
        }
    }
}

class ShareAreaClickListener(private val id: Int, private val fragment: TaskDetailDialogFragment, private val taskId: String) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.onShareClick()
}

class ShareIconClickListener(private val id: Int, private val fragment: TaskDetailDialogFragment, private val taskId: String) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.onShareClick()
}

class ShareTextClickListener(private val id: Int, private val fragment: TaskDetailDialogFragment, private val taskId: String) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.onShareClick()
}

/** The play button on the preview: starts the replay, or stops a running one. */
class TaskClickListener(private val id: Int, private val fragment: TaskDetailDialogFragment, private val activity: FragmentActivity, private val taskId: String) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (fragment.isPreviewRunning) fragment.releasePreview() else TaskDetailDialogFragment.showPreview(fragment, fragment.task)
    }
}

/** Touches outside the greeting card's message end its editing and hide the keyboard. */
class OutsideTouchListener(private val id: Int, private val fragment: TaskDetailDialogFragment, private val activity: FragmentActivity) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val edit = fragment.etLeaveMessage ?: return false
        if (!edit.hasFocus()) return false
        val rect = Rect()
        edit.getGlobalVisibleRect(rect)
        if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
            edit.clearFocus()
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
                .hideSoftInputFromWindow(edit.windowToken, 0)
        }
        return false
    }
}

/** Tasks like the one in the detail dialog, from the content server's "recommend" list. */
class RecommendListViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        @JvmStatic
        fun loadRecommendList(taskId: String): LiveData<List<PaintingTaskBrief>> {
            val data = MutableLiveData<List<PaintingTaskBrief>>()
            CoroutineScope(Dispatchers.IO).launch {
                val list = try {
                    com.norsalix.art.request.RequestManager.instance.getCommonApi().getTaskList("recommend", 1, 20).execute().body()?.data?.list
                } catch (e: Exception) {
                    null
                }
                list?.forEach { TaskRepository.putTaskBrief(it) }
                data.postValue(list?.filter { it.id != taskId } ?: emptyList())
            }
            return data
        }
    }
}

class RecommendListViewModelFactory(private val application: Application, key: String, from: String, daily: Boolean) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = RecommendListViewModel(application) as T
}

class RecommendListObserver(private val fragment: TaskDetailDialogFragment, private val id: Int) : Observer<List<PaintingTaskBrief>> {
    override fun onChanged(value: List<PaintingTaskBrief>) {
        fragment.recommendAdapter?.submit(value)
    }
}

/** The detail dialog's recommend list: a header row, then one picture per task. */
class RecommendListAdapter(private val context: Context, private val taskType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var actionListener: com.norsalix.art.activity.fragment.TaskActionListener? = null
    private val items = ArrayList<PaintingTaskBrief>()

    fun submit(list: List<PaintingTaskBrief>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun isFullSpanItem(position: Int) = false

    override fun getItemCount() = items.size + 1

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == 0) View(parent.context) else android.widget.ImageView(parent.context).apply {
            layoutParams = android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, (parent.width / 2).coerceAtLeast(1))
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) return
        val brief = items[position - 1]
        val image = holder.itemView as android.widget.ImageView
        com.bumptech.glide.Glide.with(image).load(brief.preview).into(image)
        image.setOnClickListener { actionListener?.onTaskClick(brief) }
    }
}

/** Spacing around a grid's cells: the same on every side, or vertical and horizontal apart. */
class GridSpacingItemDecoration(private val spanCount: Int, private val verticalSpacing: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {
    constructor(spanCount: Int, spacing: Int) : this(spanCount, spacing, spacing)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, verticalSpacing, spacing, verticalSpacing)
    }
}

/** Lottie images of a finish animation, read from its folder. */
class AnimImageAssetDelegate(private val folder: String, private val id: Int) : com.airbnb.lottie.ImageAssetDelegate {
    override fun fetchBitmap(asset: com.airbnb.lottie.LottieImageAsset): Bitmap? = BitmapFactory.decodeFile(File(folder, asset.fileName).path)
}

class CompositionLoadedListener(private val fragment: TaskDetailDialogFragment, private val folder: String) :
    com.airbnb.lottie.LottieListener<com.airbnb.lottie.LottieComposition> {
    override fun onResult(result: com.airbnb.lottie.LottieComposition) {
        fragment.isLottiePreview = true
        fragment.lottiePreviewAnimation.setComposition(result)
        fragment.lottiePreviewAnimation.visibility = View.VISIBLE
        fragment.lottiePreviewAnimation.playAnimation()
    }
}

class CompositionFailureListener(private val fragment: TaskDetailDialogFragment) : com.airbnb.lottie.LottieListener<Throwable> {
    override fun onResult(result: Throwable) {
        fragment.lottiePreviewAnimation.visibility = View.GONE
    }
}
