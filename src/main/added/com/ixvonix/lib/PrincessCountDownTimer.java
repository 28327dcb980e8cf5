package com.ixvonix.lib;

import android.os.CountDownTimer;

/** Counts down to the next unlock of the princess event and then runs the given action; also the card event screen's timer (CardEventCountDownTimer). */
public final class PrincessCountDownTimer extends CountDownTimer {
    private final Runnable onFinish;

    public PrincessCountDownTimer(long millisInFuture, Runnable onFinish) {
        super(millisInFuture, 1000L);
        this.onFinish = onFinish;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        onFinish.run();
    }
}
