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
     * Marks a badge as activated when its id is a key in the map and the stored value is not null.
     * An id that is not in the map is tracked until its badge registers.
     */
    public static void activateBadge(@NotNull String badgeId) {
        NullChecks.checkParameter(badgeId, "badgeId");
        if (BadgeRepository.badges.containsKey(badgeId)) {
            BadgeEventInfo badge = (BadgeEventInfo) BadgeRepository.badges.get(badgeId);
            if (badge != null) {
                badge.setActivated(true);
            }
        } else {
            // A badge that is not loaded yet is activated when it registers.
            BadgeRepository.tracker.track(badgeId);
        }
    }
}
