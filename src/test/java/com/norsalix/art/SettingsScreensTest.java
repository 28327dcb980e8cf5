/*
 * Robolectric tests for the settings-related screens: the settings activity's rows, the settings
 * dialog's highlight pattern, the feedback mail, the add-widget page's reward, the event report
 * and the Firebase verification screen. Each test builds its screen with setup() and drives it
 * through public view fields. Each then checks stored preferences, started intents or toasts.
 * idleUntil is used where the work ends off the main thread, and the event report test empties
 * shared static state before it returns.
 */
package com.norsalix.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.PreferenceUtils;
import com.norsalix.art.activity.AddWidgetActivity;
import com.norsalix.art.activity.ChristmasPromotionActivity;
import com.norsalix.art.activity.EventReportActivity;
import com.norsalix.art.activity.FeedbackActivity;
import com.norsalix.art.activity.FirebaseVerificationActivity;
import com.norsalix.art.activity.SettingsActivity;
import com.norsalix.art.activity.fragment.SettingsDialogFragment;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Unlike MainLooper.waitFor, this sleeps before each idle and does not idle once more after
     * the condition holds. After 10 s it returns without failing and leaves the asserts to report
     * the problem.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void settingsSwitchesLinksAndClearCache() throws Exception {
        PaintingApplication.firstInstall = false; // a returning user is offered the remove-ads row
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
        assertEquals("Version 1.0", settings.tvVersion.getText().toString());
        assertEquals(View.GONE, settings.tvLogOut.getVisibility());

        // The remove-ads row opens ChristmasPromotionActivity with from=settings, and that screen
        // stays open when built from the intent.
        assertEquals(View.VISIBLE, settings.removeAdsText.getVisibility());
        settings.removeAdsText.performClick();
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChristmasPromotionActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("settings", store.getStringExtra("from"));
        assertFalse(Robolectric.buildActivity(ChristmasPromotionActivity.class, store).setup().get().isFinishing());

        // One click turns the vibration switch on, and the choice is stored under
        // prefFinishedVibration.
        settings.vibrationSwitch.performClick();
        assertTrue(PreferenceUtils.getBoolean(settings, "prefFinishedVibration", false));

        settings.tvContactUs.performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.tvRateUs.performClick();
        // Rate us opens a market: URI for this package's details page.
        assertEquals("market://details?id=" + settings.getPackageName(), shadowOf(settings).getNextStartedActivity().getDataString());

        // A 3000-byte file under files/paintings serves as the cache to clear.
        File picture = new File(settings.getFilesDir(), "paintings/p1/content.zip");
        picture.getParentFile().mkdirs();
        java.nio.file.Files.write(picture.toPath(), new byte[3000]);
        settings.tvClearCache.performClick();
        // Clearing ends with a toast after work off the main thread, so the toast is polled.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(picture.exists());
        // 3000 bytes appear as 2 KB, which is 3000 / 1024 truncated to a whole number.
        assertEquals("Cleared 2 KB", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsDialogStoresChoicesAndReportsOnDismiss() {
        FragmentActivity host = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
        SettingsDialogFragment dialog = new SettingsDialogFragment();
        int[] reported = {-1};
        // reported starts at -1. It becomes the orientation when the listener says something
        // changed, or -2 when it says nothing did, so the final value shows which call arrived.
        dialog.listener = (orientation, changed) -> reported[0] = changed ? orientation : -2;
        // a stored pattern that does not exist is a mistake the dialog mends: grid blue is chosen and stored
        PreferenceUtils.putInt(host, 9, "prefHighlightAreaPattern");
        dialog.show(host.getSupportFragmentManager(), "settings");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.highlightAreaItemGridBlue.isSelected());
        assertEquals(3, PreferenceUtils.getInt(host, 0, "prefHighlightAreaPattern"));

        // Choosing grid pink deselects grid blue and stores pattern 4.
        dialog.highlightAreaItemGridPink.performClick();
        assertTrue(dialog.highlightAreaItemGridPink.isSelected());
        assertFalse(dialog.highlightAreaItemGridBlue.isSelected());
        assertEquals(4, PreferenceUtils.getInt(host, 0, "prefHighlightAreaPattern"));

        // Closing with iv_close dismisses the dialog. The listener is then told changed = true
        // with orientation 1.
        dialog.getView().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reported[0]);
    }

    @Test
    public void feedbackSendsTheTickedReasonsByMail() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, new Intent()).setup().get();
        // Submit stays disabled until at least one reason is ticked.
        assertFalse(feedback.submitView.isEnabled());
        RecyclerView list = feedback.recyclerView;
        // measure(0, 0) passes UNSPECIFIED specs, so rows take their natural height. The 1000x3000
        // layout then attaches enough rows for child 2 to exist.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.getChildAt(2).performClick();
        assertTrue(feedback.submitView.isEnabled());

        feedback.submitView.performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The selector carries mailto: so the send goes to mail apps. The body holds the ticked
        // reason, which here is row 2, Too many ads.
        assertEquals("mailto:", mail.getSelector().getDataString());
        assertEquals("Too many ads", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Paint by Number Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void addWidgetShowsStepsAndPaysTheAdReward() {
        // With this reward flag set before the page opens, the ad row starts selected and the hint
        // row does not.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "prefAddWidgetAdReward", true);
        AddWidgetActivity page = Robolectric.buildActivity(AddWidgetActivity.class, new Intent()).setup().get();
        assertEquals("Paint by Number Widget", page.widgetNameText.getText().toString());
        assertTrue(page.adView.isSelected());
        assertFalse(page.hintView.isSelected());
        assertTrue(PreferenceUtils.getBoolean(page, "prefIsOpenWidgetPage", false));

        page.adView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the ad row shows the offer dialog under the tag widget_ad_reward in the page's
        // own fragment manager.
        DialogFragment offer = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("widget_ad_reward");
        // Watch: the ad stand-in pays the offered hint, which is then no longer offered.
        ((AlertDialog) offer.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hint count goes from 0 to 1, the ad row is deselected and the reward flag is
        // cleared.
        assertEquals(1, PreferenceUtils.getInt(page, 0, "prefHintCount"));
        assertFalse(page.adView.isSelected());
        assertFalse(PreferenceUtils.getBoolean(page, "prefAddWidgetAdReward", true));
    }

    @Test
    public void eventReportListsLoggedEventsWhileReportingIsOn() {
        // An event logged while reporting is off is not kept for the report.
        EventTracker.setReportToServer(false);
        EventTracker.logEvent(null, "before_report");
        EventTracker.setReportToServer(true);
        // Events with params are listed with a tab-indented Bundle line under the event name.
        Bundle params = new Bundle();
        params.putString("Button", "ad");
        EventTracker.logEvent(params, "AddWidget_Reward_onClick");
        EventTracker.logEvent(null, "Settings_onCreate");
        EventReportActivity report = Robolectric.buildActivity(EventReportActivity.class, new Intent()).setup().get();
        String shown = report.tvText.getText().toString();
        assertTrue(shown.contains("AddWidget_Reward_onClick\n\tBundle"));
        assertFalse(shown.contains("before_report"));

        // Setting the filter text updates the list at once. Lowercase settings matches
        // Settings_onCreate, so matching ignores case.
        report.etInput.setText("settings");
        assertEquals("Settings_onCreate\n", report.tvText.getText().toString());
        // Reporting is switched off and the static allReports list is emptied so later tests in
        // the same JVM do not see these events.
        EventTracker.setReportToServer(false);
        ((List<?>) EventReportActivity.allReports.getValue()).clear();
    }

    @Test
    public void verificationShowsTheConfigAndThatNoneWasReceived() {
        FirebaseVerificationActivity screen = Robolectric.buildActivity(FirebaseVerificationActivity.class, new Intent()).setup().get();
        // No config was received in this run, which the screen shows as false.
        assertEquals("false", screen.receivedValueView.getText().toString());
        assertTrue(screen.firebaseAdapter.keys.contains("halloween_promotion"));
        // The adapter has one row per key, and halloween_promotion is among the keys.
        assertEquals(screen.firebaseAdapter.keys.size(), screen.firebaseAdapter.getItemCount());
    }
}
