package com.ixvonix.lib;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.norsalix.art.model.BadgeEventInfo;

import org.jetbrains.annotations.NotNull;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class BadgeViewModel extends AndroidViewModel {
    @NotNull
    public final Application application;
    @NotNull
    public final Lazy appContextLazy;

    public BadgeViewModel(@NotNull Application appContext) {
        super(appContext);
        NullChecks.checkParameter(appContext, "appContext");
        this.application = appContext;
        // Lazy context value built from the shared provider instance, which reads the repository
        // store's data.
        this.appContextLazy = LazyKt.lazy(AppContextProvider.INSTANCE);
    }

    /**
     * Marks a badge as activated only when its id is a key in the map and the stored value is not
     * null.
     */
    public static void activateBadge(@NotNull String badgeId) {
        NullChecks.checkParameter(badgeId, "badgeId");
        if (BadgeRepository.badges.containsKey(badgeId)) {
            BadgeEventInfo badge = (BadgeEventInfo) BadgeRepository.badges.get(badgeId);
            if (badge != null) {
                badge.setActivated(true);
            }
        } else {
            // The tracker reference is null here, so this call throws NullPointerException.
            ((BadgeRepository.BadgeTracker) null).track(badgeId);
        }
    }
}
