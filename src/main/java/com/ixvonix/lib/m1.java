/*
 * Recognises and reads a framed stream in four steps. Method a peeks past leading ID3 tags and
 * accepts the input only if four consecutive frames start with the expected header word. Method b
 * reads up to 2786 bytes at a time into packetBuffer and feeds them to packetReader. Method c
 * connects packetReader to the output and ends track registration. seek clears the started flag so
 * the next b call starts a new packet at time 0.
 */
package com.ixvonix.lib;

import java.io.IOException;

public final class m1 implements h61 {
    public final n1 packetReader;
    public final s73 packetBuffer;
    /**
     * False after construction and after seek, so packetStarted runs exactly once per read run.
     */
    public boolean started;

    public m1() {
        this.packetReader = new n1(null);
        this.packetBuffer = new s73(2786);
    }

    @Override
    public final boolean a(i61 input) throws IOException {
        s73 scratch = new s73(10);
        int startPosition = 0;
        // Skip any ID3 tags at the start of the stream.
        while (true) {
            byte[] data = scratch.a;
            ((ol0)input).peekFully(data, 0, 10, false);
            scratch.F(0);
            if (scratch.w() != 4801587) {
                break;
            }
            scratch.G(3);
            int tagLength = scratch.t();
            // Each tag adds its 10 peeked header bytes plus its body length; for example, tags of
            // 100 and 50 bytes give startPosition 170.
            startPosition += tagLength + 10;
            ((ol0)input).c(tagLength, false);
        }
        ((ol0)input).f = 0;
        ((ol0)input).c(startPosition, false);
        // Frame search begins right after the tags, counting matches from zero.
        int validFrames = 0;
        int position = startPosition;
        // Look for four consecutive sync frames, giving up after 8192 bytes.
        while (true) {
            ((ol0)input).peekFully(scratch.a, 0, 6, false);
            scratch.F(0);
            if (scratch.z() != 2935) {
                ((ol0)input).f = 0;
                ++position;
                // Each mismatch shifts the search start by one byte and clears validFrames, so the
                // frames must be consecutive. The input is rejected once 8192 byte offsets past
                // startPosition have failed.
                if (position - startPosition >= 8192) {
                    return false;
                }
                ((ol0)input).c(position, false);
                validFrames = 0;
            } else {
                // The count is checked before the size is worked out, so the fourth matching
                // header accepts the input without its size being read.
                if (++validFrames >= 4) {
                    return true;
                }
                byte[] header = scratch.a;
                int frameSize;
                if (header.length < 6) {
                    frameSize = -1;
                } else if ((header[5] & 0xf8) >> 3 > 10) {
                    // Frames with a stream id above 10 carry their size directly.
                    frameSize = (((header[2] & 7) << 8 | header[3] & 0xff) + 1) * 2;
                } else {
                    byte sizeCode = header[4];
                    frameSize = o1.a((sizeCode & 0xc0) >> 6, sizeCode & 0x3f);
                }
                // An unknown size ends detection with a rejection instead of guessing where the
                // next frame starts.
                if (frameSize == -1) {
                    return false;
                }
                ((ol0)input).c(frameSize - 6, false);
            }
        }
    }

    @Override
    public final int b(final i61 input, final lb3 seekPosition) throws IOException {
        // Returns -1 at end of input and 0 after each chunk, whatever its length.
        final int read = ((ol0)input).read(this.packetBuffer.a, 0, 2786);
        if (read == -1) {
            return -1;
        }
        this.packetBuffer.F(0);
        // Limits the buffer to the bytes actually read, so a short final chunk passes no stale
        // data.
        this.packetBuffer.E(read);
        if (!this.started) {
            this.packetReader.packetStarted(0L, 4);
            this.started = true;
        }
        this.packetReader.b(this.packetBuffer);
        return 0;
    }

    @Override
    public final void c(final j61 output) {
        // The reader is wired to the output before endTracks is called, so its track exists when
        // registration closes.
        this.packetReader.c(output, new er4.d(0, 1));
        output.endTracks();
        output.d(new sx3.b(-9223372036854775807L));
    }

    @Override
    public final void seek(final long position, final long timeUs) {
        // Only the started flag and the reader are reset; the position arguments are not used.
        this.started = false;
        this.packetReader.seek();
    }

    /**
     * No resources are held, so there is nothing to free.
     */
    @Override
    public final void release() {
    }
}
