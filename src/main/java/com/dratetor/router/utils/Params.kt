/*
 * Stores string-keyed values in one mutable map and reads them back with typed or multi-key
 * lookups. Every setter and getter works on the public maps field, and toString renders that map
 * as JSON.
 */
package com.dratetor.router.utils

import bjm.fastjson.JSON

class Params {



    constructor()


    val maps = mutableMapOf<String, Any>()

    fun containsKey(key: String): Boolean {
        return maps.containsKey(key)
    }

    /**
     * Copies every entry in, so values for existing keys are overwritten by the incoming ones.
     */
    fun setParams(params: Map<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        maps.putAll(params as Map<String, Any>)
    }

    fun setParams(params: Params) {
        maps.putAll(params.maps)
    }

    fun set(key: String, obj: Any) {
        maps.put(key, obj)
    }

    fun get(key: String): Any? {
        return maps.get(key)
    }

    /**
     * Returns defaultValue when the key is absent or null, or when Class.cast throws because the
     * stored value has another type; that exception is only printed.
     */
    fun <T> get(key: String, clazz: Class<T>, defaultValue: T): T {
        var result: T = defaultValue
        if (maps.get(key) != null) {
            try {
                val p = clazz.cast(maps.get(key))
                if (p != null) {
                    result = p
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Tries the keys in order and returns the first non-null value. With no match it returns an
     * empty string, not null.
     */
    operator fun get(vararg keys: String): Any? {
        keys.forEach {
            if (maps.get(it) != null) {
                return maps.get(it)
            }
        }
        return ""
    }

    fun getString(vararg keys: String): String {
        keys.forEach {
            if (maps.get(it) != null) {
                return maps.get(it).toString()
            }
        }
        return ""
    }

    /**
     * An absent key gives -1. A present value is turned into text and then parsed, so "42" and 42
     * both give 42, while "4.2" throws NumberFormatException.
     */
    fun getInt(key: String): Int {
        return if (maps.get(key) != null) maps.get(key).toString().toInt() else -1
    }

    fun getInt(vararg keys: String): Int {
        keys.forEach {
            if (maps.get(it) != null) {
                return maps.get(it).toString().toInt()
            }

        }
        return -1
    }

    fun clear() {
        maps.clear()
    }

    fun size(): Int {
        return maps.size
    }

    val isEmpty: Boolean
        get() = maps.isEmpty()

    override fun toString(): String {
        return JSON.toJSONString(maps)
    }


}
