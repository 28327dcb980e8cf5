/*
 * Lists the device's stored pictures for one My works page and sends taps to
 * LocalTaskClickListener. In onStart, the page number picks a status: argument
 * "extra_page_number", or 0 when there are no arguments. A single background thread then reads the
 * execute states with that status, turns each into a brief and reads the unlocked tasks. The
 * results are posted to the main thread, which fills unlockedIds and updates the adapter.
 * unlockedIds and pendingTask are shared with the click listener, which reads them to decide
 * whether a tap needs a purchase.
 */
package com.norsalix.art.activity.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonix.lib.DiamondViewModel;
import com.ixvonix.lib.DiamondViewModelFactory;
import com.ixvonix.lib.ExecuteStateRepository;
import com.ixvonix.lib.Function1;
import com.ixvonix.lib.PaintingTaskListAdapter;
import com.ixvonix.lib.TaskRepository;
import com.ixvonix.lib.UnlockTaskViewModel;
import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.database.entity.UnlockTaskInfo;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.ExecuteStatus;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A My works page of the pictures kept on this device: page 0 those in progress, any other page
 * the finished ones. The list is read from the stored execute states each time the page starts.
 */
public final class LocalTaskListFragment extends Fragment {
    public static final String TAG = LocalTaskListFragment.class.getSimpleName();

    /** Hears each scroll of the page's list. */
    public interface Listener {
        void onScrolled();
    }

    public RecyclerView mRvPaintingTaskList;
    public Listener taskListListener;
    /** Told of the page's edit mode (true while editing). */
    public Function1 onStateChanged;
    /** The balance that buys locked pictures. */
    public DiamondViewModel diamondViewModel;
    /** The picture bought last, unlocked from then on. */
    public PaintingTaskBrief pendingTask;
    /** Pictures unlocked before (read with the list). */
    final Set<String> unlockedIds = new HashSet<>();
    public final LocalTaskClickListener taskClickListener = new LocalTaskClickListener(this);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private TextView tvEmpty;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_task_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Because the activity is the owner, this returns the DiamondViewModel kept by the
        // activity, not one owned by this fragment.
        diamondViewModel = new ViewModelProvider(requireActivity(), new DiamondViewModelFactory(requireActivity().getApplication())).get(DiamondViewModel.class);
        tvEmpty = view.findViewById(R.id.tv_empty);
        mRvPaintingTaskList = view.findViewById(R.id.rv_painting_task_list);
        // the library's picture cells, a tap on one going to taskClickListener
        PaintingTaskListAdapter adapter = new PaintingTaskListAdapter(view.getContext());
        adapter.setOnPaintingTaskClickListener(event -> taskClickListener.onTaskClick(event.getPosition(), event.getTask()));
        mRvPaintingTaskList.setLayoutManager(adapter.createLayoutManager(adapter, false, false));
        mRvPaintingTaskList.addItemDecoration(adapter.createItemDecoration(getResources()));
        mRvPaintingTaskList.setAdapter(adapter);
        // Scrolls are forwarded only once an owner has set taskListListener; until then the field
        // is null.
        mRvPaintingTaskList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (taskListListener != null) {
                    taskListListener.onScrolled();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: page 0 lists Processing states, and page 1 or any other number lists Done
        // states.
        final ExecuteStatus status = getPageNumber() == 0 ? ExecuteStatus.Processing : ExecuteStatus.Done;
        // Keeps the reads off the main thread. The single-thread executor runs loads from repeated
        // onStart calls one after another, in order.
        executor.execute(() -> {
            final List<PaintingTaskBrief> tasks = new ArrayList<>();
            for (ExecuteState state : ExecuteStateRepository.INSTANCE.findByStatus(status)) {
                PaintingTaskBrief task = brief(state.taskId);
                // Each brief gets the status it was queried by, including the bare briefs that
                // brief() makes.
                task.setExecuteStatus(status);
                tasks.add(task);
            }
            final List<UnlockTaskInfo> unlocked = UnlockTaskViewModel.getUnlockedTasks();
            // Views and the adapter are touched only on the main thread. unlockedIds is a plain
            // HashSet read by the click listener, so it is filled here rather than on the worker.
            mainHandler.post(() -> {
                for (UnlockTaskInfo info : unlocked) {
                    unlockedIds.add(info.taskId);
                }
                showTasks(tasks);
            });
        });
    }

    @Override
    public void onDestroy() {
        // New loads are refused after shutdown, but a load already running still posts its result,
        // which showTasks then drops.
        executor.shutdown();
        super.onDestroy();
    }

    public int getPageNumber() {
        Bundle arguments = getArguments();
        return arguments == null ? 0 : arguments.getInt("extra_page_number");
    }

    private void showTasks(List<PaintingTaskBrief> tasks) {
        // The posted result can arrive after the view is destroyed. Without this check, the old
        // view's adapter and tvEmpty would be updated.
        if (mRvPaintingTaskList == null || getView() == null) {
            return;
        }
        ((PaintingTaskListAdapter) mRvPaintingTaskList.getAdapter()).updateList(tasks);
        // The empty message shows only when the query returned no states.
        tvEmpty.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static PaintingTaskBrief brief(String taskId) {
        PaintingTaskBrief brief = TaskRepository.getTaskBrief(taskId);
        // A task id with no brief in TaskRepository still gets a row: a new brief that carries
        // only the id.
        if (brief == null) {
            brief = new PaintingTaskBrief();
            brief.setId(taskId);
        }
        return brief;
    }
}
