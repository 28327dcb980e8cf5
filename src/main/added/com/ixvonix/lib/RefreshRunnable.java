package com.ixvonix.lib;

import com.norsalix.art.activity.fragment.PrincessEventFragment;

/** Refresh actions of several screens, one per id: 8 redraws the princess event dialog's buttons while it is resumed. */
public final class RefreshRunnable implements Runnable {
    public final Object owner;
    public final int id;

    public RefreshRunnable(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (id) {
            case 8: {
                PrincessEventFragment fragment = (PrincessEventFragment) owner;
                if (fragment.resumed) {
                    fragment.refreshButtons();
                }
                break;
            }
            default:
                break;
        }
    }
}
