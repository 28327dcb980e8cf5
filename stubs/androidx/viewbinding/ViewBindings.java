/* Stand-in for the view-binding library (not served to this build). */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * The view-binding library's look-up of a binding's child views (findChildViewById), under the
 * short name the decompiled files call; the library is not served to this build.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** The view with the given id among root's direct children and their descendants, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T a(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    /** The library's own name of {@link #a}. */
    public static <T extends View> T findChildViewById(View root, int id) {
        return a(id, root);
    }
}
