/* Stand-in for the PubMatic native-ad SDK's resources (a service that can't be had here): its one dimension the app reads, kept in the app's own resources. */
package com.pubmatic.sdk.nativead;

public final class R {
    public static final class dimen {
        public static final int pob_dimen_8dp = com.numpuzzles.number.riddle.puzzle.numpuz.paint.R.dimen.pob_dimen_8dp;
    }
}
