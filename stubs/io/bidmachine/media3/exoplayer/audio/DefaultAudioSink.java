/* Stand-in for the BidMachine ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine.media3.exoplayer.audio;

import android.media.AudioTrack;

import io.bidmachine.media3.common.util.ConditionVariable;

public class DefaultAudioSink {
    public static void a(AudioTrack audioTrack, ConditionVariable releasedCondition) {
    }
}
