/*
 * Callback that, given true, unlocks everything in the shared PrincessEventInfo and then refreshes
 * the lock state of the fragment's princess task views. Given false it does nothing, and it always
 * returns Unit.
 */
package com.ixvonix.lib;

import com.norsalix.art.activity.fragment.PrincessEventFragment;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.PrincessEventInfo;
import com.norsalix.art.view.PrincessEventTaskView;

import java.util.List;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Lambda to handle princess unlock action
public final class PrincessUnlockLambda extends Lambda implements Function1 {

    // Reference to the fragment
    public final PrincessEventFragment fragment;

    public PrincessUnlockLambda(PrincessEventFragment fragment) {
        // Arity 1 matches the single Boolean argument of invoke.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        Boolean it = (Boolean) o;
        if (it) {
            PrincessEventInfo princessEventInfo = PrincessEventInfo.Companion.getPrincessEventInfo();
            princessEventInfo.unlockAll();

            // Loop through all princess event tasks and update their lock state
            for (int i = 0; i < 7; i++) {
                // Indexes 0 to 6 are queried, and a null view is skipped.
                PrincessEventTaskView principalTaskView = fragment.getPrincessTaskView(i);
                if (principalTaskView != null) {
                    List<String> unlockedTaskIdList = PrincessEventInfo.Companion.getPrincessEventInfo().getUnlockedTaskIdList();
                    PaintingTaskBrief taskBrief = principalTaskView.getTaskBrief();
                    // A view stays locked unless its task id is in the unlocked list; a view
                    // without a task brief passes a null id to ListUtils.contains.
                    principalTaskView.setLock(!ListUtils.contains(unlockedTaskIdList, taskBrief != null ? taskBrief.getId() : null));
                }
            }
        }

        return Unit.INSTANCE;
    }
}
