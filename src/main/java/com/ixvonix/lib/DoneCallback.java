/*
 * Callback interface with one method, onDone, taking no arguments and returning nothing.
 */
package com.ixvonix.lib;

public interface DoneCallback {
  public void onDone();
}
