/*
 * Updates one My works tab view per observed value, chosen by the id; owner is cast to
 * MyWorksFragment before the switch, so this happens for every id.
 */
package com.ixvonix.lib;

import androidx.lifecycle.Observer;

import com.norsalix.art.activity.fragment.MyWorksFragment;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

/** My works tab data: 0 the finished-picture count, 1 the next sync time, 9 the ad-ticket count. */
public final class LiveDataObserver implements Observer<Object> {
    private final Object owner;
    private final int id;

    public LiveDataObserver(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onChanged(Object value) {
        MyWorksFragment fragment = (MyWorksFragment) owner;
        switch (id) {
            case 0:
                // String.valueOf turns any value into text, null included, so a null count shows
                // as the word null.
                fragment.tvTabDoneCount.setText(String.valueOf(value));
                break;
            case 1:
                fragment.showSyncedState((String) value);
                break;
            case 9:
                // The floating ticket view may be absent, and a null count is skipped rather than
                // formatted.
                if (fragment.tvFloatingAdTicketCount != null && value != null) {
                    fragment.tvFloatingAdTicketCount.setText(fragment.getString(R.string.multiply_n, value));
                }
                break;
            default:
                break;
        }
    }
}
