package com.norsalix.art.request

import android.os.Handler
import android.os.Looper
import com.ixvonix.lib.AppHolder
import com.ixvonix.lib.PreferenceUtils
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the content server's client. The server's address is a setting: the preference
 * "prefContentServerUrl", else the resource string content_server_url (this machine).
 */
class RequestManager private constructor() {
    private var commonApi: CommonApi? = null
    private var baseUrl: String? = null

    /** The common API for the current address; rebuilt when the setting changes. */
    @Synchronized
    fun getCommonApi(): CommonApi {
        val url = serverUrl()
        val api = commonApi
        if (api != null && url == baseUrl) return api
        return create(url).also {
            commonApi = it
            baseUrl = url
        }
    }

    companion object {
        @JvmField
        val instance = RequestManager()

        /** The API of the alternate list; it reads the same setting. */
        @JvmField
        val alternateApi: Lazy<CommonApi> = object : Lazy<CommonApi> {
            override val value: CommonApi get() = instance.getCommonApi()
            override fun isInitialized() = true
        }

        /** The content server's API (the event dialogs' form). */
        @JvmStatic
        fun getService(): CommonApi = instance.getCommonApi()

        @JvmStatic
        fun serverUrl(): String {
            val context = AppHolder.application
            val url = PreferenceUtils.getString(context, "prefContentServerUrl")
                ?: context.getString(R.string.content_server_url)
            return if (url.endsWith("/")) url else "$url/"
        }

        private fun create(url: String): CommonApi {
            val client = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
            return Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                // Answers come on the main thread, as Retrofit does on Android.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CommonApi::class.java)
        }
    }
}
