/*
 * Builds a static registry of keyword entries from JSON. loadEntries turns each key whose value is
 * an object into an entry named by that key, with the comma-split "k" string as its keywords and
 * "v" as its value. CrashGuard can block both static and instance calls, and it receives any
 * throwable they raise.
 */
package com.ixvonix.lib;

import androidx.annotation.RestrictTo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class RemoteKeyword {
    public static final HashSet registry = new HashSet<>();
    public List<String> keywords;
    public String name;
    public String value;

    public RemoteKeyword(String str, List<String> list, String str2) {
        this.name = str;
        this.keywords = list;
        this.value = str2;
    }

    public static void loadEntries(JSONObject jSONObject) {
        if (CrashGuard.isBlocked(RemoteKeyword.class)) {
            return;
        }
        try {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                JSONObject optJSONObject = jSONObject.optJSONObject(next);
                if (optJSONObject != null) {
                    String optString = optJSONObject.optString("k");
                    String optString2 = optJSONObject.optString("v");
                    // optString gives an empty string when "k" is missing, so such entries are
                    // skipped. For example, {"a":{"k":"x,y","v":"z"}} yields name a, keywords [x,
                    // y] and value z.
                    if (!optString.isEmpty()) {
                        // The class defines no equals, so loading the same JSON twice adds a
                        // second set of entries.
                        registry.add(new RemoteKeyword(next, Arrays.asList(optString.split(",")), optString2));
                    }
                }
            }
        } catch (Throwable th) {
            CrashGuard.report(RemoteKeyword.class, th);
        }
    }

    public final String getName() {
        if (CrashGuard.isBlocked(this)) {
            return null;
        }
        try {
            return this.name;
        } catch (Throwable th) {
            CrashGuard.report(this, th);
            return null;
        }
    }
}
