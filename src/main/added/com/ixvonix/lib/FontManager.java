package com.ixvonix.lib;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/** Typefaces from the app's assets/fonts folder, loaded once per name. */
public final class FontManager {
    private FontManager() {
    }

    public static Typeface getTypeface(Context context, String fileName) {
        return FontLoader.getTypeface(context, fileName);
    }

    /** The same typefaces, under the name the My works screen calls. */
    public static final class Companion {
        private Companion() {
        }

        public static Typeface getTypeface(Context context, String fileName) {
            return FontLoader.getTypeface(context, fileName);
        }
    }

    public static final class FontLoader {
        private static final HashMap<String, Typeface> cache = new HashMap<>();

        private FontLoader() {
        }

        /** Falls back to the default typeface when the font file cannot be read. */
        public static synchronized Typeface getTypeface(Context context, String fileName) {
            Typeface typeface = cache.get(fileName);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
                } catch (RuntimeException e) {
                    typeface = Typeface.DEFAULT;
                }
                cache.put(fileName, typeface);
            }
            return typeface;
        }
    }
}
