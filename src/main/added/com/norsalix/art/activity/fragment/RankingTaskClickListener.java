/*
 * Handles taps on ranking cards for RankingFragment. A task is treated as locked when it has a
 * positive diamond price, the player is not subscribed and it is not in this listener's own
 * unlockedIds. An unlocked task tries a rewarded ad first and opens at once when none is shown. A
 * locked task is bought with diamonds through UnlockManager after a balance check. updateTask and
 * the static startTask let other code record an unlock and then open the task.
 */
package com.norsalix.art.activity.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.PreferenceUtils;
import com.ixvonix.lib.RewardedAdHelper;
import com.ixvonix.lib.TaskBriefAdapter;
import com.ixvonix.lib.UnlockManager;
import com.norsalix.art.model.PaintingTaskBrief;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import java.util.HashSet;
import java.util.Set;

/** The ranking list's taps. */
public final class RankingTaskClickListener implements TaskBriefAdapter.TaskClickListener {
    private final RankingFragment fragment;
    /** Tasks unlocked while the list is shown. */
    private final Set<String> unlockedIds = new HashSet<>();

    public RankingTaskClickListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskClick(int position, PaintingTaskBrief task) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || fragment.itemSet.contains(task.getId())) {
            return;
        }
        // Example: price 5, not subscribed and not yet unlocked means locked. A price of 0, or a
        // subscribed player, means not locked.
        boolean locked = task.getDiamondPrice() > 0 && !fragment.isSubscribed && !unlockedIds.contains(task.getId());
        if (!locked) {
            // A loaded ad plays first; the task opens when it closes.
            if (!RewardedAdHelper.show(activity, new RankingTaskCallback(fragment, task, fragment.getKey(), position))) {
                fragment.startTask(position, task, fragment.getKey());
            }
            return;
        }
        // The balance is read from the "prefDiamondCount" preference, with 0 as the default. A
        // balance of 4 against a price of 5 only shows the toast.
        if (PreferenceUtils.getInt(activity, 0, "prefDiamondCount") < task.getDiamondPrice()) {
            Toast.makeText(activity, R.string.ranking_not_enough_diamonds, Toast.LENGTH_SHORT).show();
            return;
        }
        // Loading is shown before the purchase starts. RankingUnlockCallback is given this
        // listener, the task, the fragment and the activity.
        fragment.showLoading(true);
        UnlockManager.unlockWithDiamonds(activity, task, new RankingUnlockCallback(this, task, fragment, activity));
    }

    /** Marks the task unlocked (locked false) or locked again, and redraws its card. */
    public void updateTask(String taskId, boolean locked) {
        if (locked) {
            unlockedIds.remove(taskId);
        } else {
            unlockedIds.add(taskId);
        }
        // notifyDataSetChanged redraws every card, not just the changed one. The redraw is skipped
        // when the fragment's view was never created.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    public String getTaskName(PaintingTaskBrief brief) {
        return brief.getName() != null ? brief.getName() : brief.getId();
    }

    public static void startTask(RankingTaskClickListener listener, PaintingTaskBrief brief) {
        RankingFragment fragment = listener.fragment;
        // The position is -1 when there is no adapter or no list, or when indexOf finds no equal
        // brief in the current list.
        int position = fragment.adapter == null || fragment.adapter.getCurrentList() == null
                ? -1 : fragment.adapter.getCurrentList().indexOf(brief);
        fragment.startTask(position, brief, fragment.getKey());
    }

    /**
     * The remaining TaskClickListener events are not handled for this list.
     */
    @Override
    public void onTaskLongClick(int[] intArray, PaintingTaskBrief task, int position, boolean allowChooseUserTask, Bitmap fromUIBitmap, boolean enableQRCode) {
    }

    @Override
    public void onTaskHighlight(boolean needAlpha, View sourceView, View specify) {
    }

    @Override
    public void onTaskScrolled(float dx, float dy) {
    }

    @Override
    public void onPreviewClosed() {
    }

    @Override
    public void onTaskItemSelected(int position, PaintingTaskBrief task) {
    }

    @Override
    public void onTaskUpdated(PaintingTaskBrief task, boolean force) {
    }

    @Override
    public void onPreviewOpened() {
    }

    @Override
    public void onLoadMore() {
    }
}
