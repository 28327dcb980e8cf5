/*
 * Runs a library task end to end against the ContentServer rule's tasks.json. Tapping the first
 * row opens the detail dialog, which downloads cat01 and shows its preview. The test shares a
 * video through the FileProvider and starts PaintingTaskActivity. Pressing done there leads to the
 * finish screen's recommend list and bonus offer, after which My works counts one finished task.
 * The second test shows the dialog for an id that tasks.json lacks and expects the download error
 * toast with no picture file. MainLooper.waitFor is used at each step whose work ends off the main
 * thread.
 */
package com.norsalix.art;

import static com.norsalix.art.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvonix.lib.FinishRecommendAdapter;
import com.ixvonix.lib.PreferenceUtils;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.activity.PaintingTaskListActivity;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import com.norsalix.art.activity.fragment.LibraryFragment;
import com.norsalix.art.activity.fragment.MyWorksFragment;
import com.norsalix.art.activity.fragment.TaskDetailDialogFragment;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.stub.ContentStubServer;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's graphics, whose decodeFile needs java.io opened
public class TaskDetailTest {
    @Rule
    public final ContentServer contentServer = new ContentServer();
    private ContentStubServer server;

    @Test
    public void aTapOnALibraryTaskOpensItsDetailWhichDownloadsItAndStartsThePaintingScreen() throws Exception {
        server = contentServer.start(Paths.get("stubs/content-server/tasks.json"));
        Context context = RuntimeEnvironment.getApplication();
        PaintingTaskListActivity activity = Robolectric
                .buildActivity(PaintingTaskListActivity.class, PaintingTaskListActivity.createIntent(context))
                .setup().get();
        LibraryFragment library = (LibraryFragment) activity.getSupportFragmentManager().findFragmentByTag(LibraryFragment.TAG);
        View pager = library.getView().findViewById(R.id.view_pager);
        waitFor(() -> pager.findViewById(R.id.rv_task_list) != null);
        RecyclerView list = pager.findViewById(R.id.rv_task_list);
        // tasks.json gives three rows, and cat01 is at position 0.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getLayoutManager().findViewByPosition(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TaskDetailDialogFragment detail = (TaskDetailDialogFragment) library.getChildFragmentManager()
                .findFragmentByTag("task_detail_dialog");
        // The dialog's task is set only after loading ends, so it is polled before the picture
        // file is checked.
        waitFor(() -> detail.getTask() != null);
        assertEquals("cat01", detail.getTask().getId());
        assertTrue(PaintingTask.pictureFile(context, "cat01").exists());
        TextView start = detail.getView().findViewById(R.id.tv_continue);
        assertEquals("Start", start.getText().toString());
        // The picture stays once the preview's own main-thread step has run.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((BitmapDrawable) detail.ivPreviewAnimation.getDrawable()).getBitmap());

        // Its video is shared through the app's FileProvider.
        File video = new File(context.getCacheDir(), "painting_video.mp4");
        // A one-byte file is enough for the share, which only needs the file to exist under the
        // cache directory.
        Files.write(video.toPath(), new byte[]{0});
        detail.shareVideo(video.getPath());
        // The started intent is a chooser, and the ACTION_SEND intent with the stream sits in its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The URI uses the authority <package>.fileprovider and the cache path name, so
        // cache/painting_video.mp4 maps to the file written above.
        assertEquals("content://" + context.getPackageName() + ".fileprovider/cache/painting_video.mp4",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        start.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaintingTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cat01", next.getStringExtra("extra_id"));
        PaintingTaskActivity painting = Robolectric.buildActivity(PaintingTaskActivity.class, next).setup().get();
        assertEquals("Cat", ((TextView) painting.findViewById(R.id.tv_task_name)).getText().toString());

        // Done: the finish screen recommends the others (rows: header, title, dog01, owl01, footer) and offers the first bonus picture.
        painting.findViewById(R.id.tv_done).performClick();
        // Done finishes the painting screen asynchronously. Its next started intent is the finish
        // screen built below.
        waitFor(painting::isFinishing);
        TaskFinishedWithRecommendListActivity finished = Robolectric.buildActivity(TaskFinishedWithRecommendListActivity.class,
                shadowOf(painting).getNextStartedActivity()).setup().get();
        RecyclerView recommend = finished.findViewById(R.id.rv_recommend_list);
        waitFor(() -> recommend.getAdapter().getItemCount() == 5);
        assertEquals("Cat", ((TextView) finished.findViewById(R.id.tv_task_name)).getText().toString());
        FinishRecommendAdapter adapter = (FinishRecommendAdapter) recommend.getAdapter();
        assertEquals("dog01", adapter.getTaskAt(2).getId());
        assertEquals("owl01", adapter.getTaskAt(3).getId());
        // The first bonus picture is offered in bonus_reward_dialog, and bonus01 is the only id
        // stored in the bonus set.
        assertNotNull(finished.getSupportFragmentManager().findFragmentByTag("bonus_reward_dialog"));
        assertEquals(Collections.singleton("bonus01"), PreferenceUtils.getStringSet("prefBonusTaskIdSet"));

        // My works counts it as finished.
        ((LinearLayout) activity.findViewById(R.id.ll_tab_bar)).getChildAt(1).performClick();
        MyWorksFragment myWorks = (MyWorksFragment) activity.getSupportFragmentManager().findFragmentByTag(MyWorksFragment.TAG);
        // The done count updates asynchronously, so its text is polled until it reads 1.
        waitFor(() -> "1".contentEquals(myWorks.tvTabDoneCount.getText()));
        assertEquals("1", myWorks.tvTabDoneCount.getText().toString());
    }

    @Test
    public void aTaskTheServerDoesNotHaveShowsTheDownloadError() throws Exception {
        server = contentServer.start(Paths.get("stubs/content-server/tasks.json"));
        Context context = RuntimeEnvironment.getApplication();
        PaintingTaskListActivity activity = Robolectric.buildActivity(PaintingTaskListActivity.class,
                PaintingTaskListActivity.createIntent(context)).setup().get();
        // The dialog is shown directly on the activity with an id that tasks.json lacks, without
        // going through the list.
        TaskDetailDialogFragment.newInstance("nope01", null).show(activity.getSupportFragmentManager(), "task_detail_dialog");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Could not download the picture", ShadowToast.getTextOfLatestToast());
        // A failed download leaves no picture file for the id.
        assertFalse(PaintingTask.pictureFile(context, "nope01").exists());
    }
}
