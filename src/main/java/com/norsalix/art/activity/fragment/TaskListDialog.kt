/*
 * Shows a bottom-sheet dialog with a daily sign-in strip and a task list, both fed by
 * TaskListViewModel. onCreate sets up observers and builds the sign-in items from the
 * remote-config JSON under "checkin_reward". It marks each day against the stored sign status and
 * then asks the view model to refresh. onCreateView binds the layout by hand, and onViewCreated
 * sizes the window and attaches the adapters and listeners. The companion picks which reward
 * dialog to show for a pair of hint and ad counts.
 */
package com.norsalix.art.activity.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.flexbox.FlexboxLayoutManager
import com.ixvonix.lib.ClickUtil
import com.ixvonix.lib.CrashReporter
import com.ixvonix.lib.DateUtils as DateUtil
import com.ixvonix.lib.DialogTaskLayoutBinding
import com.ixvonix.lib.DisplayUtils
import com.ixvonix.lib.EventTracker
import com.ixvonix.lib.JsonConverter
import com.ixvonix.lib.PreferenceUtils
import com.ixvonix.lib.RemindMeCheckedListener
import com.ixvonix.lib.SignAdapter
import com.ixvonix.lib.SignItemListener
import com.ixvonix.lib.TaskAdapter
import com.ixvonix.lib.CallbackAdapter as TaskItemListener
import com.ixvonix.lib.TaskListViewModel
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.model.ItemSignInfo
import com.norsalix.art.model.SignStatusEnum
import com.norsalix.art.model.TargetPageEnum
import com.norsalix.art.model.TaskSignConfigInfo
import com.norsalix.art.utils.FirebaseRemoteConfigManager

class TaskListDialog : BaseDialogFragment() {
    /**
     * Null when ClickUtil returns no TaskListViewModel; onCreate then returns right after
     * initDialog, so no observers are set and no refresh happens.
     */
    private val viewModel: TaskListViewModel? by lazy { ClickUtil.getViewModel(TaskListViewModel::class.java, this) as TaskListViewModel? }
    private lateinit var binding: DialogTaskLayoutBinding

    private val signAdapter: SignAdapter by lazy {
       SignAdapter().apply {
            this.itemClickListener = SignItemListener(12, this, this@TaskListDialog)
        }
    }

    private val taskAdapter: TaskAdapter by lazy {
        TaskAdapter().apply {
            // Registers tv_operator as the clickable child of each task row, whose clicks go to
            // viewClickListener.
            this.viewClickIds += R.id.tv_operator
            this.viewClickListener = TaskItemListener(13, this, this@TaskListDialog)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun showRewardDialog(dialogFragment: TaskListDialog, hintCount: Int, adCount: Int, callback: () -> Unit) {
            // Both counts positive shows the double reward dialog, and exactly one positive shows
            // the single one; with neither positive nothing is shown and callback is not run.
            // Example: hintCount 2, adCount 0 gives rewardCount 2 and isHintReward true.
            if (hintCount > 0 && adCount > 0) {
                val fragment = DoubleRewardDialogFragment().apply {
                    this.arguments = Bundle().apply {
                        this.putInt("hintRewardCount", hintCount)
                        this.putInt("adRewardCount", adCount)
                    }
                    // Non-cancelable, so a back press or an outside touch cannot dismiss the
                    // reward dialog.
                    this.isCancelable = false
                    this.callback = DoubleRewardCallbackAdapter(callback)
                }
                fragment.show(dialogFragment.childFragmentManager,"rewardDialog")
            } else if (hintCount > 0 || adCount > 0) {
                val fragment = RewardDialogFragment().apply {
                    this.arguments = Bundle().apply {
                        this.putInt("rewardCount",if (hintCount > 0) hintCount else adCount)
                        this.putBoolean("isHintReward",hintCount > 0)
                    }
                    this.isCancelable = false
                    this.dismissListener = DismissCallbackAdapter { callback(); Unit }
                }
                fragment.show(dialogFragment.childFragmentManager,"rewardDialog")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
        val viewModel = this.viewModel ?: return

        viewModel.signInfoList.observe(this, Observer { list ->
            signAdapter.submitList(list)
        })

        val configManager = FirebaseRemoteConfigManager.getInstance()
        // The fallback is the manager's own default entry for checkin_reward, read from
        // defaultValues.
        val signConfigJson = configManager.getString("checkin_reward", configManager.defaultValues["checkin_reward"] as String)
        var signInfoList: List<ItemSignInfo>? = null
        // A parse error is reported and signInfoList stays null, so the view model then receives
        // null and no day gets a status.
        try {
            signInfoList = (JsonConverter().fromJson(TaskSignConfigInfo::class.java, signConfigJson) as TaskSignConfigInfo?)?.signInfoList
        } catch (e: Exception) {
            CrashReporter.report(RuntimeException("getTaskSignConfig " + e.message))
        }
        signInfoList?.forEach {
            // Days with no entry in dayIconMap get background id 0.
            it.ivBgResId = viewModel.dayIconMap[it.dayIndex] ?: 0
            it.iconResId = if (it.hintCount > 0) R.drawable.ic_sign_light else R.drawable.ic_sign_ad
            // Each day up to signedCount counts as signed, and only the next day can be enabled,
            // and only if the last sign date is before today. Example: signedCount 3 with the last
            // sign yesterday makes days 1 to 3 signed, day 4 enabled and later days disabled; a
            // sign made today keeps day 4 disabled.
            it.status =  when {
                it.dayIndex <= viewModel.signStatus.signedCount -> SignStatusEnum.SIGN_STATUS_SIGNED.value //已完成
                it.dayIndex == viewModel.signStatus.signedCount + 1 && viewModel.signStatus.lastSignDate < DateUtil.currentDate() -> SignStatusEnum.SIGN_STATUS_ENABLED.value  //可签到
                else -> SignStatusEnum.SIGN_STATUS_DISABLE.value
            }
        }
        (viewModel.signStatusData as MutableLiveData<List<ItemSignInfo>?>).value = signInfoList
        
        viewModel.closeFlag.observe(this, Observer<Boolean> {
            // Only a false value closes the dialog; true is ignored.
            if (!it) {
                this.dismissAllowingStateLoss()
            }
        })

        viewModel.taskList.observe(this, Observer {
            taskAdapter.submitList(it)
        })
        // Starts loading once every observer is in place.
        viewModel.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_task_layout,container,false)
        // missingId is moved forward before each lookup, so the exception names the first missing
        // view in the order iv_close, rv_sign, rv_task, switch_remind_me, v_sign_bg.
        var missingId = R.id.iv_close
        val ivClose = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_close)
        if (ivClose != null) {
            missingId = R.id.rv_sign
            val rvSign = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_sign)
            if (rvSign != null) {
                missingId = R.id.rv_task
                val rvTask = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_task)
                if (rvTask != null) {
                    missingId = R.id.switch_remind_me
                    val switchRemindMe = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switch_remind_me)
                    if (switchRemindMe != null) {
                        missingId = R.id.v_sign_bg
                        val vSignBg = ViewBindings.findChildViewById<View>(view, R.id.v_sign_bg)
                        if (vSignBg != null) {
                            // The inflated root is cast to LinearLayout, so the layout's root has
                            // to be one.
                            binding = DialogTaskLayoutBinding(
                                view as LinearLayout,
                                ivClose,
                                rvSign,
                                rvTask,
                                switchRemindMe,
                                vSignBg
                            )
                            return binding.root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val taskListConfig = FirebaseRemoteConfigManager.getInstance().taskListConfig
            // Tasks that target the recommend page are left out of the count when
            // showRecommendListInFinish is false; a missing config counts as zero.
            val count = taskListConfig?.tasks?.filter { !(it.targetPage == TargetPageEnum.TARGET_PAGE_RECOMMEND.value && !PaintingApplication.showRecommendListInFinish) }?.size ?: 0
            this.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // Height grows by 80 dp per counted task on a 404 dp base; for example, 3 tasks
                // give 404 plus 240, that is 644 dp, in pixels.
                height = DisplayUtils.dp2px(404f) + DisplayUtils.dp2px(80f) *count
                gravity = Gravity.BOTTOM
                windowAnimations = R.style.Animation_Design_BottomSheetDialog
            }
        }

        EventTracker.logEvent("TaskList_Page_onCreate")
        binding.rvSign.apply {
            // The sign-in items are laid out by a flexbox manager, which places them in rows
            // rather than as a single scrolling line.
            this.layoutManager = FlexboxLayoutManager(context)
            this.adapter = signAdapter
        }

        binding.rvTask.apply {
            this.adapter = taskAdapter
            this.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                // The custom divider is applied only if the drawable resolves; otherwise the
                // decoration keeps its default divider.
                AppCompatResources.getDrawable(requireContext(),R.drawable.divider_task_list_10)?.let { this.setDrawable(it) }
            })
        }

        binding.switchRemindMe.apply {
            // The saved state is applied before the listener is attached, so restoring it fires no
            // change event.
            this.isChecked = PreferenceUtils.getBoolean("prefTaskRemindMeOn",false)
            this.setOnCheckedChangeListener(RemindMeCheckedListener())
        }

        binding.ivClose.setOnClickListener {
            this.dismissAllowingStateLoss()
        }
    }

}
