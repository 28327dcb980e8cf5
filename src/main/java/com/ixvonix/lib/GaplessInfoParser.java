/*
 * Extracts encoder delay and padding from iTunSMPB text in ID3 metadata. readGaplessMetadata scans
 * the entries in order and passes each matching frame's f text to parseGaplessComment, stopping at
 * the first text that parses. Only a successful parse writes encoderDelay and encoderPadding, so
 * both stay -1 until then.
 */
package com.ixvonix.lib;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.CommentFrame;
import com.google.android.exoplayer2.metadata.id3.InternalFrame;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoParser {
    /**
     * Matches a leading space and one skipped 8-hex-digit group, then captures the next two
     * groups, which are read as delay and padding.
     */
    public static final Pattern SMPB_PATTERN = Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
    public int encoderDelay = -1;
    public int encoderPadding = -1;

    public final boolean parseGaplessComment(String str) {
        Matcher matcher = SMPB_PATTERN.matcher(str);
        if (!matcher.find()) {
            return false;
        }
        try {
            int parseInt = Integer.parseInt(matcher.group(1), 16);
            int parseInt2 = Integer.parseInt(matcher.group(2), 16);
            // Fails only when both values are non-positive, so a delay of 0x240 with a padding of
            // 0 is still accepted.
            if (parseInt <= 0) {
                if (parseInt2 <= 0) {
                    return false;
                }
            }
            this.encoderDelay = parseInt;
            this.encoderPadding = parseInt2;
            return true;
        } catch (NumberFormatException unused) {
            return false;
        }
    }

    public final void readGaplessMetadata(Metadata metadata) {
        int i = 0;
        while (true) {
            Metadata.Entry[] entryArr = metadata.b;
            if (i >= entryArr.length) {
                return;
            }
            Metadata.Entry entry = entryArr[i];
            if (entry instanceof CommentFrame) {
                CommentFrame commentFrame = (CommentFrame) entry;
                if ("iTunSMPB".equals(commentFrame.d) && parseGaplessComment(commentFrame.f)) {
                    return;
                }
            } else if (entry instanceof InternalFrame) {
                InternalFrame internalFrame = (InternalFrame) entry;
                // Unlike comment frames, internal frames must also carry com.apple.iTunes in c.
                if ("com.apple.iTunes".equals(internalFrame.c) && "iTunSMPB".equals(internalFrame.d) && parseGaplessComment(internalFrame.f)) {
                    return;
                }
            }
            i++;
        }
    }
}
