/*
 * Writes a value into the given EncoderContext by casting the value to String and the context to
 * EncoderContext, then adding it.
 */
package com.ixvonix.lib;

import java.io.IOException;

public final class StringEncoder implements ValueEncoder {
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ((EncoderContext) obj2).add((String) obj);
    }
}
