/*
 * Runs a puzzle event screen: it reads an event id from the launching intent, watches that event's
 * LiveData from EventRepository, and builds the screen only when a result with status ordinal 0
 * arrives. That callback resolves the PuzzleEventInfo, looks up every view, loads the event
 * artwork and hands the event's task list to bindTasks. bindTasks fills six task views, treats the
 * last task as the poster and records finished tasks. refreshPuzzleState and updateColorButton
 * then derive the lock, piece, preview and button state from subscription status and progress.
 * Taps on tasks and the poster go through onTaskClicked, which opens a task, shows a detail dialog
 * or asks for a reward ad. State is shared through puzzleEvent, posterTask, processingTaskIds and
 * unlockedTasks, and every UI method returns early while puzzleEvent is still null.
 */
package com.norsalix.art.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.credentials.playservices.controllers.BeginSignIn.CredentialProviderBeginSignInController$$ExternalSyntheticOutline0;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.ixvonix.lib.AdController;
import com.ixvonix.lib.AdControllerFactory;
import com.ixvonix.lib.BundleUtils;
import com.ixvonix.lib.CloseClickListener;
import com.ixvonix.lib.IterableUtils;
import com.ixvonix.lib.EventListViewModel;
import com.ixvonix.lib.ViewModelFactory;
import com.ixvonix.lib.EventRepository;
import com.ixvonix.lib.EventStatusCallback;
import com.ixvonix.lib.EventTracker;
import com.ixvonix.lib.FeatureFlags;
import com.ixvonix.lib.Function1;
import com.ixvonix.lib.GlideUtil;
import com.ixvonix.lib.ImageLoader;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.ixvonix.lib.ListUtils;
import com.ixvonix.lib.LogUtils;
import kotlin.NoWhenBranchMatchedException;
import com.ixvonix.lib.PagedLiveEvent;
import com.ixvonix.lib.PagedResult;
import com.ixvonix.lib.PosterStatusCallback;
import com.ixvonix.lib.PosterViewModel;
import com.ixvonix.lib.PostPreviewRunnable;
import com.ixvonix.lib.PreviewRunnable;
import com.ixvonix.lib.RemoveAdsViewModel;
import com.ixvonix.lib.RewardAdCallback;
import com.ixvonix.lib.RewardAdConfig;
import com.ixvonix.lib.RewardUtil;
import com.ixvonix.lib.SubscribeClickListener;
import com.ixvonix.lib.TaskClickListener;
import com.ixvonix.lib.ToastUtils;
import kotlin.Unit;
import com.ixvonix.lib.UnlockViewModel;
import com.ixvonix.lib.WeekPlanClickListener;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.activity.fragment.TaskDetailDialogFragment;
import com.norsalix.art.database.entity.UnlockTaskInfo;
import com.norsalix.art.model.EventItem;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PuzzleEventInfo;
import com.norsalix.art.view.PuzzleEventTaskView;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The view fields below start as null and are assigned only inside the event callback in onCreate,
 * so each read checks for null first and throws the Kotlin uninitialized-property exception with
 * the field's name.
 */
public final class PuzzleEventActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Root container; its background comes from getPuzzleBg() once the event has loaded.
     */
    public ConstraintLayout clContainer;
    public AppCompatImageView ivBanner;
    public AppCompatImageView ivTitle;
    public AppCompatImageView ivDescription;
    public ConstraintLayout clTasks;
    /**
     * The six task slots, filled by list position 0 to 5 in bindTasks; all six share
     * taskClickListener.
     */
    public PuzzleEventTaskView taskView1;
    public PuzzleEventTaskView taskView2;
    public PuzzleEventTaskView taskView3;
    public PuzzleEventTaskView taskView4;
    public PuzzleEventTaskView taskView5;
    public PuzzleEventTaskView taskView6;
    public ConstraintLayout clPoster;
    public AppCompatImageView ivPosterBorder;
    /**
     * Lock overlays for slots 0 to 5, reached through getLockImage. refreshPuzzleState shows one
     * while its slot is still locked and otherwise makes it INVISIBLE, which keeps its layout
     * space.
     */
    public AppCompatImageView ivLock1;
    public AppCompatImageView ivLock2;
    public AppCompatImageView ivLock3;
    public AppCompatImageView ivLock4;
    public AppCompatImageView ivLock5;
    public AppCompatImageView ivLock6;
    /**
     * Puzzle piece images for slots 0 to 5, reached through getPuzzleImage. They are shown only
     * for revealed slots while the event is partly unlocked, and are set GONE in every other case.
     */
    public AppCompatImageView ivPuzzle1;
    public AppCompatImageView ivPuzzle2;
    public AppCompatImageView ivPuzzle3;
    public AppCompatImageView ivPuzzle4;
    public AppCompatImageView ivPuzzle5;
    public AppCompatImageView ivPuzzle6;
    /**
     * Poster preview image. Each update clears it with resource 0 and then posts a runnable that
     * loads the new picture.
     */
    public AppCompatImageView ivPostPreview;
    /**
     * Color button under the poster; updateColorButton sets its enabled state and background.
     */
    public AppCompatImageView ivColorButton;
    public AppCompatImageView ivClose;
    /**
     * Progress overlay made visible right before a reward ad is requested in onTaskClicked;
     * nothing in this class hides it again.
     */
    public View loadingView;

    /**
     * The last entry of the bound task list, set by bindTasks. It stays null until a non-empty
     * list has been bound, and onTaskClicked compares its id with the tapped task's id.
     */
    @Nullable
    public PaintingTaskBrief posterTask;

    /**
     * Resolved in the event callback through PuzzleEventInfo.Companion.getEvent(eventId); while it
     * is null, every click and refresh method does nothing.
     */
    @Nullable
    public PuzzleEventInfo puzzleEvent;
    /**
     * Created in onCreate with a ViewModelFactory. This class only checks it for null; the event
     * data itself comes from EventRepository.instance.
     */
    public EventListViewModel eventListViewModel;
    /**
     * Checked for null before subscription queries, although those queries go through the static
     * RemoveAdsViewModel.isSubscribed(this) and not through this instance.
     */
    public RemoveAdsViewModel billingViewModel;
    public PosterViewModel posterViewModel;
    /**
     * Ids of tasks treated as busy. While an id is in this set, openTask and the Done branch of
     * onTaskClicked only log. The methods shown here only read the set.
     */
    @NotNull
    public final LinkedHashSet processingTaskIds = new LinkedHashSet();

    /**
     * Tasks already unlocked; onTaskClicked searches it by taskId to let a task skip the ad and
     * subscription gate.
     */
    @NotNull
    public List<UnlockTaskInfo> unlockedTasks = new ArrayList();

    /**
     * A single listener instance shared by all six task views in bindTasks.
     */
    @NotNull
    public final WeekPlanClickListener taskClickListener = new WeekPlanClickListener(this, 13);

    /**
     * Ad controller created together with the activity. onResume and onPause toggle its resumed
     * flag, onDestroy releases it, and onTaskClicked uses it for reward ads.
     */
    @NotNull
    public AdController adController = AdControllerFactory.create();

    /**
     * Maps slot indexes 0 to 5 to ivLock1 through ivLock6. Any other index returns null, so loops
     * can run past the last slot (onCreate goes up to 6) as long as they check for null.
     */
    public final AppCompatImageView getLockImage(int index) {
        if (index == 0) {
            AppCompatImageView lockImage = this.ivLock1;
            if (lockImage != null) {
                return lockImage;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ivLock1");
            throw null;
        } else if (index == 1) {
            AppCompatImageView lockImage = this.ivLock2;
            if (lockImage != null) {
                return lockImage;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ivLock2");
            throw null;
        } else if (index == 2) {
            AppCompatImageView lockImage = this.ivLock3;
            if (lockImage != null) {
                return lockImage;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ivLock3");
            throw null;
        } else if (index == 3) {
            AppCompatImageView lockImage = this.ivLock4;
            if (lockImage != null) {
                return lockImage;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ivLock4");
            throw null;
        } else if (index == 4) {
            AppCompatImageView lockImage = this.ivLock5;
            if (lockImage != null) {
                return lockImage;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ivLock5");
            throw null;
        } else if (index != 5) {
            return (AppCompatImageView) null;
        } else {
            AppCompatImageView lockImage = this.ivLock6;
            if (lockImage != null) {
                return lockImage;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ivLock6");
            throw null;
        }
    }

    /**
     * Same mapping as getLockImage, but over ivPuzzle1 through ivPuzzle6; indexes outside 0 to 5
     * return null.
     */
    public final AppCompatImageView getPuzzleImage(int index) {
        if (index == 0) {
            AppCompatImageView puzzleImage = this.ivPuzzle1;
            if (puzzleImage != null) {
                return puzzleImage;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ivPuzzle1");
            throw null;
        } else if (index == 1) {
            AppCompatImageView puzzleImage = this.ivPuzzle2;
            if (puzzleImage != null) {
                return puzzleImage;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ivPuzzle2");
            throw null;
        } else if (index == 2) {
            AppCompatImageView puzzleImage = this.ivPuzzle3;
            if (puzzleImage != null) {
                return puzzleImage;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ivPuzzle3");
            throw null;
        } else if (index == 3) {
            AppCompatImageView puzzleImage = this.ivPuzzle4;
            if (puzzleImage != null) {
                return puzzleImage;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ivPuzzle4");
            throw null;
        } else if (index == 4) {
            AppCompatImageView puzzleImage = this.ivPuzzle5;
            if (puzzleImage != null) {
                return puzzleImage;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ivPuzzle5");
            throw null;
        } else if (index != 5) {
            return (AppCompatImageView) null;
        } else {
            AppCompatImageView puzzleImage = this.ivPuzzle6;
            if (puzzleImage != null) {
                return puzzleImage;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ivPuzzle6");
            throw null;
        }
    }

    /**
     * Opens one painting task with the source tag "puzzle_event". A task whose id is in
     * processingTaskIds is refused with a log line and is not opened.
     */
    public final void openTask(PaintingTaskBrief paintingTaskBrief) {
        String id = paintingTaskBrief.getId();
        if (this.processingTaskIds.contains(id)) {
            LogUtils.i("Task ", id, " is in processing.", "PuzzleEventActivity");
            return;
        }
        // With the feature flag on, the task is opened through GlideUtil.openTask using only its
        // id. Otherwise an activity intent is built from the full brief.
        if (FeatureFlags.isEnabled()) {
            GlideUtil.openTask(this, id, "puzzle_event");
            return;
        }
        // startActivitySafely does nothing when the intent is null, so a null from newIntent
        // simply results in no navigation.
        startActivitySafely(this, PaintingTaskActivity.newIntent(this, paintingTaskBrief, "puzzle_event"));
    }

    /**
     * Handles a tap on the poster preview. It needs both posterTask and puzzleEvent to be set;
     * otherwise the tap is ignored.
     */
    public final void onPosterClicked() {
        PaintingTaskBrief paintingTaskBrief = this.posterTask;
        if (paintingTaskBrief != null) {
            PuzzleEventInfo puzzleEventInfo = this.puzzleEvent;
            if (puzzleEventInfo != null) {
                // Until every task is finished, only subscribers get past this point. A
                // non-subscriber's tap returns here without logging anything.
                if (!puzzleEventInfo.isFinishedAllTasks()) {
                    RemoveAdsViewModel removeAdsViewModel = this.billingViewModel;
                    // This null check only makes sure onCreate has already run; the subscription
                    // answer comes from the static call on the next line.
                    if (removeAdsViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                        throw null;
                    } else if (!RemoveAdsViewModel.isSubscribed(this)) {
                        return;
                    }
                }
                // onTaskClicked applies its own rules and logs its own Image_onClick event, so one
                // poster tap can produce both that event and the poster event below.
                onTaskClicked(paintingTaskBrief);
                // The poster event is logged only when the event has an id; the bundle carries
                // that id and button "color".
                String id = puzzleEventInfo.getId();
                if (id != null) {
                    EventTracker.EventLogger eventLogger = EventTracker.logger;
                    Bundle bundle = CredentialProviderBeginSignInController$$ExternalSyntheticOutline0.m("eventKey", id, "button", "color");
                    eventLogger.logEvent(bundle, "PuzzleEvent_GiftPoster_onClick");
                }
            }
        }
    }

    /**
     * Decides what a tap on a task or the poster does. If the task is Done, a detail dialog opens;
     * otherwise the task goes through the unlock gate. Once puzzleEvent is set, the two analytics
     * calls at the end run on every path, even when the task ends up waiting on an ad.
     */
    public final void onTaskClicked(PaintingTaskBrief paintingTaskBrief) {
        PuzzleEventInfo puzzleEventInfo = this.puzzleEvent;
        if (puzzleEventInfo != null) {
            // A finished task does not reopen the editor. It shows TaskDetailDialogFragment,
            // unless its id is in processingTaskIds.
            if (paintingTaskBrief.getExecuteStatus() == ExecuteStatus.Done) {
                String id = paintingTaskBrief.getId();
                if (!this.processingTaskIds.contains(id)) {
                    TaskDetailDialogFragment dialog = TaskDetailDialogFragment.newInstance(id, paintingTaskBrief);
                    // The dialog is made non-cancelable, so back presses and outside taps do not
                    // dismiss it; it has to close itself.
                    dialog.setCancelable(false);
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                    dialog.show(supportFragmentManager, "task_detail_dialog");
                } else {
                    LogUtils.i("Task ", id, " is in processing.", "PuzzleEventActivity");
                }
            } else {
                // A linear scan of unlockedTasks for a matching taskId. On an empty list the loop
                // is skipped and unlocked stays false.
                boolean unlocked = false;
                if (RewardAdConfig.enabled) {
                    List<UnlockTaskInfo> list = this.unlockedTasks;
                    if (!(list instanceof Collection) || !list.isEmpty()) {
                        Iterator<UnlockTaskInfo> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            if (Intrinsics.areEqual(iterator.next().taskId, paintingTaskBrief.getId())) {
                                unlocked = true;
                                break;
                            }
                        }
                    }
                    PaintingTaskBrief currentPoster = this.posterTask;
                    // Three cases bypass the gate: the task is in unlockedTasks, it is the current
                    // poster, or the debug flag is set. Example: posterTask id "p", tapped id "p",
                    // so the task opens right away whatever the subscription state.
                    if (unlocked || Intrinsics.areEqual(paintingTaskBrief.getId(), currentPoster != null ? currentPoster.getId() : null) || EventItem.Companion.getDebuggingAllPuzzleEvent()) {
                        openTask(paintingTaskBrief);
                    } else if (puzzleEventInfo.getPuzzleEventSaveInfo().getUnlockFirstPic()) {
                        RemoveAdsViewModel removeAdsViewModel = this.billingViewModel;
                        if (removeAdsViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                            throw null;
                        } else if (!RemoveAdsViewModel.isSubscribed(this)) {
                            // The loading view is shown before the ad is requested.
                            // RewardAdCallback receives this activity and the brief; the task is
                            // not opened here.
                            View view = this.loadingView;
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                                this.adController.showRewardAd(this, new RewardAdCallback(this, paintingTaskBrief));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("loadingView");
                                throw null;
                            }
                        } else {
                            // Subscribers bypass the ad, but the first-picture flag is still
                            // recorded before the task opens.
                            puzzleEventInfo.recordUnlockFirstPic();
                            openTask(paintingTaskBrief);
                        }
                    } else {
                        puzzleEventInfo.recordUnlockFirstPic();
                        openTask(paintingTaskBrief);
                    }
                } else {
                    // When reward ads are disabled in RewardAdConfig, every task that is not Done
                    // opens without any unlock check.
                    openTask(paintingTaskBrief);
                }
            }
            // Logged after every branch, including refused and ad-gated taps, with the source
            // "puzzle_event" and the tapped task's id.
            EventTracker.EventLogger eventLogger = EventTracker.logger;
            Bundle bundle = BundleUtils.bundleOf("from", "puzzle_event");
            eventLogger.logEvent(bundle, "Image_onClick");
            eventLogger.logTaskClick(paintingTaskBrief.getId());
        }
    }

    /**
     * Clears the poster image first so the previous picture does not stay on screen. post queues
     * PostPreviewRunnable on the view's message queue, so the load runs after the current UI work
     * finishes.
     */
    public final void setPostPreview(int taskType, String preview) {
        AppCompatImageView previewView = this.ivPostPreview;
        if (previewView != null) {
            previewView.setImageResource(0);
            previewView.post(new PostPreviewRunnable(taskType, previewView, preview, 2));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivPostPreview");
        throw null;
    }

    /**
     * Sets the color button's enabled state and artwork. A non-subscriber gets a disabled button
     * in two cases: tasks are still unfinished, or the poster is already Done. Example: all tasks
     * finished and poster Processing gives enabled; all finished and poster Done gives disabled
     * unless subscribed.
     */
    public final void updateColorButton() {
        PuzzleEventInfo puzzleEventInfo = this.puzzleEvent;
        if (puzzleEventInfo != null) {
            boolean enabled = true;
            PaintingTaskBrief currentPoster = this.posterTask;
            // A null posterTask makes the status comparison false, so in that case only
            // isFinishedAllTasks() decides whether the subscription check runs.
            if (!puzzleEventInfo.isFinishedAllTasks() || (currentPoster != null ? currentPoster.getExecuteStatus() : null) == ExecuteStatus.Done) {
                RemoveAdsViewModel removeAdsViewModel = this.billingViewModel;
                if (removeAdsViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                    throw null;
                } else if (!RemoveAdsViewModel.isSubscribed(this)) {
                    enabled = false;
                }
            }
            // The view is enabled or disabled before its artwork loads, so a disabled button stops
            // taking clicks even if no image URL is available.
            View view = this.ivColorButton;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivColorButton");
                throw null;
            }
            view.setEnabled(enabled);
            String puzzleColorButton = null;
            if (enabled) {
                puzzleColorButton = puzzleEventInfo.getPuzzleColorButton();
            } else if (!enabled) {
                puzzleColorButton = puzzleEventInfo.getPuzzleColorButtonUnable();
            } else {
                throw new NoWhenBranchMatchedException();
            }
            // A null URL skips the load and leaves whatever background the button already had.
            if (puzzleColorButton != null) {
                AppCompatImageView colorButton = this.ivColorButton;
                if (colorButton != null) {
                    ImageLoader.loadBackground(colorButton, puzzleColorButton);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ivColorButton");
                    throw null;
                }
            }
        }
    }

    /**
     * Recomputes the six lock and piece slots and the poster preview from puzzleEvent, posterTask
     * and the subscription state. It is called after each bind and on every resume.
     */
    public final void refreshPuzzleState() {
        PuzzleEventInfo puzzleEventInfo = this.puzzleEvent;
        if (puzzleEventInfo != null) {
            RemoveAdsViewModel removeAdsViewModel = this.billingViewModel;
            if (removeAdsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                throw null;
            }
            // The number of revealed slots. Subscribers get the full task-list size and others get
            // the count of finished task ids. Subscribers always end up in the all-unlocked
            // branch, so the partial branch only ever uses the finished count.
            int size = RemoveAdsViewModel.isSubscribed(this) ? puzzleEventInfo.getResList().size() : puzzleEventInfo.getPuzzleEventSaveInfo().getFinishedTaskIdSet().size();
            boolean allUnlocked = true;
            // allUnlocked stays true when every task is finished or the user is subscribed; only a
            // non-subscriber with unfinished tasks gets the partial view.
            if (!puzzleEventInfo.isFinishedAllTasks()) {
                RemoveAdsViewModel billing = this.billingViewModel;
                if (billing != null) {
                    if (!RemoveAdsViewModel.isSubscribed(this)) {
                        allUnlocked = false;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                    throw null;
                }
            }
            // In the fully unlocked state, both locks and pieces are hidden, leaving only the
            // poster preview underneath.
            if (allUnlocked) {
                for (int index = 0; index < 6; index++) {
                    View lockImage = getLockImage(index);
                    if (lockImage != null) {
                        lockImage.setVisibility(View.INVISIBLE);
                    }
                    View puzzleImage = getPuzzleImage(index);
                    if (puzzleImage != null) {
                        puzzleImage.setVisibility(View.GONE);
                    }
                }
            } else {
                // Slots below size show their piece and hide the lock; the rest show the lock.
                // Example: 2 finished tasks and no subscription means slots 0 and 1 show pieces
                // and slots 2 to 5 show locks.
                for (int index = 0; index < 6; index++) {
                    if (index < size) {
                        View lockImage = getLockImage(index);
                        if (lockImage != null) {
                            lockImage.setVisibility(View.INVISIBLE);
                        }
                        View puzzleImage = getPuzzleImage(index);
                        if (puzzleImage != null) {
                            puzzleImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        View lockImage = getLockImage(index);
                        if (lockImage != null) {
                            lockImage.setVisibility(View.VISIBLE);
                        }
                        View puzzleImage = getPuzzleImage(index);
                        if (puzzleImage != null) {
                            puzzleImage.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // The poster preview depends on progress. Before all tasks are finished it always
            // shows the plain preview; afterwards the poster task's own execute status chooses the
            // picture.
            PaintingTaskBrief paintingTaskBrief = this.posterTask;
            if (paintingTaskBrief != null) {
                // Once all tasks are finished, None shows the plain preview, Processing prefers a
                // locally saved preview file, and Done prefers the finished image.
                if (puzzleEventInfo.isFinishedAllTasks()) {
                    switch (paintingTaskBrief.getExecuteStatus()) {
                        case None:
                            setPostPreview(paintingTaskBrief.getTaskType(), paintingTaskBrief.getPreview(false, false));
                            break;
                        // When a saved preview file exists at the path from
                        // PaintingTask.Companion.getPreviewPath, it is loaded through
                        // PreviewRunnable; if not, the code falls back to the plain preview.
                        case Processing: {
                            String previewPath = PaintingTask.Companion.getPreviewPath(this, paintingTaskBrief.getId());
                            boolean exists = RewardUtil.exists(previewPath);
                            if (exists) {
                                // Inside this case the status is already Processing, so the flag
                                // passed to PreviewRunnable is true here.
                                boolean processing = paintingTaskBrief.getExecuteStatus() == ExecuteStatus.Processing;
                                int taskType = paintingTaskBrief.getTaskType();
                                AppCompatImageView previewView = this.ivPostPreview;
                                if (previewView != null) {
                                    previewView.setImageResource(0);
                                    previewView.post(new PreviewRunnable(previewView, taskType, previewPath, processing, 0));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("ivPostPreview");
                                    throw null;
                                }
                            }
                            if (!exists) {
                                setPostPreview(paintingTaskBrief.getTaskType(), paintingTaskBrief.getPreview(false, false));
                            }
                            break;
                        }
                        // getPreviewFinish() can be null, and in that case the plain preview is
                        // used so the slot is never left empty.
                        case Done: {
                            String previewFinish = paintingTaskBrief.getPreviewFinish();
                            if (previewFinish == null) {
                                previewFinish = paintingTaskBrief.getPreview(false, false);
                            }
                            setPostPreview(paintingTaskBrief.getTaskType(), previewFinish);
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    setPostPreview(paintingTaskBrief.getTaskType(), paintingTaskBrief.getPreview(false, false));
                }
            }
        }
    }

    /**
     * Binds the event's task list to the screen. It records finished tasks, fills up to six task
     * views, stores the task ids and makes the last task the poster, then picks the task-area
     * background from the first task's type. A null list only skips everything that follows, and
     * nothing runs while puzzleEvent is null.
     */
    public final void bindTasks(List<PaintingTaskBrief> list) {
        PuzzleEventTaskView puzzleEventTaskView;
        PuzzleEventInfo puzzleEventInfo = this.puzzleEvent;
        if (puzzleEventInfo != null) {
            if (list != null) {
                int index = 0;
                for (PaintingTaskBrief paintingTaskBrief : list) {
                    int nextIndex = index + 1;
                    // index can only turn negative after int overflow, which this guard reports
                    // instead of binding to a wrong slot.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    // A Done task is added to the finished set unless it is the poster or is
                    // already recorded. This keeps the finished count refreshPuzzleState uses to
                    // pieces only, and the contains check prevents duplicates when bindTasks runs
                    // more than once.
                    if (paintingTaskBrief.getExecuteStatus() == ExecuteStatus.Done && !Intrinsics.areEqual(paintingTaskBrief.getId(), puzzleEventInfo.getPosterId()) && !puzzleEventInfo.getPuzzleEventSaveInfo().getFinishedTaskIdSet().contains(paintingTaskBrief.getId())) {
                        puzzleEventInfo.recordTaskDone(paintingTaskBrief.getId());
                    }
                    // List position picks the slot: index 0 goes to taskView1, up to index 5 going
                    // to taskView6.
                    if (index == 0) {
                        puzzleEventTaskView = this.taskView1;
                        if (puzzleEventTaskView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("taskView1");
                            throw null;
                        }
                    } else if (index == 1) {
                        puzzleEventTaskView = this.taskView2;
                        if (puzzleEventTaskView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("taskView2");
                            throw null;
                        }
                    } else if (index == 2) {
                        puzzleEventTaskView = this.taskView3;
                        if (puzzleEventTaskView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("taskView3");
                            throw null;
                        }
                    } else if (index == 3) {
                        puzzleEventTaskView = this.taskView4;
                        if (puzzleEventTaskView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("taskView4");
                            throw null;
                        }
                    } else if (index == 4) {
                        puzzleEventTaskView = this.taskView5;
                        if (puzzleEventTaskView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("taskView5");
                            throw null;
                        }
                    } else if (index != 5) {
                        puzzleEventTaskView = (PuzzleEventTaskView) null;
                    } else {
                        puzzleEventTaskView = this.taskView6;
                        if (puzzleEventTaskView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("taskView6");
                            throw null;
                        }
                    }
                    // Each bound view gets the brief, the event and the shared listener, so a
                    // later tap can resolve which task was hit.
                    if (puzzleEventTaskView != null) {
                        puzzleEventTaskView.setTask(paintingTaskBrief);
                        puzzleEventTaskView.setPuzzleEvent(puzzleEventInfo);
                        puzzleEventTaskView.setOnClickListener(this.taskClickListener);
                    }
                    index = nextIndex;
                }
            }
            if (list != null) {
                // The list is presized from the task list's size (10 when the size is unknown) and
                // holds the ids in list order for updateTaskIdList.
                ArrayList<String> taskIds = new ArrayList<>(IterableUtils.collectionSizeOrDefault(list, 10));
                for (PaintingTaskBrief task : list) {
                    taskIds.add(task.getId());
                }
                puzzleEventInfo.updateTaskIdList(taskIds);
            }
            if (list != null) {
                // An empty list leaves posterTask as it was and skips the refresh. A non-empty
                // list always replaces the poster with its last element before the state is
                // recomputed.
                PaintingTaskBrief lastTask = ListUtils.lastOrNull(list);
                if (lastTask != null) {
                    this.posterTask = lastTask;
                    refreshPuzzleState();
                    updateColorButton();
                }
            }
            if (list != null) {
                // The background for the task area comes from the first task's type only, so a
                // list that mixes types still gets one background.
                PaintingTaskBrief firstTask = ListUtils.firstOrNull(list);
                if (firstTask != null) {
                    int taskType = firstTask.getTaskType();
                    String bgArea = null;
                    // Type 0 uses getPuzzleBgAreaSquare and type 1 uses getPuzzleBgAreaWallpaper.
                    // Any other type, or a null URL, leaves clTasks unchanged.
                    if (taskType != 0) {
                        if (taskType == 1) {
                            bgArea = puzzleEventInfo.getPuzzleBgAreaWallpaper();
                        }
                    } else {
                        bgArea = puzzleEventInfo.getPuzzleBgAreaSquare();
                    }
                    if (bgArea != null) {
                        ConstraintLayout constraintLayout = this.clTasks;
                        if (constraintLayout != null) {
                            ImageLoader.loadBackground(constraintLayout, bgArea);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("clTasks");
                            throw null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets up the layout and view models, then waits for the event's LiveData. All view wiring and
     * binding happen later in the result callback, not in onCreate itself.
     */
    @Override // androidx.fragment.app.FragmentActivity
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_puzzle_event);
        Intent intent = getIntent();
        // Without an "id" extra, the code skips to finish() at the end and no views or observers
        // are set up.
        String stringExtra = intent != null ? intent.getStringExtra("id") : null;
        if (stringExtra != null) {
            Application application = getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "application");
            // EventListViewModel is built through a factory that takes the Application;
            // RemoveAdsViewModel uses the default provider.
            ViewModelFactory factory = new ViewModelFactory(application);
            this.eventListViewModel = new ViewModelProvider(this, factory).get(EventListViewModel.class);
            this.billingViewModel = new ViewModelProvider(this).get(RemoveAdsViewModel.class);
            EventListViewModel eventListViewModel = this.eventListViewModel;
            if (eventListViewModel != null) {
                // The LiveData is looked up on the repository singleton by event id; the same id
                // is used later as the key into EventRepository.liveDataCache.
                LiveData eventLiveData = EventRepository.instance.getEventLiveData(stringExtra);
                final String eventId = stringExtra;
                // Observer body for the event LiveData, handling the result by the ordinal of its
                // status. Ordinal 0 builds the screen, ordinal 1 shows the failure toast and
                // closes, and any other ordinal does nothing.
                final class EventResultCallback extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object obj) {
                        List<PaintingTaskBrief> list = null;
                        // Each new delivery runs this switch again, so the ordinal 0 branch can
                        // run several times during one activity lifetime.
                        int ordinal = ((PagedResult) obj).status.ordinal();
                        if (ordinal == 0) {
                            PuzzleEventActivity activity = PuzzleEventActivity.this;
                            // If getEvent finds nothing for this id the activity closes right
                            // away, and no view field is ever assigned.
                            activity.puzzleEvent = PuzzleEventInfo.Companion.getEvent(eventId);
                            if (activity.puzzleEvent == null) {
                                activity.finish();
                            } else {
                                // The show event is logged only when the caller passed
                                // "extra_from", which IntentFactory.newIntent always sets.
                                String from = activity.getIntent().getStringExtra("extra_from");
                                if (from != null) {
                                    EventTracker.EventLogger eventLogger = EventTracker.logger;
                                    Bundle showBundle = CredentialProviderBeginSignInController$$ExternalSyntheticOutline0.m("eventKey", eventId, "from", from);
                                    eventLogger.logEvent(showBundle, "PuzzleEvent_show");
                                }
                                PuzzleEventInfo puzzleEventInfo = activity.puzzleEvent;
                                if (puzzleEventInfo != null) {
                                    // The guide-dialog flag is recorded every time this branch
                                    // runs, before any view is touched.
                                    puzzleEventInfo.recordShownGuideDialog();
                                    // The views are looked up here and not in onCreate. Until the
                                    // first ordinal 0 result arrives, every view field stays null,
                                    // and the other methods only avoid that because puzzleEvent is
                                    // still null too.
                                    View containerView = activity.findViewById(R.id.cl_container);
                                    Intrinsics.checkNotNullExpressionValue(containerView, "findViewById(R.id.cl_container)");
                                    activity.clContainer = (ConstraintLayout) containerView;
                                    View bannerView = activity.findViewById(R.id.iv_banner);
                                    Intrinsics.checkNotNullExpressionValue(bannerView, "findViewById(R.id.iv_banner)");
                                    activity.ivBanner = (AppCompatImageView) bannerView;
                                    View titleView = activity.findViewById(R.id.iv_title);
                                    Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(R.id.iv_title)");
                                    activity.ivTitle = (AppCompatImageView) titleView;
                                    View descriptionView = activity.findViewById(R.id.iv_description);
                                    Intrinsics.checkNotNullExpressionValue(descriptionView, "findViewById(R.id.iv_description)");
                                    activity.ivDescription = (AppCompatImageView) descriptionView;
                                    View tasksView = activity.findViewById(R.id.cl_tasks);
                                    Intrinsics.checkNotNullExpressionValue(tasksView, "findViewById(R.id.cl_tasks)");
                                    activity.clTasks = (ConstraintLayout) tasksView;
                                    View task1View = activity.findViewById(R.id.puzzle_event_task_1);
                                    Intrinsics.checkNotNullExpressionValue(task1View, "findViewById(R.id.puzzle_event_task_1)");
                                    activity.taskView1 = (PuzzleEventTaskView) task1View;
                                    View task2View = activity.findViewById(R.id.puzzle_event_task_2);
                                    Intrinsics.checkNotNullExpressionValue(task2View, "findViewById(R.id.puzzle_event_task_2)");
                                    activity.taskView2 = (PuzzleEventTaskView) task2View;
                                    View task3View = activity.findViewById(R.id.puzzle_event_task_3);
                                    Intrinsics.checkNotNullExpressionValue(task3View, "findViewById(R.id.puzzle_event_task_3)");
                                    activity.taskView3 = (PuzzleEventTaskView) task3View;
                                    View task4View = activity.findViewById(R.id.puzzle_event_task_4);
                                    Intrinsics.checkNotNullExpressionValue(task4View, "findViewById(R.id.puzzle_event_task_4)");
                                    activity.taskView4 = (PuzzleEventTaskView) task4View;
                                    View task5View = activity.findViewById(R.id.puzzle_event_task_5);
                                    Intrinsics.checkNotNullExpressionValue(task5View, "findViewById(R.id.puzzle_event_task_5)");
                                    activity.taskView5 = (PuzzleEventTaskView) task5View;
                                    View task6View = activity.findViewById(R.id.puzzle_event_task_6);
                                    Intrinsics.checkNotNullExpressionValue(task6View, "findViewById(R.id.puzzle_event_task_6)");
                                    activity.taskView6 = (PuzzleEventTaskView) task6View;
                                    View posterView = activity.findViewById(R.id.cl_poster);
                                    Intrinsics.checkNotNullExpressionValue(posterView, "findViewById(R.id.cl_poster)");
                                    activity.clPoster = (ConstraintLayout) posterView;
                                    View posterBorderView = activity.findViewById(R.id.iv_poster_border);
                                    Intrinsics.checkNotNullExpressionValue(posterBorderView, "findViewById(R.id.iv_poster_border)");
                                    activity.ivPosterBorder = (AppCompatImageView) posterBorderView;
                                    View lock1View = activity.findViewById(R.id.iv_lock_1);
                                    Intrinsics.checkNotNullExpressionValue(lock1View, "findViewById(R.id.iv_lock_1)");
                                    activity.ivLock1 = (AppCompatImageView) lock1View;
                                    View lock2View = activity.findViewById(R.id.iv_lock_2);
                                    Intrinsics.checkNotNullExpressionValue(lock2View, "findViewById(R.id.iv_lock_2)");
                                    activity.ivLock2 = (AppCompatImageView) lock2View;
                                    View lock3View = activity.findViewById(R.id.iv_lock_3);
                                    Intrinsics.checkNotNullExpressionValue(lock3View, "findViewById(R.id.iv_lock_3)");
                                    activity.ivLock3 = (AppCompatImageView) lock3View;
                                    View lock4View = activity.findViewById(R.id.iv_lock_4);
                                    Intrinsics.checkNotNullExpressionValue(lock4View, "findViewById(R.id.iv_lock_4)");
                                    activity.ivLock4 = (AppCompatImageView) lock4View;
                                    View lock5View = activity.findViewById(R.id.iv_lock_5);
                                    Intrinsics.checkNotNullExpressionValue(lock5View, "findViewById(R.id.iv_lock_5)");
                                    activity.ivLock5 = (AppCompatImageView) lock5View;
                                    View lock6View = activity.findViewById(R.id.iv_lock_6);
                                    Intrinsics.checkNotNullExpressionValue(lock6View, "findViewById(R.id.iv_lock_6)");
                                    activity.ivLock6 = (AppCompatImageView) lock6View;
                                    View puzzle1View = activity.findViewById(R.id.iv_puzzle_1);
                                    Intrinsics.checkNotNullExpressionValue(puzzle1View, "findViewById(R.id.iv_puzzle_1)");
                                    activity.ivPuzzle1 = (AppCompatImageView) puzzle1View;
                                    View puzzle2View = activity.findViewById(R.id.iv_puzzle_2);
                                    Intrinsics.checkNotNullExpressionValue(puzzle2View, "findViewById(R.id.iv_puzzle_2)");
                                    activity.ivPuzzle2 = (AppCompatImageView) puzzle2View;
                                    View puzzle3View = activity.findViewById(R.id.iv_puzzle_3);
                                    Intrinsics.checkNotNullExpressionValue(puzzle3View, "findViewById(R.id.iv_puzzle_3)");
                                    activity.ivPuzzle3 = (AppCompatImageView) puzzle3View;
                                    View puzzle4View = activity.findViewById(R.id.iv_puzzle_4);
                                    Intrinsics.checkNotNullExpressionValue(puzzle4View, "findViewById(R.id.iv_puzzle_4)");
                                    activity.ivPuzzle4 = (AppCompatImageView) puzzle4View;
                                    View puzzle5View = activity.findViewById(R.id.iv_puzzle_5);
                                    Intrinsics.checkNotNullExpressionValue(puzzle5View, "findViewById(R.id.iv_puzzle_5)");
                                    activity.ivPuzzle5 = (AppCompatImageView) puzzle5View;
                                    View puzzle6View = activity.findViewById(R.id.iv_puzzle_6);
                                    Intrinsics.checkNotNullExpressionValue(puzzle6View, "findViewById(R.id.iv_puzzle_6)");
                                    activity.ivPuzzle6 = (AppCompatImageView) puzzle6View;
                                    View postPreviewView = activity.findViewById(R.id.iv_post_preview);
                                    Intrinsics.checkNotNullExpressionValue(postPreviewView, "findViewById(R.id.iv_post_preview)");
                                    activity.ivPostPreview = (AppCompatImageView) postPreviewView;
                                    View buttonView = activity.findViewById(R.id.iv_button);
                                    Intrinsics.checkNotNullExpressionValue(buttonView, "findViewById(R.id.iv_button)");
                                    activity.ivColorButton = (AppCompatImageView) buttonView;
                                    View closeView = activity.findViewById(R.id.iv_close);
                                    Intrinsics.checkNotNullExpressionValue(closeView, "findViewById(R.id.iv_close)");
                                    activity.ivClose = (AppCompatImageView) closeView;
                                    View loading = activity.findViewById(R.id.loading);
                                    Intrinsics.checkNotNullExpressionValue(loading, "findViewById(R.id.loading)");
                                    activity.loadingView = loading;
                                    // Each artwork URL is optional. A null URL skips its load and
                                    // leaves the layout's default for that view.
                                    String puzzleBg = puzzleEventInfo.getPuzzleBg();
                                    if (puzzleBg != null) {
                                        ConstraintLayout container = activity.clContainer;
                                        if (container != null) {
                                            ImageLoader.loadBackground(container, puzzleBg);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("clContainer");
                                            throw null;
                                        }
                                    }
                                    String puzzleTopBg = puzzleEventInfo.getPuzzleTopBg();
                                    if (puzzleTopBg != null) {
                                        AppCompatImageView banner = activity.ivBanner;
                                        if (banner != null) {
                                            ImageLoader.loadImage(banner, puzzleTopBg, null);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("ivBanner");
                                            throw null;
                                        }
                                    }
                                    String puzzleImgTitleDate = puzzleEventInfo.getPuzzleImgTitleDate();
                                    if (puzzleImgTitleDate != null) {
                                        AppCompatImageView title = activity.ivTitle;
                                        if (title != null) {
                                            ImageLoader.loadImage(title, puzzleImgTitleDate, null);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("ivTitle");
                                            throw null;
                                        }
                                    }
                                    String puzzleImgDesc = puzzleEventInfo.getPuzzleImgDesc();
                                    if (puzzleImgDesc != null) {
                                        AppCompatImageView description = activity.ivDescription;
                                        if (description != null) {
                                            ImageLoader.loadImage(description, puzzleImgDesc, null);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("ivDescription");
                                            throw null;
                                        }
                                    }
                                    String puzzleBgArea = puzzleEventInfo.getPuzzleBgArea();
                                    if (puzzleBgArea != null) {
                                        ConstraintLayout poster = activity.clPoster;
                                        if (poster != null) {
                                            ImageLoader.loadBackground(poster, puzzleBgArea);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("clPoster");
                                            throw null;
                                        }
                                    }
                                    String puzzleImgBorderOverall = puzzleEventInfo.getPuzzleImgBorderOverall();
                                    if (puzzleImgBorderOverall != null) {
                                        AppCompatImageView posterBorder = activity.ivPosterBorder;
                                        if (posterBorder != null) {
                                            ImageLoader.loadImage(posterBorder, puzzleImgBorderOverall, null);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("ivPosterBorder");
                                            throw null;
                                        }
                                    }
                                    // Indexes 0 to 5 pair a mask and an unlock image per slot:
                                    // even indexes use the Left1 to Left3 getters and odd indexes
                                    // the Right1 to Right3 getters. Index 6 maps to null for both,
                                    // so it loads nothing.
                                    for (int index = 0; index < 7; index++) {
                                        String mask;
                                        if (index == 0) {
                                            mask = puzzleEventInfo.getPuzzleMaskLeft1();
                                        } else if (index == 1) {
                                            mask = puzzleEventInfo.getPuzzleMaskRight1();
                                        } else if (index == 2) {
                                            mask = puzzleEventInfo.getPuzzleMaskLeft2();
                                        } else if (index == 3) {
                                            mask = puzzleEventInfo.getPuzzleMaskRight2();
                                        } else if (index == 4) {
                                            mask = puzzleEventInfo.getPuzzleMaskLeft3();
                                        } else if (index != 5) {
                                            mask = null;
                                        } else {
                                            mask = puzzleEventInfo.getPuzzleMaskRight3();
                                        }
                                        if (mask != null) {
                                            AppCompatImageView lockImage = activity.getLockImage(index);
                                            if (lockImage != null) {
                                                ImageLoader.loadImage(lockImage, mask, null);
                                            }
                                        }
                                        String unlockImage;
                                        if (index == 0) {
                                            unlockImage = puzzleEventInfo.getPuzzleUnlockLeft1();
                                        } else if (index == 1) {
                                            unlockImage = puzzleEventInfo.getPuzzleUnlockRight1();
                                        } else if (index == 2) {
                                            unlockImage = puzzleEventInfo.getPuzzleUnlockLeft2();
                                        } else if (index == 3) {
                                            unlockImage = puzzleEventInfo.getPuzzleUnlockRight2();
                                        } else if (index == 4) {
                                            unlockImage = puzzleEventInfo.getPuzzleUnlockLeft3();
                                        } else if (index != 5) {
                                            unlockImage = null;
                                        } else {
                                            unlockImage = puzzleEventInfo.getPuzzleUnlockRight3();
                                        }
                                        if (unlockImage != null) {
                                            AppCompatImageView puzzleImage = activity.getPuzzleImage(index);
                                            if (puzzleImage != null) {
                                                ImageLoader.loadImage(puzzleImage, unlockImage, null);
                                            }
                                        }
                                    }
                                    // Binds the event's task list right after the artwork, so
                                    // refreshPuzzleState already finds every lock and piece view
                                    // assigned.
                                    PuzzleEventInfo currentEvent = activity.puzzleEvent;
                                    activity.bindTasks(currentEvent != null ? currentEvent.getResList() : null);
                                    AppCompatImageView close = activity.ivClose;
                                    if (close != null) {
                                        // The close and color-button listeners are attached only
                                        // after the null checks on their views pass. The numeric
                                        // arguments are passed to those listener classes
                                        // unchanged.
                                        close.setOnClickListener(new CloseClickListener(activity, 16));
                                        AppCompatImageView colorButton = activity.ivColorButton;
                                        if (colorButton != null) {
                                            colorButton.setOnClickListener(new SubscribeClickListener(activity, 17));
                                            AppCompatImageView postPreview = activity.ivPostPreview;
                                            if (postPreview != null) {
                                                postPreview.setOnClickListener(new WeekPlanClickListener(activity, 15));
                                                // Two more LiveData sources are observed with this
                                                // activity as lifecycle owner: the UnlockViewModel
                                                // data through EventStatusCallback and the
                                                // PosterViewModel data through PosterStatusCallback.
                                                LiveData unlockLiveData = new ViewModelProvider(activity).get(UnlockViewModel.class).liveData;
                                                EventStatusCallback eventStatusCallback = new EventStatusCallback(activity);
                                                unlockLiveData.observe(activity, new ObserverWrapper(eventStatusCallback));
                                                // The PosterViewModel is stored in a field so it
                                                // stays reachable outside this callback.
                                                PosterViewModel posterViewModel = new ViewModelProvider(activity).get(PosterViewModel.class);
                                                activity.posterViewModel = posterViewModel;
                                                LiveData posterLiveData = posterViewModel.getLiveData();
                                                PosterStatusCallback posterStatusCallback = new PosterStatusCallback(activity);
                                                posterLiveData.observe(activity, new ObserverWrapper(posterStatusCallback));
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("ivPostPreview");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("ivColorButton");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("ivClose");
                                        throw null;
                                    }
                                }
                                // Binds the current list a second time. Repeating is harmless for
                                // progress because recordTaskDone is guarded by the contains check
                                // in bindTasks.
                                PuzzleEventActivity currentActivity = PuzzleEventActivity.this;
                                PuzzleEventInfo latestEvent = currentActivity.puzzleEvent;
                                if (latestEvent != null) {
                                    list = latestEvent.getResList();
                                }
                                currentActivity.bindTasks(list);
                            }
                        } else if (ordinal == 1) {
                            PuzzleEventActivity activity = PuzzleEventActivity.this;
                            // The toast is made with this activity as context and a duration
                            // argument of 1.
                            ToastUtils.Factory.makeText(activity, R.string.toast_message_failed_to_fetch_picture, 1).show();
                            if (activity.eventListViewModel != null) {
                                String key = eventId;
                                Intrinsics.checkNotNullParameter(key, "key");
                                // The cached entry is looked up by event id. If nothing is cached
                                // under that id, the refresh flag is skipped and the activity
                                // still finishes.
                                PagedLiveEvent liveEvent = (PagedLiveEvent) EventRepository.liveDataCache.get(key);
                                if (liveEvent != null) {
                                    liveEvent.setNeedRefresh(true);
                                }
                                // The screen closes after a failed fetch, so the view fields are
                                // never touched on this path.
                                activity.finish();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("eventListViewModel");
                                throw null;
                            }
                        }
                        // Function1 requires a return value, so Unit is returned on every path.
                        return Unit.INSTANCE;
                    }

                    public EventResultCallback() {
                        super(1);
                    }
                }
                EventResultCallback eventResultCallback = new EventResultCallback();
                // The activity is the lifecycle owner, so LiveData only delivers while it is
                // started and drops the observer once it is destroyed.
                eventLiveData.observe(this, new ObserverWrapper(eventResultCallback));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("eventListViewModel");
            throw null;
        }
        // Reached only when the intent has no "id" extra.
        finish();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onDestroy() {
        // The ad controller is released after the framework's own teardown has run.
        super.onDestroy();
        this.adController.destroy();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onPause() {
        // Tells the ad controller the screen is no longer in the foreground.
        super.onPause();
        this.adController.resumed = false;
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onResume() {
        // Marks the ad controller as resumed and recomputes the slots and the button, so progress
        // or a subscription gained while away shows up on return. Both calls return at once if the
        // event has not loaded yet.
        super.onResume();
        this.adController.resumed = true;
        refreshPuzzleState();
        updateColorButton();
    }

    /**
     * Writes a fixed trace line, then ignores a null intent. Otherwise it runs the intent through
     * BrandSafetyUtils.detectAdClick under the "bolts" tag before starting the activity.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // The check runs before startActivity, so it sees every intent this helper launches.
        BrandSafetyUtils.detectAdClick(intent, "bolts");
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.activityOnTouch("bolts", me);
        return super.dispatchTouchEvent(me);
    }

    /**
     * Builds the launch intent for this screen. Its "id" and "extra_from" keys must match the
     * extras read in onCreate and in the event callback.
     */
    public static final class IntentFactory {
        @NotNull
        public static Intent newIntent(@NotNull FragmentActivity context, @NotNull EventItem eventItem, @NotNull String from) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(eventItem, "event");
            // checkNotNullParameter above throws on a null context or event, so the intent is
            // never built from missing arguments.
            Intent intent = new Intent(context, PuzzleEventActivity.class);
            intent.putExtra("id", eventItem.getId());
            intent.putExtra("extra_from", from);
            return intent;
        }
    }

}
