/*
 * Runs one of 29 numbered actions, or a fallback action, against the single untyped target,
 * choosing the action by the integer kind fixed at construction. This lets one Runnable class be
 * posted for many unrelated jobs. Each branch casts target to the type it expects, then changes UI
 * state, starts a coroutine, or passes the target to a static method of an SDK or app class. The
 * caller must pair each kind with a target of the matching type, because a mismatched or null
 * target makes the cast throw when run executes.
 */
package com.ixvonix.lib

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.mobilefuse.sdk.omid.viewtree.ViewTreeInspector
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.CoinBonusActivity
import com.norsalix.art.activity.DialogStylePromotionActivity
import com.norsalix.art.activity.HintsStoreActivity
import com.norsalix.art.activity.ModuleDetailActivity
import com.norsalix.art.activity.ThemeDetailActivity
import com.norsalix.art.activity.fragment.AddDiamondFragment
import com.norsalix.art.activity.fragment.NoticeDialogFragment
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.view.RefreshController.DelayedRefresher
import com.norsalix.art.view.GalleryRecyclerView
import com.pubmatic.sdk.crashanalytics.POBCrashAnalytics
import com.smaato.sdk.core.dnsbasedresource.VersionBasedDnsResourceCache
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner
import com.smaato.sdk.core.openmeasurement.OMVideoViewabilityTracker
import com.smaato.sdk.rewarded.view.RewardedAdDelegate
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.BannerAd
import com.vungle.ads.`BannerAd$adPlayCallback$1`
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.`BaseFullscreenAd$play$2`
import com.vungle.ads.internal.BannerAdImpl
import com.vungle.ads.internal.`BannerAdImpl$adPlayCallback$1`
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import com.vungle.ads.internal.presenter.MRAIDPresenter
import io.bidmachine.ads.networks.gam.InternalGAMAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 根据构造时传入的 [kind] 对 [target] 执行对应操作的 Runnable。
 */
class DispatchRunnable2(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        // Kind is not validated: each value from 0 to 28 has its own branch, and every other
        // value, negatives included, falls through to the release branch at the end.
        when (kind) {
            0 -> {
                ViewTreeInspector.a(target as ViewTreeInspector)
            }

            1 -> {
                val msg = target as String
                // The shared context is read under the holder's lock. When no context has been
                // stored, the branch returns early, so no toast is shown and nothing is logged.
                val ctx = synchronized(AppContextHolder.lock) { AppContextHolder.context } ?: return
                val toast = CustomToast(ctx)
                val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val resources = ctx.resources
                // The platform's own layout and its message view are looked up by name at runtime.
                // The layout is inflated with a null parent because the view is handed to the
                // toast rather than attached to an existing hierarchy.
                @SuppressLint("InflateParams")
                val view = inflater.inflate(
                    resources.getIdentifier("transient_notification", "layout", "android"), null
                )
                val tv = view.findViewById<TextView>(
                    resources.getIdentifier("message", "id", "android")
                )
                tv.text = msg
                toast.view = view
                toast.duration = Toast.LENGTH_SHORT
                toast.show()
                // The same message is also written to the debug log under a fixed tag, after show
                // has been requested.
                Log.d("AdIdToaster", msg)
            }

            2 -> {
                val app = target as PaintingApplication
                // The coroutine starts in a fresh scope on the main dispatcher, so no lifecycle
                // owner cancels it. The application is passed both as receiver and as argument.
                CoroutineScope(Dispatchers.Main).launch {
                    app.delayedInitCoroutine(app)
                }
            }

            3 -> {
                val histAct = target as CoinBonusActivity
                histAct.runPendingAction()
            }

            4 -> {
                val act = target as DialogStylePromotionActivity
                val tv = act.tvTopTitle
                val h = tv.height.toFloat()
                // The gradient runs vertically from the top of the title to its height at the
                // moment run executes, so the text must already be laid out. With a height of 0,
                // both end points coincide.
                val shader = LinearGradient(
                    0f,
                    0f,
                    0f,
                    h,
                    intArrayOf(
                        androidx.core.content.ContextCompat.getColor(act, R.color.dialog_promotion_title_start),
                        androidx.core.content.ContextCompat.getColor(act, R.color.dialog_promotion_title_end)
                    ),
                    null,
                    Shader.TileMode.CLAMP
                )
                // The shader on the paint colors the glyphs themselves, and invalidate makes the
                // view redraw with it.
                tv.paint.shader = shader
                tv.invalidate()
            }

            5 -> {
                val rv = target as GalleryRecyclerView
                rv.setDefaultPosition(2)
            }

            6 -> {
                val store = target as HintsStoreActivity
                // A width of 0 leaves nothing visible to fade, so the view is hidden at once and
                // no animator is created.
                if (store.rewardNotifyView.width == 0) {
                    store.rewardNotifyView.visibility = View.GONE
                    return
                }
                // Fades alpha from its current value to 0, once, over 500 ms at constant speed.
                // Visibility is left unchanged, so the view keeps its place in layout at zero
                // alpha.
                val animator = ObjectAnimator.ofPropertyValuesHolder(store.rewardNotifyView,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f))
                animator.repeatCount = 0
                animator.duration = 500
                animator.interpolator = LinearInterpolator()
                animator.start()
            }

            7 -> {
                val act = target as ModuleDetailActivity
                // This branch and the fragment branch below both hide the animation view before
                // calling its c method.
                act.collectAnimation.visibility = View.GONE
                act.collectAnimation.c()
            }

            8 -> {
                val act = target as ThemeDetailActivity
                act.rvTaskList.smoothScrollToPosition(0)
            }

            9 -> {
                val act = target as Activity
                // A duration of 0 equals Toast.LENGTH_SHORT.
                ToastUtils.makeText(act, R.string.toast_message_download_fail, 0).show()
            }

            10 -> {
                val f = target as NoticeDialogFragment
                f.collectAnimation.visibility = View.GONE
                f.collectAnimation.c()
            }

            11 -> {
                val f = target as PaintingTaskListFragment
                // The fragment's lifecycle scope cancels this coroutine when that lifecycle is
                // destroyed.
                f.lifecycleScope.launch {
                    f.Coroutine()
                }
            }

            12 -> {
                val f = target as AddDiamondFragment
                f.tvAddingDiamondView.visibility = View.GONE
            }

            13 -> {
                val wrapper = target as LinearLayout
                val lp: ViewGroup.LayoutParams = wrapper.layoutParams
                // The parent's width and height are swapped into the wrapper so that, after a
                // quarter turn, the wrapper covers the parent exactly.
                lp.height = (wrapper.parent as ViewGroup).width
                lp.width = (wrapper.parent as ViewGroup).height
                wrapper.layoutParams = lp
                wrapper.pivotX = 0f
                wrapper.pivotY = 0f
                // Rotating clockwise about the top-left corner swings the content left of the
                // origin, and translating by the new height brings it back. For a parent 1080 wide
                // and 600 tall, the wrapper becomes 600 wide and 1080 tall, spans x from -1080 to
                // 0 after rotation, and spans x from 0 to 1080 after the shift.
                wrapper.rotation = 90f
                wrapper.translationX = lp.height.toFloat()
            }

            14 -> {
                val refresher = target as DelayedRefresher
                refresher.flush()
            }

            15 -> {
                val rv = target as RecyclerView
                // With no adapter attached, nothing happens; otherwise the whole list is rebound.
                rv.adapter?.notifyDataSetChanged()
            }

            16 -> {
                // Branches 16 through 28 only cast the target and pass it to a static method of
                // the named SDK class, so each one relies on the target matching the type that
                // method takes.
                val listener = target as POBCrashAnalytics.POBCrashReporterListenerImpl
                POBCrashAnalytics.POBCrashReporterListenerImpl.c(listener)
            }

            17 -> {
                val cache = target as VersionBasedDnsResourceCache
                VersionBasedDnsResourceCache.c(cache)
            }

            18 -> {
                val owner = target as ProcessLifecycleOwner
                ProcessLifecycleOwner.a(owner)
            }

            19 -> {
                val view = target as View
                OMVideoViewabilityTracker.a(view)
            }

            20 -> {
                val delegate = target as RewardedAdDelegate
                RewardedAdDelegate.l(delegate)
            }

            21 -> {
                val player = target as VastVideoPlayer
                player.onCloseClicked()
            }

            22 -> {
                val executor = target as VungleThreadPoolExecutor
                AnalyticsClient.c(executor)
            }

            23 -> {
                val ad = target as BannerAd
                `BannerAd$adPlayCallback$1`.f(ad)
            }

            24 -> {
                val callback = target as BaseFullscreenAd
                `BaseFullscreenAd$play$2`.d(callback)
            }

            25 -> {
                val presenter = target as BannerAdImpl
                `BannerAdImpl$adPlayCallback$1`.a(presenter)
            }

            26 -> {
                val initializer = target as VungleInitializer
                VungleInitializer.b(initializer)
            }

            27 -> {
                val presenter = target as MRAIDPresenter
                MRAIDPresenter.a(presenter)
            }

            28 -> {
                val ad = target as InternalGAMAd
                InternalGAMAd.c(ad)
            }

            else -> {
                // This branch serves every unlisted kind: the target must be a ReleasableHolder,
                // which is passed to the class's static release method.
                val holder = target as ReleasableHolder
                ReleasableHolder.release(holder)
            }
        }
    }
}
