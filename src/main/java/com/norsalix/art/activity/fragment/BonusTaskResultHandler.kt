/*
 * Handles the paged result that supplies a bonus task to BonusRewardDialogFragment. On success it
 * picks one task brief and saves its id in the persisted string set "prefBonusTaskIdSet". It then
 * sizes the image view and loads the brief's preview into it, and binds the claim button to the
 * chosen brief. An empty page, no eligible brief or a failed result closes the dialog instead. The
 * pick depends on the ids saved by earlier invocations and on the displayList in briefResult.
 */
package com.norsalix.art.activity.fragment

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.paging.PagedList
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.ixvonix.lib.ClickUtil
import com.ixvonix.lib.CollectionsUtil
import com.ixvonix.lib.DimenUtils
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.PagedResult
import com.ixvonix.lib.PreferenceUtils
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.PaintingTaskBriefList
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import kotlin.random.Random

class BonusTaskResultHandler(val dialog: BonusRewardDialogFragment,val imageView: ShapeableImageView, val rootView: View, val briefResult: PagedResult<PaintingTaskBriefList>, val loadingView: View) : Function1<PagedResult<PagedList<PaintingTaskBrief>>, Unit> {
    override fun invoke(result: PagedResult<PagedList<PaintingTaskBrief>>) {
        if (result.isSuccess) {
            if (result.data.isNullOrEmpty()) {
                EventTracker.logEvent("Bounes_FailedShow")
                dialog.dismissAllowingStateLoss()
            } else {
                val idSet = PreferenceUtils.getStringSet("prefBonusTaskIdSet")
                var brief: PaintingTaskBrief? = null
                // The first three bonus tasks are taken in order, later ones at random from the rest not yet used or displayed
                if (idSet.size < 3) {
                    // With idSet holding 0, 1 or 2 ids this reads index 0, 1 or 2 of the page;
                    // getOrNull gives null when the page is shorter, which leads to the dismiss
                    // branch below.
                    brief = CollectionsUtil.getOrNull(idSet.size, result.data) as PaintingTaskBrief?
                } else if (result.data?.size!! > 3) {
                    // Candidates start at index 3 and exclude saved ids and any id already in
                    // briefResult's displayList; with 3 or more saved ids and a page of 3 or fewer
                    // briefs, brief stays null.
                    brief = CollectionsUtil.random(result.data!!.subList(3, result.data!!.size).filter { !idSet.contains(it.id)  && briefResult.data?.displayList?.firstOrNull { brief -> brief.id == it.id } == null }, Random.Default) as PaintingTaskBrief?
                }

                if (brief == null) {
                    EventTracker.logEvent("Bounes_FailedShow")
                    dialog.dismissAllowingStateLoss()
                } else {
                    // The id is saved before the preview loads, so this brief is excluded from
                    // later picks even if it is never claimed.
                    idSet.add(brief.id)
                    PreferenceUtils.putStringSet("prefBonusTaskIdSet",idSet)

                    if (brief.isWallPaper) {
                        // Wallpaper briefs get a fixed 220 by 330 dp portrait frame centred in the
                        // parent, which gets 32 dp padding above and below.
                        imageView.layoutParams = FrameLayout.LayoutParams(DimenUtils.dpToPx(220f).toInt(), DimenUtils.dpToPx(330f).toInt()).apply { gravity = Gravity.CENTER }
                        (imageView.parent as ViewGroup).setPadding(0,DimenUtils.dpToPx(32f).toInt(),0,DimenUtils.dpToPx(32f).toInt())
                    }
                    Glide.with(dialog.requireContext())
                        .load(brief.getPreview(false, false))
                        .addListener(CircleProgressView(dialog, loadingView))
                        .into(imageView)

                    val loading = rootView.findViewById<View>(R.id.loading)
                    // The claim listener gets the loading view and the chosen brief; if tv_button
                    // is absent, no listener is bound.
                    rootView.findViewById<View>(R.id.tv_button)?.let {
                        ClickUtil.setClickListener(it, BonusClaimClickListener(dialog, loading, brief))
                    }
                }

            }
        } else if (result.isFailure) {
            // A result that is neither success nor failure leaves the dialog as it is.
            dialog.dismissAllowingStateLoss()
        }
    }
}
