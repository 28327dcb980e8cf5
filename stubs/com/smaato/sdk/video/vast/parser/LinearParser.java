/* Stand-in for the Smaato ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.Linear;
import java.util.List;

public class LinearParser {
    public static void a(Linear.Builder builder, List errors, ParseResult result) {
    }
}
