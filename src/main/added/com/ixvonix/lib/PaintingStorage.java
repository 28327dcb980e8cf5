package com.ixvonix.lib;

import android.content.Context;

import java.io.File;

/** Where the pictures' files are kept: one folder per picture under the root. */
public final class PaintingStorage {
    private PaintingStorage() {
    }

    public static String getRootPath(Context context) {
        return new File(context.getFilesDir(), "paintings").getAbsolutePath();
    }
}
