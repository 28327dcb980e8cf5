/*
 * Parses a byte buffer into Metadata that holds AppInfoTable entries, and returns null when the
 * first byte is not 116. An outer loop walks entries up to the section end, and an inner loop
 * walks each entry's descriptors. An entry is kept only when its descriptors supplied both a URL
 * base and a URL extension, which UrlBuilder.resolve combines.
 */
package com.ixvonix.lib;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class DvbAppInfoDecoder extends BaseMetadataDecoder {
    @Override
    @Nullable
    public final Metadata decode(MetadataInputBuffer metadataInputBuffer, ByteBuffer byteBuffer) {
        byte tableId = byteBuffer.get();
        if (tableId == 116) {
            ParsableBitArray parsableBitArray = new ParsableBitArray(byteBuffer.array(), byteBuffer.limit());
            parsableBitArray.m(12);
            int sectionLength = parsableBitArray.g(12);
            // The length read here, less 4, marks where the entry loop stops.
            int sectionEnd = parsableBitArray.d() + sectionLength - 4;
            parsableBitArray.m(44);
            parsableBitArray.n(parsableBitArray.g(12));
            parsableBitArray.m(16);
            ArrayList<AppInfoTable> arrayList = new ArrayList<>();
            while (parsableBitArray.d() < sectionEnd) {
                parsableBitArray.m(48);
                int controlCode = parsableBitArray.g(8);
                parsableBitArray.m(4);
                int loopLength = parsableBitArray.g(12);
                int loopEnd = parsableBitArray.d() + loopLength;
                // Reset for every entry, so values found in one entry never carry over to the
                // next.
                String urlBase = null;
                String urlExtension = null;
                while (parsableBitArray.d() < loopEnd) {
                    int descriptorTag = parsableBitArray.g(8);
                    int descriptorLength = parsableBitArray.g(8);
                    int descriptorEnd = parsableBitArray.d() + descriptorLength;
                    // Only tag 2 with protocol id 3 sets the URL base; other protocol ids leave it
                    // unchanged, and if several bases are read the last one wins.
                    if (descriptorTag == 2) {
                        int protocolId = parsableBitArray.g(16);
                        parsableBitArray.m(8);
                        if (protocolId == 3) {
                            while (parsableBitArray.d() < descriptorEnd) {
                                int urlBaseLength = parsableBitArray.g(8);
                                Charset charset = Charsets.a;
                                byte[] urlBaseBytes = new byte[urlBaseLength];
                                parsableBitArray.i(urlBaseBytes, urlBaseLength);
                                urlBase = new String(urlBaseBytes, charset);
                                int extensionCount = parsableBitArray.g(8);
                                for (int index = 0; index < extensionCount; index++) {
                                    parsableBitArray.n(parsableBitArray.g(8));
                                }
                            }
                        }
                    } else if (descriptorTag == 21) {
                        Charset charset = Charsets.a;
                        byte[] extensionBytes = new byte[descriptorLength];
                        parsableBitArray.i(extensionBytes, descriptorLength);
                        urlExtension = new String(extensionBytes, charset);
                    }
                    parsableBitArray.k(descriptorEnd * 8);
                }
                parsableBitArray.k(loopEnd * 8);
                // Entries that lack either part are dropped without failing the decode.
                if (urlBase != null && urlExtension != null) {
                    AppInfoTable appInfoTable = new AppInfoTable(controlCode, UrlBuilder.resolve(urlBase, urlExtension));
                    arrayList.add(appInfoTable);
                }
            }
            // An empty result gives null rather than an empty Metadata.
            if (!arrayList.isEmpty()) {
                return new Metadata(arrayList);
            }
        }
        return null;
    }
}
