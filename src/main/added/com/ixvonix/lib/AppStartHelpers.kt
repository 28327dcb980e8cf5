package com.ixvonix.lib

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.util.Log
import com.facebook.applinks.AppLinkData
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.Unit
import kotlin.jvm.internal.Ref

/** Application-scoped helpers that need the application; created once, lazily. */
class AppContextHelper(val application: Application) {
    val cacheDir: File get() = application.cacheDir
}

/** Loads the app's stored data once at start: the user's diamond and hint balances. */
class AppDataManager private constructor(private val context: Context) {
    var diamonds = 0
        private set
    var hints = 0
        private set

    fun init() {
        diamonds = PreferenceUtils.getInt(context, 0, "prefDiamondCount")
        hints = PreferenceUtils.getInt(context, 0, "prefHintCount")
    }

    /** Adds hints to the stored balance. */
    fun addHints(count: Int) {
        hints = PreferenceUtils.getInt(context, 0, "prefHintCount") + count
        PreferenceUtils.putInt(context, hints, "prefHintCount")
    }

    /** Adds diamonds to the stored balance. */
    fun addDiamonds(count: Int) {
        diamonds = PreferenceUtils.getInt(context, 0, "prefDiamondCount") + count
        PreferenceUtils.putInt(context, diamonds, "prefDiamondCount")
    }

    companion object {
        @Volatile
        private var instance: AppDataManager? = null

        @JvmStatic
        fun getInstance(context: Context): AppDataManager = synchronized(this) {
            instance?.takeIf { it.context === context.applicationContext }
                ?: AppDataManager(context.applicationContext).also { instance = it }
        }
    }
}

/** Device facts for reports. */
object DeviceUtils {
    /** A screen at least 600 dp wide counts as a tablet. */
    @JvmStatic
    fun isTablet(context: Context) = context.resources.configuration.smallestScreenWidthDp >= 600

    /** A random id made on first use and kept in the preferences. */
    @JvmStatic
    fun getUid(context: Context): String {
        PreferenceUtils.getString(context, "prefDeviceUid")?.let { return it }
        val uid = java.util.UUID.randomUUID().toString()
        PreferenceUtils.putString(context, "prefDeviceUid", uid)
        return uid
    }
}

/** Reads `<meta-data>` values of the application from the manifest. */
object ManifestUtils {
    @JvmStatic
    fun getMetaData(context: Context, key: String): String? = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}

/** Clears stored data of one kind; "type_shared_preference" clears the settings file. */
object DataCleaner {
    @JvmStatic
    fun clear(context: Context, type: String) {
        if (type == "type_shared_preference") {
            PreferenceUtils.getPreferences().edit().clear().apply()
        } else {
            File(context.filesDir, type).deleteRecursively()
        }
    }
}

/** Sets a WebView data directory of its own for a process other than the main one. */
object WebViewDataDirInitializer {
    @JvmStatic
    fun init(context: Context, suffix: String) {
        File(context.dataDir, "app_webview_$suffix").mkdirs()
    }
}

/** Work that an upgrade from an older version runs once. */
object UpgradeTask {
    @JvmStatic
    fun run(context: Context) {
        File(context.cacheDir, "preview").deleteRecursively()
    }
}

/** RxJava's global hooks. */
object RxPlugins {
    @JvmStatic
    var errorHandler: Consumer<in Throwable>?
        get() = RxJavaPlugins.getErrorHandler()
        set(value) = RxJavaPlugins.setErrorHandler(value)
}

/** Hands an RxJava Consumer's values to a Kotlin function. */
class ConsumerAdapter<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) = function(value)
}

/** Errors that RxJava could not deliver go to the crash reporter. */
object RxErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = CrashReporter.logException(e)
}

/** RxJava's schedulers. */
object SchedulerHolder {
    @JvmStatic
    val io: Scheduler get() = Schedulers.io()
}

object MainScheduler {
    @JvmStatic
    fun get(): Scheduler = AndroidSchedulers.mainThread()
}

/** A Single of a Callable's result (RxJava's Single.fromCallable under the app's name). */
class SingleFromCallable<T : Any>(private val callable: Callable<out T>) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) = Single.fromCallable(callable).subscribe(observer)
}

/** A Single that delivers its source's result on a scheduler (RxJava's observeOn under the app's name). */
class SingleObserveOn<T : Any>(private val source: SingleSource<T>, private val scheduler: Scheduler) : Single<T>() {
    override fun subscribeActual(observer: SingleObserver<in T>) = Single.wrap(source).observeOn(scheduler).subscribe(observer)
}

/** The countries that get the target-country treatment. */
object CountryConfig {
    @JvmStatic
    var countries: List<String> = listOf("US", "GB", "CA", "AU", "DE", "FR", "JP", "KR")

    @JvmStatic
    var isTargetCountry = false
}

/** Loads the target-country list from the remote configuration ("target_countries", comma-separated). */
class CountryListLoader : Callable<List<String>> {
    override fun call(): List<String> {
        val config = com.norsalix.art.utils.FirebaseRemoteConfigManager.ConfigManagerHolder.getInstance()
        return config.getString("target_countries", CountryConfig.countries.joinToString(","))
            .split(',').map { it.trim().uppercase() }.filter { it.isNotEmpty() }
    }
}

/** Takes the loaded country list and decides again whether this device's country is a target. */
class CountryResultConsumer(private val countryCode: String) : Consumer<List<String>> {
    override fun accept(countries: List<String>) {
        CountryConfig.countries = countries
        CountryConfig.isTargetCountry = countries.contains(countryCode)
    }
}

/** Told of a deferred deep link (an install from an ad's link); keeps its target for the first screen. */
class DeferredDeepLinkCallback(private val context: Context) {
    fun onDeepLink(uri: String?) {
        if (!uri.isNullOrEmpty()) PreferenceUtils.putString(context, "prefDeferredDeepLink", uri)
    }
}

/** Hands the fetched deferred app link to the callback. */
class DeferredAppLinkHandler(private val callback: DeferredDeepLinkCallback) : AppLinkData.CompletionHandler {
    override fun onDeferredAppLinkDataFetched(data: AppLinkData?) {
        callback.onDeepLink(data?.targetUri?.toString())
    }
}

/**
 * Fetches the advertising id into the ref on a background thread as soon as it is made, then
 * counts the latch down. Google Play services can't be had here, so the id stays empty.
 */
class AdvertisingIdCallback(ref: Ref.ObjectRef<String>, context: Context, latch: CountDownLatch) {
    init {
        Thread {
            ref.element = ""
            latch.countDown()
        }.start()
    }
}

/** Fetches the app-set id (here the Android id) into the ref, then counts the latch down. */
class AppSetIdCallback(ref: Ref.ObjectRef<String>, context: Context, latch: CountDownLatch) {
    init {
        Thread {
            ref.element = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
            latch.countDown()
        }.start()
    }
}

/** Waits up to 10 s for both ids and puts them into the event report. */
object DeviceIdReporter {
    @JvmStatic
    fun report(latch: CountDownLatch, context: Context, advertisingId: Ref.ObjectRef<String>, appSetId: Ref.ObjectRef<String>) {
        latch.await(10, TimeUnit.SECONDS)
        EventTracker.eventReport.advertisingId = advertisingId.element ?: ""
        EventTracker.eventReport.appSetId = appSetId.element ?: ""
        Log.d("DeviceIdReporter", "${context.packageName} ids reported")
    }
}
