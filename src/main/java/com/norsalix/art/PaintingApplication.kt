/*
 * Sets up the app process at start. The companion holds process-wide flags, cached install times
 * and device traits that other screens read. onCreate does the work needed before any screen
 * shows: crash handlers, a WebView data directory per process, first-install and upgrade
 * bookkeeping keyed on stored version code 74, and push configuration. It then posts
 * delayedInitCoroutine, which classifies the device's memory, starts the ad SDKs and registers
 * this class for activity lifecycle callbacks, then waits five seconds before it rewrites
 * preferences and schedules notifications. Those callbacks track returns from background and set
 * BaseActivity.shouldShowAppOpenAd.
 */
package com.norsalix.art

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.support.multidex.MultiDex
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.bumptech.glide.Glide
import com.facebook.applinks.AppLinkData
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdEventHandler
import com.ixvonix.lib.AdLoader
import com.ixvonix.lib.AdRevenuePrefs
import com.ixvonix.lib.AdSettings
import com.ixvonix.lib.AdvertisingIdCallback
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.AppContextHelper
import com.ixvonix.lib.AppDataManager
import com.ixvonix.lib.AppHolder
import com.ixvonix.lib.AppLovinInitListener
import com.ixvonix.lib.AppOpenAdCallback
import com.ixvonix.lib.AppSetIdCallback
import com.ixvonix.lib.ConsumerAdapter
import com.ixvonix.lib.ContextHolder
import com.ixvonix.lib.CountryConfig
import com.ixvonix.lib.CountryListLoader
import com.ixvonix.lib.CountryResultConsumer
import com.ixvonix.lib.CrashReporter
import com.ixvonix.lib.DataCleaner
import com.ixvonix.lib.DebugLog
import com.ixvonix.lib.DeferredAppLinkHandler
import com.ixvonix.lib.DeferredDeepLinkCallback
import com.ixvonix.lib.DeviceIdReporter
import com.ixvonix.lib.DeviceUtils
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.LocalNotifications
import com.ixvonix.lib.MainLooperGuard
import com.ixvonix.lib.MainScheduler
import com.ixvonix.lib.ManifestUtils
import com.ixvonix.lib.NotificationClickHandler
import com.ixvonix.lib.PreferenceUtils
import com.ixvonix.lib.PrefStore
import com.ixvonix.lib.PushHandlers
import com.ixvonix.lib.PuzzleType
import com.ixvonix.lib.RemoteFlags
import com.ixvonix.lib.RevenueTracker
import com.ixvonix.lib.RxErrorLogger
import com.ixvonix.lib.RxPlugins
import com.ixvonix.lib.SchedulerHolder
import com.ixvonix.lib.SessionTracker
import com.ixvonix.lib.SingleFromCallable
import com.ixvonix.lib.SingleObserveOn
import com.ixvonix.lib.UncaughtExceptionDelegate
import com.ixvonix.lib.UpgradeTask
import com.ixvonix.lib.WebViewDataDirInitializer
import com.ixvonix.lib.adIdLogEnabled
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.activity.BaseActivity
import com.norsalix.art.activity.EventReportActivity
import com.norsalix.art.activity.HalloweenPromotionActivity
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.activity.SplashActivity
import com.norsalix.art.ad.AdManager
import com.norsalix.art.ad.AppOpenManager
import com.norsalix.art.database.DatabaseHelper
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.PaintingTaskPreloadItem
import com.norsalix.art.model.VipCouponList
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.PaintingTaskView
import com.norsalix.art.worker.LocalPushWorker
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.smaato.sdk.core.SmaatoSdk
import com.smartcross.app.SmartCross
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as its own ActivityLifecycleCallbacks, but is only registered once delayedInitCoroutine
 * runs, so activity events before that point are not seen here.
 */
class PaintingApplication: Application(), Application.ActivityLifecycleCallbacks {
    companion object AppHelper {
        /**
         * Set in init and again in onCreate, so it is non-null from construction onward.
         */
        @JvmField var instance: PaintingApplication? = null
        /**
         * True when no stored version code was found in onCreate; delayedInitCoroutine reads it
         * later.
         */
        @JvmField var firstInstall = false

        /**
         * Replaced with the real packageName in onCreate; delayedInitCoroutine uses it to build
         * the store URL.
         */
        var appPackageName: String = "com.numpuzzles.number.riddle.puzzle.numpuz.paint"
        /**
         * Set by delayedInitCoroutine from its device lists; when true, consent setup and the
         * AppLovin and Amazon ad setup are skipped.
         */
        @JvmField var lowMemoryDevice: Boolean = false
        @JvmField var debugDeveloper = false
        /** Switches off the placeholder banner's tap app-wide; off unless a caller sets it. */
        @JvmField var isBannerActionDisabled = false
        @JvmField var useSimpleLayout = false
        /**
         * Wider than lowMemoryDevice: it is also set by a small screen with a small heap, low
         * total RAM or the prefForceLowDevice preference, and is passed to AdSettings.
         */
        var lowEndDevice: Boolean = false
        var taskPreloadItem = PaintingTaskPreloadItem()
        /**
         * True only when the stored version code was between 1 and 73, meaning an update rather
         * than a fresh install.
         */
        var upgraded = false
        private var deviceVuid: String = ""
        private var installTime: Long = 0L
        /**
         * Built once when the companion loads, so the BadgeQuest entry depends on RemoteFlags at
         * that moment; later flag changes do not add or remove it.
         */
        val promotionList = arrayListOf<Pair<String, String>>(
            "Halloween" to ""
        ).apply {
            if (RemoteFlags.enableBadgeQuest) {
                add("BadgeQuest" to PuzzleType.BADGE_QUEST)
            }
        }
        /**
         * Zero means not yet loaded from preferences.
         */
        private var currentVersionInstallTime = 0L
        var showRecommendListInFinish = false
        var isPreviewDisabled = false
        val appStartTime = System.currentTimeMillis()
        var processName = ""
        /**
         * Stays at -1 until delayedInitCoroutine reads total RAM in gigabytes.
         */
        var totalMemoryGb = -1.0f

        /** The pictures and designer of the task about to open, for the painting screen to show while it loads. */
        var previewGif = ""
        var previewImage = ""
        var previewDesigner = ""
        var previewIsVideo = false

        /**
         * Sets all four preview fields in one call, replacing whatever the previous task left.
         */
        fun updatePreview(gif: String, preview: String, designer: String, isVideo: Boolean) {
            previewGif = gif
            previewImage = preview
            previewDesigner = designer
            previewIsVideo = isVideo
        }

        /**
         * Returns the cached value, else the stored prefDeviceVuid, else draws a random digit from
         * 0 to 9, stores it and returns it as text; a draw of 7 stores and returns "7". The lock
         * on the companion stops two threads from each creating and storing a different value.
         */
        fun getDeviceVuid(): String {
            synchronized(this) {
                if (deviceVuid.isNotEmpty()) {
                    return deviceVuid
                }
                deviceVuid = PrefStore.get("prefDeviceVuid", "", String::class.java, PrefStore.defaultPrefs())
                if (deviceVuid.isEmpty()) {
                    deviceVuid = synchronized(this) {
                        val vuid = Random.nextInt(0..9)
                        PrefStore.put("prefDeviceVuid", vuid.toString(), PrefStore.defaultPrefs())
                        vuid.toString()
                    }
                }
                return deviceVuid
            }
        }

        /**
         * Resolves this process's name once and caches it. It first matches Process.myPid()
         * against the running app processes, then falls back to the first line of
         * /proc/<pid>/cmdline. Any exception returns null, including when both lookups find
         * nothing and the !! throws; the cache then stays empty, so a later call tries again.
         */
        fun getProcessName(context: Context): String? {
            if (processName.isNotEmpty()) {
                return processName
            }
            var reader: BufferedReader? = null
            return try {
                val pid = Process.myPid()
                val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                var processName: String? = null
                val processes = manager.runningAppProcesses
                if (processes != null && processes.size > 0) {
                    for (process in processes) {
                        if (process != null && process.pid == pid) {
                            processName = process.processName
                            break
                        }
                    }
                }
                if (TextUtils.isEmpty(processName)) {
                    val file = File("/proc/" + Process.myPid() + "/" + "cmdline")
                    reader = BufferedReader(FileReader(file))
                    processName = reader.readLine()
                }
                // Writes the companion's cache, not the local variable of the same name.
                this.processName = processName!!
                processName
            } catch (e: Exception) {
                null
            } finally {
                try {
                    reader?.close()
                } catch (e: IOException) {
                }
            }
        }

        /**
         * Lazily reads the time stored at first install or at the last upgrade; while it is still
         * zero, every call re-reads it, logs and reports again.
         */
        fun getCurrentVersionInstallTime(): Long {
            if (currentVersionInstallTime == 0L) {
                currentVersionInstallTime = PrefStore.get("paint_current_version_install_time",
                    0L,
                    Long::class.javaObjectType,
                    PrefStore.defaultPrefs())

                if (currentVersionInstallTime == 0L) {
                    Log.e("PaintingApp", "getCurrentVersionInstallTime() Cannot get install time")
                    CrashReporter.logException(RuntimeException("Cannot get install time"))
                }
            }
            return currentVersionInstallTime
        }

        /**
         * Same pattern as getCurrentVersionInstallTime, but for the first-install time, which
         * onCreate writes only when no version code was stored.
         */
        @JvmStatic
        fun getInstallTime(): Long {
            if (installTime == 0L) {
                installTime = PrefStore.get("paint_app_install_time",
                    0L,
                    Long::class.javaObjectType,
                    PrefStore.defaultPrefs())

                if (installTime == 0L) {
                    Log.e("PaintingApp", "getInstallTime() Cannot get install time")
                    CrashReporter.logException(RuntimeException("Cannot get install time"))
                }
            }
            return installTime
        }

        /**
         * Whole days since first install, rounded down by integer division; 36 hours gives 1.
         */
        @JvmStatic
        val daysSinceInstall: Int
            get() {
                return ((System.currentTimeMillis() - getInstallTime()) / (24 * 60 * 60 * 1000)).toInt()
            }

        /**
         * Whole hours since first install; 90 minutes gives 1. onCreate needs at least 24 here to
         * show the recommend list.
         */
        val hoursSinceInstall: Int
            get() {
                return ((System.currentTimeMillis() - getInstallTime()) / (60 * 60 * 1000)).toInt()
            }
    }

    /**
     * Process-wide scope on the IO dispatcher; the SupervisorJob keeps one failed child from
     * cancelling the others.
     */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * First created during onCreate only on the upgrade path; otherwise it is first used in
     * delayedInitCoroutine.
     */
    val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(this) }

    val helperLazy: AppContextHelper by lazy {
        AppContextHelper(this)
    }

    /**
     * Frees Glide's in-memory cache; any failure is reported and swallowed so this callback cannot
     * crash the app.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        try {
            Glide.get(this).clearMemory()
        } catch (ignore: Exception) {
            CrashReporter.logException(ignore)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        appScope.cancel()
    }

    /**
     * TRIM_MEMORY_UI_HIDDEN means all UI has left the screen, and onActivityStarted uses
     * wasInBackground to decide whether an app-open ad is due. Glide gets every level so it can
     * trim its own caches.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            wasInBackground = true
            EventTracker.setForeground(false)
        }
        try {
            Glide.get(this).trimMemory(level)
        } catch (ignore: Exception) {
            CrashReporter.logException(ignore)
        }
    }

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can be loaded
     * during startup.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * Sets the instance as soon as the object is built, before attachBaseContext and onCreate.
     */
    init {
        instance = this
    }

    /**
     * Shared crash sink for the main-looper guard and the default uncaught exception handler; it
     * prints the trace and passes it to CrashReporter.logCrash with true.
     */
    object CrashLogger : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            e.printStackTrace(System.err)
            CrashReporter.logCrash(true, e)
        }
    }

    /**
     * Count of started activities other than SplashActivity, kept by onActivityStarted and
     * onActivityStopped.
     */
    private var startedActivityCount = 0
    /**
     * Built at the end of onCreate; while it is null, showAppOpenAd returns false.
     */
    private var appOpenManager: AppOpenManager? = null
    /**
     * Set when the UI is hidden and cleared on the next activity start.
     */
    private var wasInBackground = false

    /**
     * Runs in every process of the app. The order matters: crash handlers first, then process name
     * and WebView setup, then install and upgrade bookkeeping, push config, and last the delayed
     * init, which runs after onCreate returns.
     */
    override fun onCreate() {
        super.onCreate()

        // The crash handlers are installed first so that failures later in startup reach
        // CrashLogger; the default handler covers uncaught exceptions on any thread.
        Handler(Looper.getMainLooper()).post(MainLooperGuard(CrashLogger))
        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionDelegate(CrashLogger))

        appPackageName = packageName

        val context = applicationContext
        val processName = AppHelper.getProcessName(context)

        // On API 28 and up, WebView will not share one data directory across processes, so each
        // secondary process gets a suffix named after itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (packageName != processName && processName != null) {
                try {
                    WebView.setDataDirectorySuffix(processName)
                } catch (ignore: Exception) {
                    CrashReporter.logException(ignore)
                }
            }

            // Falls back to packageName when the process name could not be read.
            val suffix =
                if (AppHelper.processName.isNotBlank()) {
                    AppHelper.processName
                } else {
                    packageName
                }

            appScope.launch {
                WebViewDataDirInitializer.init(this@PaintingApplication, suffix)
            }
        }

        instance = this
        AppHolder.application = this
        SessionTracker.start(this)

        // A weak reference, so the holder alone does not keep the context alive.
        ContextHolder.contextRef = WeakReference<Context>(context)
        if (AppConfig.isAsyncPrefInitEnabled()) {
            appScope.launch {
                PreferenceUtils.getPreferences()
            }
        }

        // A stored version code of 0, meaning missing, marks a first install; it must be read
        // before the code below writes 74.
        firstInstall = PrefStore.get("paint_app_version_code", 0, Int::class.javaObjectType, PrefStore.defaultPrefs()) == 0

        // Both install-time keys start at the same moment on first install; later the upgrade path
        // moves only the current-version key.
        if (firstInstall) {
            installTime = System.currentTimeMillis()
            PrefStore.put("paint_app_install_time", installTime, PrefStore.defaultPrefs())
            PrefStore.put("paint_current_version_install_time", installTime, PrefStore.defaultPrefs())

            // The remote value is compared with "on"; any other string stores false.
            if (AppConfig.isCompleteInLibraryTest()) {
                val remoteConfig = FirebaseRemoteConfigManager.getInstance(this)
                val showCompleteInLibrary = remoteConfig
                    .getString("show_complete_in_library",
                        remoteConfig.defaults["show_complete_in_library"] as String) == "on"
                PrefStore.put("prefShowCompleteInLibrary", showCompleteInLibrary, PrefStore.defaultPrefs())
            }

            HalloweenPromotionActivity.isNewUser = true

            if (RemoteFlags.doubleHints) {
                PreferenceUtils.putBoolean(this, "prefShowDoubleHints", true)
            }
        }

        // If stored 0, 74 is written and upgraded is false. If stored 73, 74 is written, upgraded
        // is true and the upgrade steps run. If stored 74 or more, nothing here runs.
        val versionCode = PrefStore.get("paint_app_version_code", 0, Int::class.javaObjectType, PrefStore.defaultPrefs())
        if (74 > versionCode) {
            PrefStore.put("paint_app_version_code", 74, PrefStore.defaultPrefs())

            upgraded = (versionCode != 0)
            if (upgraded) {
                Log.i("PaintingApp", "onUpgrade")

                analytics.setUserProperty("country", try {
                    val locale = Locale.getDefault()
                    locale.country
                } catch (ignore: Exception) {
                    "US"
                })

                // Removes a stored skin choice when skins are switched off remotely.
                if (!RemoteFlags.enableSkin &&
                    PreferenceUtils.contains(this, "prefSkin")) {
                    PreferenceUtils.remove(this, "prefSkin")
                }

                if (RemoteFlags.doubleHints) {
                    PreferenceUtils.putBoolean(this, "prefShowDoubleHints", true)
                }

                // UpgradeTask runs off the main thread and is not awaited, so the rest of startup
                // does not wait for it.
                appScope.launch(Dispatchers.IO) {
                    UpgradeTask.run(this@PaintingApplication)
                }

                // Restarts the current-version clock; the first-install time stays as it was.
                PrefStore.put("paint_current_version_install_time", System.currentTimeMillis(), PrefStore.defaultPrefs())
            }
        }

        /* SmartCross init */
        val smartNotificationImage = when {
            // A raw resource URI is used for the big push banner only when the push sound setting
            // or its test is on; otherwise bigBannerUri gets null.
            AppConfig.isPushSoundEnabled() || AppConfig.isPushSoundTest() -> Uri.parse(
                "android.resource://" + packageName + "/raw/2131820555"
            )
            else -> null
        }
        // Init runs before the config is filled; every field below is set on the shared config
        // instance.
        SmartCross.init(context)
        SmartCross.getConfigInstance().run {
            appKey = "YOUR_SMARTCROSS_APP_KEY"
            channelId = ""

            smallIcon = R.drawable.ic_notification
            ContextCompat.getColor(context, R.color.notification_icon_color)
            // takeUnless yields null for full-banner layouts, so the tint is set only for other
            // layouts; buttonFontColor below is the reverse and is set only for full banner.
            smallStatusBarIconColor = ContextCompat.getColor(context, R.color.notification_icon_color).takeUnless { AppConfig.isFullBanner }
            largeIcon = R.mipmap.ic_launcher

            homeActivity = SplashActivity::class.java
            clickActivity = SplashActivity::class.java
            buttonFontColor = ContextCompat.getColor(context, R.color.push_go_transparent_text_color).takeIf { AppConfig.isFullBanner }
            bannerRes = listOf(
                R.drawable.push_default_banner_1,
                R.drawable.push_default_banner_2,
                R.drawable.push_default_banner_3,
                R.drawable.push_default_banner_4,
                R.drawable.push_default_banner_5,
                R.drawable.push_default_banner_6,
            ).toIntArray()
            defaultTitle = context.getString(R.string.push_default_title)
            defaultSubtitle = context.getString(R.string.push_default_subtitle)

            // Push types follow remote flags: 112 when events or news are on, 115 for badge quest,
            // 116 for daily, 117 for news. With only news on, the list is [112, 117].
            val enabledTypes = mutableListOf<Int>().apply {
                if (RemoteFlags.enableEvent ||
                    RemoteFlags.enableNewsModule) {
                    add(112)
                }
                if (RemoteFlags.enableBadgeQuest) {
                    add(115)
                }
                if (RemoteFlags.enableDaily) {
                    add(116)
                }
                if (RemoteFlags.enableNewsModule) {
                    add(117)
                }
            }.toIntArray()
            // Cleared first so the list is wholly replaced rather than added to.
            pushTypes.clear()
            for (type in enabledTypes) {
                pushTypes.add(type)
            }

            bigBannerUri = smartNotificationImage
        }
        PushHandlers.instance.handler = NotificationClickHandler()

        val remoteConfig = FirebaseRemoteConfigManager.getInstance(this@PaintingApplication)
        // When this remote flag is on, three more limits are set: minTime is the current epoch
        // seconds modulo 31,536,000 (the seconds in 365 days), and minOpenAppTimes is 1440 (the
        // minutes in a day).
        if (remoteConfig.getBoolean("push_not_cover_test",
                remoteConfig.defaults["push_not_cover_test"] as Boolean)) {
            val currentTimeSeconds = System.currentTimeMillis() / 1000
            SmartCross.getConfigInstance().run {
                minTime = (currentTimeSeconds % TimeUnit.DAYS.toSeconds(365)).toInt()
                notCoverTest = true
                minOpenAppTimes = TimeUnit.DAYS.toMinutes(1).toInt()
            }
        }

        // Posting to the main looper defers the heavy init until onCreate and the current
        // main-thread message have finished; the coroutine itself then runs on appScope's IO
        // dispatcher.
        Handler(mainLooper).post {
            appScope.launch {
                delayedInitCoroutine(this@PaintingApplication)
            }
        }
        appOpenManager = AppOpenManager(this)
        // If the prefShowRecommendList preference is true, the new-guide test decides; otherwise
        // the remote flag plus at least 24 hours since install are needed. With the flag on and 10
        // hours since install, the result is false.
        showRecommendListInFinish = if (PreferenceUtils.getBoolean(this, "prefShowRecommendList", false)) {
            AppConfig.isNewGuideTest()
        } else {
            RemoteFlags.showRecommendListInFinishActivity && AppHelper.hoursSinceInstall >= 24
        }
    }

    /**
     * Second startup stage, run on the IO dispatcher. Up to delay(5000) it sets up deep links, ad
     * SDKs, device classing, event reporting and lifecycle callbacks; after the delay it rewrites
     * preferences, resolves the country and schedules notifications.
     */
    suspend fun delayedInitCoroutine(application: PaintingApplication) {
        val applicationContext = application.applicationContext
        val facebookAppId = application.getString(R.string.facebook_app_id)
        val deepLinkCallback = DeferredDeepLinkCallback(application)
        // Deferred app links are fetched only when the Facebook app id resource is not blank.
        if (!facebookAppId.isBlank()) {
            AppLinkData.fetchDeferredAppLinkData(applicationContext, DeferredAppLinkHandler(deepLinkCallback))
        }

        val smaatoPublisherId = "YOUR_SMAATO_PUBLISHER_ID"
        if (!smaatoPublisherId.isBlank()) {
            SmaatoSdk.init(application, smaatoPublisherId)
        }
        // Gives OpenWrap the store URL built from appPackageName; a malformed URL leaves the info
        // without one.
        val applicationInfo = POBApplicationInfo()
        try {
            applicationInfo.setStoreURL(URL("https://play.google.com/store/apps/details?id=$appPackageName"))
        } catch (ignore: MalformedURLException) {
        }
        OpenWrapSDK.setApplicationInfo(applicationInfo)

        // The count of 2 matches the two callbacks below. DeviceIdReporter.report gets the same
        // latch and both refs, on its own IO coroutine outside appScope.
        val latch = CountDownLatch(2)
        val advertisingIdRef = Ref.ObjectRef<String>()
        // The advertising id ref starts as empty text; the app set id ref is left null.
        advertisingIdRef.element = ""
        val appSetIdRef = Ref.ObjectRef<String>()
        // both callbacks are created without being registered anywhere
        AdvertisingIdCallback(advertisingIdRef, application, latch)
        AppSetIdCallback(appSetIdRef, application, latch)
        CoroutineScope(Dispatchers.IO).launch {
            DeviceIdReporter.report(latch, application, advertisingIdRef, appSetIdRef)
        }

        val adContext = application.applicationContext
        // Copies each ad unit id found in manifest meta-data; keys with no entry are left out of
        // the map, and each write holds the map's lock.
        for (key in AdManager.adUnitKeys) {
            synchronized(AdManager.adUnitIds) {
                val value = ManifestUtils.getMetaData(adContext, key)
                if (value != null) {
                    AdManager.adUnitIds[key] = value
                }
            }
        }

        // A second list, consulted only when total RAM is at most 1 GB in the memory check below.
        val lowMemoryDevices = arrayListOf("HWDRA-MG", "HWBG2", "Multilaser_E", "Multilaser_E_Lite",
            "ML-JI22-M7SQC_Plus", "ML-JI07-M7S-LITE", "pettyl", "j4corelte", "tiare", "mmh6lm", "A7_WF",
            "fortuna3gdtv", "fortunalte", "titan_udstv")
        // Any device in this list, matched case-insensitively on Build.DEVICE, is marked both
        // low-memory and low-end.
        for (device in arrayListOf("HWDRA-MG", "HWBG2", "pokerp", "pettyl", "ali",
            "ali_n", "fiji", "aljeter", "jeter", "aljeter_n", "channel", "albus", "potter", "potter_nt",
            "potter_n", "sanders", "sanders_n", "sanders_nt", "montana", "montana_n", "titan_udstv",
            "titan_umts", "titan_umtsds", "falcon_cdma", "falcon_umts", "falcon_umtsds", "addison", "ahannah",
            "hannah", "rhannah", "VLE5", "VLE5A", "tiare", "NE1", "Multilaser_E", "Multilaser_E_Lite",
            "ML-TI-MS40G", "j4corelte", "fortuna3g", "fortuna3gdtv", "fortunalte", "fortunave3g",
            "grandprimevelteltn", "grandprimeve3g", "grandprimeve3gdtv", "bali", "IRM_sprout", "blackjack",
            "B130DL", "B131DL", "Z6252", "Z6251", "AKT", "Apollo_8_4G_TMO", "austin", "ellis", "M0176_ND",
            "DKT", "SV55216", "Jupiter", "Bangkok_TF", "tonga", "Stratus_C7")) {
            if (device.equals(Build.DEVICE, ignoreCase = true)) {
                lowMemoryDevice = true
                lowEndDevice = true
                break
            }
        }

        // a matching low memory device skips the memory analytics below
        run memoryCheck@{
            val memoryLevel: String = try {
                val screenWidth = PaintingTaskView.getScreenWidth(application)
                val maxMemoryMb = Runtime.getRuntime().maxMemory() / 1024 / 1024
                // A small screen (width of 770 or less) with a heap limit of at most 384 MB, or
                // model SM-T510, marks the device low-end.
                if (screenWidth <= 770 && maxMemoryMb <= 384L || Build.MODEL == "SM-T510") {
                    lowEndDevice = true
                }
                val manager = application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                if (manager != null) {
                    val memoryInfo = ActivityManager.MemoryInfo()
                    manager.getMemoryInfo(memoryInfo)
                    // Converts bytes to gigabytes; 3,221,225,472 bytes gives 3.0.
                    totalMemoryGb = memoryInfo.totalMem.toFloat() / 1024f / 1024f / 1024f
                    DebugLog.log("PaintingApp", "totalMem $totalMemoryGb")
                    if (totalMemoryGb < 1.5) {
                        lowEndDevice = true
                    }
                    // An explicit prefForceLowDevice preference overrides the checks above either
                    // way; it is read only when ActivityManager was available.
                    if (PreferenceUtils.getPreferences().contains("prefForceLowDevice")) {
                        lowEndDevice = PreferenceUtils.getBoolean(application.applicationContext, "prefForceLowDevice", false)
                    }
                    if (totalMemoryGb <= 1.0f && !lowMemoryDevice) {
                        for (device in lowMemoryDevices) {
                            if (device.equals(Build.DEVICE, ignoreCase = true)) {
                                lowMemoryDevice = true
                                return@memoryCheck
                            }
                        }
                    }
                    val memory = totalMemoryGb
                    // Buckets total RAM: 2.2 gives "2_5G", 3.8 gives "4G", exactly 4.0 gives "5G"
                    // and 6.0 gives "BigThan5G".
                    when {
                        memory <= 1.0f -> "1G"
                        memory.toDouble() <= 1.5 -> "1_5G"
                        memory <= 2.0f -> "2G"
                        memory.toDouble() <= 2.5 -> "2_5G"
                        memory <= 3.0f -> "3G"
                        memory.toDouble() <= 3.5 -> "3_5G"
                        memory < 4.0f -> "4G"
                        memory <= 5.0f -> "5G"
                        else -> "BigThan5G"
                    }
                } else {
                    "NaN"
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                "NaN"
            }
            // The value is "NaN" when ActivityManager was missing or an exception occurred.
            application.analytics.setUserProperty("totalMemory", memoryLevel)
            application.analytics.a(null, "Mem_$memoryLevel")
        }

        application.resources?.getString(com.bytedance.R.string.app_name)

        // Ad id logging can be turned on here by the remote flag, or at the end of this method by
        // the prefShowAdId preference.
        if (RemoteFlags.showAdIdToast) {
            adIdLogEnabled = true
            AdConfig.showAdIdToast = true
        }
        // With ads switched off remotely, the shared loader is released at once.
        AdConfig.adEnabled = RemoteFlags.ad_enable
        if (!AdConfig.adEnabled) {
            AdLoader.loader.release()
        }
        AdConfig.paidEventListener = RevenueTracker.paidEventListener
        AdSettings.eventListener = AdEventHandler(application)
        AdSettings.lowEndDevice = lowEndDevice
        // Low-memory devices skip consent setup and both mediation SDKs entirely.
        if (!lowMemoryDevice) {
            try {
                AppLovinPrivacySettings.setHasUserConsent(true, application)
            } catch (e: NullPointerException) {
                e.printStackTrace()
                CrashReporter.logException(e)
            }
            val configuration = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", application)
                .setMediationProvider("max")
                .build()
            AppLovinSdk.getInstance(application).initialize(configuration, AppLovinInitListener())
            try {
                AdRegistration.getInstance("YOUR_AMAZON_APP_ID", application)
                AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
                AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
            } catch (e: Exception) {
                e.printStackTrace()
                CrashReporter.logException(e)
            }
        }
        AppDataManager.getInstance(application).init()
        if (firstInstall) {
            Log.i("PaintingApp", "onFirstOpen")
        }

        // Any full day since install marks the user as "old" in event reports.
        if (AppHelper.daysSinceInstall > 0) {
            EventTracker.userType = "old"
        }
        val eventReport = EventTracker.eventReport
        eventReport.packageName = application.packageName
        eventReport.country = try {
            Locale.getDefault().country
        } catch (ignore: Exception) {
            "US"
        }
        eventReport.version = 74
        EventTracker.reportToServer = PreferenceUtils.getBoolean(application, "prefEventReportToServer", false)
        // EventReportActivity is enabled or disabled to match the prefEventReportToServer
        // preference; DONT_KILL_APP keeps the process running through the change.
        val componentName = ComponentName(application, EventReportActivity::class.java)
        val componentState = if (EventTracker.reportToServer) {
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED
        } else {
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        }
        application.packageManager.setComponentEnabledSetting(componentName, componentState, PackageManager.DONT_KILL_APP)
        eventReport.uid = DeviceUtils.getUid(application)
        // From here on this class receives activity lifecycle callbacks; activities started before
        // this point are not counted in startedActivityCount.
        application.registerActivityLifecycleCallbacks(application)
        // forces the lazy helper to be created
        application.helperLazy
        DatabaseHelper.init()
        RxPlugins.errorHandler = ConsumerAdapter(RxErrorLogger)

        // Everything below runs at least five seconds after the first stage.
        delay(5000)

        PreferenceUtils.putGlobalBoolean("prefShowCompleteInLibraryDoAbTest", true)

        PreferenceUtils.putGlobalBoolean("prefAnimEffectThumbnail",
            RemoteFlags.paintAnimEffect)

        // The new-guide test resets all three guide flags and calls DataCleaner with
        // type_shared_preference; the paint-guide test resets only the paint guide flag.
        if (AppConfig.isNewGuideTest()) {
            PreferenceUtils.putBoolean(application, "prefStartPaintGuideShown",
                false)
            PreferenceUtils.putBoolean(application, "prefPaintGuideShown",
                false)
            PreferenceUtils.putBoolean(application, "prefHintGuideShown",
                false)
            DataCleaner.clear(application, "type_shared_preference")
        } else if (AppConfig.isPaintGuideTest()) {
            PreferenceUtils.putBoolean(application, "prefPaintGuideShown", false)
        }

        application.analytics.setUserProperty("country", try {
            val locale = Locale.getDefault()
            locale.country
        } catch (ignore: Exception) {
            "US"
        })

        // Written only once; the notification check below measures from this time.
        if (!PreferenceUtils.getPreferences().contains("prefInstallTimestampMillis")) {
            PreferenceUtils.putLong(System.currentTimeMillis(), application, "prefInstallTimestampMillis")
        }

        // Overwritten on every launch with the remote default, as are the revenue flag and each ad
        // type's counter below.
        PreferenceUtils.putBoolean(application, "prefFinishedVibration", RemoteFlags.vibrateDefaultValue)

        PreferenceUtils.putBoolean(application, "prefReportedAccumulateMaxRevenue", false)

        // Ad types without a pref key are skipped.
        for (adType in AdRevenuePrefs.adTypes) {
            AdRevenuePrefs.getPrefKey(adType)?.let {
                PreferenceUtils.putInt(0, it)
            }
        }

        val telephonyManager = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        fun getCountryCode(): String {
            // The network's country is preferred, then the default locale's, then "US". A failed
            // network lookup yields empty text and so falls through to the locale.
            val networkCountry: String? = try {
                telephonyManager?.networkCountryIso
            } catch (ignore: Exception) {
                ""
            }
            return networkCountry.takeUnless { TextUtils.isEmpty(it) } ?: try {
                Locale.getDefault().country
            } catch (ignore: Exception) {
                "US"
            }
        }

        // Upper-cased with the root locale so the device language cannot change the match below;
        // "br" becomes "BR".
        val countryCode = getCountryCode().toUpperCase(Locale.ROOT)

        CountryConfig.isTargetCountry = CountryConfig.countries.contains(countryCode)
        // Loads the country list on the IO scheduler and delivers it on the main thread to
        // CountryResultConsumer with this country code.
        val countrySource = SingleFromCallable(CountryListLoader())
            .subscribeOn(SchedulerHolder.io)
        SingleObserveOn(countrySource, MainScheduler.get())
            .subscribe(CountryResultConsumer(countryCode))

        PreferenceUtils.getLong(application, "prefInstallTimestampMillis").let {
            val sinceInstallTimeHours: Long = (System.currentTimeMillis() - it) / (60 * 60 * 1000)
            // A launch between 24 and 47 full hours after the stored install time shows local
            // notification 36; 30 hours shows it and 48 does not.
            if (sinceInstallTimeHours in 24..47) {
                LocalNotifications.show(36)
            }
        }

        VipCouponList.init()

        RevenueTracker.addRevenue(0f)

        if (RemoteFlags.enableEvent) {
            EventItem.setDebuggingCardEventKey(PreferenceUtils.getString(application, "prefDebugCardEvent") ?: "")
            EventItem.setDebuggingAllPuzzleEvent(PreferenceUtils.getBoolean(application, "prefDebugAllPuzzleEvent", false))
        }

        // The static flag means scheduling happens at most once per process; it is skipped
        // entirely during the complete-in-library test.
        if (!AppConfig.isCompleteInLibraryTest() && !LocalPushWorker.scheduled) {
            LocalPushWorker.scheduled = true
            LocalPushWorker.schedule(application)
        }

        application.applicationContext.let {
            if (PreferenceUtils.getBoolean(it, "prefShowAdId", false)) {
                adIdLogEnabled = true
                AdConfig.showAdIdToast = true
            }
        }
    }

    /**
     * A return from background counts only when a BaseActivity starts and more than 3 seconds have
     * passed since BaseActivity.lastStopTime. A stop 5 s earlier sets shouldShowAppOpenAd; a stop
     * 2 s earlier, or a lastStopTime of 0, does not.
     */
    override fun onActivityStarted(activity: Activity) {
        if (wasInBackground && activity is BaseActivity) {
            if (BaseActivity.lastStopTime > 0L &&
                System.currentTimeMillis() - BaseActivity.lastStopTime > 3000L) {
                BaseActivity.shouldShowAppOpenAd = true
            }
        }
        // Cleared for every activity, so the check above is made only on the first start after the
        // UI was hidden.
        wasInBackground = false

        // The task list's refresh timer runs only while that activity is started;
        // onActivityStopped cancels and purges it.
        if (activity is PaintingTaskListActivity) {
            activity.startRefreshTimer()
        }

        if (activity !is SplashActivity) {
            startedActivityCount++
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity is PaintingTaskListActivity) {
            activity.refreshTimer?.cancel()
            activity.refreshTimer?.purge()
        }

        if (activity !is SplashActivity) {
            startedActivityCount--
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Returns true only after show() was called on the manager's current activity. When an ad is
     * already showing or none is loaded for adId, a load starts instead and false is returned. If
     * an ad is ready but there is no current activity, the callback is still attached and false is
     * returned.
     */
    fun showAppOpenAd(listener: AdLoader.ShowListener?, adId: String): Boolean {
        appOpenManager?.let {
            if (!it.isShowingAd && it.isAdAvailable(adId)) {
                val callback = AppOpenAdCallback(it, adId, listener)
                val ad: AppOpenAd = it.adHolders[adId]!!.ad
                ad.setFullScreenContentCallback(callback)
                it.currentActivity?.let { activity ->
                    ad.show(activity)
                    return true
                }
            } else {
                it.loadAd(null, adId)
            }
        }
        return false
    }
}
