/*
 * Declares a session callback contract with start, enabled and reset operations. It also holds a
 * value class carrying a non-null session id, plus a three-constant enum. SessionDetails bases
 * equality, hashing and its string form on sessionId alone, so two instances with the same id are
 * interchangeable as map or set keys.
 */
package com.ixvonix.lib;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public interface SessionController {
    void onSessionStarted(@NotNull SessionDetails sessionDetails);
    boolean isEnabled();
    @NotNull void reset();

    public static final class SessionDetails {
        @NotNull public final String sessionId;

        /**
         * sessionId is passed to Intrinsics.checkNotNullParameter before it is stored.
         */
        public SessionDetails(@NotNull String sessionId) {
            Intrinsics.checkNotNullParameter(sessionId, "sessionId");
            this.sessionId = sessionId;
        }

        @Override
        @NotNull
        public String toString() {
            // Yields SessionDetails(sessionId=<id>), with the closing parenthesis appended as a
            // char after the id.
            return StringConcat.appendAndClose(StringBuilderUtils.newBuilder("SessionDetails(sessionId="), this.sessionId, ')');
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) return true;
            if (!(object instanceof SessionDetails)) return false;
            SessionDetails other = (SessionDetails)object;
            if (!Intrinsics.areEqual(this.sessionId, other.sessionId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Consistent with equals, since sessionId is the only compared field and is never null
            // after construction.
            return this.sessionId.hashCode();
        }
    }

    public static enum a {
        CRASHLYTICS,
        PERFORMANCE,
        MATT_SAYS_HI;

        private a() {
        }
    }


}
