package com.norsalix.art.activity

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.norsalix.art.PaintingApplication
import com.norsalix.art.ad.AdManager

/**
 * Base of the app's screens: records when the app last left the screen, and shows the app-open ad
 * on the first screen started after the app has been in the background.
 */
abstract class BaseActivity : AppCompatActivity() {
    override fun onStart() {
        super.onStart()
        if (shouldShowAppOpenAd) {
            shouldShowAppOpenAd = false
            (application as? PaintingApplication)?.showAppOpenAd(null, AdManager.adUnitIds["ad_unit_app_open"] ?: "")
        }
    }

    override fun onStop() {
        super.onStop()
        lastStopTime = System.currentTimeMillis()
    }

    /** Starts another screen of the app. */
    fun start(intent: Intent) = startActivity(intent)

    fun showToast(text: CharSequence, duration: Int) = Toast.makeText(this, text, duration).show()

    companion object {
        /** The extra that tells a started screen who started it. */
        const val CALLER_PARAM_KEY = "caller_param"
        const val TYPE_HOME = "home"
        const val TYPE_NEWS = "news"

        @JvmStatic
        var lastStopTime = 0L

        @JvmStatic
        var shouldShowAppOpenAd = false
    }
}
