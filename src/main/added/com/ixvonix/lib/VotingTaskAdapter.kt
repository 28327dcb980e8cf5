package com.ixvonix.lib

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/** The voting event's theme tasks. */
class VotingTaskAdapter(context: Context, lifecycleOwner: LifecycleOwner) : TaskBriefAdapter(context, lifecycleOwner)
