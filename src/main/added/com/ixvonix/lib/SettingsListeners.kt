/*
 * Listeners for the settings screen and its settings dialog, each choosing its action by the id or
 * preference key it was built with. Screen rows start activities, open links through openLink,
 * show the confirm or settings dialog, or flip the stored skin. Switches write one boolean
 * preference on every change, and the dialog's switches and item clicks also set its changed flag.
 * Item clicks pass through an ItemSelector, which selects only the tapped item, before the choice
 * is stored; SettingsPrefListener redraws the matching screen rows when those stored values
 * change.
 */
package com.ixvonix.lib

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.CompoundButton
import com.norsalix.art.activity.AddWidgetActivity
import com.norsalix.art.activity.ChristmasPromotionActivity
import com.norsalix.art.activity.DeveloperActivity
import com.norsalix.art.activity.FeedbackActivity
import com.norsalix.art.activity.SettingsActivity
import com.norsalix.art.activity.fragment.ConfirmFragment
import com.norsalix.art.activity.fragment.SettingsDialogFragment
import com.norsalix.art.view.SettingsAnimEffectItem
import com.norsalix.art.view.SettingsHighlightAreaItem
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R

/** Opens a web page or store link in the app that handles it. */
internal fun openLink(context: Context, url: String, fallbackUrl: String? = null) {
    // A URL no installed app handles raises ActivityNotFoundException. The fallback is then tried
    // once, and because it is passed with no fallback of its own, a second miss ends the call with
    // nothing opened.
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        if (fallbackUrl != null) openLink(context, fallbackUrl)
    }
}

/** Settings screen rows: 0 log out, 1 clear cache, 2 version (the developer screen), 3 highlight areas. */
class SettingsActionListener(private val activity: SettingsActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            // The confirm dialog reports its answer to the activity's resultListener; "log_out" is
            // its fragment tag.
            0 -> ConfirmFragment.newInstance(R.string.settings_log_out_confirm).also { it.listener = activity.resultListener }
                .show(activity.supportFragmentManager, "log_out")
            // Below Android 10 without write access to external storage, the tap only requests
            // that permission under code 1001 and clears nothing. Otherwise the cache is cleared
            // at once.
            1 -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            ) {
                activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1001)
            } else {
                activity.clearCache()
            }
            2 -> activity.startActivity(Intent(activity, DeveloperActivity::class.java))
            // Opens the same settings dialog as the paint-effect row, SettingsItemListener id 2.
            3 -> SettingsDialogFragment().show(activity.supportFragmentManager, "settings")
        }
    }
}

/** Settings screen rows: 0 add widget, 1 rate us, 2 paint effect. */
class SettingsItemListener(private val activity: SettingsActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> activity.startActivity(Intent(activity, AddWidgetActivity::class.java))
            // The market: link opens the store app. If no app takes it, the same listing's web
            // page is opened instead.
            1 -> openLink(
                activity, "market://details?id=" + activity.packageName,
                "https://play.google.com/store/apps/details?id=" + activity.packageName
            )
            2 -> SettingsDialogFragment().show(activity.supportFragmentManager, "settings")
        }
    }
}

/** Settings screen: 0 toolbar back, 1 contact us (feedback). */
class SettingsLinkListener(private val activity: SettingsActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> activity.finish()
            1 -> activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }
}

/** Settings screen: 0 back, 2 terms of service, 3 skin (default and halloween take turns). */
class SettingsNavigationListener(private val activity: SettingsActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> activity.finish()
            2 -> openLink(activity, activity.getString(R.string.settings_terms_of_service_url))
            3 -> {
                // Flips between the two skins: a stored 0 becomes 1, and any other stored value
                // becomes 0.
                val skin = if (PreferenceUtils.getInt(activity, 0, "prefSkin") == 0) 1 else 0
                PreferenceUtils.putInt(activity, skin, "prefSkin")
                // The thumbnail view may be null, and then only the preference changes.
                activity.skinThumbView?.setImageResource(
                    if (skin == 1) R.drawable.img_settings_skin_halloween else R.drawable.img_settings_skin_default
                )
            }
        }
    }
}

/** Settings screen: 0 remove ads (the store), 1 privacy policy. */
class SettingsOptionListener(private val activity: SettingsActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> activity.startActivity(ChristmasPromotionActivity.Launcher.createIntent(activity, false, null, null, "settings", 40))
            1 -> openLink(activity, activity.getString(R.string.settings_privacy_policy_url))
        }
    }
}

/** Redraws the rows that the settings dialog can change while the settings screen is open. */
class SettingsPrefListener(private val activity: SettingsActivity, private val id: Int) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        // key is nullable, since Android can report a null key when the file is cleared; a null
        // key matches neither branch and redraws nothing. The effect row is redrawn only on
        // devices not flagged low-memory.
        when (key) {
            "prefHighlightAreaPattern" -> activity.setupHighlightArea()
            "prefAnimEffectThumbnail" -> if (!com.norsalix.art.PaintingApplication.lowMemoryDevice) activity.updateEffectView()
        }
    }
}

/** A settings switch that stores its state under one preference key. */
open class PrefToggleListener(private val context: Context, private val key: String) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Writes on every change, so the stored value follows the switch, including changes made
        // from code through setChecked.
        PreferenceUtils.putBoolean(context, key, isChecked)
    }
}

/** Settings screen switches: 0 vibration, 1 double hints. */
class SettingsToggleListener(activity: SettingsActivity, id: Int) :
    PrefToggleListener(activity, if (id == 0) "prefFinishedVibration" else "prefShowDoubleHints")

class MusicToggleListener(activity: SettingsActivity, id: Int) : PrefToggleListener(activity, "prefPlayMusic")

class AutoChangeColorToggleListener(activity: SettingsActivity, id: Int) : PrefToggleListener(activity, "prefAutoChangeColor")

class ShowCompleteToggleListener(activity: SettingsActivity, id: Int) : PrefToggleListener(activity, "prefShowCompleteInLibrary")

class StarsToggleListener(activity: SettingsActivity) : PrefToggleListener(activity, "prefShowStarsAnimation")

/** A settings-dialog switch: stores its state and marks the dialog changed. */
open class DialogToggleListener(context: Context, private val dialog: SettingsDialogFragment, key: String) :
    PrefToggleListener(context, key) {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // The preference is written before the flag is set, so anything reading the flag finds the
        // new value already stored.
        super.onCheckedChanged(button, isChecked)
        dialog.changed = true
    }
}

/**
 * These four use the same keys as the screen's toggles, so the dialog and the screen change one
 * stored value.
 */
class VibrationSwitchListener(context: Context, dialog: SettingsDialogFragment) :
    DialogToggleListener(context, dialog, "prefFinishedVibration")

class DoubleHintsSwitchListener(context: Context, dialog: SettingsDialogFragment) :
    DialogToggleListener(context, dialog, "prefShowDoubleHints")

class StarsSwitchListener(context: Context, dialog: SettingsDialogFragment) :
    DialogToggleListener(context, dialog, "prefShowStarsAnimation")

class AutoChangeColorSwitchListener(context: Context, dialog: SettingsDialogFragment) :
    DialogToggleListener(context, dialog, "prefAutoChangeColor")

/** Landscape (0) while checked, portrait (1) otherwise; reported when the dialog closes. */
class OrientationSwitchListener(private val dialog: SettingsDialogFragment, private val id: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Unlike the other dialog switches, this one writes no preference. The choice stays on the
        // dialog: 0 when checked and 1 when not.
        dialog.screenOrientation = if (isChecked) 0 else 1
        dialog.changed = true
    }
}

/** Selects the tapped highlight-area item and stores its pattern. */
class HighlightAreaClickListener(private val id: Int, private val dialog: SettingsDialogFragment, private val context: Context) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Only a SettingsHighlightAreaItem may carry this listener; any other view fails the cast.
        val item = v as SettingsHighlightAreaItem
        dialog.highlightAreaSelector.select(item)
        // Storing the pattern is what lets a registered SettingsPrefListener redraw the screen's
        // highlight row.
        PreferenceUtils.putInt(context, item.getHighlightPattern(), "prefHighlightAreaPattern")
        dialog.changed = true
    }
}

/** Selects the tapped paint-effect item and stores whether the effect shows. */
class AnimEffectClickListener(private val id: Int, private val dialog: SettingsDialogFragment, private val context: Context) :
    View.OnClickListener {
    override fun onClick(v: View) {
        dialog.effectItemSelector.select(v as SettingsAnimEffectItem)
        // True only when the tapped item is, by reference, the dialog's show item; any other item
        // stores false.
        PreferenceUtils.putBoolean(context, "prefAnimEffectThumbnail", v === dialog.effectItemShow)
        dialog.changed = true
    }
}

/** One selected view among its items. */
open class ItemSelector<T : View> {
    /**
     * Filled by the owner; select changes only views in this list.
     */
    @JvmField
    val items = ArrayList<T>()

    fun select(item: T) {
        // Compares by reference. Only the passed item ends selected and every other listed item is
        // deselected; an item not in the list leaves all of them deselected.
        items.forEach { it.isSelected = it === item }
    }
}

/**
 * Concrete selector types for the dialog's highlight-area and paint-effect rows.
 */
class HighlightAreaSelector : ItemSelector<SettingsHighlightAreaItem>()

class AnimEffectSelector : ItemSelector<SettingsAnimEffectItem>()
