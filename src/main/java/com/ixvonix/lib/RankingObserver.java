/*
 * One observer class serves two feeds of a RankingFragment, chosen by kind. Kind 0 copies an
 * emitted set into the fragment's itemSet, and any other kind stores an emitted Boolean in
 * isSubscribed.
 */
package com.ixvonix.lib;

import androidx.lifecycle.Observer;

import com.norsalix.art.activity.fragment.RankingFragment;

import java.util.Set;

public final class RankingObserver implements Observer {
    public final int kind;
    public final RankingFragment fragment;

    public RankingObserver(RankingFragment rankingFragment, int i) {
        this.kind = i;
        this.fragment = rankingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                RankingFragment rankingFragment = this.fragment;
                Set set = (Set) obj;
                NullChecks.checkParameter(rankingFragment, "this$0");
                // Clearing and refilling keeps the same itemSet instance, so code holding it sees
                // the new contents. A null set throws only after the clear, leaving itemSet empty.
                rankingFragment.itemSet.clear();
                Set set2 = rankingFragment.itemSet;
                NullChecks.checkExpression(set, "set");
                set2.addAll(set);
                return;
            default:
                RankingFragment rankingFragment2 = this.fragment;
                Boolean bool = (Boolean) obj;
                NullChecks.checkParameter(rankingFragment2, "this$0");
                NullChecks.checkExpression(bool, "isSubscribed");
                rankingFragment2.isSubscribed = bool;
                return;
        }
    }
}
