/* Stand-in for the BidMachine media player (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package io.bidmachine.media3.extractor.metadata.id3;

public class Id3Decoder {
    public static boolean a(int majorVersion, int id0, int id1, int id2, int id3) {
        return false;
    }

    public interface FramePredicate {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
