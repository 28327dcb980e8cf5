/*
 * Shows a non-cancelable, transparent dialog that offers a bonus painting reward. Once the task
 * repository reports it has loaded, the dialog observes the bonus task list and passes each result
 * to BonusTaskResultHandler, along with the image, root and loading views. A gift Lottie
 * animation, through GiftAnimationListener, reveals the painting when it ends, and the public
 * claimed flag decides whether the loading view also appears. The first close on an install opens
 * the bonus task list and finishes the host activity. Later closes only dismiss the dialog.
 */
package com.norsalix.art.activity.fragment

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.ixvonix.lib.BundleUtils
import com.ixvonix.lib.ClickUtil
import com.ixvonix.lib.DimenUtils
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.PreferenceUtils
import com.ixvonix.lib.TaskRepository
import com.ixvonix.lib.VideoAdViewModel
import com.ixvonix.lib.VideoAdViewModelFactory
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.tasklist.LibraryTaskData
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger

class BonusRewardDialogFragment : BaseDialogFragment() {

    /**
     * GiftAnimationListener reads this when the gift animation ends, and while it is false the
     * loading view is shown with the painting. It starts false, and nothing in this class sets it.
     */
    var claimed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot dismiss the dialog, so the close button listener
        // below is the dismiss path in this class.
        isCancelable = false
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bonus_reward, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageView = view.findViewById<ShapeableImageView?>(R.id.iv_painting)
        val loadingView = view.findViewById<View>(R.id.iv_loading)
        // The bonus list is requested only after the repository reports it is loaded. Both
        // observers use the fragment itself as lifecycle owner, so they stop when the fragment is
        // destroyed.
        TaskRepository.loadTasks().observe(this) {
            // 如果已经加载好了，获取任务数据
            if (it.isLoaded()) {
                TaskRepository.getTaskList(LibraryTaskData.BONUS_LIST_KEY)
                    .observe(this, Observer(BonusTaskResultHandler(this, imageView, view, it, loadingView)))
            }
        }
        // 用户领取弹窗
        EventTracker.logEvent("Bonus_ClaimDialog_show")
        val application = view.context.applicationContext as Application
        // The ViewModel is scoped to this fragment, and its factory needs the Application, so it
        // is taken from the view's application context.
        val videoAdViewModel = ViewModelProvider(this, VideoAdViewModelFactory(application)).get(VideoAdViewModel::class.java)
        videoAdViewModel.updateState(1)

        // Shape
        val shapeRadius = context?.resources?.getDimension(com.pubmatic.sdk.nativead.R.dimen.pob_dimen_8dp)
            ?: DimenUtils.dpToPx(8f)
        // All four corners use the radius computed above: the 8dp dimension resource when a
        // context is attached, otherwise dpToPx(8f).
        imageView?.shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(shapeRadius)
        // 礼物点亮动画
        val lavGift: LottieAnimationView? = view.findViewById(R.id.lav_gift)
        // The listener gets the animation view itself so it can hide it at the end. If the layout
        // has no lav_gift, no reveal logic is attached.
        lavGift?.addAnimatorListener(GiftAnimationListener(lavGift, imageView, this, loadingView, view))
        // 关闭
        val ivClose = view.findViewById<View>(R.id.iv_close)
        if (ivClose != null) {
            ClickUtil.setClickListener(ivClose) {
                EventTracker.logEvent(BundleUtils.bundleOf("button", "close"), "Bonus_ClaimDialog_onClick")
                // The preference defaults to true, so only the first close on an install takes
                // this branch. It is written false before navigating, so every later close goes to
                // the plain dismiss.
                if (PreferenceUtils.getBoolean("preFirstCloseBonusRewardDialog", true)) {
                    PreferenceUtils.putBoolean("preFirstCloseBonusRewardDialog", false)
                    startActivityWithAdCheck(
                        this,
                        PaintingTaskListActivity.createIntent(it.context, LibraryTaskData.BONUS_LIST_KEY)
                    )
                    // The state-loss variant avoids an exception when the close happens after the
                    // host has saved its state.
                    dismissAllowingStateLoss()
                    // Finishing the host activity leaves the bonus task list screen started above
                    // on top.
                    activity?.finish()
                } else {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        // 启动页面前先交给 SafeDK 做广告点击检测
        private fun startActivityWithAdCheck(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            // A null intent starts nothing and is not passed to ad click detection, though the log
            // line above has already been written.
            if (intent == null) {
                return
            }
            // The intent is handed to BrandSafetyUtils for ad click detection before the fragment
            // launches it.
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            fragment.startActivity(intent)
        }
    }
}
