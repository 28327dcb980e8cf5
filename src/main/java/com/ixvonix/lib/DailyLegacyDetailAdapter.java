/*
 * Feeds a RecyclerView with daily painting tasks that mix three row kinds: a large card for the
 * first task when it is dated today, month header rows (task type 1000), and per-day items.
 * getItemViewType picks the kind from each task's date and type, and onCreateViewHolder inflates
 * the matching layout and holder. onBindViewHolder fills the holder after the base adapter's own
 * binding. updateList replaces the backing list and redraws every row, while month headers also
 * read selectedMonths and monthDoneCounts, which callers fill and must rebind before changes show.
 * Listeners should be set before rows are created, because holders capture them at construction.
 */
package com.ixvonix.lib;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.view.ItemLoadingView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class DailyLegacyDetailAdapter extends BaseItemAdapter {
    @NotNull
    public final Context context;
    @NotNull
    public final ArrayList tasks;
    @Nullable
    public DailyLegacyDetailAdapter.MonthSelectListener monthSelectListener;
    @Nullable
    public BaseItemAdapter.TaskActionListener callback;
    // keyed by (year, month)
    @NotNull
    public LinkedHashSet selectedMonths;
    // keyed by (year, month)
    @NotNull
    public LinkedHashMap monthDoneCounts;

    public DailyLegacyDetailAdapter(@NotNull FragmentActivity activity) {
        // The final flag is the inverse of AppConfig.isCollectIconEnabled(); the other arguments
        // are fixed values for this screen.
        super(activity, false, true, false, false, true, 0, false, 0, null, false, false, false, null, !AppConfig.isCollectIconEnabled());
        this.context = activity;
        this.tasks = new ArrayList();
        this.selectedMonths = new LinkedHashSet();
        this.monthDoneCounts = new LinkedHashMap();
    }

    @Override
    public final int getItemCount() {
        return this.tasks.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if(position == 0) {
            // the first item gets the "today" layout when its date is the current day
            PaintingTaskBrief firstTask = this.getTaskAt(0);
            boolean isToday = false;
            if(firstTask != null) {
                String year = firstTask.getDateYear();
                if(year != null) {
                    int yearValue = Integer.parseInt(year);
                    String month = firstTask.getDateMonth();
                    if(month != null) {
                        int monthValue = Integer.parseInt(month);
                        String day = firstTask.getDateDay();
                        if(day != null) {
                            int dayValue = Integer.parseInt(day);
                            Calendar calendar = Calendar.getInstance();
                            // Calendar field 1 is YEAR, 2 is MONTH counted from zero (hence the
                            // +1) and 5 is DAY_OF_MONTH; a stored month of "03" parses to 3 and
                            // matches when Calendar.MONTH returns 2. Any missing date part leaves
                            // isToday false, while a non-numeric part makes parseInt throw
                            // NumberFormatException.
                            isToday = yearValue == calendar.get(1) && monthValue == calendar.get(2) + 1 && dayValue == calendar.get(5);
                        }
                    }
                }
            }
            if(isToday) {
                return 1;
            }
        }

        // Non-first positions, and a first task dated on another day, fall through to this type
        // check.
        PaintingTaskBrief task = this.getTaskAt(position);
        return task == null || task.getTaskType() != 1000 ? 3 : 2;
    }

    @Override
    @Nullable
    public final BaseItemAdapter.TaskActionListener getItemActionListener() {
        return this.callback;
    }

    @Override
    @Nullable
    public final PaintingTaskBrief getTaskAt(int position) {
        try {
            return (PaintingTaskBrief)this.tasks.get(position);
        }
        catch(IndexOutOfBoundsException ignored) {
            return null;
        }
    }

    @Override
    public final void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The base adapter binds first; the branches below then fill the fields specific to this
        // screen's holders.
        super.onBindViewHolder(viewHolder, position);
        if(viewHolder instanceof TodayViewHolder) {
            PaintingTaskBrief task = this.getTaskAt(position);
            if(task != null) {
                TodayViewHolder holder = (TodayViewHolder)viewHolder;
                // The date is expected as year, month and day separated by "-", so index 1 is the
                // month and index 2 the day.
                List list = StringUtils.split(task.getDate(), new String[]{"-"});
                String month = (String)list.get(1);
                String day = (String)list.get(2);
                // Month names are indexed from zero, so month "03" selects entry 2 of
                // R.array.month.
                String monthName = holder.itemView.getContext().getResources().getStringArray(R.array.month)[Integer.parseInt(month) - 1];
                holder.monthText.setText(monthName);
                holder.dayText.setText(day);
                // Before the first layout pass the view width is 0, so the request falls back to
                // 512 pixels; after that the real width is used, capped at 512.
                int size = 512;
                if(holder.previewImage.getWidth() > 0) {
                    size = Math.min(holder.previewImage.getWidth(), 512);
                }
                // Glide is skipped when the view's context fails GlideUtil.isValidContext, so the
                // image view keeps whatever it showed before.
                if(GlideUtil.isValidContext(holder.previewImage.getContext())) {
                    ((RequestBuilder)Glide.with(holder.previewImage.getContext()).load(task.getPreview(false, false)).addListener(new TodayPreviewListener(holder)).override(size, size)).into(holder.previewImage);
                }
                holder.itemView.setOnClickListener(new IndexedClickListener(16, holder, task));
                // Done maps to 100 percent and any status other than Done or Processing maps to 0,
                // so only Processing tasks show their stored percentage.
                if(task.getExecuteStatus() == ExecuteStatus.Done) {
                    holder.bindProgress(100, task.getJigsawPiecesResId(), task.getJigsawIsRotate());
                }
                else if(task.getExecuteStatus() == ExecuteStatus.Processing) {
                    holder.bindProgress(task.getPercentage(), task.getJigsawPiecesResId(), task.getJigsawIsRotate());
                }
                else {
                    holder.bindProgress(0, task.getJigsawPiecesResId(), task.getJigsawIsRotate());
                }
            }
        }
        else if(viewHolder instanceof MonthViewHolder) {
            PaintingTaskBrief task = this.getTaskAt(position);
            if(task != null) {
                String date = task.getDate();
                if(date != null) {
                    List list = StringUtils.split(date, new String[]{"-"});
                    String year = (String)list.get(0);
                    String month = (String)list.get(1);
                    MonthViewHolder holder = (MonthViewHolder)viewHolder;
                    Intrinsics.checkNotNullParameter(year, "year");
                    Intrinsics.checkNotNullParameter(month, "month");
                    String monthName = holder.itemView.getContext().getResources().getStringArray(R.array.month)[Integer.parseInt(month) - 1];
                    holder.monthText.setText(monthName);
                    holder.yearText.setText(year);
                    // 0 and 8 are View.VISIBLE and View.GONE, so the year shows only on December
                    // headers.
                    holder.yearText.setVisibility(Intrinsics.areEqual(month, "12") ? 0 : 8);
                    Calendar calendar = Calendar.getInstance();
                    // Setting the first of the month and asking for the largest DAY_OF_MONTH
                    // (field 5) gives the month's length: month "02" in a leap year yields "/29",
                    // and month "04" yields "/30".
                    calendar.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
                    holder.dayCountText.setText(StringUtils.builder("/").append(calendar.getActualMaximum(5)).toString());
                    // The adapter passes the raw year and month strings from the date, the same
                    // form used as keys in selectedMonths and monthDoneCounts.
                    holder.itemView.setOnClickListener(new MonthClickListener(holder, year, month, 0));
                    // The holder keeps the selection state from this bind, so it reflects
                    // selectedMonths only as of the last rebind.
                    boolean selected = holder.selected = this.selectedMonths.contains(new Pair<>(year, month));
                    holder.arrowIcon.setImageResource((selected ? R.drawable.ic_daily_legacy_up : R.drawable.ic_daily_legacy_down));
                    Integer doneCount = (Integer)this.monthDoneCounts.get(new Pair<>(year, month));
                    holder.doneCountText.setVisibility(View.VISIBLE);
                    TextView doneText = holder.doneCountText;
                    String countText;
                    // A month with no entry in monthDoneCounts shows "0", so a recycled holder
                    // never keeps another month's count.
                    if(doneCount == null || (countText = doneCount.toString()) == null) {
                        countText = "0";
                    }
                    doneText.setText(countText);
                }
            }
        }
        else if(viewHolder instanceof DateLabelViewHolder) {
            DateLabelViewHolder holder = (DateLabelViewHolder)viewHolder;
            PaintingTaskBrief task = this.getTaskAt(position);
            String dateDay;
            if(task != null) {
                dateDay = task.getDateDay();
            }
            else {
                dateDay = null;
            }
            // A null or blank day hides the label and only a non-blank day is shown, so a recycled
            // holder never keeps a stale label visible.
            if(dateDay == null) {
                holder.dateLabel.setVisibility(View.GONE);
            }
            else if(!StringUtils.isBlank(dateDay)) {
                holder.dateLabel.setText(dateDay);
                holder.dateLabel.setVisibility(View.VISIBLE);
            }
            else {
                holder.dateLabel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @NotNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The view types match getItemViewType: 1 is the today card, 2 a month header, and any
        // other value a day item.
        if(viewType == 1) {
            view = LayoutInflater.from(this.context).inflate(R.layout.layout_daily_legacy_detail_today, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            // The callback is read now and kept by the holder, so it must be set before the
            // RecyclerView creates rows.
            return new TodayViewHolder(view, this.callback);
        }
        if(viewType == 2) {
            view = LayoutInflater.from(this.context).inflate(R.layout.layout_daily_legacy_detail_month, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "itemView");
            return new MonthViewHolder(view, this.monthSelectListener);
        }
        view = LayoutInflater.from(this.context).inflate(R.layout.layout_daily_legacy_detail_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        return new DateLabelViewHolder(view, this.callback);
    }

    @Override
    public final void updateList(@NotNull List<PaintingTaskBrief> originList) {
        Intrinsics.checkNotNullParameter(originList, "originList");
        this.tasks.clear();
        this.tasks.addAll(originList);
        // notifyDataSetChanged rebinds every row, which also re-checks whether the first task is
        // dated today.
        this.notifyDataSetChanged();
    }

    @Override
    public final boolean hasFooter() {
        // No trailing footer row is reserved, so the row count is exactly the number of tasks.
        return false;
    }


    public static final class DateLabelViewHolder extends BaseItemAdapter.PaintingTaskViewHolder {
        @NotNull
        public final AppCompatTextView dateLabel;

        /**
         * The base holder receives the listener and 0; this class only adds the day label view.
         */
        public DateLabelViewHolder(@NotNull View view, @Nullable BaseItemAdapter.TaskActionListener listener) {
            super(view, listener, 0);
            View labelView = view.findViewById(R.id.tv_date_label);
            Intrinsics.checkNotNullExpressionValue(labelView, "itemView.findViewById(R.id.tv_date_label)");
            this.dateLabel = (AppCompatTextView)labelView;
        }
    }

    public interface MonthSelectListener {
        /**
         * Receives the year and month as the raw strings from a task's date, together with an
         * expand flag.
         */
        void onMonthSelected(@NotNull String year, @NotNull String month, boolean expand);
    }


    public static final class MonthViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final AppCompatImageView arrowIcon;
        @Nullable
        public final DailyLegacyDetailAdapter.MonthSelectListener callback;
        @NotNull
        public final AppCompatTextView dayCountText;
        @NotNull
        public final AppCompatTextView doneCountText;
        /**
         * Written by onBindViewHolder from selectedMonths each time the row is bound.
         */
        public boolean selected;
        @NotNull
        public final AppCompatTextView monthText;
        @NotNull
        public final AppCompatTextView yearText;

        /**
         * Each child is looked up by id and cast, so the month layout must contain these ids with
         * these view types or construction throws.
         */
        public MonthViewHolder(@NotNull View view, @Nullable DailyLegacyDetailAdapter.MonthSelectListener listener) {
            super(view);
            this.callback = listener;
            View view1 = view.findViewById(R.id.tv_month);
            Intrinsics.checkNotNullExpressionValue(view1, "itemView.findViewById(R.id.tv_month)");
            this.monthText = (AppCompatTextView)view1;
            View view2 = view.findViewById(R.id.tv_year);
            Intrinsics.checkNotNullExpressionValue(view2, "itemView.findViewById(R.id.tv_year)");
            this.yearText = (AppCompatTextView)view2;
            View view3 = view.findViewById(R.id.tv_progress_done);
            Intrinsics.checkNotNullExpressionValue(view3, "itemView.findViewById(R.id.tv_progress_done)");
            this.doneCountText = (AppCompatTextView)view3;
            View view4 = view.findViewById(R.id.tv_day_count);
            Intrinsics.checkNotNullExpressionValue(view4, "itemView.findViewById(R.id.tv_day_count)");
            this.dayCountText = (AppCompatTextView)view4;
            View view5 = view.findViewById(R.id.iv_arrow);
            Intrinsics.checkNotNullExpressionValue(view5, "itemView.findViewById(R.id.iv_arrow)");
            this.arrowIcon = (AppCompatImageView)view5;
        }
    }

    public static final class TodayViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        public final BaseItemAdapter.TaskActionListener callback;
        @NotNull
        public final ItemLoadingView animationView;
        @NotNull
        public final ImageView previewImage;
        @NotNull
        public final TextView monthText;
        @NotNull
        public final TextView dayText;
        @NotNull
        public final AppCompatImageView doneLabel;
        @NotNull
        public final AppCompatImageView progressLabel;
        @NotNull
        public final AppCompatImageView maskView;
        public static final int DEFAULT_STATE = 0;
        /**
         * Kept so the next bind can cancel a running endless animation before starting another on
         * a recycled holder.
         */
        @Nullable
        private ObjectAnimator waveAnimator;

        /**
         * Uses the same lookup-and-cast pattern as MonthViewHolder, against the today layout.
         */
        public TodayViewHolder(@NotNull View view, @Nullable BaseItemAdapter.TaskActionListener listener) {
            super(view);
            this.callback = listener;
            View view1 = view.findViewById(R.id.animation_view);
            Intrinsics.checkNotNullExpressionValue(view1, "itemView.findViewById(R.id.animation_view)");
            this.animationView = (ItemLoadingView)view1;
            View view2 = view.findViewById(R.id.iv_preview);
            Intrinsics.checkNotNullExpressionValue(view2, "itemView.findViewById(R.id.iv_preview)");
            this.previewImage = (ImageView)view2;
            View view3 = view.findViewById(R.id.tv_month);
            Intrinsics.checkNotNullExpressionValue(view3, "itemView.findViewById(R.id.tv_month)");
            this.monthText = (TextView)view3;
            View view4 = view.findViewById(R.id.tv_day);
            Intrinsics.checkNotNullExpressionValue(view4, "itemView.findViewById(R.id.tv_day)");
            this.dayText = (TextView)view4;
            View view5 = view.findViewById(R.id.iv_done_label);
            Intrinsics.checkNotNullExpressionValue(view5, "itemView.findViewById(R.id.iv_done_label)");
            this.doneLabel = (AppCompatImageView)view5;
            View view6 = view.findViewById(R.id.iv_progress_label);
            Intrinsics.checkNotNullExpressionValue(view6, "itemView.findViewById(R.id.iv_progress_label)");
            this.progressLabel = (AppCompatImageView)view6;
            View view7 = view.findViewById(R.id.iv_mask);
            Intrinsics.checkNotNullExpressionValue(view7, "itemView.findViewById(R.id.iv_mask)");
            this.maskView = (AppCompatImageView)view7;
        }

        @SuppressLint({"ObjectAnimatorBinding"})
        public final void bindProgress(int percentage, int resId, boolean isRotate) {
            // Below 100 the done label hides in the jigsaw flavor, and in other flavors too unless
            // doneLabel is a CircleProgressView, which then stays visible and shows the partial
            // progress.
            if(percentage < 100 && AppConfig.isJigsawFlavor()) {
                this.doneLabel.setVisibility(View.GONE);
            }
            else if(percentage < 100 && !(this.doneLabel instanceof CircleProgressView)) {
                this.doneLabel.setVisibility(View.GONE);
            }
            else {
                this.doneLabel.setVisibility(View.VISIBLE);
                // Jigsaw without the sync variant shows the resource image; otherwise only a
                // CircleProgressView done label receives the percentage.
                if(AppConfig.isJigsawFlavor() && !AppConfig.isJigsawSyncFlavor()) {
                    this.doneLabel.setImageResource(resId);
                }
                else {
                    CircleProgressView doneProgress = null;
                    if((this.doneLabel instanceof CircleProgressView)) {
                        View doneView = this.doneLabel;
                        if((doneView instanceof CircleProgressView)) {
                            doneProgress = (CircleProgressView)doneView;
                        }
                        if(doneProgress != null) {
                            doneProgress.setProgress(percentage);
                        }
                    }
                }
            }

            // Cancelling first stops an animation left from a previous bind of this recycled
            // holder; without it, an infinite animation would keep running on the view.
            if(this.waveAnimator != null) {
                this.waveAnimator.cancel();
                this.waveAnimator = null;
            }
            CircleProgressView progressView;
            View progressCandidate = this.progressLabel;
            if((progressCandidate instanceof CircleProgressView)) {
                progressView = (CircleProgressView)progressCandidate;
            }
            else {
                progressView = null;
            }
            if(progressView != null) {
                // The bar appears only strictly between 0 and 100: 45 shows 45 percent, while 0
                // and 100 hide it.
                if(percentage >= 100 || percentage <= 0) {
                    progressView.setVisibility(View.GONE);
                }
                else {
                    progressView.setProgress(percentage);
                    progressView.setVisibility(View.VISIBLE);
                    if(AppConfig.isJigsawFlavor()) {
                        // ObjectAnimator drives the property by name through a setter on
                        // progressLabel, which lint cannot verify, hence the suppression on this
                        // method; the ratio sweeps 0 to 1 every second and repeats until
                        // cancelled.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this.progressLabel, "waveShiftRatio", new float[]{0.0f, 1.0f});
                        this.waveAnimator = animator;
                        animator.setRepeatCount(-1);
                        animator.setDuration(1000L);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.start();
                        this.progressLabel.setImageResource(resId);
                    }
                }
            }
            // Outside jigsaw without sync, maskView is left untouched.
            if(AppConfig.isJigsawFlavor() && !AppConfig.isJigsawSyncFlavor()) {
                if(isRotate) {
                    this.maskView.setVisibility(View.VISIBLE);
                    // Rotated puzzles show the done overlay at 100 or more and the progress
                    // overlay below that.
                    if(percentage >= 100) {
                        this.maskView.setImageResource(R.drawable.img_jigsaw_done_rotate);
                    }
                    else {
                        this.maskView.setImageResource(R.drawable.img_jigsaw_progress_rotate);
                    }
                }
                else {
                    this.maskView.setVisibility(View.GONE);
                }
            }
        }
    }

}
