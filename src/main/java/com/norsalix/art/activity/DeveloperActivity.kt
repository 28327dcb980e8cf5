/*
 * Builds a developer settings page that opens only when the remote-config value
 * "admin_version_code" is at or below this app's version code; otherwise onCreate finishes
 * straight away. When it opens, onCreate finds each view, covers the page with a password overlay,
 * and wires every control. Switches mirror one of three stores: companion flags, static fields on
 * other classes, or preference keys. Buttons open activities and dialogs, grant rewards, or pass
 * push-message JSON to PushMsgManager through registerTestPush. The companion flags live for the
 * whole process, so a page opened later shows the values set earlier.
 */
package com.norsalix.art.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.MobileAds
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.AppViewModel
import com.ixvonix.lib.AppViewModelFactory
import com.ixvonix.lib.ClickUtil
import com.ixvonix.lib.PreferenceUtils as PrefUtil
import com.ixvonix.lib.TabletHelper
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.PushMsgItem
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.smartcross.app.pushmsg.PushMsgManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Random

class DeveloperActivity : BaseActivity() {

    /**
     * Process-wide state. These values outlive any single DeveloperActivity instance, and onCreate
     * reads several of them back into switches. A toggle therefore lasts until the process ends,
     * while the preference-backed switches persist across restarts.
     */
    companion object {
        /**
         * Both flags are set true at the end of onCreate on both branches, including the branch
         * that calls finish(). Nothing in this activity sets them back to false.
         */
        var activityInitialized: Boolean = false
        var activityVisible: Boolean = false

        var testEventEnabled = false
        /**
         * Written only by switchTestList's listener, so it is updated only when that switch
         * changes state (see the comment at switchTestList).
         */
        var testListEnabled = false
        var paintGroupEnabled = false
        var fastFinishEnabled = false
        var ignoreVipEnabled = false
        @JvmField var forceLogInResult = false

        /**
         * Builds a push message as a JSON string and registers it through PushMsgManager under the
         * "msg" key. The title and subTitle are pasted into that JSON without escaping, so any
         * text placed in them must be written as JSON string text (a line break as \n).
         */
        fun registerTestPush(style: Int) {
            // The style number is put first in the title so notifications from different style
            // buttons can be told apart; style 3 gives a title starting "style3".
            val title = "style$style February Blessings Thread✨🦋💕✨"
            // The doubled backslash in Kotlin source puts a backslash followed by n into the
            // string. JSON parsing then turns that into a line break, so the subtitle repeats on
            // two lines.
            val subTitle = "Click to meet Your Guardian Angel 💘\\nClick to meet Your Guardian Angel 💘"
            // pubId comes from a fresh Random().nextInt() on every call, so each press registers a
            // message with a new, possibly negative, id. groupId stays fixed on every call.
            val onlineCustomPush = "{\"data\":{\"content\":{\"notification\":" +
                    "{\"force\":0,\"icon\":\"https://cdn.paintapp.example/terminal/online/20230131/omHwvx7eUq-pre-finish\"," +
                    "\"img1\":\"https://cdn.paintapp.example/push/online/20230131/C8XRoMGVnw-1675154952.png\",\"img2\":\"https://cdn.paintapp.example/push/online/20230131/C8XRoMGVnw-1675154952.png\"," +
                    "\"img3\":\"https://cdn.paintapp.example/push/online/20230131/C8XRoMGVnw-1675154952.png\",\"img4\":\"https://cdn.paintapp.example/push/online/20230131/C8XRoMGVnw-1675154952.png\"," +
                    "\"img5\":\"https://cdn.paintapp.example/push/online/20230131/C8XRoMGVnw-1675154952.png\",\"img6\":\"https://cdn.paintapp.example/push/online/20230113/PddpPXWsAC-1673607586.png\"," +
                    "\"img7\":\"https://cdn.paintapp.example/push/online/20230131/C8XRoMGVnw-1675154952.png\",\"remindRing\":0,\"remindShock\":0," +
                    "\"style\":$style," +
                    "\"subTitle\":\"$subTitle\",\"targetInfo\":" +
                    "{\"targetThemeInfo\":{\"themeKey\":\"\"},\"targetType\":103,\"targetValue\":\"Lf_htWWCt6\"}," +
                    "\"title\":\"$title\"}},\"endTime\":\"2030-01-01 00:00:00\",\"groupId\":\"11111111111111111111111111111111\",\"msgType\":1," +
                    "\"preCondition\":{\"kbActive\":3,\"network\":4},\"pubId\":${Random().nextInt()},\"startTime\":\"2020-01-01 00:00:00\"," +
                    "\"trigCondition\":101,\"trigConditionExtra\":{},\"trigDelay\":0},\"errorCode\":0,\"errorMsg\":\"ok\"}"
            // In test mode this fixed message, with its own fixed pubId, replaces the custom one
            // and the style argument is not used. Every style button then registers the same
            // message.
            val onlinePushMsg = if (AppConfig.isTestMode())
                "{\"errorCode\":0,\"errorMsg\":\"ok\",\"data\":{\"pubId\":1713446,\"groupId\":\"154aa004a3aea3dfb57745d98278a724\",\"msgType\":1,\"trigCondition\":101,\"trigConditionExtra\":{},\"preCondition\":{\"kbActive\":3,\"network\":4},\"startTime\":\"2021-02-20 06:00:00\",\"endTime\":\"2050-02-21 08:00:00\",\"trigDelay\":0,\"content\":{\"notification\":{\"title\":\"Canyon Scenery!\\u26f0\\ufe0f\",\"subTitle\":\"Hard mode! Start the new puzzle now!\\ud83e\\udde9\",\"icon\":\"https://cdn.paintapp.example/terminal/online/20230131/omHwvx7eUq-pre-finish\",\"img1\":\"https://cdn.paintapp.example/push/online/20230131/C8XRoMGVnw-1675154952.png\",\"img2\":null,\"img3\":null,\"img4\":null,\"img5\":null,\"remindShock\":0,\"remindRing\":0,\"force\":0,\"targetInfo\":{\"targetType\":70,\"targetValue\":\"XqrOX8In13\",\"targetThemeInfo\":{\"themeKey\":\"sXXBrXFtlf\"}}}}}}"
            else
                onlineCustomPush
            // The chosen JSON travels only as the "msg" string of this Bundle. PushMsgManager
            // receives it with the "action_reg_msg" action.
            val data = Bundle()
            data.putString("msg", onlinePushMsg)
            PushMsgManager.onAction("action_reg_msg", data)
        }
    }

    /**
     * All of these are assigned only inside the version-check branch of onCreate. On the finish()
     * branch none are initialised, and reading any of them would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var etPassword: AppCompatEditText
    lateinit var clPassword: ConstraintLayout
    lateinit var switchTestEvent: SwitchCompat
    lateinit var switchFastFinish: SwitchCompat
    lateinit var switchIgnoreVip: SwitchCompat
    lateinit var etThemeId: AppCompatEditText
    lateinit var tvTestTheme: AppCompatTextView
    lateinit var tvEnterPassword: AppCompatTextView
    lateinit var tvTestCardEvent: AppCompatTextView
    lateinit var switchCardEvent: SwitchCompat
    lateinit var tvTestCardEventAdd: AppCompatTextView
    lateinit var tvTestCardEventAd: AppCompatTextView
    lateinit var tvTestCardEventGuide: AppCompatTextView
    lateinit var tvTestCardEventDone: AppCompatTextView
    lateinit var etCardEventKey: AppCompatEditText
    lateinit var tvTestPuzzleEvent: AppCompatTextView
    lateinit var switchPuzzleEvent: SwitchCompat
    lateinit var etPuzzleEventKey: AppCompatEditText
    lateinit var tvTestPuzzleGuideEventAd: AppCompatTextView
    lateinit var tvTestPuzzleUnlockEventAd: AppCompatTextView
    lateinit var tvTestPuzzleRewardEventAd: AppCompatTextView
    lateinit var tvTestPuzzleEventDone: AppCompatTextView
    lateinit var tvTestBadgeEvent: AppCompatTextView
    lateinit var etBadgeEventKey: AppCompatEditText
    lateinit var tvTestBadgeGuideEventAd: AppCompatTextView
    lateinit var tvTestBadgePosterEventAd: AppCompatTextView
    lateinit var tvTestBadgeShareEventAd: AppCompatTextView
    lateinit var spinnerTestChannel: Spinner
    lateinit var etListKey: AppCompatEditText
    lateinit var tvShowAdId: AppCompatTextView
    lateinit var tvShowApplovinMediationDebugger: AppCompatTextView
    lateinit var tvShowAdmobAdInspector: AppCompatTextView
    lateinit var tvShowFirebase: AppCompatTextView
    lateinit var tvShowPushTaskList: AppCompatTextView
    lateinit var tvTestPushOnline: AppCompatTextView
    lateinit var tvTestPushStyle1: AppCompatTextView
    lateinit var tvTestPushStyle2: AppCompatTextView
    lateinit var tvTestPushStyle3: AppCompatTextView
    lateinit var tvTestPushStyle4: AppCompatTextView
    lateinit var tvTestPushStyle5: AppCompatTextView
    lateinit var tvTestPushStyle7: AppCompatTextView
    lateinit var tvTestLocalPush: AppCompatTextView
    lateinit var tvTestGetHint: AppCompatTextView
    lateinit var tvTestGetAdTicket: AppCompatTextView
    lateinit var tvTestGetCardEventCoupon: AppCompatTextView
    lateinit var tvTestGetCoin: AppCompatTextView
    lateinit var switchLowDevice: SwitchCompat
    lateinit var switchCheckServerData: SwitchCompat
    lateinit var switchTestList: SwitchCompat
    lateinit var switchPaintGroup: SwitchCompat
    lateinit var tvCopyFcmId: AppCompatTextView
    lateinit var switchReportEvent: SwitchCompat
    lateinit var tvShowVuid: AppCompatTextView
    lateinit var tvEnableAutoAccomplish: AppCompatTextView
    lateinit var tvEnableAutoAccomplishWithDelay: AppCompatTextView
    lateinit var tvShowUnlockRewardLoadingDialog: AppCompatTextView
    lateinit var tvShowHintRewardLoadingDialog: AppCompatTextView
    lateinit var tvShowNetworkErrorDialog: AppCompatTextView
    lateinit var tvShowLogOutDialog: AppCompatTextView
    lateinit var tvShowLogInOnDifferenceDeviceDialog: AppCompatTextView
    lateinit var tvShowExitDetailDialog: AppCompatTextView
    lateinit var addEasterEggCount: AppCompatTextView
    lateinit var switchShowRecommend: SwitchCompat
    lateinit var tvChristmasDiscount2024: AppCompatTextView

    var pushMsgItem: PushMsgItem = PushMsgItem()

    /**
     * The DeveloperViewModel is built only on the first read of viewModel, with this activity
     * passed to its constructor. onCreate never reads it.
     */
    private val lazyViewModel = lazy {
        DeveloperViewModel(this)
    }
    val viewModel by lazyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val remoteConfigManager = FirebaseRemoteConfigManager.getInstance(this)
        // The defaults map must hold "admin_version_code" as a Long. A missing entry or any other
        // type makes the cast on the next line throw before any layout is set.
        val defaultAdminVersionCode = remoteConfigManager.defaults["admin_version_code"]
        // The developer page is only available to builds at or above the configured version
        if (remoteConfigManager.getLong("admin_version_code", defaultAdminVersionCode as Long) <= TabletHelper.getVersionCode(this)) {
            // The layout is inflated only here. For example, a remote value of 120 with version
            // code 125 reaches this line, while a remote value of 130 falls through to finish().
            setContentView(R.layout.activity_developer)
            clPassword = findViewById(R.id.cl_password)
            // The overlay is made visible on every creation, so it covers the page each time the
            // page opens. This holds even after the password was accepted earlier and
            // debugDeveloper is still true.
            clPassword.visibility = View.VISIBLE
            etPassword = findViewById(R.id.et_password)
            switchTestEvent = findViewById(R.id.switch_test_event)
            switchFastFinish = findViewById(R.id.switch_fast_finish)
            switchIgnoreVip = findViewById(R.id.switch_ignore_vip)
            tvEnterPassword = findViewById(R.id.tv_enter_password)
            tvTestTheme = findViewById(R.id.tv_test_theme)
            etThemeId = findViewById(R.id.et_theme_id)
            tvTestCardEvent = findViewById(R.id.tv_test_card_event)
            switchCardEvent = findViewById(R.id.switch_card_event)
            tvTestCardEventAdd = findViewById(R.id.tv_test_card_event_add)
            tvTestCardEventAd = findViewById(R.id.tv_test_card_event_ad)
            tvTestCardEventGuide = findViewById(R.id.tv_test_card_event_guide)
            tvTestCardEventDone = findViewById(R.id.tv_test_card_event_done)
            etCardEventKey = findViewById(R.id.et_card_event_key)
            tvTestPuzzleEvent = findViewById(R.id.tv_test_puzzle_event)
            switchPuzzleEvent = findViewById(R.id.switch_puzzle_event)
            etPuzzleEventKey = findViewById(R.id.et_puzzle_event_key)
            tvTestPuzzleGuideEventAd = findViewById(R.id.tv_test_puzzle_event_guide)
            tvTestPuzzleUnlockEventAd = findViewById(R.id.tv_test_puzzle_event_unlock)
            tvTestPuzzleRewardEventAd = findViewById(R.id.tv_test_puzzle_event_reward)
            tvTestPuzzleEventDone = findViewById(R.id.tv_test_puzzle_event_done)
            tvTestBadgeEvent = findViewById(R.id.tv_test_badge_event)
            etBadgeEventKey = findViewById(R.id.et_badge_event_key)
            tvTestBadgeGuideEventAd = findViewById(R.id.tv_test_badge_event_guide)
            tvTestBadgePosterEventAd = findViewById(R.id.tv_test_badge_event_poster)
            tvTestBadgeShareEventAd = findViewById(R.id.tv_test_badge_event_share)
            spinnerTestChannel = findViewById(R.id.spinner_test_channel)
            etListKey = findViewById(R.id.et_list_key)
            tvShowAdId = findViewById(R.id.tv_show_ad_id)
            tvShowApplovinMediationDebugger = findViewById(R.id.tv_show_applovin_mediation_debugger)
            tvShowAdmobAdInspector = findViewById(R.id.tv_admob_ad_inspector)
            tvShowFirebase = findViewById(R.id.tv_show_firebase)
            tvShowPushTaskList = findViewById(R.id.tv_show_push_task_list)
            tvTestPushOnline = findViewById(R.id.tv_test_push_online)
            tvTestPushStyle1 = findViewById(R.id.tv_test_push_style_1)
            tvTestPushStyle2 = findViewById(R.id.tv_test_push_style_2)
            tvTestPushStyle3 = findViewById(R.id.tv_test_push_style_3)
            tvTestPushStyle4 = findViewById(R.id.tv_test_push_style_4)
            tvTestPushStyle5 = findViewById(R.id.tv_test_push_style_5)
            tvTestPushStyle7 = findViewById(R.id.tv_test_push_style_7)
            tvTestLocalPush = findViewById(R.id.tv_test_local_push)
            tvTestGetHint = findViewById(R.id.tv_test_get_hint)
            tvTestGetAdTicket = findViewById(R.id.tv_test_get_ad_ticket)
            tvTestGetCardEventCoupon = findViewById(R.id.tv_test_get_card_event_coupon)
            tvTestGetCoin = findViewById(R.id.tv_test_get_coin)
            switchLowDevice = findViewById(R.id.switch_low_device)
            switchCheckServerData = findViewById(R.id.switch_check_server_data)
            switchTestList = findViewById(R.id.switch_test_list)
            switchPaintGroup = findViewById(R.id.switch_paint_group)
            tvCopyFcmId = findViewById(R.id.tv_copy_fcm_id)
            switchReportEvent = findViewById(R.id.switch_report_event)
            tvShowVuid = findViewById(R.id.tv_show_vuid)
            tvEnableAutoAccomplish = findViewById(R.id.tv_enable_auto_accomplish)
            tvEnableAutoAccomplishWithDelay =
                findViewById(R.id.tv_enable_auto_accomplish_with_delay)
            tvShowUnlockRewardLoadingDialog = findViewById(R.id.tv_show_unlock_reward_loading_dialog)
            tvShowHintRewardLoadingDialog = findViewById(R.id.tv_show_hint_reward_loading_dialog)
            tvShowNetworkErrorDialog = findViewById(R.id.tv_show_network_error_dialog)
            tvShowLogOutDialog = findViewById(R.id.tv_show_log_out_dialog)
            tvShowLogInOnDifferenceDeviceDialog =
                findViewById(R.id.tv_show_log_in_on_different_device_dialog)
            tvShowExitDetailDialog = findViewById(R.id.tv_exit_detail_dialog)
            addEasterEggCount = findViewById(R.id.tv_test_get_easter_egg)
            tvChristmasDiscount2024 = findViewById(R.id.tv_christmas2024_discount)
            switchShowRecommend = findViewById(R.id.show_recommend_list)

            findViewById<AppCompatTextView>(R.id.tv_reward_props).setOnClickListener {
                // DailyBonusActivity receives TYPE_HOME as its caller key, so it starts as if
                // opened from home.
                start(Intent(this, DailyBonusActivity::class.java).apply {
                    putExtra(
                        BaseActivity.CALLER_PARAM_KEY,
                        BaseActivity.TYPE_HOME
                    )
                })
            }

            findViewById<AppCompatTextView>(R.id.tv_news_guide).setOnClickListener {
                start(Intent(this, NewsActivity::class.java).apply {
                    // An empty push link is passed together with the TYPE_NEWS caller key.
                    putExtra(NewsActivity.KEY_PUSH_LINK, "")
                    putExtra(BaseActivity.CALLER_PARAM_KEY, BaseActivity.TYPE_NEWS)
                })
            }

            findViewById<AppCompatTextView>(R.id.tv_add_new_event_props).setOnClickListener {
                start(Intent(this, NewEventsActivity::class.java))
            }

            findViewById<AppCompatTextView>(R.id.tv_daily_guide).setOnClickListener {
                start(Intent(this, DailyActivity::class.java))
            }

            findViewById<View>(R.id.tv_enable_auto_fill_bucket).setOnClickListener {
                // The refresh runs with the application instance rather than this activity.
                LoadingDialog.refreshBehaviorCache(PaintingApplication.instance)
            }

            addEasterEggCount.setOnClickListener {
                // Each press adds exactly one to the stored count.
                EasterEggUtils.addCount(this, 1)
            }

            // Swallows clicks so the views behind the password overlay stay unreachable
            clPassword.setOnClickListener {
            }

            tvEnterPassword.setOnClickListener {
                // If the text does not match, the flag and the password overlay are left
                // unchanged.
                if ("PASSWORD_PLACEHOLDER" == etPassword.text.toString()) {
                    // This flag lives on the application object, so it stays true for the rest of
                    // the process.
                    PaintingApplication.debugDeveloper = true
                    clPassword.visibility = View.GONE
                }
            }

            val xmasDebug = PrefUtil.readBoolean("prefXmasDebug", false)
            // The stored value is applied before the listener exists, so filling in the switch
            // causes no write.
            switchTestEvent.isChecked = xmasDebug
            // A write happens only when the new state differs from the stored value.
            switchTestEvent.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked != PrefUtil.readBoolean("prefXmasDebug", false)) {
                    PrefUtil.writeBoolean("prefXmasDebug", isChecked)
                }
            }

            // The listener is attached before isChecked is assigned. A callback fired by that
            // assignment only writes back the same value that was just read from the flag.
            switchFastFinish.setOnCheckedChangeListener { buttonView, isChecked ->
                fastFinishEnabled = isChecked
            }
            switchFastFinish.isChecked = fastFinishEnabled

            switchIgnoreVip.setOnCheckedChangeListener { buttonView, isChecked ->
                ignoreVipEnabled = isChecked
            }
            switchIgnoreVip.isChecked = ignoreVipEnabled

            tvTestTheme.setOnClickListener {
                val folder = etThemeId.text.toString()
                // Editable.toString() never returns null, so this acts as an emptiness check. Text
                // made only of spaces passes and builds a path from those spaces.
                if (folder.isNullOrEmpty()) {
                    showToast("empty folder", Toast.LENGTH_LONG)
                } else {
                    // For example, "spring" becomes "lottery/spring". The same string is then used
                    // as the fragment tag.
                    val path = "lottery/$folder"
                    LotteryDialog.newInstance(path, -1, 0)
                        .show(supportFragmentManager, path)
                }
            }
            tvTestCardEventAdd.setOnClickListener {
                // The dialog is never shown through the fragment manager. Inside apply,
                // startActivity and eventTaskIntent are resolved against the new dialog instance
                // first, so only the activity launch takes effect.
                val dialog = EventAdLoadingDialog.newInstance(EventTaskInfo.EVENT_CARD , "card1", singlePuzzleKey = "", startParams = "{\"type\": \"card_free\", \"scene\": \"title_free\", \"position\": \"title_free_coins\", \"cardEventId\": \"1732751548_e_001\", \"cardEventIndex\": \"2\"}").apply {
                    startActivity(eventTaskIntent)
                }
            }
            tvTestCardEvent.setOnClickListener {
                PuzzleUtils.checkCardEventShow(this, "cardEvent", 1, null, null)
            }

            // The switch shows the current key before its listener is attached, so opening the page
            // keeps that key.
            switchCardEvent.isChecked = EventItem.debuggingCardEventKey.isNotBlank()
            // Turning on restores the key saved at the last turn-off, else a random valid key,
            // else "" when no valid keys exist. Turning off saves the current key into
            // alternateCardEventKey and clears it. For example, with key "k1", off gives alternate
            // "k1" and key "", and on again gives "k1".
            switchCardEvent.setOnCheckedChangeListener { buttonView, isChecked ->
                EventItem.debuggingCardEventKey = if (isChecked) {
                    // If both the saved key and the valid-key list are empty, the switch stays on
                    // with a blank key. It then shows off the next time the page opens.
                    EventItem.alternateCardEventKey.ifEmpty {
                        EventItem.validCardEventKeys.randomOrNull().orEmpty()
                    }
                } else {
                    EventItem.alternateCardEventKey = EventItem.debuggingCardEventKey
                    ""
                }
                etCardEventKey.setText(EventItem.debuggingCardEventKey)
            }
            // The field shows the current key at startup. Its text is only displayed; no listener
            // reads it back into EventItem.
            etCardEventKey.setText(EventItem.debuggingCardEventKey)

            tvTestCardEventAd.setOnClickListener {
                CardEventDebuggingDialogAdRunnable(this).run()
            }
            tvTestCardEventGuide.setOnClickListener {
                start(Intent(this, NewEventsActivity::class.java).apply {
                    putExtra(
                        BaseActivity.CALLER_PARAM_KEY,
                        CardEventDebuggingDialog.CARD_EVENT_DEBUGGING
                    )
                })
            }
            tvTestCardEventDone.setOnClickListener {
                CardEventDebuggingDialogDoneRunnable(this).run()
            }

            tvTestPuzzleEvent.setOnClickListener {
                // The argument "8" is also used by tvTestPuzzleEventDone below, so both buttons
                // run the same runnable.
                PuzzleEventDebuggingDialogAdRunnable("8", this).run()
            }
            // The listener is attached before isChecked is assigned. Any callback it fires writes
            // back the value just read from EventItem.
            switchPuzzleEvent.setOnCheckedChangeListener { buttonView, isChecked ->
                EventItem.debuggingAllPuzzleEvent = isChecked
            }
            switchPuzzleEvent.isChecked = EventItem.debuggingAllPuzzleEvent
            tvTestPuzzleGuideEventAd.setOnClickListener {
                start(Intent(this, NewEventsActivity::class.java))
            }
            tvTestPuzzleUnlockEventAd.setOnClickListener {
                PuzzleEventDebuggingDialogAdRunnable("3", this).run()
            }
            tvTestPuzzleRewardEventAd.setOnClickListener {
                PuzzleEventDebuggingDialogAdRunnable("5", this).run()
            }
            tvTestPuzzleEventDone.setOnClickListener {
                PuzzleEventDebuggingDialogAdRunnable("8", this).run()
            }

            tvTestBadgeEvent.setOnClickListener {
                BadgeEventDebuggingDialogAdRunnable("1", this).run()
            }
            findViewById<View>(R.id.tv_halloween_pumpkin_props).setOnClickListener {
                // FLAG_ACTIVITY_NO_ANIMATION suppresses the window transition for this launch.
                start(Intent(this, InkCannonActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                })
            }
            tvTestBadgeGuideEventAd.setOnClickListener {
                start(Intent(this, NewEventsActivity::class.java).apply {
                    putExtra(BaseActivity.CALLER_PARAM_KEY, "Debugging")
                })
            }
            tvTestBadgePosterEventAd.setOnClickListener {
                BadgeEventDebuggingDialogAdRunnable("2", this).run()
            }
            tvTestBadgeShareEventAd.setOnClickListener {
                BadgeEventDebuggingDialogAdRunnable("4", this).run()
            }
            tvShowExitDetailDialog.setOnClickListener {
                // forceShow = true is passed so the dialog is requested regardless of any
                // condition the dialog may apply.
                ExitPuzzleZipKittyDialog.newInstance(
                    100,
                    this@DeveloperActivity,
                    forceShow = true
                ).show(supportFragmentManager, "test")
            }

            // The spinner entries come from the channel_array resource, laid out with the
            // platform's simple spinner item.
            val adapter = ArrayAdapter.createFromResource(
                this,
                R.array.channel_array,
                android.R.layout.simple_spinner_item
            )
            spinnerTestChannel.adapter = adapter
            // The saved channel is selected first, so the spinner's first selection event keeps it.
            spinnerTestChannel.setSelection(PrefUtil.getInt(this, 0, "prefTestChannel"))
            spinnerTestChannel.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The stored value is the position index, not the item text. If the order of
                    // channel_array changes, a saved index points to a different channel.
                    PrefUtil.putInt(this@DeveloperActivity, "prefTestChannel", position)
                }
            }

            etListKey.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val key: String
                    // When "pref_key_media_source" is true, which is the default, the text goes
                    // only to "pref_install_campaign". Otherwise it is written to "fb_list_key",
                    // and the line after the if writes the same text there a second time.
                    if (PrefUtil.getBoolean(this@DeveloperActivity, "pref_key_media_source", true)) {
                        key = "pref_install_campaign"
                    } else {
                        PrefUtil.putString(this@DeveloperActivity, "fb_list_key", s.toString())
                        key = "fb_list_key"
                    }
                    PrefUtil.putString(this@DeveloperActivity, key, s.toString())
                }

            })
            // The starting text comes from "pref_install_campaign", then from "fb_list_key", then
            // "". Note that the two keys are read through different PrefUtil methods.
            var fbListKey = PrefUtil.readString(
                "pref_install_campaign"
            )
            if (fbListKey == null) {
                fbListKey = PrefUtil.getString(this, "fb_list_key")
                if (fbListKey == null) {
                    fbListKey = ""
                }
            }
            // The watcher is already attached, so this setText fires onTextChanged. Opening the
            // page writes the loaded text back under whichever key the media-source flag selects;
            // for example, a value read from "fb_list_key" is copied into "pref_install_campaign"
            // when the flag is true.
            etListKey.setText(fbListKey)

            // This button toggles the mode. From disabled it stores a 5000 ms delay and enables
            // the mode; from enabled it stores 0 and disables it. The delay is always written
            // before the flag flips.
            tvEnableAutoAccomplish.setOnClickListener {
                val testVersionEnable = PrefUtil.getBoolean(
                    this,
                    "test_version_enable",
                    false
                )
                if (testVersionEnable) {
                    PrefUtil.putLong(
                        this,
                        "test_version_auto_accomplish_delay",
                        0L
                    )
                } else {
                    PrefUtil.putLong(
                        this,
                        "test_version_auto_accomplish_delay",
                        5000L
                    )
                }
                PrefUtil.putBoolean(
                    this,
                    "test_version_enable",
                    !testVersionEnable
                )
            }

            // This button always leaves the mode enabled. From disabled it stores 10 * 60 * 1000 =
            // 600000 ms. From enabled it stores 0, so a second press replaces the long delay with
            // 0.
            tvEnableAutoAccomplishWithDelay.setOnClickListener {
                val testVersionEnable = PrefUtil.getBoolean(
                    this,
                    "test_version_enable",
                    false
                )
                if (testVersionEnable.not()) PrefUtil.putBoolean(
                    this,
                    "test_version_enable",
                    true
                )
                PrefUtil.putLong(
                    this,
                    "test_version_auto_accomplish_delay",
                    if (testVersionEnable) 0L else 10 * 60 * 1000L
                )
            }

            // This fetches the AppViewModel from the activity's store so it exists now. The lookup
            // in the ad-id click handler then returns the same instance from that store.
            ViewModelProvider(
                viewModelStore,
                AppViewModelFactory(application)
            )[AppViewModel::class.java]
            tvShowAdId.setOnClickListener {
                ViewModelProvider(
                    viewModelStore,
                    AppViewModelFactory(application)
                )[AppViewModel::class.java].updateTrigger(0)
            }
            tvShowApplovinMediationDebugger.setOnClickListener {
                // Opens the AppLovin SDK's mediation debugger for this activity.
                AppLovinSdk.getInstance(this).showMediationDebugger()
            }
            tvShowAdmobAdInspector.setOnClickListener {
                // The completion callback is empty, so any result from the AdMob ad inspector,
                // including an error, is ignored.
                MobileAds.openAdInspector(this) {
                }
            }
            tvShowFirebase.setOnClickListener {
                FirebaseManager.getInstance().updateTrigger.postValue(Update1sRunnable.KEY_FIREBASE_DIALOG)
            }
            tvShowPushTaskList.setOnClickListener {
                // The debug-info action is sent with a null Bundle, unlike registerTestPush, which
                // always passes data.
                PushMsgManager.onAction(
                    PushActionObserver.ACTION_SHOW_DEBUG_INFO,
                    null
                )
            }
            tvTestPushOnline.setOnClickListener {
                registerTestPush(0)
            }
            tvTestPushStyle1.setOnClickListener {
                registerTestPush(1)
            }
            tvTestPushStyle2.setOnClickListener {
                registerTestPush(2)
            }
            tvTestPushStyle3.setOnClickListener {
                registerTestPush(3)
            }
            tvTestPushStyle4.setOnClickListener {
                registerTestPush(4)
            }
            tvTestPushStyle5.setOnClickListener {
                registerTestPush(5)
            }
            tvTestPushStyle7.setOnClickListener {
                registerTestPush(7)
            }
            tvTestLocalPush.setOnClickListener {
                // The exit trigger point and this class's simple name are passed, and the
                // completion callback does nothing.
                PushPrioritizer.onQuit(
                    this,
                    DeveloperActivity::class.java.simpleName,
                    null,
                    ClientPushTrigPoint.TRIG_POINT_EXIT_DEBUG,
                    {}
                )
            }

            tvTestGetHint.setOnClickListener {
                // The four loops below merge item amounts from the test config into one total per
                // currency, skipping HEART. A null amount counts as 100. For example, puzzle items
                // {COIN: 10, HINT: null} plus package items {COIN: 5} give COIN 15 and HINT 100.
                val heartEntryModel = AppConfig.getConfigCache(HeartEntryModelConfig::class.java)
                val targetMap = mutableMapOf<String, Int>()
                heartEntryModel.testValue.puzzleMap?.forEach { t ->
                    t.itemMap?.forEach {
                        if (it.key != CurrencyType.HEART) {
                            targetMap[it.key] = (it.value ?: 100) + (targetMap[it.key] ?: 0)
                        }
                    }
                }
                heartEntryModel.testValue.puzzleGroupMap?.forEach {
                    it.value?.rewardTemplate?.forEach { t ->
                        t?.itemMap?.forEach {
                            if (it.key != CurrencyType.HEART) {
                                targetMap[it.key] =
                                    (it.value ?: 100) + (targetMap[it.key] ?: 0)
                            }
                        }
                    }
                }
                heartEntryModel.testValue.packageMap?.forEach {
                    it.value?.itemMap?.forEach {
                        if (it.key != CurrencyType.HEART) {
                            targetMap[it.key] = (it.value ?: 100) + (targetMap[it.key] ?: 0)
                        }
                    }
                }
                heartEntryModel.testValue.guideMap?.forEach {
                    it.value?.rewardTemplate?.forEach { t ->
                        t?.forEach {
                            if (it.key != CurrencyType.HEART) {
                                targetMap[it.key] =
                                    (it.value ?: 100) + (targetMap[it.key] ?: 0)
                            }
                        }
                    }
                }
                // One reward call is made per merged currency, so a currency named in several maps
                // is granted once, as its summed amount.
                targetMap.forEach {
                    BenefitsUtils.addReward(
                        this,
                        it.key,
                        it.value,
                        caller = object : Throwable() {}.stackTrace[0].let { "${it.className}.${it.methodName}()" }
                    )
                }
            }

            tvTestGetAdTicket.setOnClickListener {
                // Fixed grants follow: 1000 ad tickets, 500000 card-event coupons and 50000000
                // coins on each press. Repeated presses add up.
                BenefitsUtils.addReward(
                    this,
                    CurrencyType.VIEW_AD_BUTTON_TICKET,
                    1000,
                    false,
                    caller =
                    object : Throwable() {}.stackTrace[0].let { "${it.className}.${it.methodName}()" }
                )
            }

            tvTestGetCardEventCoupon.setOnClickListener {
                BenefitsUtils.addReward(
                    this,
                    CurrencyType.CARD_EVENT_COUPON,
                    500000,
                    false,
                    caller =
                    object : Throwable() {}.stackTrace[0].let { "${it.className}.${it.methodName}()" }
                )
            }

            tvTestGetCoin.setOnClickListener {
                BenefitsUtils.addReward(
                    this,
                    CurrencyType.COIN,
                    50000000,
                    false,
                    caller =
                    object : Throwable() {}.stackTrace[0].let { "${it.className}.${it.methodName}()" }
                )
            }

            // The switch writes straight to a process-wide field on PaintingApplication, so the
            // value is lost when the process restarts.
            switchLowDevice.setOnCheckedChangeListener { buttonView, isChecked ->
                PaintingApplication.lowMemoryDevice = isChecked
            }
            switchLowDevice.isChecked = PaintingApplication.lowMemoryDevice

            // The stored value defaults to true. Because the listener is attached first, applying
            // a stored true to an unchecked switch fires the listener, which writes true back.
            switchCheckServerData.setOnCheckedChangeListener { buttonView, isChecked ->
                PrefUtil.putBoolean(this@DeveloperActivity, "prefCheckServerData", isChecked)
            }
            switchCheckServerData.isChecked =
                PrefUtil.getBoolean(this@DeveloperActivity, "prefCheckServerData", true)

            // The listener is attached before the stored value is applied. A stored true checks
            // the switch and so sets testListEnabled. A stored false on a switch that is already
            // unchecked fires nothing and leaves the flag as it was.
            switchTestList.setOnCheckedChangeListener { buttonView, isChecked ->
                testListEnabled = isChecked
                PrefUtil.putBoolean(this@DeveloperActivity, "prefShowTestList", isChecked)
            }
            switchTestList.isChecked =
                PrefUtil.getBoolean(this@DeveloperActivity, "prefShowTestList", false)

            // This follows the same order and rule as switchTestList, with paintGroupEnabled and
            // "prefPaintGroup".
            switchPaintGroup.setOnCheckedChangeListener { buttonView, isChecked ->
                paintGroupEnabled = isChecked
                PrefUtil.putBoolean(this@DeveloperActivity, "prefPaintGroup", isChecked)
            }
            switchPaintGroup.isChecked =
                PrefUtil.getBoolean(this@DeveloperActivity, "prefPaintGroup", false)

            tvCopyFcmId.setOnClickListener {
                copyDebugInfo(this)
            }
            tvShowVuid.setOnClickListener {
                singlePuzzleInfo(this)
            }

            // The stored value is applied before the listener is attached, so startup causes no
            // write. switchShowRecommend below follows the same order.
            switchReportEvent.isChecked = PrefUtil.getBoolean(this, "prefEventReportToServer", false)
            switchReportEvent.setOnCheckedChangeListener { buttonView, isChecked ->
                PrefUtil.putBoolean(this, "prefEventReportToServer", isChecked)
            }

            switchShowRecommend.isChecked = PrefUtil.getBoolean(this, "prefShowRecommendList", false)
            switchShowRecommend.setOnCheckedChangeListener { buttonView, isChecked ->
                PrefUtil.putBoolean(this, "prefShowRecommendList", isChecked)
            }

            tvShowUnlockRewardLoadingDialog.setOnClickListener {
                LoadingDialog.newInstance(SceneType.SEPARATE_SCENE_TYPE_PUZZLE_ENTRY, TargetType.PUZZLE_TYPE_DAILY, BenefitType.UNLOCK_REWARDS, 12)
                    .show(this@DeveloperActivity.supportFragmentManager, "progress")
            }

            tvShowHintRewardLoadingDialog.setOnClickListener {
                LoadingDialog.newInstance(SceneType.SEPARATE_SCENE_TYPE_USE_HINT, TargetType.NUMBER_PAINTING, BenefitType.HINT_REWARDS, 12)
                    .show(this@DeveloperActivity.supportFragmentManager, "progress")
            }

            tvShowNetworkErrorDialog.setOnClickListener {
                NetworkUtilsKt.showNetworkErrorDialog(this, {}, {})
            }

            tvShowLogOutDialog.setOnClickListener {
                LogOutRequestDialog.newInstance(1, "Test custom setting")
                    .show(supportFragmentManager, "test")
            }

            tvShowLogInOnDifferenceDeviceDialog.setOnClickListener {
                // The dialog is given the current time and a span of 3600 * 1000 = 3600000 ms, one
                // hour.
                LogInDifferentDeviceDialog.newInstance(1, System.currentTimeMillis(), 3600 * 1000L, "Test custom setting")
                    .show(supportFragmentManager, "test")
            }

            ClickUtil.setOnClick(findViewById<View>(R.id.tv_new_user_first_painting)) {
                // The anonymous BaseDialog turns back-press dismissal off and gives an empty
                // onDismiss. The second-day button below builds an identical dialog.
                NewUserLoadingDialog.newInstance(object : BaseDialog() {
                    override fun isBackPressedEnable(): Boolean {
                        return false
                    }
                    override fun onDismiss(dialog: DialogInterface) {
                    }
                })
                    .showAllowingStateLoss(this@DeveloperActivity.supportFragmentManager, "progress")
            }

            ClickUtil.setOnClick(findViewById<View>(R.id.tv_new_user_second_day_login)) {
                NewUserLoadingDialog.newInstance(object : BaseDialog() {
                    override fun isBackPressedEnable(): Boolean {
                        return false
                    }
                    override fun onDismiss(dialog: DialogInterface) {
                    }
                })
                    .showAllowingStateLoss(this@DeveloperActivity.supportFragmentManager, "progress")
            }

            ClickUtil.setOnClick(findViewById<View>(R.id.tv_discover_exhibition_reward)) {
                // Both this button and the bonus button below pass 5 and the same kind of
                // BaseDialog, which ignores back presses and does nothing on dismiss.
                DiscoverRewardLoadingDialog.newInstance(5 , object : BaseDialog() {
                    override fun isBackPressedEnable(): Boolean {
                        return false
                    }
                    override fun onDismiss(dialog: DialogInterface) {
                    }
                })
                    .showAllowingStateLoss(this@DeveloperActivity.supportFragmentManager, "progress")
            }

            ClickUtil.setOnClick(findViewById<View>(R.id.tv_bonus_reward)) {
                BonusRewardLoadingDialog.newInstance(5 , object : BaseDialog() {
                    override fun isBackPressedEnable(): Boolean {
                        return false
                    }
                    override fun onDismiss(dialog: DialogInterface) {
                    }
                })
                    .showAllowingStateLoss(this@DeveloperActivity.supportFragmentManager, "progress")
            }

            tvChristmasDiscount2024.setOnClickListener {
                OneTimeXmas2024DebuggingDiscountOfferPopup().show(supportFragmentManager, "test")
            }

            CoroutineScope(Job()).launch(Dispatchers.IO) {
            }
        } else {
            finish()
        }

        // These run after the if/else, so they are set even when the version check fails and
        // finish() was called.
        activityInitialized = true
        activityVisible = true
    }

    /**
     * Every touch event is first passed to DetectTouchUtils under the label "bolts". The return
     * value is still super's result, so normal touch handling is unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        DetectTouchUtils.activityOnTouch("bolts", ev)
        return super.dispatchTouchEvent(ev)
    }
}
