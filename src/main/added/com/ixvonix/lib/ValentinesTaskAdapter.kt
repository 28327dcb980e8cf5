package com.ixvonix.lib

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/** The Valentine's Day event's tasks. */
class ValentinesTaskAdapter(context: Context, lifecycleOwner: LifecycleOwner) : TaskListAdapter(context, lifecycleOwner)
