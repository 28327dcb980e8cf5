/*
 * Runs on a badge list result: it finds the first badge whose task ids include the finished task
 * and, if the activity's badgeQuestGuide view is not yet visible, fills that view with the badge's
 * icon, title and progress and then shows it. Progress counts the current task as done even when
 * the badge has not recorded it yet. A full count switches the guide to its completed look with
 * the congratulations animation. After showing the guide it attaches a click listener carrying the
 * computed counts, hands the badge and task to a BadgeGuideCoroutine, and logs entry and
 * task-finish events.
 */
package com.ixvonix.lib;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bumptech.glide.Glide;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import com.norsalix.art.model.BadgeEventInfo;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

/** Fills in and shows the badge quest guide for the first badge that contains the finished task. */
public final class BadgeGuideLambda extends Lambda implements Function1 {
   /**
    * Host activity whose badgeQuestGuide and gifCongratulationsImage views are read and changed on
    * each call; any access to badgeQuestGuide throws when that property has not been set yet.
    */
   public final TaskFinishedWithRecommendListActivity activity;
   /**
    * Id of the task just finished, matched against each badge's task ids and finished task ids and
    * sent in the logged events.
    */
   public final String taskId;

   /**
    * super(1) declares a one-argument function, matching invoke's single result parameter.
    */
   public BadgeGuideLambda(TaskFinishedWithRecommendListActivity activity, String taskId) {
      super(1);
      this.activity = activity;
      this.taskId = taskId;
   }

   @Override
   public final Object invoke(Object result) {
      // The result must be a List of BadgeEventInfo: a null list fails the not-null check and any
      // other element type fails the cast in the loop.
      List badgeList = (List)result;
      Intrinsics.checkNotNullExpressionValue(badgeList, "badgeList");
      String currentTaskId = this.taskId;
      Iterator iterator = badgeList.iterator();

      Object candidate;
      Object found;
      // The loop repeats only through continue, so it stops at the first badge whose task ids
      // contain taskId, or with found set to null when the list runs out; later matches are
      // ignored and an empty list shows nothing.
      while(true) {
         if (iterator.hasNext()) {
            candidate = iterator.next();
            BadgeEventInfo badge = (BadgeEventInfo)candidate;
            // getClass() throws NullPointerException on a null element before its task ids are
            // read.
            badge.getClass();
            Intrinsics.checkNotNullParameter(currentTaskId, "taskId");
            if (!badge.getTaskIds().contains(currentTaskId)) {
               continue;
            }

            found = candidate;
         } else {
            found = null;
         }

         BadgeEventInfo matched = (BadgeEventInfo)found;
         // With no matching badge the method returns without touching any view.
         if (matched != null) {
            View guide = this.activity.badgeQuestGuide;
            if (guide == null) {
               Intrinsics.throwUninitializedPropertyAccessException("badgeQuestGuide");
               throw null;
            }

            // nothing to do when the guide is already shown
            if (guide.getVisibility() != 0) {
               guide = this.activity.badgeQuestGuide;
               if (guide == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("badgeQuestGuide");
                  throw null;
               }

               // The six child views looked up here are filled below; each lookup re-reads
               // badgeQuestGuide and throws if it is unset.
               AppCompatImageView badgeIcon = (AppCompatImageView)guide.findViewById(R.id.iv_badge);
               guide = this.activity.badgeQuestGuide;
               if (guide == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("badgeQuestGuide");
                  throw null;
               }

               TextView titleView = (AppCompatTextView)guide.findViewById(R.id.tv_title);
               guide = this.activity.badgeQuestGuide;
               if (guide == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("badgeQuestGuide");
                  throw null;
               }

               ProgressBar progressBar = (ProgressBar)guide.findViewById(R.id.progress_bar);
               guide = this.activity.badgeQuestGuide;
               if (guide == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("badgeQuestGuide");
                  throw null;
               }

               AppCompatTextView progressCompleteView = (AppCompatTextView)guide.findViewById(R.id.tv_progress_complete);
               guide = this.activity.badgeQuestGuide;
               if (guide == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("badgeQuestGuide");
                  throw null;
               }

               AppCompatTextView progressMaxView = (AppCompatTextView)guide.findViewById(R.id.tv_progress_max);
               guide = this.activity.badgeQuestGuide;
               if (guide == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("badgeQuestGuide");
                  throw null;
               }

               View arrowView = (AppCompatImageView)guide.findViewById(R.id.iv_arrow);
               // The icon is loaded only while GlideUtil reports the activity alive; the title and
               // counts are still set either way.
               if (GlideUtil.isActivityAlive(this.activity)) {
                  Glide.with(this.activity).load(matched.icon).into(badgeIcon);
               }

               titleView.setText(matched.title);
               // Example: totalCount 5 with finishedCount 3 and taskId not among the finished ids
               // gives progress 4, shown as 4 over 5; finishedCount 5 would give 6, clamped below
               // to 5, which selects the completed branch.
               int totalCount = matched.getTotalCount();
               int progress = matched.getFinishedCount();
               if (!matched.getFinishedTaskIds().contains(this.taskId)) {
                  // count the current task when it is not recorded as finished yet
                  ++progress;
               }

               // Clamping keeps progress from passing totalCount, so the equality check below
               // catches every complete badge and the bar never goes past its max.
               if (progress > totalCount) {
                  progress = totalCount;
               }

               if (totalCount == progress) {
                  // The plain tips background is applied only when none of the three feature flags
                  // is on.
                  if (!FeatureFlags.hasThemedBadgeGuide() && !FeatureFlags.showsBadgeSuccessIcon() && !FeatureFlags.keepsBadgeGuideBackground()) {
                     guide = this.activity.badgeQuestGuide;
                     if (guide == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("badgeQuestGuide");
                        throw null;
                     }

                     guide.setBackgroundResource(R.drawable.bg_badge_tips);
                  }

                  // Completed case: the progress bar, both count texts and the arrow are hidden,
                  // and the congratulations, go button, trophy, success text and success icon are
                  // shown instead.
                  progressBar.setVisibility(View.GONE);
                  progressCompleteView.setVisibility(View.GONE);
                  progressMaxView.setVisibility(View.GONE);
                  arrowView.setVisibility(View.GONE);
                  TaskFinishedWithRecommendListActivity owner = this.activity;
                  View congratulationsView = owner.gifCongratulationsImage;
                  // The congratulations view may be absent, and then its visibility is left alone.
                  if (congratulationsView != null) {
                     congratulationsView.setVisibility(View.VISIBLE);
                  }

                  if (GlideUtil.isActivityAlive(owner)) {
                     ImageLoader.loadGif(owner.gifCongratulationsImage, R.drawable.img_gif_congratulations);
                  }

                  guide = owner.badgeQuestGuide;
                  if (guide == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("badgeQuestGuide");
                     throw null;
                  }

                  ((AppCompatTextView)guide.findViewById(R.id.tv_badge_go)).setVisibility(View.VISIBLE);
                  guide = owner.badgeQuestGuide;
                  if (guide == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("badgeQuestGuide");
                     throw null;
                  }

                  ((AppCompatImageView)guide.findViewById(R.id.iv_trophy)).setVisibility(View.VISIBLE);
                  guide = owner.badgeQuestGuide;
                  if (guide == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("badgeQuestGuide");
                     throw null;
                  }

                  ((AppCompatTextView)guide.findViewById(R.id.tv_success_text)).setVisibility(View.VISIBLE);
                  guide = owner.badgeQuestGuide;
                  if (guide == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("badgeQuestGuide");
                     throw null;
                  }

                  ((AppCompatImageView)guide.findViewById(R.id.iv_success)).setVisibility(View.VISIBLE);
                  // When either collect-tips flag is on, the drawable is looked up by name at
                  // runtime and replaces any background set above, but only when the lookup
                  // returns a non-zero id.
                  if (FeatureFlags.usesCollectTipsBackground() || FeatureFlags.usesCollectTipsDrawable()) {
                     Resources resources = owner.getResources();
                     Intrinsics.checkNotNullExpressionValue(resources, "resources");
                     int backgroundId = ResourceUtils.getIdentifier(resources, "ic_bg_badge_collect_tips", "drawable", owner.getPackageName());
                     if (backgroundId != 0) {
                        guide = owner.badgeQuestGuide;
                        if (guide == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("badgeQuestGuide");
                           throw null;
                        }

                        guide.setBackgroundResource(backgroundId);
                     }
                  }

                  EventTracker.EventLogger.logSimpleEvent(EventTracker.logger, "BadgeFinishedPage_animation_show");
               } else {
                  // Incomplete case: the bar's max is totalCount and its position is the adjusted
                  // progress; the texts show that progress and the over_n string formatted with
                  // totalCount.
                  progressBar.setMax(totalCount);
                  progressBar.setProgress(progress);
                  progressCompleteView.setText(String.valueOf(progress));
                  progressMaxView.setText(this.activity.getString(R.string.over_n, Integer.valueOf(totalCount)));
                  // The success icon can appear here too, for an incomplete badge, when that flag
                  // is on.
                  if (FeatureFlags.showsBadgeSuccessIcon()) {
                     guide = this.activity.badgeQuestGuide;
                     if (guide == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("badgeQuestGuide");
                        throw null;
                     }

                     ((AppCompatImageView)guide.findViewById(R.id.iv_success)).setVisibility(View.VISIBLE);
                  }
               }

               TaskFinishedWithRecommendListActivity host = this.activity;
               guide = host.badgeQuestGuide;
               if (guide == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("badgeQuestGuide");
                  throw null;
               }

               // The listener gets the same totalCount and clamped progress that were displayed,
               // so a click acts on those values rather than re-reading the badge.
               guide.setOnClickListener(new BadgeClickListener(matched, host, totalCount, progress));
               guide = this.activity.badgeQuestGuide;
               if (guide == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("badgeQuestGuide");
                  throw null;
               }

               // The guide is made visible only after all its children are filled; this also makes
               // later calls skip the fill through the visibility check above.
               guide.setVisibility(View.VISIBLE);
               // Hands the matched badge, taskId and activity to a BadgeGuideCoroutine under the
               // activity's lifecycle scope with the IO dispatcher.
               BuildersKt.t(LifecycleOwnerKt.getLifecycleScope(this.activity), Dispatchers.getIO(), 0, new BadgeGuideCoroutine(matched, this.taskId, this.activity, null), 2);
               Bundle entryBundle = BundleUtils.bundleOf("from", "finish_guide");
               EventTracker.EventLogger.logEvent(entryBundle, "BadgeTask_Entry_show");
               Bundle bundle = new Bundle();
               String cardName = this.taskId;
               // The task-finish event carries the badge key and the task id as cardName.
               bundle.putString("badgeKey", matched.key);
               bundle.putString("cardName", cardName);
               EventTracker.EventLogger.logEvent(bundle, "BadgeTask_TaskFinish_onCreate");
            }
         }

         // Unit is returned whether or not a badge matched.
         return Unit.INSTANCE;
      }
   }
}
