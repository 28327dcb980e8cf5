/* Stand-in for an internal of an ad SDK (a service that can't be had here): keeps the app's calls compiling; it does no work. */
package com.ixvonix.lib;
public interface Supplier {
    Object get();
}
