/*
 * Reads the integers maximumQuantity and remainingQuantity from a JSONObject; getInt throws
 * JSONException if either is absent or not a number.
 */
package com.ixvonix.lib;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuantityInfo {
    public QuantityInfo(JSONObject json) throws JSONException {
        int maximum = json.getInt("maximumQuantity");
        int remaining = json.getInt("remainingQuantity");
    }
}
