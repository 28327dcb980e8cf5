/*
 * Shows the racing event's ranking list and passes taps to RankingTaskClickListener. onViewCreated
 * attaches a TaskBriefAdapter to the list and fills it from a GalleryViewModel built for the key
 * argument. It also observes the activity's processing task set and subscription state through
 * RankingObserver with 0 and 1. itemSet, isSubscribed and adapter are the state the click listener
 * reads. startTask opens a task unless its id is in itemSet.
 */
package com.norsalix.art.activity.fragment;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvonix.lib.BillingViewModel;
import com.ixvonix.lib.GalleryViewModel;
import com.ixvonix.lib.ProcessingTaskSetViewModel;
import com.ixvonix.lib.RankingObserver;
import com.ixvonix.lib.TaskBriefAdapter;
import com.ixvonix.lib.TaskItemDecoration;
import com.ixvonix.lib.ViewModelFactory;
import com.norsalix.art.activity.PaintingTaskActivity;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.LoadingView;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The racing event's ranking list: the tasks of one list key. A free task opens at once; a task
 * with a diamond price is unlocked from the balance first (players with a subscription skip that).
 */
public class RankingFragment extends Fragment {
    public static final String TAG = "RankingFragment";

    /** The tasks the activity is opening right now; taps on them are ignored. */
    public final Set<String> itemSet = new LinkedHashSet<>();
    /**
     * Boxed Boolean. RankingTaskClickListener negates it directly, so it must stay non-null.
     */
    public Boolean isSubscribed = false;
    public final RankingTaskClickListener taskClickListener = new RankingTaskClickListener(this);
    /**
     * Package-private so the click listener can redraw cards and find a brief's position. It is
     * null until the view is created.
     */
    TaskBriefAdapter adapter;
    private LoadingView loadingView;

    public static RankingFragment newInstance(String key) {
        RankingFragment fragment = new RankingFragment();
        Bundle args = new Bundle();
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    public String getKey() {
        // Missing arguments or a missing key both give an empty key.
        return getArguments() == null ? "" : getArguments().getString("key", "");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ranking, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = requireActivity();
        loadingView = view.findViewById(R.id.loading_view);
        RecyclerView list = view.findViewById(R.id.rv_task_list);
        adapter = new TaskBriefAdapter(activity.getApplicationContext(), this);
        // Taps go to the shared taskClickListener, which calls back into this fragment.
        adapter.setTaskClickListener(taskClickListener);
        list.setLayoutManager(adapter.createLayoutManager(adapter, false, false));
        list.addItemDecoration(new TaskItemDecoration(getResources().getDimensionPixelSize(R.dimen.task_brief_item_horizontal_half_margin)));
        list.setAdapter(adapter);

        Application application = activity.getApplication();
        // Scoped to this fragment, so the list's model is not shared with other ranking pages in
        // the same activity.
        GalleryViewModel model = new ViewModelProvider(this, new ViewModelFactory(application, getKey(), "ranking", 12)).get(GalleryViewModel.class);
        model.getTaskList().observe(getViewLifecycleOwner(), result -> {
            // Any delivered result ends the loading state, and submitList replaces the whole list.
            showLoading(false);
            adapter.submitList(result.data);
        });
        // Both of these models are scoped to the activity, so state set elsewhere in that activity
        // reaches this list.
        new ViewModelProvider(activity).get(ProcessingTaskSetViewModel.class).getProcessingTaskSet()
                .observe(getViewLifecycleOwner(), new RankingObserver(this, 0));
        new ViewModelProvider(activity).get(BillingViewModel.class).getSubscribed()
                .observe(getViewLifecycleOwner(), new RankingObserver(this, 1));
    }

    public void showLoading(boolean show) {
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Opens the task on the painting screen, in the ranking list of key. */
    public void startTask(int position, PaintingTaskBrief brief, String key) {
        FragmentActivity activity = getActivity();
        // A task whose id is in itemSet is not started again.
        if (activity == null || itemSet.contains(brief.getId())) {
            return;
        }
        // Opens PaintingTaskActivity with the source "ranking", four empty strings and the list
        // key. The position is not passed on.
        activity.startActivity(PaintingTaskActivity.newIntent(activity, brief, "ranking", "", "", "", "", key));
    }
}
