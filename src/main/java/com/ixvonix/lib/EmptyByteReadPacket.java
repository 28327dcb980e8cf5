/*
 * Packet subclass with no data source: fill returns null, fillInto writes nothing into the
 * destination and closeSource does nothing. The shared Empty instance is built on
 * BufferChunk.EMPTY with zero remaining bytes and the empty pool, so it acts as a packet holding
 * no bytes.
 */
package com.ixvonix.lib;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class EmptyByteReadPacket extends ByteReadPacketBase {
    @NotNull
    public static final EmptyByteReadPacket Empty = new EmptyByteReadPacket(BufferChunk.EMPTY, 0, BufferChunk.EMPTY_POOL);

    public EmptyByteReadPacket(@NotNull BufferChunk head, long remaining, @NotNull BufferPool<BufferChunk> pool) {
        super(head, remaining, pool);
        Intrinsics.checkNotNullParameter(head, "head");
        Intrinsics.checkNotNullParameter(pool, "pool");
        if (!initialized) {
            initialized = true;
        }
    }

    @Override
    public final void closeSource() {
    }

    @Override
    @Nullable
    public final BufferChunk fill() {
        // No further chunk is ever produced, whatever has been read.
        return null;
    }

    @Override
    public final void fillInto(@NotNull ByteBuffer destination) {
        Intrinsics.checkNotNullParameter(destination, "destination");
    }

    @Override
    @NotNull
    public final String toString() {
        // The text is ByteReadPacket[ followed by hashCode() and a closing bracket, for example
        // ByteReadPacket[12345].
        StringBuilder h = StringBuilderUtils.newBuilder("ByteReadPacket[");
        h.append(hashCode());
        h.append(']');
        return h.toString();
    }
}
