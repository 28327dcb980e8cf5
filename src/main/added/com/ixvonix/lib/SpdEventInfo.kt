package com.ixvonix.lib

import com.google.gson.Gson

/**
 * The user's progress in the hint-shop event: pictures coloured and hint packs redeemed, kept as
 * JSON under "prefSpdEventInfo".
 */
class SpdEventInfo(
    var colorCount: Int = 0,
    var hint1Count: Int = 0,
    var hint5Count: Int = 0,
    var hint15Count: Int = 0
) {
    companion object {
        @JvmStatic
        val instance: SpdEventInfo by lazy {
            try {
                Gson().fromJson(PreferenceUtils.getString("prefSpdEventInfo", "{}"), SpdEventInfo::class.java)
            } catch (e: Exception) {
                SpdEventInfo()
            }
        }
    }
}
