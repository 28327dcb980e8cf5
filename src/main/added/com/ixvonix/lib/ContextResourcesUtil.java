package com.ixvonix.lib;

import android.content.res.Resources;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

/** A view's resources, checked as the Kotlin expression named by expression. */
public final class ContextResourcesUtil {
    private ContextResourcesUtil() {
    }

    public static Resources getResources(View view, String expression) {
        Resources resources = view.getContext().getResources();
        Intrinsics.checkNotNullExpressionValue(resources, expression);
        return resources;
    }
}
