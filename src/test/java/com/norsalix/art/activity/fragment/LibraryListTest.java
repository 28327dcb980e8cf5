/*
 * Robolectric tests for the theme guide dialog on the main screen. The dialog takes its title,
 * description and module id from preferences and its task from TaskRepository, both looked up by
 * the key passed in its arguments. Explore starts PaintingTaskActivity with that task and module
 * and closes the dialog. An empty key makes the dialog close itself.
 */
package com.norsalix.art.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.TaskRepository;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.model.PaintingTaskBrief;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryListTest {
    private PaintingTaskListActivity activity;

    @Before
    public void startMainScreen() {
        activity = Robolectric.buildActivity(PaintingTaskListActivity.class).setup().get();
    }

    /**
     * Puts the key under "extra_theme_key", shows the dialog and idles so its view is built and
     * any self-dismiss has run before the dialog is returned.
     */
    private ThemeGuideDialogFragment showThemeGuide(String key) {
        ThemeGuideDialogFragment dialog = new ThemeGuideDialogFragment();
        Bundle args = new Bundle();
        args.putString("extra_theme_key", key);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "theme_guide");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void themeGuideShowsTheStoredThemeAndExploreOpensItsTask() {
        // The dialog reads these three preferences for its title, description and the module id it
        // passes on.
        PreferenceUtils.putString(activity, "prefLibraryToModuleThemeName", "Spring garden");
        PreferenceUtils.putString(activity, "prefLibraryToModuleThemeBrief", "Flowers to paint");
        PreferenceUtils.putString(activity, "prefLibraryToModuleModuleId", "m1");
        PaintingTaskBrief brief = new PaintingTaskBrief();
        brief.setId("t1");
        // Registers the brief so the key "t1" resolves to a task.
        TaskRepository.putTaskBrief(brief);

        ThemeGuideDialogFragment dialog = showThemeGuide("t1");
        View root = dialog.getView();
        assertEquals("Spring garden", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Flowers to paint", ((TextView) root.findViewById(R.id.tv_description)).getText().toString());

        root.findViewById(R.id.tv_explore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns the next recorded start intent, here the one fired by
        // Explore.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintingTaskActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("t1", started.getStringExtra("extra_id"));
        assertEquals("m1", started.getStringExtra("extra_module_key"));
        // Explore also dismisses the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void themeGuideWithoutKeyClosesAndHidesAnEmptyDescription() {
        // No description is stored in this test, so even after the dialog closes itself its
        // description view is left GONE.
        ThemeGuideDialogFragment dialog = showThemeGuide("");
        assertFalse(dialog.isAdded());
        assertEquals(View.GONE, dialog.descriptionView.getVisibility());
    }
}
