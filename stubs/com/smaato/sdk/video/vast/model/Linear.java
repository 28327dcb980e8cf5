/* Stand-in for the Smaato ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.smaato.sdk.video.vast.model;

public class Linear {
    public static class Builder {
    }
}
