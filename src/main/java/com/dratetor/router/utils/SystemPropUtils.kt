package com.dratetor.router.utils

/**
 * Reads Android system properties (android.os.SystemProperties is hidden, so by reflection).
 */
object SystemPropUtils {
    fun getProp(key: String): String? {
        return try {
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java)
                .invoke(null, key) as? String
        } catch (e: Exception) {
            null
        }
    }
}
