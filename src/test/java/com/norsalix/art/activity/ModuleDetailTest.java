/*
 * Robolectric tests drive the module detail screen against a local content server that serves a
 * JSON file, checking that tasks arrive page by page, that an ad gates opening a task, what
 * survives recreation, and what a designer's theme shows. open starts the server, builds a
 * throwaway host activity only to create the module intent, sets up the screen and waits until the
 * adapter holds 20 tasks. tap measures and lays out the list at a fixed size so rows exist to
 * click. Tests switch static ad flags off, so an @After hook turns both back on after each test.
 */
package com.norsalix.art.activity;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.RemoteFlags;
import com.ixvonix.lib.RewardAdManager;
import com.norsalix.art.ContentServer;
import com.norsalix.art.model.Designer;
import com.norsalix.art.model.Module;
import com.norsalix.art.model.PaintingTaskBrief;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ModuleDetailTest {
    /**
     * As a JUnit rule it wraps each test; tests call start on it before building a screen, so that
     * screen's content requests reach the served file.
     */
    @Rule
    public final ContentServer contentServer = new ContentServer();
    /**
     * Kept as a field so a test can pause, resume or recreate the same screen after open has
     * returned it.
     */
    private ActivityController<ModuleDetailActivity> controller;

    /** The module screen as a module opens it, once the module's first page of tasks is shown and laid out. */
    private ModuleDetailActivity open() throws Exception {
        contentServer.start(Paths.get("stubs/content-server/tasks.json"));
        // The host activity only supplies a context for newModuleIntent; it is never shown or
        // checked.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent intent = ModuleDetailActivity.newModuleIntent(host, new Module("module_garden", "Garden", 0, null));
        controller = Robolectric.buildActivity(ModuleDetailActivity.class, intent).setup();
        ModuleDetailActivity screen = controller.get();
        // Tasks load asynchronously, so waitFor polls until the first page has arrived: 20 tasks
        // for this served file.
        waitFor(() -> screen.paintingTaskAdapter.getItemCount() == 20);
        return screen;
    }

    /**
     * Robolectric does not lay out this list by itself here, and findViewByPosition returns null
     * for a row that has no bound view. Measuring and laying out at 1080x1920 binds the visible
     * rows first.
     */
    private static void tap(ModuleDetailActivity screen, int position) {
        View list = screen.rvTaskList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        screen.rvTaskList.getLayoutManager().findViewByPosition(position).performClick();
        // The click posts its work to the main looper; idling runs it, so a dialog or a started
        // activity is in place when the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void adsBackOn() {
        // Both switches are static, so a test that turns them off would leak that into later tests
        // in the same run; the remote flag and the config flag are restored together.
        RemoteFlags.ad_enable = true;
        AdConfig.setAdEnabled(true);
    }

    @Test
    public void theModulesTasksComePageByPageAndATaskOpensAfterTheWatchedAd() throws Exception {
        ModuleDetailActivity screen = open();
        assertEquals("Garden", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Once the first page is shown, the loading view is GONE rather than merely INVISIBLE.
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        assertEquals("garden01", screen.paintingTaskAdapter.getTaskAt(0).getId());

        // A further page is appended after the first.
        screen.updateSubscribeState();
        waitFor(() -> screen.paintingTaskAdapter.getItemCount() == 21);
        assertEquals("garden01", screen.paintingTaskAdapter.getTaskAt(0).getId());
        assertEquals("garden21", screen.paintingTaskAdapter.getTaskAt(20).getId());

        // With ads on, a free task asks for an ad first and opens once it is watched.
        tap(screen, 1);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The unlock dialog is found by its fragment tag and must already be attached after tap's
        // idle.
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("watch_ad_to_unlock");
        assertTrue(dialog != null && dialog.isAdded());
        // Clicking the watch-ad area runs the reward path. After the looper idles, the painting
        // screen starts with the tapped task's id, garden02.
        dialog.getView().findViewById(R.id.cl_watch_ad).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaintingTaskActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("garden02", started.getStringExtra(PaintingTaskActivity.EXTRA_ID));

        // A recreated screen (turned) still shows every page loaded.
        ModuleDetailActivity turned = controller.recreate().get();
        waitFor(() -> turned.paintingTaskAdapter.getItemCount() == 21);
        assertEquals("garden01", turned.paintingTaskAdapter.getTaskAt(0).getId());
    }

    @Test
    public void withAdsOffATaskOpensAtOnce() throws Exception {
        // Both flags are cleared before open, so the screen is built with ads off from the start.
        RemoteFlags.ad_enable = false;
        AdConfig.setAdEnabled(false);
        ModuleDetailActivity screen = open();
        AdConfig.setAdEnabled(false);
        // With ads off, a tap starts the painting screen directly, with no unlock dialog in
        // between.
        tap(screen, 0);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaintingTaskActivity.class.getName(), started.getComponent().getClassName());

        // A jigsaw task opens one screen, not two.
        screen.paintingTaskAdapter.getTaskAt(1).setJigsaw(true);
        tap(screen, 1);
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anUnlockAdThatLoadsWhileTheScreenIsAwayWaitsForItsReturn() throws Exception {
        ModuleDetailActivity screen = open();
        tap(screen, 1);
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("watch_ad_to_unlock");
        // Releasing the shared RewardAdManager first means the watch click has to load an ad. The
        // screen is then paused so that the load finishes while it is away.
        RewardAdManager.getInstance().release();
        dialog.getView().findViewById(R.id.cl_watch_ad).performClick();
        controller.pause();
        // idleFor advances the looper clock by one second and runs the delayed work due in it;
        // nothing may start while the screen is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // After resume, the reward that was held back is delivered, and garden02 opens within the
        // next second of looper time.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("garden02", shadowOf(screen).getNextStartedActivity().getStringExtra(PaintingTaskActivity.EXTRA_ID));
    }

    @Test
    public void aDesignersThemeShowsTheDesignersInfo() throws Exception {
        // This test skips open and builds the screen through newThemeIntent, with a brief whose
        // designer carries a description. The designer info view must show that third Designer
        // argument.
        contentServer.start(Paths.get("stubs/content-server/tasks.json"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PaintingTaskBrief theme = new PaintingTaskBrief();
        theme.setId("module_garden");
        theme.setDescription("The theme");
        theme.setDesigner(new Designer("Ann", null, "Paints gardens"));
        ModuleDetailActivity screen = Robolectric.buildActivity(ModuleDetailActivity.class,
                ModuleDetailActivity.newThemeIntent(host, 1, "module_garden", theme)).setup().get();
        assertEquals("Paints gardens", ((TextView) screen.findViewById(R.id.tv_designer_info)).getText().toString());
    }
}
