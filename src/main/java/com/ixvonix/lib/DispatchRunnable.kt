/*
 * Runs one of thirty actions picked by caseId against target, casting target to the type that case
 * expects, so a mismatched pair makes run throw ClassCastException. Ids 0 to 28 have their own
 * branches, and every other id, negative ones included, reaches the BannerAdImpl branch. Many
 * branches forward a single call to the target or to a static helper of its type. Case 20 holds a
 * full pass over the download queue: it reads pending downloads under a lock, starts those whose
 * network needs are met, and grows a back-off delay when none could start.
 */
package com.ixvonix.lib

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.activity.DeveloperActivity
import com.norsalix.art.activity.HalloweenPromotionStoreActivity
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.activity.ThemeDetailActivity
import com.norsalix.art.activity.fragment.BadgeQuestDetailFragment
import com.norsalix.art.activity.fragment.LibraryFragment
import com.norsalix.art.activity.fragment.TaskDetailDialogFragment
import com.norsalix.art.model.LoadingAnimationItem
import com.smaato.sdk.banner.viewmodel.BannerViewModel
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache
import com.smaato.sdk.core.linkhandler.LinkHandler
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel
import com.smaato.sdk.core.util.appbackground.AppBackgroundAwareScheduler
import com.smaato.sdk.core.util.fi.Consumer
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl
import com.tonyodev.fetch2.Download
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.view.ScarBannerContainer
import com.vungle.ads.BannerAd
import com.vungle.ads.`BannerAd$adPlayCallback$1`
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.`BaseFullscreenAd$play$2`
import com.vungle.ads.NativeAd
import com.vungle.ads.`NativeAd$adPlayCallback$1`
import com.vungle.ads.internal.BannerAdImpl
import com.vungle.ads.internal.`BannerAdImpl$adPlayCallback$1`
import java.util.concurrent.TimeUnit

/**
 * Both fields are fixed at construction, so one instance takes the same branch every time it runs.
 */
class DispatchRunnable(val target: Any, val caseId: Int) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> {
                with(target as DeveloperActivity) {
                    try {
                        // Any exception while getting the messaging instance or registering the
                        // listener is printed and dropped, so run returns normally.
                        FirebaseMessaging.getInstance(FirebaseAppProvider.defaultApp()).c()
                            .addOnSuccessListener(SuccessListenerDispatch(TokenReceivedCallback(this), 15))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            1 -> {
                with(target as HalloweenPromotionStoreActivity) {
                    // The title's height is read when this runs, so the vertical gradient spans
                    // the view as laid out at that moment; CLAMP repeats the end colors beyond it.
                    val textSize: Float = tvTopTitle.height.toFloat()
                    val shader = LinearGradient(
                        0.0f,
                        0.0f,
                        0.0f,
                        textSize,
                        intArrayOf(
                            ContextCompat.getColor(this, R.color.promotion_title_text_color_start),
                            ContextCompat.getColor(this, R.color.promotion_title_text_color_end)
                        ),
                        null,
                        Shader.TileMode.CLAMP
                    )
                    tvTopTitle.paint.shader = shader
                    // Swapping the paint's shader does not redraw the view by itself, hence the
                    // explicit invalidate.
                    tvTopTitle.invalidate()
                }
            }
            2 -> {
                with(target as PaintingTaskListActivity) {
                    refresh(false)
                }
            }
            3 -> {
                with(target as ThemeDetailActivity) {
                    ThemeDetailActivity.prefetchVisibleItems(this)
                }
            }
            4 -> {
                with(target as BadgeQuestDetailFragment) {
                    // dismissAllowingStateLoss lets the dialog close even after the fragment's
                    // state has been saved, where plain dismiss would throw.
                    this.dismissAllowingStateLoss()
                }
            }
            5 -> {
                with(target as LibraryFragment) {
                    // Queues a follow-up DelayedAction with id 16 on the fragment's handler, to
                    // run one second later.
                    this.handler.postDelayed(DelayedAction(this, 16), 1000L)
                }
            }
            6 -> {
                with(target as TaskDetailDialogFragment) {
                    this.releasePreview()
                }
            }
            7 -> {
                with(target as RewardedAdManager) {
                    try {
                        // Loads only while the rewarded ad still has an activity; an
                        // IllegalArgumentException from the check or the load is reported and
                        // swallowed, while other exceptions propagate.
                        if (this.rewardedAd.activity != null) {
                            this.loadAd()
                        }
                    } catch (iAE: IllegalArgumentException) {
                        CrashReporter.report(iAE)
                    }
                }
            }
            8 -> {
                with(target as LoadingAnimationItem) {
                    // The flag is set before the listener runs, so anything the listener reaches
                    // already finds canHideLoading true; the listener is cleared afterwards, so a
                    // later run of this case calls nothing.
                    this.canHideLoading = true
                    this.hideLoadingListener?.invoke()
                    this.hideLoadingListener = null
                }
            }
            9 -> {
                with(target as AnimationController) {
                    // A cancellation that arrives before this posted action runs keeps the
                    // animator from starting.
                    if (!this.isCancelled) {
                        this.animator.start()
                    }
                }
            }
            10 -> {
                with(target as ValueAnimator) {
                    this.start()
                }
            }
            11 -> {
                with(target as BannerViewModel) {
                    BannerViewModel.o(this)
                }
            }
            12 -> {
                with(target as ExpirationBasedDnsResourceCache) {
                    ExpirationBasedDnsResourceCache.a(this)
                }
            }
            13 -> {
                with(target as Runnable) {
                    LinkHandler.a(this)
                }
            }
            14 -> {
                with(target as Consumer<*>) {
                    SmaatoSdkRepository.f(this)
                }
            }
            15 -> {
                with(target as SmaatoSdkViewModel) {
                    this.onExecuteCtaLinkSuccess()
                }
            }
            16 -> {
                with(target as AppBackgroundAwareScheduler) {
                    AppBackgroundAwareScheduler.a(this)
                }
            }
            17 -> {
                with(target as InterstitialCsmAdLoader) {
                    this.loadAd()
                }
            }
            18 -> {
                with(target as NativeAdViewModel) {
                    this.launchPrivacyUrl()
                }
            }
            19 -> {
                with(target as VastElementPresenterImpl) {
                    VastElementPresenterImpl.b(this)
                }
            }
            20 -> {
                // One scheduling pass over the download queue; the lock, the providers,
                // backoffTime and the rescheduling all belong to the processor.
                with(target as PriorityQueueProcessor) {
                    // An inactive processor does nothing and schedules no further pass; when the
                    // manager can't start more downloads, the pass goes straight to rescheduling
                    // without backing off.
                    if (this.isActive()) {
                        if (this.downloadManager.canStartDownload() && this.isActive()) {
                            // Pending downloads are read in prioritySort order under the
                            // processor's lock; a database error is logged and treated as an empty
                            // queue, which then leads to back-off.
                            val queuedDownloads: List<Download> = synchronized(this.lock) {
                                try {
                                    this.downloadProvider.downloadDatabase.getPendingDownloads(this.prioritySort)
                                } catch (e: Exception) {
                                    this.logger.error(e)
                                    emptyList()
                                }
                            }
                            // Stays true unless some download qualified to start in this pass,
                            // including one that was already running.
                            var shouldBackOff = true
                            // An empty queue or no network at all skips the loop and leads to
                            // back-off.
                            if (queuedDownloads.isNotEmpty() && this.networkInfoProvider.isNetworkAvailable()) {
                                val indexOfLast = queuedDownloads.lastIndex
                                if (indexOfLast >= 0) {
                                    var k = 0
                                    // Walks indices 0 to lastIndex, stopping as soon as the
                                    // manager is full or the processor stops.
                                    while (true) {
                                        if (!(this.downloadManager.canStartDownload() && this.isActive())) {
                                            break
                                        }
                                        val download = queuedDownloads[k]
                                        // Local file URLs need no network, so they can start while
                                        // offline.
                                        val fileExists = UrlUtils.isLocalFileUrl(download.url)
                                        // A remote download while offline, or a stopped processor,
                                        // ends the whole pass, not only this item.
                                        if ((!fileExists && !this.networkInfoProvider.isNetworkAvailable()) || !this.isActive()) {
                                            break
                                        }
                                        // 1 means no global network type: the download's own type applies, where 1 becomes 2
                                        var networkType = this.globalNetworkType
                                        if (networkType == 1) {
                                            networkType = download.Z0()
                                            if (networkType == 1) {
                                                networkType = 2
                                            }
                                        }
                                        // 3: Wi-Fi only, 4: unmetered only, 2: any connection
                                        val context = this.networkInfoProvider.context
                                        // Each branch needs its own type to match, so a mismatch
                                        // falls through to false. For example, type 3 on mobile
                                        // data fails the Wi-Fi test and both the type 4 and type 2
                                        // tests, so the download waits for network.
                                        val networkAvailable = if (networkType == 3 &&
                                            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                                                .activeNetworkInfo
                                                .let { it != null && it.isConnected && it.type == ConnectivityManager.TYPE_WIFI }
                                        ) {
                                            true
                                        } else if (networkType == 4 &&
                                            !(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                                                .isActiveNetworkMetered
                                        ) {
                                            true
                                        } else {
                                            networkType == 2 && NetworkUtils.isNetworkConnected(context)
                                        }
                                        if (!networkAvailable) {
                                            // Listeners hear about every download found without a
                                            // suitable network.
                                            this.listenerCoordinator.mainListener.onWaitingNetwork(download)
                                        }
                                        // isDownloading keeps an already running id from being
                                        // started twice; either way the pass counts as having
                                        // work, so there is no back-off.
                                        if (fileExists || networkAvailable) {
                                            val isDownloading = this.downloadManager.isDownloading(download.id)
                                            if (!isDownloading && this.isActive()) {
                                                this.downloadManager.start(download)
                                            }
                                            shouldBackOff = false
                                        }
                                        if (k == indexOfLast) {
                                            break
                                        }
                                        k++
                                    }
                                }
                            }

                            if (shouldBackOff) {
                                // Grows the delay: a value of 500 ms jumps to 60000 ms, then
                                // doubles to 120000 and 240000, which are logged as 1, 2 and 4
                                // minutes.
                                this.backoffTime = if (this.backoffTime == 500L) 60000L else this.backoffTime * 2
                                val minutes = TimeUnit.MILLISECONDS.toMinutes(this.backoffTime)
                                this.logger.debug("PriorityIterator backoffTime increased to $minutes minute(s)")
                            }
                        }
                        // Rescheduled after every pass while still active, whether or not anything
                        // started.
                        if (this.isActive()) {
                            this.scheduleNext()
                        }
                    }
                }
            }
            21 -> {
                with(target as LoadOperationState) {
                    LoadModuleDecoratorTimeout.a(this)
                }
            }
            22 -> {
                with(target as ShowOperationState) {
                    ShowOperationState.c(this)
                }
            }
            23 -> {
                with(target as ScarBannerContainer) {
                    ScarBannerContainer.a(this)
                }
            }
            24 -> {
                with(target as IUnityAdsInitializationListener) {
                    this.onInitializationComplete()
                }
            }
            25 -> {
                with(target as BannerAd) {
                    `BannerAd$adPlayCallback$1`.d(this)
                }
            }
            26 -> {
                with(target as BaseAd) {
                    BaseAd.b(this)
                }
            }
            27 -> {
                with(target as BaseFullscreenAd) {
                    `BaseFullscreenAd$play$2`.a(this)
                }
            }
            28 -> {
                with(target as NativeAd) {
                    `NativeAd$adPlayCallback$1`.c(this)
                }
            }
            else -> {
                with(target as BannerAdImpl) {
                    `BannerAdImpl$adPlayCallback$1`.d(this)
                }
            }
        }
    }
}
