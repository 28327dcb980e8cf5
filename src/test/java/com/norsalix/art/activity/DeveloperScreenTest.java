/*
 * Tests the developer screen and what its tools leave for other screens. The first test reaches it
 * from the settings version row and passes the password overlay. It then checks the test-list
 * switch, the reward-props tool and the theme test without an id. The second stops the main screen
 * and uses the Firebase and ad-id tools. It checks that the main screen reacts only after it
 * resumes, and that the rewarded offer on the add-widget page toasts the unit id. The third covers
 * the card event keys and the test event switch. The fourth closes the screen when the build is
 * below the configured version.
 */
package com.norsalix.art.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.AdConfigKt;
import com.ixvonix.lib.PreferenceUtils;
import com.norsalix.art.PaintingApplication;
import com.norsalix.art.model.EventItem;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeveloperScreenTest {
    @Test
    public void versionRowOpensDeveloperScreenWhoseToolsSaveAndStart() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
        settings.tvVersion.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(DeveloperActivity.class.getName(), intent.getComponent().getClassName());

        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, developer.clPassword.getVisibility());
        // The server data check switch starts on.
        assertTrue(developer.switchCheckServerData.isChecked());
        // The right password takes the overlay away, so the tools can be reached.
        developer.etPassword.setText("PASSWORD_PLACEHOLDER");
        developer.tvEnterPassword.performClick();
        assertEquals(View.GONE, developer.clPassword.getVisibility());
        // The static debugDeveloper flag is cleared here so it does not carry into other tests.
        PaintingApplication.debugDeveloper = false;

        developer.switchTestList.performClick();
        assertTrue(PreferenceUtils.getBoolean(developer, "prefShowTestList", false));
        // One click both stores prefShowTestList and turns on what the companion getter reports.
        assertTrue(DeveloperActivity.Companion.getTestListEnabled());

        developer.findViewById(R.id.tv_reward_props).performClick();
        Intent started = shadowOf(developer).getNextStartedActivity();
        assertEquals(DailyBonusActivity.class.getName(), started.getComponent().getClassName());
        // The daily bonus screen is started with TYPE_HOME as its caller.
        assertEquals(BaseActivity.TYPE_HOME, started.getStringExtra(BaseActivity.CALLER_PARAM_KEY));

        // A theme test without a theme id only says so.
        developer.tvTestTheme.performClick();
        assertEquals("empty folder", ShadowToast.getTextOfLatestToast());
        // No fragment is added when there is no theme id; only the toast appears.
        assertTrue(developer.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void firebaseAndAdIdToolsAreHeardByTheMainScreenOnceBack() {
        ActivityController<PaintingTaskListActivity> main = Robolectric.buildActivity(PaintingTaskListActivity.class,
                PaintingTaskListActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class, new Intent()).setup().get();
        // The main screen is stopped before the tool is used, so the request must wait until it
        // comes back.
        main.pause().stop();
        developer.tvShowFirebase.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // While the main screen is stopped, nothing is started.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        main.restart().resume();
        // Once restarted and resumed, the main screen starts the verification screen.
        assertEquals(FirebaseVerificationActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());

        main.pause().stop();
        developer.tvShowAdId.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.restart().resume();
        // The ad-id tool leaves the show-ad-id-toast flag set once the main screen is back.
        assertTrue(AdConfig.getShowAdIdToast());
        // The switch on, Watch on the add-widget page tells the manifest's rewarded unit id.
        PreferenceUtils.putBoolean(main.get(), "prefAddWidgetAdReward", true);
        AddWidgetActivity page = Robolectric.buildActivity(AddWidgetActivity.class, new Intent()).setup().get();
        page.adView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment offer = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("widget_ad_reward");
        ((AlertDialog) offer.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast text is the rewarded unit id the test expects from the manifest.
        assertEquals("stand-in-rewarded-unit", ShadowToast.getTextOfLatestToast());
        // heard once: the screen made anew (on a new day) does not hear it again
        AdConfig.setShowAdIdToast(false);
        main.recreate();
        assertFalse(AdConfig.getShowAdIdToast());
        // Ad id logging is turned off so the setting does not carry into other tests.
        AdConfigKt.setAdIdLogEnabled(false);
    }

    @Test
    public void theCardEventKeyStaysWhenThePageOpensAndTheTestEventSwitchSavesOff() {
        // Both keys are set before the screen opens; the debugging key is still card7 afterwards,
        // and the card event switch reads as checked.
        EventItem.assignDebuggingCardEventKey("card7");
        EventItem.setAlternateCardEventKey("card8");
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class, new Intent()).setup().get();
        assertEquals("card7", EventItem.getDebuggingCardEventKey());
        assertTrue(developer.switchCardEvent.isChecked());
        // Both keys are reset to empty so they do not carry into other tests.
        EventItem.assignDebuggingCardEventKey("");
        EventItem.setAlternateCardEventKey("");

        // Each click flips prefXmasDebug, first on and then off.
        developer.switchTestEvent.performClick();
        assertTrue(PreferenceUtils.getBoolean("prefXmasDebug", false));
        developer.switchTestEvent.performClick();
        assertFalse(PreferenceUtils.getBoolean("prefXmasDebug", false));
    }

    @Test
    public void buildBelowTheConfiguredVersionClosesTheScreen() {
        // Long.MAX_VALUE is above any build's version code, so the screen must treat the build as
        // too old; commit writes before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                .edit().putLong("admin_version_code", Long.MAX_VALUE).commit();
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class, new Intent()).setup().get();
        assertTrue(developer.isFinishing());
        // Closing at once leaves debugDeveloper unset.
        assertFalse(PaintingApplication.debugDeveloper);
    }
}
