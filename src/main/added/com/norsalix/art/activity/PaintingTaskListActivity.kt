package com.norsalix.art.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.norsalix.art.activity.fragment.LibraryFragment
import com.norsalix.art.activity.fragment.MyWorksFragment
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import java.util.Calendar
import java.util.Timer
import kotlin.concurrent.timerTask

/**
 * The main screen, which holds the app's tabs. While it is started, a refresh timer checks once a
 * minute whether the day has changed and then reloads the screen, so that the day's content shows.
 */
class PaintingTaskListActivity : BaseActivity() {
    var refreshTimer: Timer? = null
        private set
    private var openedDay = today()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_painting_task_list)
        // The library tab is the screen's content.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, LibraryFragment(), LibraryFragment.TAG)
                .commit()
        }
        addTab(R.id.tab_library, LibraryFragment.TAG) { LibraryFragment() }
        addTab(R.id.tab_my_works, MyWorksFragment.TAG) { MyWorksFragment() }
    }

    /** A bottom-row tab button: shows its fragment in fl_content, made on the first tap. */
    private fun addTab(buttonId: Int, tag: String, create: () -> Fragment) {
        findViewById<android.view.View>(buttonId).setOnClickListener {
            val fragment = supportFragmentManager.findFragmentByTag(tag) ?: create()
            supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment, tag).commit()
        }
    }

    /** Called by the application each time this screen starts. */
    fun startRefreshTimer() {
        refreshTimer?.cancel()
        refreshTimer = Timer().apply {
            schedule(timerTask { runOnUiThread { refreshIfDayChanged() } }, 60_000L, 60_000L)
        }
    }

    private fun refreshIfDayChanged() {
        if (today() != openedDay && !isFinishing) {
            openedDay = today()
            recreate()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        private fun today() = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, PaintingTaskListActivity::class.java)

        /** Opens the main screen on the task list of the given category key. */
        @JvmStatic
        fun createIntent(context: Context, key: String): Intent = createIntent(context).putExtra(EXTRA_KEY, key)

        const val EXTRA_KEY = "extra_key"
    }
}
