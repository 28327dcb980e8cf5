/*
 * Final exception type that only forwards an optional message to BaseMessageException.
 */
package com.ixvonix.lib;

import androidx.annotation.NonNull;

public final class MessageException extends BaseMessageException {
    public MessageException() {
        super();
    }

    public MessageException(@NonNull String message) {
        super(message);
    }
}
