/*
 * Keeps one lazily created, process-wide registry that maps a uri string to the activity info
 * stored for it.
 */
package com.dratetor.router.pool

import java.util.LinkedHashMap

/**
 * 类描述：用于保存Activity参数信息
 */
class ActivityPool private constructor() {

    /**
     * LinkedHashMap keeps insertion order, and putting an existing uri replaces its entry.
     */
    val activitys: MutableMap<String, ActivityInfo> = LinkedHashMap()

    fun putActivity(uri: String, activityInfo: ActivityInfo) {
        activitys[uri] = activityInfo
    }

    fun getActivity(uri: String): ActivityInfo? {
        return activitys[uri]
    }

    companion object {
        @get:JvmName("instance")
        val instance by lazy {
            ActivityPool()
        }
        @JvmStatic fun getInstance() = instance
    }
}
