/*
 * Implements several single-method callbacks in one class, with kind choosing the behaviour where
 * a method branches. The same kind drives both accept and fromBundle, so kind 6 means
 * drmKeysLoaded in accept but a CueGroup in fromBundle. execute and evaluate ignore kind, and
 * invoke passes kind on as its argument.
 */
package com.ixvonix.lib;

import android.os.Bundle;

import io.bidmachine.media3.common.Bundleable;
import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.MediaMetadata;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder;
import io.bidmachine.rendering.utils.Executable;

public final class SwitchDispatcher implements ListenerRegistry.Event, Bundleable.Creator, Consumer, Id3Decoder.FramePredicate, Executable {
    public final int kind;

    public SwitchDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Only kind is stored; the positions and the event info are not kept.
     */
    public SwitchDispatcher(int kind, PlayerInterface.Position oldPosition, PlayerInterface.Position newPosition, PlaybackAnalyticsListener.EventInfo eventInfo) {
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 6:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded();
                return;
            // Every kind except 6 goes to ConsumerFallback.
            default:
                ConsumerFallback.handle(obj);
                return;
        }
    }

    @Override
    public void execute(Object obj) {
        ((io.bidmachine.rendering.internal.o) obj).m();
    }

    @Override
    public void invoke(Object obj) {
        ((PlaybackAnalyticsListener) obj).onPositionDiscontinuity(this.kind);
    }

    @Override
    public boolean evaluate(int value0, int value1, int value2, int value3, int value4) {
        // The five arguments pass unchanged to the static Id3Decoder.a.
        return Id3Decoder.a(value0, value1, value2, value3, value4);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 0:
                return MediaItem.LiveConfiguration.a(bundle);
            case 1:
                return MediaMetadata.a(bundle);
            case 2:
                return Player.PositionInfo.a(bundle);
            case 3:
                return Timeline.a(bundle);
            case 4:
                return TrackSelectionParameters.fromBundle(bundle);
            // Kinds 0 to 4 each select one type; every other value, whether negative or above 4,
            // reads a CueGroup.
            default:
                return CueGroup.a(bundle);
        }
    }
}
