package com.ixvonix.lib;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

/** Small view helpers of the decompiled files. */
public final class CommonHelpers {
    private CommonHelpers() {
    }

    /**
     * The view under root whose id is the app's resource of the given name and type, or null when
     * there is no such resource or view. checkedValue is null-checked under checkedName.
     */
    public static View findViewByIdentifier(Object checkedValue, String checkedName, Context context, Resources resources,
                                            String name, String type, View root) {
        Intrinsics.checkNotNullParameter(checkedValue, checkedName);
        int id = resources.getIdentifier(name, type, context.getPackageName());
        return id == 0 ? null : root.findViewById(id);
    }
}
