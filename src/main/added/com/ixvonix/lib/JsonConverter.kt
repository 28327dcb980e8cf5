/*
 * Wraps one Gson instance that both fromJson forms share; they differ only in argument order and
 * typing.
 */
package com.ixvonix.lib

import com.google.gson.Gson
import java.lang.reflect.Type

/** Reads JSON into the app's models. */
class JsonConverter {
    private val gson = Gson()

    fun fromJson(json: String?, type: Type): Any? = gson.fromJson(json, type)

    fun <T> fromJson(type: Class<T>, json: String?): T? = gson.fromJson(json, type)
}
