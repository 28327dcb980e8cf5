package com.ixvonix.lib

import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.tasklist.LibraryTaskData
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import java.io.File

// The listeners, runnables and small types that BaseItemAdapter (the library list's item adapter)
// names. The leading Int of some constructors is the merged-lambda case of the decompiled code.

/**
 * A tap on a task card: the card's action listener gets the task with its adapter position; a
 * list without one reports the tap to its painting click listener.
 */
class ItemClickListener(
    private val position: Int,
    private val holder: BaseItemAdapter.PaintingTaskViewHolder,
    private val item: PaintingTaskBrief,
    private val adapter: BaseItemAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        val listener = holder.taskActionListener ?: adapter.getItemActionListener()
        if (listener != null) {
            listener.onProgressTap(position, item)
        } else {
            adapter.onPaintingTaskClickListener?.onPaintingTapped(PaintingTaskEvent(position, item))
        }
    }
}

/** A long press on a task card (the collect gesture while the collect icon is hidden). */
class ItemLongClickListener(
    private val position: Int,
    private val holder: BaseItemAdapter.PaintingTaskViewHolder,
    private val item: PaintingTaskBrief,
    private val adapter: BaseItemAdapter
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        (holder.taskActionListener ?: adapter.getItemActionListener())
            ?.onTaskLongPress(Point(location[0] + v.width / 2, location[1] + v.height / 2), item)
        return true
    }
}

/** The collect icon: a tap toggles the task's collected state and its icon. */
class CollectTouchListener(
    private val holder: BaseItemAdapter.PaintingTaskViewHolder,
    private val task: PaintingTaskBrief,
    private val layoutType: Int
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            task.isCollect = if (task.isCollect == 0) 1 else 0
            CollectStore.setCollected(task.id, task.isCollect != 0)
            holder.collectImage?.setImageResource(
                if (task.isCollect == 0) R.drawable.ic_collect_inactivated else R.drawable.ic_collect_activated
            )
        }
        return true
    }
}

/** Hides an app-transfer card's spinner once its picture has loaded or failed. */
class TransferImageListener(private val holder: BaseItemAdapter.TransferViewHolder) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        holder.loadingView.visibility = View.GONE
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        holder.loadingView.visibility = View.GONE
        return false
    }
}

/** An app-transfer card's close icon: hides the card. */
class TransferCancelClickListener(
    private val type: Int,
    private val transferUrl: String,
    private val holder: BaseItemAdapter.TransferViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.itemView.visibility = View.GONE
        EventTracker.logEvent(BundleUtil.create("app", transferUrl), "AppTransfer_Entrance_onClose")
    }
}

/** A tap on an app-transfer card opens its link. */
class TransferItemClickListener(
    private val adapter: BaseItemAdapter,
    private val brief: PaintingTaskBrief,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val url = brief.transferUrl ?: return
        EventTracker.logEvent(BundleUtil.create("app", url), "AppTransfer_Entrance_onClick")
        adapter.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** Loads a task's preview into its card; once shown, the card counts as animating. */
class ImageLoadRunnable(
    private val holder: BaseItemAdapter.PaintingTaskViewHolder,
    private val isCenterInside: Boolean,
    private val previewUri: String,
    private val positions: LinkedHashSet<Int>?
) : Runnable {
    override fun run() {
        val request = GlideHelper.load(holder.previewImage, previewUri)
        (if (isCenterInside) request.centerInside() else request)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    holder.loadingView?.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    holder.loadingView?.visibility = View.GONE
                    positions?.add(holder.bindingAdapterPosition)
                    holder.notifyImageLoaded()
                    return false
                }
            })
            .into(holder.previewImage)
    }
}

/** Loads the local picture of a started or finished task; one still being painted is not cached. */
class FinishBriefRunnable(
    private val holder: BaseItemAdapter.PaintingTaskViewHolder,
    private val path: String,
    private val isProcessing: Boolean,
    private val type: Int
) : Runnable {
    override fun run() {
        holder.loadingView?.visibility = View.GONE
        Glide.with(holder.previewImage).load(File(path)).skipMemoryCache(isProcessing).into(holder.previewImage)
    }
}

/** Plays a task's animated preview while the card is among the animating positions. */
class GifPreviewRunnable(
    private val type: Int,
    private val holder: BaseItemAdapter.PaintingTaskViewHolder,
    private val gifUrl: String,
    private val positions: LinkedHashSet<Int>
) : Runnable {
    override fun run() {
        if (holder.bindingAdapterPosition !in positions) return
        Glide.with(holder.previewImage).asGif().load(gifUrl).into(holder.previewImage)
    }
}

/** Plays the animation recorded when the task was finished. */
class AnimGifRunnable(private val type: Int, private val holder: BaseItemAdapter.PaintingTaskViewHolder, private val path: String) : Runnable {
    override fun run() {
        Glide.with(holder.previewImage).asGif().load(File(path)).into(holder.previewImage)
    }
}

/** The Halloween pack row: a tap is the list's primary action (its purchase). */
class HalloweenClickListener(private val listener: BaseItemAdapter.TaskActionListener?, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        EventTracker.logSimpleEvent("HalloweenList_IAPButton_onClick")
        listener?.onPrimaryAction()
    }
}

/** The explore-more footer's icon: the list's secondary action (more pictures). */
class ExploreIconClickListener(private val type: Int, private val listener: BaseItemAdapter.TaskActionListener?, private val context: android.content.Context) : View.OnClickListener {
    override fun onClick(v: View) {
        listener?.onSecondaryAction()
    }
}

/** The explore-more footer's text: the same action as its icon. */
class ExploreTextClickListener(private val type: Int, private val listener: BaseItemAdapter.TaskActionListener?, private val context: android.content.Context) : View.OnClickListener {
    override fun onClick(v: View) {
        listener?.onSecondaryAction()
    }
}

/**
 * Forwards a header adapter's changes to the list with positions one lower down, for the header
 * row at position 0.
 */
class AdapterDataObserverWrapper(private val observer: RecyclerView.AdapterDataObserver) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() = observer.onChanged()
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = observer.onItemRangeChanged(positionStart + 1, itemCount)
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = observer.onItemRangeChanged(positionStart + 1, itemCount, payload)
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = observer.onItemRangeInserted(positionStart + 1, itemCount)
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = observer.onItemRangeRemoved(positionStart + 1, itemCount)
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = observer.onItemRangeMoved(fromPosition + 1, toPosition + 1, itemCount)
}

/** A list's load state: after a finished load of the bonus list its bonus slot (position 0) is rebound. */
class LoadStateObserver(private val adapter: BaseItemAdapter, private val type: Int) : Observer<LoadState> {
    override fun onChanged(value: LoadState) {
        if (value == LoadState.SUCCESS && adapter.categoryKey == LibraryTaskData.BONUS_KEY) {
            adapter.notifyItemChanged(0)
        }
    }
}

/** Whether the list lays its cards out staggered: layout type 1. */
class StaggeredCheck(private val adapter: BaseItemAdapter) : () -> Boolean {
    override fun invoke(): Boolean = adapter.layoutType == 1
}

/** A list whose first row is a header spanning the whole width. */
interface FooterAdapter {
    val hasFullSpanHeader: Boolean
}

/** The recommend lists, where a long press collects only when allowed. */
abstract class RecommendBaseAdapter(context: android.content.Context) : BaseItemAdapter(context, layoutType = 0) {
    abstract val allowLongPressCollect: Boolean
}

/** A task card of a special task: it shows no done label. */
open class SpecialViewHolder(itemView: View, listener: BaseItemAdapter.TaskActionListener?) :
    BaseItemAdapter.PaintingTaskViewHolder(itemView, listener, 0)

/** A wallpaper card, which handles its own taps. */
open class WallpaperViewHolder(itemView: View, listener: BaseItemAdapter.TaskActionListener?) :
    BaseItemAdapter.PaintingTaskViewHolder(itemView, listener, 1)

/** A task card of the finish screen's recommend list. */
open class FinishRecommendViewHolder(itemView: View, listener: BaseItemAdapter.TaskActionListener?, listType: Int) :
    BaseItemAdapter.PaintingTaskViewHolder(itemView, listener, listType) {
    // The spacers and dividers the finish screen's list alternates between its two columns.
    @JvmField val startSpace: View? = itemView.findViewById(R.id.space_start)
    @JvmField val startDivider: View? = itemView.findViewById(R.id.divider_start)
    @JvmField val endSpace: View? = itemView.findViewById(R.id.space_end)
    @JvmField val endDivider: View? = itemView.findViewById(R.id.divider_end)
}

/** A tap on a painting of the list. */
class PaintingTaskEvent(val position: Int, val task: PaintingTaskBrief)

/** Tasks the lists leave out. */
object WhiteList {
    @JvmField
    val ids = HashSet<String>()
}

/** The special-task tag (subScript -8) belongs to another flavour: off here. */
object SpecialTagConfig {
    @JvmStatic
    fun isEnabled() = false
}
