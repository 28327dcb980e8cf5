/* Stand-in for the Fetch2 download library (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.tonyodev.fetch2;

public interface Download {
    int getId();

    String getUrl();

    int Z0();
}
