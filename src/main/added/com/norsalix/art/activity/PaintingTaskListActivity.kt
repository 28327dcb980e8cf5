package com.norsalix.art.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.GuideAnchorView
import com.ixvonix.lib.MultiTaskRunnable
import com.ixvonix.lib.PreferenceUtils
import com.ixvonix.lib.adIdLogEnabled
import com.norsalix.art.activity.fragment.DailyPuzzleFragment
import com.norsalix.art.activity.fragment.DiscoverFragment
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

    /** One tab of the bottom bar: its label and the fragment it shows in fl_content. */
    class Tab(val labelRes: Int, val tag: String, val create: () -> Fragment)

    /** The tabs in bar order; a tab's index is its position here. */
    val tabs = listOf(
        Tab(R.string.tab_library, LibraryFragment.TAG) { LibraryFragment() },
        Tab(R.string.tab_my_works, MyWorksFragment.TAG) { MyWorksFragment() },
        Tab(R.string.tab_discover, "DiscoverFragment") { DiscoverFragment() },
        Tab(R.string.tab_daily, DailyPuzzleFragment.TAG) { DailyPuzzleFragment() },
    )

    var currentTab = -1
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_painting_task_list)
        val bar = findViewById<LinearLayout>(R.id.ll_tab_bar)
        tabs.forEachIndexed { index, tab ->
            bar.addView((if (index == DAILY_INDEX) GuideAnchorView(this) else TextView(this)).apply {
                setText(tab.labelRes)
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
                setBackgroundResource(R.drawable.bg_main_tab)
                setOnClickListener { selectTab(index) }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        selectTab(intent.getIntExtra(EXTRA_TAB, DEFAULT_INDEX))
        // The daily guide, until it has been shown once, points at the Daily tab when the bar is laid out.
        if (!PreferenceUtils.getBoolean(this, "prefAlreadyShowDailyGuide", false)) {
            bar.post(MultiTaskRunnable(3, bar.getChildAt(DAILY_INDEX), this))
        }
        // The developer screen's tools, heard once back here: the Firebase panel, or 0 for the ad-id toasts.
        FirebaseManager.getInstance().updateTrigger.observe(this) { trigger: Int? ->
            when (trigger) {
                Update1sRunnable.KEY_FIREBASE_DIALOG -> startActivity(Intent(this, FirebaseVerificationActivity::class.java))
                0 -> { adIdLogEnabled = true; AdConfig.showAdIdToast = true }
                else -> return@observe
            }
            FirebaseManager.getInstance().updateTrigger.value = null // heard once, not again when the screen is made anew
        }
    }

    /**
     * Shows the tab at index in fl_content, keeping the other tabs' fragments (hidden) so they keep
     * their state; an index outside the bar selects the default tab.
     */
    fun selectTab(index: Int) {
        val target = if (index in tabs.indices) index else DEFAULT_INDEX
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        tabs.forEachIndexed { i, tab ->
            val fragment = manager.findFragmentByTag(tab.tag)
            if (i == target) {
                if (fragment == null) transaction.add(R.id.fl_content, tab.create(), tab.tag) else transaction.show(fragment)
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
        }
        transaction.commitNow()
        currentTab = target
        val bar = findViewById<LinearLayout>(R.id.ll_tab_bar)
        for (i in 0 until bar.childCount) bar.getChildAt(i).isSelected = i == target
    }

    /** Called by the application each time this screen starts. */
    fun startRefreshTimer() {
        refreshTimer?.cancel()
        refreshTimer = Timer().apply {
            schedule(timerTask { runOnUiThread { refreshIfDayChanged() } }, 60_000L, 60_000L)
        }
    }

    /** Rebuilds the screen: always when forced, else only once the day has changed. */
    fun refresh(force: Boolean) {
        if (force) recreate() else refreshIfDayChanged()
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

        /** Opens the main screen on its daily tab (the last of the bar). */
        @JvmStatic
        fun createDailyIntent(context: Context): Intent = createIntent(context).putExtra(EXTRA_TAB, DAILY_INDEX)

        const val DAILY_INDEX = 3

        /** Opens the main screen on the task list of the given category key. */
        @JvmStatic
        fun createIntent(context: Context, key: String): Intent = createIntent(context).putExtra(EXTRA_KEY, key)

        const val EXTRA_KEY = "extra_key"

        /** The index of the tab the screen opens on. */
        const val EXTRA_TAB = "extra_tab"
    }
}
