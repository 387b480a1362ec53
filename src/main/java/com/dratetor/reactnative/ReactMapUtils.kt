package com.dratetor.reactnative

import com.facebook.react.bridge.ReadableMap

/**
 * Reads one value of a JS map; a missing or null key gives the type's empty value.
 */
object ReactMapUtils {

    @JvmStatic
    fun getMapStringValue(map: ReadableMap?, key: String): String {
        return if (map != null && map.hasKey(key) && !map.isNull(key)) map.getString(key) ?: "" else ""
    }

    @JvmStatic
    fun getMapBoolValue(map: ReadableMap?, key: String): Boolean {
        return map != null && map.hasKey(key) && !map.isNull(key) && map.getBoolean(key)
    }

    @JvmStatic
    fun getMapIntValue(map: ReadableMap?, key: String): Int {
        return if (map != null && map.hasKey(key) && !map.isNull(key)) map.getInt(key) else 0
    }
}
