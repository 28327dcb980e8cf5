/*
 * Handles the princess event fragment's get-more button (id 8). If a rewarded ad is loaded it is
 * shown, and a rewarded close adds one start's worth of hearts and runs the fragment's refresh. If
 * no ad is loaded, a short toast says so. Other ids do nothing.
 */
package com.ixvonix.lib;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.activity.fragment.PrincessEventFragment;
import com.norsalix.art.model.PrincessEventInfo;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

/**
 * Get-more buttons of the event dialogs, one per id: 8 plays the princess event's rewarded ad,
 * and a watched ad gives the hearts of one start.
 */
public final class GetMoreClickListener implements View.OnClickListener {
    public final int id;
    public final Object owner;
    public final FragmentActivity activity;

    public GetMoreClickListener(int id, Object owner, FragmentActivity activity) {
        this.id = id;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 8: {
                PrincessEventFragment fragment = (PrincessEventFragment) owner;
                // Loading is checked first, so a tap with no ad ready gives a message instead of
                // calling show.
                if (!fragment.adController.isLoaded()) {
                    Toast.makeText(activity, R.string.princess_event_no_video, Toast.LENGTH_SHORT).show();
                    return;
                }
                fragment.adController.show(activity, new RewardAdManager.Listener() {
                    @Override
                    public void onLoaded() {
                    }

                    @Override
                    public void onClosed(boolean rewarded) {
                        // An ad closed without a reward leaves the heart count and the screen
                        // unchanged.
                        if (rewarded) {
                            PrincessEventInfo info = PrincessEventInfo.Companion.getPrincessEventInfo();
                            // Hearts are added to the current count. For example, with 2 hearts
                            // and a HEARTS_PER_START of 3, the count becomes 5.
                            info.setHeartCount(info.getHeartCount() + PrincessEventInfo.HEARTS_PER_START);
                            fragment.refreshRunnable.run();
                        }
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}
