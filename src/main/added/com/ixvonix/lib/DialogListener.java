package com.ixvonix.lib;

/** Told when the player confirms a guide dialog (its "go" button or its highlight). */
public interface DialogListener {
    void onConfirm();
}
