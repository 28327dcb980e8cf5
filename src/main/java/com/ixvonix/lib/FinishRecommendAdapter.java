/*
 * Drives the list shown after a painting task finishes by placing fixed rows around the task rows
 * of PaintingTaskListAdapter. The rows are a header (view type 8) inflated once and cached, and a
 * banner ad (28) present only when isAllSpecialTasks is true. Outside style 1 there is also a
 * section header (9) and a footer (10). getItemCount, getItemViewType and getTaskAt must agree on
 * the same offsets, chosen by style, showBanner and isAllSpecialTasks. Registered observers are
 * wrapped, and a map lets unregistering remove the same wrapper.
 */
package com.ixvonix.lib;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.art.PaintingApplication;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class FinishRecommendAdapter extends PaintingTaskListAdapter {
    @NotNull
    public final Context context;
    /**
     * Always true; isRecommendLayout returns it.
     */
    public final boolean defaultVisible;

    @Nullable
    public View headerView;

    @Nullable
    public FinishListener listener;
    public final boolean showBanner;
    /**
     * Style 1 uses the wallpaper header layout and has no section header or footer rows; any other
     * value uses the full row set.
     */
    public final int style;

    @Nullable
    public final String theme;

    /**
     * Maps each observer passed in by callers to the wrapper actually registered with the
     * superclass.
     */
    private final HashMap<RecyclerView.AdapterDataObserver, AdapterDataObserverWrapper> observerWrappers = new HashMap<>();

    public FinishRecommendAdapter(@Nullable String theme, @NotNull Context context, boolean showBanner, int style) {
        // The task-list feature flag value is forwarded to the superclass constructor.
        super(context, false, (Boolean) FeatureFlags.taskListFlag.getValue(), false, false, true, 0, false, 0, null, false, false, false, null, false);
        this.context = context;
        this.style = style;
        this.showBanner = showBanner;
        this.theme = theme;
        this.defaultVisible = true;
    }

    // True when ads are enabled and no pending task has task type 6
    public final boolean isAllSpecialTasks() {
        // Ad-free mode gives false before the task list is scanned; an empty pendingTasks list
        // counts as having no type-6 task, so the result then depends only on AdSettings.enabled.
        boolean adFree = FeatureFlags.isAdFree();
        boolean z = false;
        if (!adFree) {
            if (AdSettings.enabled) {
                ArrayList tasks = this.pendingTasks;
                boolean noSpecialTask = true;
                if (!(tasks instanceof Collection) || !tasks.isEmpty()) {
                    Iterator iterator = tasks.iterator();
                    while (iterator.hasNext()) {
                        if (((PaintingTaskBrief) iterator.next()).getTaskType() == 6) {
                            noSpecialTask = false;
                            break;
                        }
                    }
                }
                if (noSpecialTask) {
                    z = true;
                }
            }
        }
        return z;
    }

    @Nullable
    public final View findChildView(int i) {
        return this.headerView != null ? this.headerView.findViewById(i) : null;
    }

    @Nullable
    public final View findViewByName(@NotNull String name) {
        View headerView = this.headerView;
        View found;
        if (headerView != null) {
            Resources resources = this.context.getResources();
            // The id is resolved from its resource name, as type id in the context's package, on
            // every call.
            found = headerView.findViewById(ResourceUtils.getIdentifier(resources, name, "id", this.context.getPackageName()));
        } else {
            found = null;
        }
        return found;
    }

    @Override  // com.ixvonix.lib.PaintingTaskListAdapter
    public final int getItemCount() {
        // Style 1 adds 1 row for the header plus 1 for the banner when isAllSpecialTasks is true;
        // other styles add header, section header and footer (3), plus the banner (4). For
        // example, style 0 with 10 tasks and the banner gives 14 rows: header 0, section header 1,
        // banner 2, tasks 3 to 12, footer 13.
        if (this.showBanner && super.getItemCount() > 0) {
            int itemCount = super.getItemCount();
            int i = 4;
            if (this.style == 1) {
                i = isAllSpecialTasks() ? 2 : 1;
            } else {
                if (!isAllSpecialTasks()) {
                    i = 3;
                }
            }
            return itemCount + i;
        }
        // Without the banner flag or without tasks, the list holds only the header row.
        return 1;
    }

    @Override  // com.ixvonix.lib.PaintingTaskListAdapter
    public final int getItemViewType(int i) {
        if (this.style == 1) {
            // Style 1 puts the header at 0, the banner at 1 when shown, and task rows after; task
            // positions go to the superclass unshifted.
            return i == 0 ? 8 : isAllSpecialTasks() && i == 1 ? 28 : super.getItemViewType(i);
        }
        if (i == 0) {
            return 8;
        }
        if (i == 1) {
            return 9;
        }
        // Outside style 1 the last position is the footer; positions between the fixed rows fall
        // through to the superclass with the raw adapter position.
        return isAllSpecialTasks() && i == 2 ? 28 : i == getItemCount() + -1 ? 10 : super.getItemViewType(i);
    }

    @Override  // com.ixvonix.lib.PaintingTaskListAdapter
    @Nullable
    public final PaintingTaskBrief getTaskAt(int i) {
        // Returns null whenever only the header row exists. Otherwise the position is shifted by
        // the number of fixed rows before the first task: 1 or 2 in style 1, 2 or 3 otherwise,
        // depending on the banner. For example, style 0 with the banner maps position 3 to task 0.
        if (!this.showBanner || super.getItemCount() <= 0) {
            return null;
        }
        if (this.style == 1) {
            return isAllSpecialTasks() ? super.getTaskAt(i - 2) : super.getTaskAt(i - 1);
        } else {
            return isAllSpecialTasks() ? super.getTaskAt(i - 3) : super.getTaskAt(i - 2);
        }
    }

    @Override  // com.ixvonix.lib.PaintingTaskListAdapter
    public final void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int index) {
        // The superclass binds first; the steps below only adjust the visibility of spacing,
        // divider and ad views afterwards.
        super.onBindViewHolder(holder, index);

        if (holder instanceof FinishTaskViewHolder) {
            FinishTaskViewHolder finishHolder = (FinishTaskViewHolder) holder;
            // The header's ad container shows only when the banner flag is on, tasks exist and the
            // app is not ad-free.
            boolean z = this.showBanner && super.getItemCount() > 0 && !FeatureFlags.isAdFree();
            View adContainer = finishHolder.adContainer;
            if (adContainer != null) {
                adContainer.setVisibility(z ? View.VISIBLE : View.GONE);
            }
        } else if (holder instanceof FinishRecommendViewHolder) {
            FinishRecommendViewHolder taskHolder = (FinishRecommendViewHolder) holder;
            if (this.style != 1) {
                // Parity uses the adapter position, which counts the fixed rows ahead of the
                // tasks, so which side shows depends on how many of those rows exist.
                boolean even = index % 2 == 0;
                View startSpace = taskHolder.startSpace;
                if (startSpace != null) {
                    startSpace.setVisibility(even ? View.VISIBLE : View.GONE);
                }
                View startDivider = taskHolder.startDivider;
                if (startDivider != null) {
                    startDivider.setVisibility(even ? View.VISIBLE : View.GONE);
                }
                View endSpace = taskHolder.endSpace;
                if (endSpace != null) {
                    endSpace.setVisibility(!even ? View.VISIBLE : View.GONE);
                }
                View endDivider = taskHolder.endDivider;
                if (endDivider != null) {
                    endDivider.setVisibility(!even ? View.VISIBLE : View.GONE);
                }
            } else {
                // Style 1 hides both spaces and alternates dividers: odd positions show the start
                // divider, even positions the end divider.
                boolean odd = index % 2 != 0;
                View startSpace = taskHolder.startSpace;
                if (startSpace != null) {
                    startSpace.setVisibility(View.GONE);
                }
                View endSpace = taskHolder.endSpace;
                if (endSpace != null) {
                    endSpace.setVisibility(View.GONE);
                }
                View startDivider = taskHolder.startDivider;
                if (startDivider != null) {
                    startDivider.setVisibility(odd ? View.VISIBLE : View.GONE);
                }
                View endDivider = taskHolder.endDivider;
                if (endDivider != null) {
                    endDivider.setVisibility(!odd ? View.VISIBLE : View.GONE);
                }
            }
        } else if (holder instanceof BannerAdViewHolder) {
            // Compact layout in style 1 removes the vertical spacing around banner and task rows;
            // other combinations leave them as the superclass bound them.
            if (FeatureFlags.isCompactLayout() && this.style == 1) {
                BannerAdViewHolder bannerHolder = (BannerAdViewHolder) holder;
                View topSpace = bannerHolder.topSpace;
                if (topSpace != null) {
                    topSpace.setVisibility(View.GONE);
                }
                View bottomSpace = bannerHolder.bottomSpace;
                if (bottomSpace != null) {
                    bottomSpace.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof PaintingTaskListAdapter.ItemViewHolder && FeatureFlags.isCompactLayout() && this.style == 1) {
            PaintingTaskListAdapter.ItemViewHolder itemHolder = (PaintingTaskListAdapter.ItemViewHolder) holder;
            View topSpace = itemHolder.topSpace;
            if (topSpace != null) {
                topSpace.setVisibility(View.GONE);
            }
            View bottomSpace = itemHolder.bottomSpace;
            if (bottomSpace != null) {
                bottomSpace.setVisibility(View.GONE);
            }
        }
    }

    @Override  // com.ixvonix.lib.PaintingTaskListAdapter
    @NotNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // View type 28 gets the banner layout, 8, 9 and 10 are this adapter's fixed rows, and any
        // other type is created by the superclass.
        if (viewType != 28) {
            switch (viewType) {
                case 8: {
                    // The header is inflated only once; later requests for type 8 wrap the same
                    // View instance in a new FinishTaskViewHolder.
                    if (this.headerView == null) {
                        // Layout precedence is the style 1 wallpaper layout, then the Easter
                        // greeting card, then the simple layout when
                        // PaintingApplication.useSimpleLayout is set, else the default.
                        int layoutId = this.style == 1
                                ? com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.layout.layout_wallpaper_task_finished_with_scroll_down
                                : Intrinsics.areEqual(this.theme, "Easter")
                                ? com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.layout.layout_task_finished_with_scroll_down_greeting_card
                                : PaintingApplication.useSimpleLayout
                                ? com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.layout.layout_task_finished_with_scroll_down_simple
                                : com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.layout.layout_task_finished_with_scroll_down;
                        this.headerView = LayoutInflater.from(this.context).inflate(layoutId, parent, false);
                        if (this.style == 1) {
                            // In style 1 the header height is the display height minus 130 dp when
                            // ad-free, or minus 224 dp otherwise. If 224 dp converts to 672
                            // pixels, a 2400-pixel-high display gives a 1728-pixel header.
                            int heightPixels = this.context.getResources().getDisplayMetrics().heightPixels;
                            View header = this.headerView;
                            ViewGroup headerGroup = header instanceof ViewGroup ? (ViewGroup) header : null;
                            ViewGroup.LayoutParams layoutParams = headerGroup != null ? headerGroup.getLayoutParams() : null;
                            // The height changes only when the header is a ViewGroup with layout
                            // params; setting the params back applies the new height.
                            if (layoutParams != null) {
                                layoutParams.height = heightPixels - MathUtils.roundToInt(DisplayUtils.dpToPx(FeatureFlags.isAdFree() ? 130.0F : 224.0F));
                            }
                            View updatedHeader = this.headerView;
                            ViewGroup updatedGroup = updatedHeader instanceof ViewGroup ? (ViewGroup) updatedHeader : null;
                            if (updatedGroup != null) {
                                updatedGroup.setLayoutParams(layoutParams);
                            }
                        }
                        FinishListener finishListener = this.listener;
                        if (finishListener != null) {
                            // Fires only when the header is first inflated, after which
                            // findChildView and findViewByName can reach its views.
                            finishListener.onHeaderCreated();
                        }
                    }
                    View view = this.headerView;
                    Intrinsics.checkNotNull(view);
                    FinishListener finishListener = this.listener;
                    return new FinishTaskViewHolder(view, finishListener);
                }
                case 9: {
                    View view = ViewInflater.inflate(this.context,
                            com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.layout.layout_finish_recommend_list_header,
                            parent, false, "from(context).inflate(resId, parent, false)");
                    return new RecommendHeaderViewHolder(view);
                }
                case 10: {
                    View view = ViewInflater.inflate(this.context,
                            com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.layout.layout_finish_recommend_list_footer,
                            parent, false, "from(context).inflate(resId, parent, false)");
                    return new RecommendFooterViewHolder(view);
                }
                default:
                    return super.onCreateViewHolder(parent, viewType);
            }
        }
        View view = ViewInflater.inflate(this.context,
                com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.layout.layout_finish_banner_ad, parent,
                false, "from(context).inflate(resId, parent, false)");
        return new BannerAdViewHolder(view);
    }

    @Override
    public final void registerAdapterDataObserver(@NotNull RecyclerView.AdapterDataObserver adapterDataObserver) {
        // Each registration creates a new wrapper, and the superclass only ever sees the wrapper.
        AdapterDataObserverWrapper wrapper = new AdapterDataObserverWrapper(adapterDataObserver);
        super.registerAdapterDataObserver(wrapper);
        this.observerWrappers.put(adapterDataObserver, wrapper);
    }

    @Override
    public final void unregisterAdapterDataObserver(@NotNull RecyclerView.AdapterDataObserver adapterDataObserver) {
        AdapterDataObserverWrapper wrapper = this.observerWrappers.remove(adapterDataObserver);
        // Falls back to the raw observer when no wrapper is recorded for it.
        super.unregisterAdapterDataObserver(wrapper != null ? wrapper : adapterDataObserver);
    }

    @Override  // com.ixvonix.lib.PaintingTaskListAdapter
    public final boolean isRecommendLayout() {
        return this.defaultVisible;
    }

    @Override  // com.ixvonix.lib.PaintingTaskListAdapter
    public final boolean isFinishBriefEnabled() {
        return FeatureFlags.isCompactLayout();
    }

    @Override  // com.ixvonix.lib.PaintingTaskListAdapter
    public final boolean isStaggeredLayout() {
        return false;
    }

    public interface FinishListener {
        void onFinished();

        /**
         * Called once, after the header view is first inflated.
         */
        void onHeaderCreated();
    }
}
