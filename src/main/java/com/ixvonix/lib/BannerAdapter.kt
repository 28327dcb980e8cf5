/*
 * Drives an endlessly scrolling banner carousel from a list of BannerItem entries. Each entry's
 * numeric info.type becomes a view type, which picks a layout and a BannerViewHolder subclass. On
 * bind, the holder's main image is filled in one of three ways: a placeholder drawable, an
 * animated GIF that falls back to a static image, or a plain bitmap. Per-holder work then follows:
 * category data fetched through a ViewModel, an event logged, or a preview of the selected
 * painting task drawn with progress, lock and date. setItems must be called to fill the list;
 * selectedTask should be set before preview banners bind.
 */
package com.ixvonix.lib

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.Unit
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.banner.BannerInfoTheme
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.ItemLoadingView
import com.norsalix.art.view.ProgressImageView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Binds a looping banner list for a fragment. The activity supplies the Context used for
 * inflation, and the fragment scopes the category ViewModels and their observers.
 */
class BannerAdapter(
    context: FragmentActivity,
    private val fragment: Fragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Kept as a plain Context because it is only needed to get a LayoutInflater in
     * onCreateViewHolder.
     */
    private val context: Context = context
    /**
     * Backing list that setItems replaces; every adapter position maps onto it by modulo in
     * getItem.
     */
    private val items = ArrayList<BannerItem>()
    /**
     * Drawable shown for placeholder banners, which have type WATERMASK_POSITON and no imageUrl.
     */
    private var placeholderRes = R.drawable.img_default_banner
    /**
     * Dates that hide the lock icon on a preview banner when the daily badge style is off. The
     * list is built on first use and starts empty.
     */
    private val unlockedDates: Lazy<ArrayList<String>> = lazy { ArrayList<String>() }
    /**
     * Shared formatter for the badge-style date text, such as "07 Mar". It is created lazily and
     * reused across binds, which all run on the main thread.
     */
    private val dateFormat: Lazy<SimpleDateFormat> = lazy { SimpleDateFormat("dd MMM", Locale.ENGLISH) }

    /**
     * Painting task drawn by PreviewViewHolder. When null, preview banners get only their main
     * image and click listener.
     */
    var selectedTask: PaintingTaskBrief? = null
    /**
     * Host callbacks for banner actions, set from outside after construction.
     */
    var listener: BannerActionListener? = null

    /**
     * Maps any adapter position onto the backing list so the carousel can loop. Negative positions
     * and an empty list give null, which callers treat as "no item".
     */
    fun getItem(position: Int): BannerItem? {
        if (position < 0) return null
        if (items.size <= 0) {
            return null
        }
        // With 3 items, position 7 gives 7 % 3 = 1, so the carousel shows items[1] again on every
        // third page.
        return items[position % items.size]
    }

    /**
     * Returns the item's info.url for the position, or null when getItem has no item there.
     */
    fun getItemUrl(position: Int): String? {
        val item = getItem(position)
        if (item == null) {
            return null
        }
        val url = item.info.url

        return url
    }

    fun getSize(): Int {
        return items.size
    }

    /**
     * Reports a huge count when more than one banner exists, so the RecyclerView can scroll almost
     * without end while getItem wraps positions. One item gives 1 and an empty list gives 0.
     */
    override fun getItemCount(): Int {
        return if (items.size > 1) Integer.MAX_VALUE else if (items.size == 1) 1 else if (items.size > 0) items.size else 0
    }

    /**
     * View types are mostly the raw info.type of the item, and onCreateViewHolder switches on
     * those same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        // VIEW_TYPE_NONE is 0, and onCreateViewHolder maps 0 to the category layout and
        // CategoryViewHolder.
        val item = getItem(position) ?: return BannerViewHolder.VIEW_TYPE_NONE
        // A type-5 item whose targetId equals today's key becomes view type 1000 when the daily
        // task banner flag is on. That type gets the daily task layout and a PreviewViewHolder.
        // With the flag off, or on another day, the same item stays type 5 and gets a
        // ShortcutViewHolder.
        return if (FeatureFlags.isDailyTaskBannerEnabled() && item.info.type == 5 && item.info.targetId == DailyTaskHelper.todayKey) {
            1000
        } else {
            item.info.type
        }
    }

    /**
     * Replaces the whole list, warms category ViewModels and may drop two kinds of banner, then
     * redraws everything.
     */
    fun setItems(newItems: ArrayList<BannerItem>) {
        items.clear()
        items.addAll(newItems)
        var scrollBanner: BannerItem? = null
        var rateBanner: BannerItem? = null
        newItems.forEach {
            if (it.info.type == 0) {
                // If the fragment is not attached to an activity, only this item's ViewModel
                // warm-up is skipped; the loop goes on with the next item.
                val parentActivity = fragment.activity ?: return@forEach
                // The key "CategoryViewModel:" + targetId gives each category its own ViewModel in
                // the fragment's store. The later bind in onBindViewHolder uses the same key, so
                // it reuses this instance instead of building a new one.
                ViewModelProvider(fragment, CategoryViewModelFactory(parentActivity.application, it.info.targetId))
                    .get("CategoryViewModel:" + it.info.targetId, CategoryViewModel::class.java)
                    .getCategoryData()
            } else if (it.info.type == 10) {
                // Only the last type-10 and the last type-1 item seen are remembered, so at most
                // one of each is removed below.
                scrollBanner = it
            } else if (it.info.type == 1) {
                rateBanner = it
            }
        }
        // When RemoteFlags.disableIAB is set, those two remembered items are taken out of the
        // display list. The caller's newItems list is left unchanged.
        if (RemoteFlags.disableIAB) {
            scrollBanner?.let { items.remove(it) }
            rateBanner?.let { items.remove(it) }
        }
        // A full refresh is needed because positions, count and view types may all have changed.
        notifyDataSetChanged()
    }

    /**
     * First fills the main image of the holder, then runs the holder-specific work. A placeholder
     * banner gets its click listener last, after that work.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder made in onCreateViewHolder is a BannerViewHolder
        // subclass.
        val viewHolder = holder as BannerViewHolder
        val item = getItem(position)
        if (item != null) {
            var requestItemClick = false
            // A type -1 item with no imageUrl shows the local placeholder at once, with no network
            // load and the loading view hidden.
            if (item.info.type == WATERMASK_POSITON && TextUtils.isEmpty(item.info.imageUrl)) {
                val drawable = placeholderRes
                viewHolder.loadingView.visibility = View.GONE
                viewHolder.imageView.setImageResource(drawable)
                // Any of these flags makes the placeholder inert. With clickable false,
                // setItemClickListener below attaches nothing.
                if (FeatureFlags.isPlaceholderBannerStatic() || FeatureFlags.isDailyBadgeStyle() ||
                    FeatureFlags.isPlaceholderClickDisabled() || FeatureFlags.isDefaultBannerInert()
                ) {
                    viewHolder.clickable = false
                }
                // The placeholder's click listener is attached after the when block, and only if
                // banner actions are enabled app-wide.
                requestItemClick = true
            } else if (!TextUtils.isEmpty(item.info.gifUrl)) {
                // A non-empty gifUrl takes priority over imageUrl. The static URL is kept for the
                // fallback when the GIF fails.
                val gifUrl = item.info.gifUrl
                val staticUrl = item.info.imageUrl
                val callback: (Int) -> Unit = { }
                val imageView = viewHolder.imageView
                val context = imageView.context
                val activity = context as? Activity
                viewHolder.loadingView.visibility = AppCompatImageView.VISIBLE
                // The load only starts when the context is a live Activity. Otherwise nothing is
                // requested and the loading view stays visible.
                if (activity != null && GlideUtil.isContextValid(activity)) {
                    Glide.with(activity).asGif()
                        .addListener(object : RequestListener<GifDrawable> {
                            // On failure, imageView.post defers the static-image request until
                            // this callback has returned. Returning false leaves Glide to finish
                            // its normal failure handling on the target.
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<GifDrawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                // fall back to the static image
                                imageView.post { viewHolder.loadBitmap(staticUrl, callback) }
                                // False lets Glide go on with its own failure handling after the
                                // fallback has been queued.
                                return false
                            }

                            override fun onResourceReady(
                                resource: GifDrawable,
                                model: Any,
                                target: Target<GifDrawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                // The loading view is hidden only once the GIF is ready. On
                                // failure it stays up until loadBitmap succeeds.
                                viewHolder.loadingView.visibility =
                                    AppCompatImageView.GONE
                                return false
                            }
                        })
                        .load(gifUrl)
                        .into(imageView)
                }
            } else {
                // Items with neither a placeholder case nor a GIF load imageUrl as a bitmap.
                val callback: (Int) -> Unit = { }
                viewHolder.loadBitmap(item.info.imageUrl, callback)
            }
            // Dispatch on the concrete holder class. Most branches only attach a click listener,
            // which setItemClickListener skips when the holder is not clickable.
            when (viewHolder) {
                is CategoryViewHolder -> {
                    item.let {
                        // Only CategoryBannerItem items get the holder's reference image and the
                        // data fetch; other items bound here get no click listener.
                        if (item is CategoryBannerItem) {
                            item.referenceView = viewHolder.referenceImage
                            // isLoaded makes the fetch run once per item, not on every rebind
                            // while scrolling.
                            if (!item.isLoaded) {
                                val categoryId = item.categoryId
                                // With a null categoryId there is nothing to fetch, so the item is
                                // marked loaded straight away.
                                if (categoryId != null) {
                                    // With no attached activity, isLoaded stays false and the
                                    // fetch is tried again on the next bind.
                                    val parentActivity = fragment.activity
                                    if (parentActivity != null) {
                                        val factory = CategoryViewModelFactory(parentActivity.application, categoryId)
                                        ViewModelProvider(fragment.viewModelStore, factory)
                                            .get("CategoryViewModel:" + categoryId, CategoryViewModel::class.java)
                                            .getCategoryData()
                                            .observe(fragment) { }
                                        // Set only after the observer is registered with the
                                        // fragment as lifecycle owner, so the observation is
                                        // removed when the fragment is destroyed.
                                        item.isLoaded = true
                                    }
                                } else {
                                    item.isLoaded = true
                                }
                            }

                            viewHolder.setItemClickListener(View.OnClickListener {

                            })
                        }
                    }
                }

                is EntranceViewHolder -> {
                    item.let {
                        viewHolder.setItemClickListener(View.OnClickListener {

                        })
                        // This runs on every bind, so scrolling the same entrance banner into view
                        // again logs the event again.
                        val bundle = Bundle()
                        bundle.putString("type", "banner")
                        bundle.putString("app", item.info.appInfo.appName)
                        // The event carries the fixed type "banner" and the app name of the item's
                        // appInfo.
                        EventTracker.logEvent(bundle, "AppTransfer_Entrance_onCreate")
                    }
                }

                is FeatureViewHolder -> {
                    item.let {
                        viewHolder.setItemClickListener(View.OnClickListener {

                        })
                    }
                }

                is ButtonViewHolder -> {
                    item.let {
                        viewHolder.setItemClickListener(View.OnClickListener {

                        })
                    }
                }

                is TaskViewHolder -> {
                    item.let {
                        viewHolder.setItemClickListener(View.OnClickListener {

                        })
                    }
                }

                is ProgressViewHolder -> {
                    item.let {
                        viewHolder.setItemClickListener(View.OnClickListener {

                        })
                    }
                }

                is ShortcutViewHolder -> {
                    item.let {
                        viewHolder.setItemClickListener(View.OnClickListener {

                        })
                    }
                }

                is DailyViewHolder -> {
                    viewHolder.setItemClickListener(View.OnClickListener {

                    })
                }

                is PromoViewHolder -> {
                    viewHolder.setItemClickListener(View.OnClickListener {

                    })
                }

                is DefaultViewHolder -> {
                    viewHolder.setItemClickListener(View.OnClickListener {

                    })
                }

                is ImageViewHolder -> {
                    item.let {
                        viewHolder.setItemClickListener(View.OnClickListener {

                        })
                    }
                }

                is BaseViewHolder2 -> {
                    viewHolder.setItemClickListener(View.OnClickListener {

                    })
                }

                is DateViewHolder -> {
                    // The cast needs the item view's context to be an AppCompatActivity and throws
                    // otherwise. The ViewModel is scoped to the activity, so all binds share one
                    // instance.
                    val activity = viewHolder.itemView.context as AppCompatActivity
                    val factory = LegacyTodayViewModelFactory(activity.application, "IAZbYk_RVj")
                    // get is called without a key, so the class's default key picks the single
                    // activity-wide LegacyTodayViewModel.
                    val data = ViewModelProvider(activity, factory)
                        .get(LegacyTodayViewModel::class.java)
                        .getTodayData()
                    // Observed with the activity as lifecycle owner, so the observer lives until
                    // the activity is destroyed.
                    data.observe(activity) { }

                    viewHolder.setItemClickListener(View.OnClickListener {

                    })
                }

                is PreviewViewHolder -> {
                    item.let {

                        viewHolder.setItemClickListener(View.OnClickListener {

                        })

                        // The preview is drawn only when a task is selected. The same selectedTask
                        // is shown on every preview banner this adapter binds.
                        if (null != selectedTask) {
                            // 日常任务
                            if (selectedTask!!.isDailyBadgeTask()) {
                                // Daily badge tasks choose the light or dark badge URL. Both load
                                // with caching on.
                                if (selectedTask!!.isLightBadge()) {
                                    loadPreviewImage(
                                        viewHolder,
                                        selectedTask!!.getDailyBadgeLightUrl(), false
                                    )
                                } else {
                                    loadPreviewImage(
                                        viewHolder,
                                        selectedTask!!.getDailyBadgeDarkUrl(), false
                                    )
                                }

                                // Badge previews hide the border and lock. The ?. calls are needed
                                // because those views exist only when their flags held at holder
                                // creation.
                                viewHolder.borderView?.visibility = View.GONE
                                viewHolder.lockImage?.visibility = View.GONE
                            } else {
                                // The saved preview file comes first. The contour image is the
                                // fallback when the preview path is empty or its file is missing.
                                val previewPath = PaintingTask.getPreviewPath(
                                    viewHolder.previewImage.context,
                                    selectedTask!!.id
                                )
                                val colorPath = PaintingTask.getContourImagePath(
                                    viewHolder.previewImage.context,
                                    selectedTask!!.id
                                )
                                // processImagePath ends as the preview path, the contour path, or
                                // null when neither file exists on disk.
                                var processImagePath: String? = previewPath
                                if (TextUtils.isEmpty(processImagePath) || !FileHelper.isFileExist(processImagePath)) {
                                    if (!TextUtils.isEmpty(colorPath) &&
                                        FileHelper.isFileExist(
                                            colorPath
                                        )
                                    ) {
                                        processImagePath = colorPath
                                    } else {
                                        processImagePath = null
                                    }
                                }

                                // A finished task shows previewFinish when present, else
                                // getPreview(true, false). Local progress files are not used in
                                // that case.
                                if (selectedTask!!.executeStatus == ExecuteStatus.Done) {
                                    val previewFinish = selectedTask!!.previewFinish
                                    if (previewFinish == null) {
                                        loadImage(
                                            viewHolder,
                                            selectedTask!!.getPreview(true, false)
                                        )
                                    } else {
                                        loadImage(viewHolder, previewFinish)
                                    }
                                } else {
                                    // An unfinished task shows its local progress file if one
                                    // exists. Caching is turned off while it is Processing,
                                    // because the file at the same path keeps changing.
                                    if (processImagePath != null) {
                                        loadPreviewImage(
                                            viewHolder,
                                            processImagePath,
                                            selectedTask!!.executeStatus == ExecuteStatus.Processing
                                        )
                                    } else {
                                        // With no local file, the preview comes from
                                        // getPreview(true, true).
                                        loadImage(viewHolder, selectedTask!!.getPreview(true, true))
                                    }
                                }

                                // The progress label is shown only while processing and is set
                                // from the task's percentage.
                                if (selectedTask!!.executeStatus == ExecuteStatus.Processing) {
                                    viewHolder.doneLabel.visibility = View.VISIBLE
                                    viewHolder.doneLabel.setProgress(selectedTask!!.percentage)
                                } else {
                                    viewHolder.doneLabel.visibility = View.GONE
                                }

                                // In badge style the lock follows the task's own unlock state.
                                // Otherwise it is hidden only when the task date is in
                                // unlockedDates; a null date is looked up as "".
                                if (FeatureFlags.isDailyBadgeStyle()) {
                                    viewHolder.lockImage?.visibility =
                                        if (selectedTask!!.isUnlockDailyBadge()) View.GONE else View.VISIBLE
                                } else {
                                    viewHolder.lockImage?.visibility =
                                        if (unlockedDates.value.contains(selectedTask!!.date ?: "")) View.GONE else View.VISIBLE
                                }

                                viewHolder.borderView?.visibility = View.VISIBLE
                            }

                            // Badge style treats dailyTime as seconds: "86400" becomes 86 400 000
                            // ms, one day after the epoch. A null or non-numeric value falls back
                            // to 0 ms, the epoch itself.
                            viewHolder.dateText.text =
                                if (FeatureFlags.isDailyBadgeStyle()) dateFormat.value.format(java.lang.Long.valueOf((selectedTask!!.dailyTime?.toLongOrNull() ?: 0L) * 1000L)) else try {
                                    // The day keeps the text of the third "-"-separated field, so
                                    // a value like "07" keeps its leading zero. The month
                                    // abbreviation comes from parsing the whole string as
                                    // yyyy-MM-dd.
                                    val day = selectedTask!!.date!!.split("-")[2]
                                    val specialDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                        .parse(selectedTask!!.date)
                                    // parse can return null without throwing, and the text is then
                                    // empty.
                                    if (specialDate == null) "" else day + " " + SimpleDateFormat(
                                        "MMM",
                                        Locale.ENGLISH
                                    ).format(specialDate)
                                } catch (ex: Exception) {
                                    // A null date, fewer than three fields or an unparseable
                                    // string all end here. The error is logged and reported, and
                                    // the date text is cleared.
                                    ex.printStackTrace()
                                    CrashReporter.report(ex)
                                    ""
                                }
                        }
                    }
                }

                else -> {}
            }
            // Only placeholder binds reach here. The listener is skipped app-wide when
            // PaintingApplication.isBannerActionDisabled is set, and per holder when clickable was
            // turned off above.
            if (requestItemClick && !PaintingApplication.isBannerActionDisabled) {
                viewHolder.setItemClickListener(View.OnClickListener {

                })
            }
        }
    }

    /**
     * Picks the layout and the holder class in two separate steps from the same viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only 0, 1000 and Int.MAX_VALUE have their own layouts; every other type inflates the
        // generic image banner layout.
        val layoutRes = when (viewType) {
            0 -> {
                R.layout.layout_banner_category
            }
            1000 -> {
                R.layout.layout_daily_task_banner_item
            }
            Int.MAX_VALUE -> {
                R.layout.layout_banner_daily_legacy_today
            }
            else -> {
                R.layout.layout_banner_image
            }
        }
        // Inflated with attachToRoot false, because the RecyclerView attaches the item view
        // itself.
        val closeBtn = LayoutInflater.from(context).inflate(layoutRes, parent, false)

        // -1 matches WATERMASK_POSITON and gets PlaceholderViewHolder. Types 13 and 14 share
        // FeatureViewHolder. Int.MAX_VALUE and 1000 are handled in the else branch, and any
        // unknown type gets DefaultViewHolder.
        val holder = when (viewType) {
            -1 -> PlaceholderViewHolder(closeBtn)

            4 -> com.ixvonix.lib.BannerAdapter.ProgressViewHolder(closeBtn)

            14 -> FeatureViewHolder(closeBtn)
            13 -> FeatureViewHolder(closeBtn)
            0 -> CategoryViewHolder(closeBtn)
            2 -> TaskViewHolder(closeBtn)
            15 -> com.ixvonix.lib.BannerAdapter.PromoViewHolder(closeBtn)
            16 -> ButtonViewHolder(closeBtn)
            5 -> ShortcutViewHolder(closeBtn)
            3 -> ImageViewHolder(closeBtn)
            10 -> DailyViewHolder(closeBtn)
            11 -> EntranceViewHolder(closeBtn)
            else -> if (viewType == Integer.MAX_VALUE) DateViewHolder(closeBtn) else if (viewType == 1000) PreviewViewHolder(
                closeBtn
            ) else DefaultViewHolder(closeBtn)
        }
        return holder

    }

    /**
     * Base for every banner holder. It looks up the shared image and loading views, and holds the
     * click gate checked by setItemClickListener.
     */
    abstract class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageView: AppCompatImageView
        val loadingView: ItemLoadingView

        /**
         * When false, setItemClickListener attaches nothing. Only the placeholder branch of
         * onBindViewHolder sets it to false.
         */
        var clickable = true

        /**
         * Returned by getItemViewType when no item exists at a position.
         */
        companion object {
            const val VIEW_TYPE_NONE = 0
        }

        /**
         * The image and loading views are looked up by fixed ids, so every banner layout must
         * contain iv_banner_img and animation_view.
         */
        init {
            imageView = itemView.findViewById(R.id.iv_banner_img)
            // The mask view is optional: layouts without iv_mask give null, and the ?. call below
            // skips it.
            val maskView = itemView.findViewById<AppCompatImageView>(R.id.iv_mask)
            itemView.findViewById<AppCompatImageView>(R.id.iv_preview)
            loadingView = itemView.findViewById(R.id.animation_view)

            // The bottom gradient is set as the mask's background for each holder that has one.
            maskView?.setBackgroundResource(R.drawable.img_banner_bottom)
        }

        /**
         * Wraps the given listener so the whole item view is clickable. The wrapper is attached
         * only while clickable is true.
         */
        fun setItemClickListener(listener: View.OnClickListener) {
            if (clickable) {
                itemView.setOnClickListener { view -> listener.onClick(view) }
            }
        }

        /**
         * Shows the loading view, then loads imgUrl as a bitmap into imageView. The request is
         * tied to the Activity, so it is skipped when the context is not a live Activity.
         */
        fun loadBitmap(imgUrl: String, callback: (Int) -> Unit) {
            val context = imageView.context
            val activity = context as? Activity
            loadingView.visibility = AppCompatImageView.VISIBLE
            // With no live Activity no request is made, and the loading view stays visible.
            if (activity != null && GlideUtil.isContextValid(activity)) {
                Glide.with(activity)
                    .asBitmap()
                    .load(imgUrl)
                    .addListener(object : RequestListener<Bitmap> {
                        // On failure the loading view stays visible. Returning false lets Glide
                        // apply its own failure handling to the target.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The loading view is hidden only once the bitmap is ready.
                            loadingView.visibility = AppCompatImageView.GONE
                            return false
                        }
                    })
                    .into(imageView)
            }
        }
    }

    /**
     * Holder for unknown view types, including 1, which uses the generic image layout.
     */
    class DefaultViewHolder(itemView: View) : BannerViewHolder(itemView)

    class TaskViewHolder(itemView: View) : BannerViewHolder(itemView)
    class DailyViewHolder(itemView: View) : BannerViewHolder(itemView)
    class EntranceViewHolder(view: View) : BannerViewHolder(view)
    class PromoViewHolder(itemView: View) : BannerViewHolder(itemView)
    class BaseViewHolder2 : BannerViewHolder(View(null))

    class ShortcutViewHolder(itemView: View) : BannerViewHolder(itemView)
    class ImageViewHolder(itemView: View) : BannerViewHolder(itemView)
    class PlaceholderViewHolder(itemView: View) : BannerViewHolder(itemView)
    class ButtonViewHolder(itemView: View) : BannerViewHolder(itemView)
    class ProgressViewHolder(itemView: View) : BannerViewHolder(itemView)
    class FeatureViewHolder(itemView: View) : BannerViewHolder(itemView)
    /**
     * Made for view type Int.MAX_VALUE with the legacy today layout, which provides tv_month and
     * tv_day.
     */
    class DateViewHolder(itemView: View) : BannerViewHolder(itemView) {
        val monthText = itemView.findViewById<TextView>(R.id.tv_month)
        val dayText = itemView.findViewById<TextView>(R.id.tv_day)
    }

    /**
     * Made for view type 1000. Its layout must contain iv_preview, tv_date and iv_done_label,
     * because those lookups are not null-checked.
     */
    class PreviewViewHolder(itemView: View) : BannerViewHolder(itemView) {
        val previewImage: AppCompatImageView = itemView.findViewById(R.id.iv_preview)
        val dateText: AppCompatTextView = itemView.findViewById(R.id.tv_date)
        val doneLabel: ProgressImageView = itemView.findViewById(R.id.iv_done_label)
        /**
         * These ids are resolved by name at runtime. getIdentifier gives 0 when a name is missing,
         * so findViewById returns null and these fields stay null.
         */
        var lockImage: AppCompatImageView? = null
        var borderView: View? = null

        init {
            // The flag is read once when the holder is created, so flipping it later does not
            // affect holders that already exist.
            if (FeatureFlags.showsDailyLockIcon()) {
                lockImage = itemView.findViewById(
                    itemView.context.resources.getIdentifier(
                        "iv_lock",
                        "id",
                        itemView.context.packageName
                    )
                )
            }
            // The border is looked up only in badge style; otherwise the field stays null.
            if (FeatureFlags.isDailyBadgeStyle()) {
                borderView = itemView.findViewById(
                    itemView.context.resources.getIdentifier(
                        "view_banner_border",
                        "id",
                        itemView.context.packageName
                    )
                )
            }
        }
    }

    /**
     * Category banner holder. onBindViewHolder hands its reference image to the CategoryBannerItem
     * it shows.
     */
    class CategoryViewHolder(itemView: View) : BannerViewHolder(itemView) {
        val referenceImage: AppCompatImageView

        init {
            referenceImage = itemView.findViewById(R.id.iv_reference_img)
        }
    }

    /**
     * Callbacks the host implements and assigns to listener to handle banner actions.
     */
    interface BannerActionListener {
        fun onUrl(url: String, from: String?)

        fun onGallery(from: String)

        fun onSelect(type: String)

        fun onThemeSelect(id: String, target: String?, dailyTask: BannerInfoTheme)

        fun onTaskClick(dailyTask: PaintingTaskBrief)

        fun onTaskSelected(from: String?)

        fun onShare(from: String)

        fun onPurchase()

        fun onCreate(type: String, photo: String, reference: String, output: String, path: String, step: Int, effect: String)

        fun onDismiss()

        fun onRefresh()

        fun onLog(s: String)

        fun onMore()
    }

    companion object {
        /**
         * -1 is both the placeholder check in onBindViewHolder and the view type that
         * onCreateViewHolder maps to PlaceholderViewHolder.
         */
        private const val WATERMASK_POSITON = -1

        // 打点
        @JvmStatic
        fun logGalleryBannerClick(value: String) {
            // Sends Gallery_Banner_onClick with the clicked banner's key under "banner_key".
            val bundle = Bundle()
            bundle.putString("banner_key", value)
            EventTracker.logEvent(bundle, "Gallery_Banner_onClick")
        }

        /**
         * Loads a preview that may be cached, applying PreviewTransformation. The loading view is
         * hidden whether the load succeeds or fails.
         */
        @JvmStatic
        fun loadImage(viewHolder: PreviewViewHolder, url: String) {
            val context = viewHolder.previewImage.context
            // Returns before any request when the view's context is no longer valid, so nothing
            // loads and the loading view keeps its state.
            if (!GlideUtil.isContextValid(context)) {
                return
            }
            // Glide.with on the view ties the request to the lifecycle of the view's host and
            // clears it when that host stops.
            Glide.with(viewHolder.previewImage)
                .load(url)
                .transform(PreviewTransformation())
                .addListener(object : RequestListener<Drawable> {
                    // Hiding the loading view on failure too keeps the spinner from staying over
                    // an empty preview.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        viewHolder.loadingView.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        viewHolder.loadingView.visibility = View.GONE
                        return false
                    }
                })
                .into(viewHolder.previewImage)
        }

        /**
         * Works like loadImage, but noCache true skips both the memory and the disk cache. A file
         * rewritten at the same path is then read anew on each bind.
         */
        @JvmStatic
        fun loadPreviewImage(viewHolder: PreviewViewHolder, url: String, noCache: Boolean) {
            val context = viewHolder.previewImage.context
            if (!GlideUtil.isContextValid(context)) {
                return
            }
            // skipMemoryCache and the disk strategy are both driven by noCache: true means NONE,
            // false means AUTOMATIC.
            Glide.with(viewHolder.previewImage)
                .load(url)
                .transform(PreviewTransformation())
                .addListener(object : RequestListener<Drawable> {
                    // Failure and success both hide the loading view, as in loadImage.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        viewHolder.loadingView.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        viewHolder.loadingView.visibility = View.GONE
                        return false
                    }
                })
                .skipMemoryCache(noCache)
                .diskCacheStrategy(if (noCache) DiskCacheStrategy.NONE else DiskCacheStrategy.AUTOMATIC)
                .into(viewHolder.previewImage)
        }
    }
}
