/*
 * Maps event names to priority lists of ComponentEvent. Every key is lowercased on store, lookup
 * and removal, so names match case-insensitively. One shared instance is created lazily.
 */
package com.dratetor.router.pool

import com.dratetor.router.utils.PriorityList

internal class EventMethodPool private constructor() {
    companion object {
        @get:JvmName("instance")
        val instance: EventMethodPool by lazy { EventMethodPool() }
        @JvmStatic fun getInstance() = instance
    }

    val mMethodMap = LinkedHashMap<String, PriorityList<ComponentEvent>>()

    fun putEvent(eventName: String, componentEvent: ComponentEvent) {
        // Reuses the list already stored under this name or starts a new one.
        var events = getEvents(eventName)

        if (events == null) {
            events = PriorityList()
        }

        events.addItem(componentEvent)
        mMethodMap[eventName.toLowerCase()] = events
    }


    fun getEvents(eventName: String): PriorityList<ComponentEvent>? {
        return mMethodMap[eventName.toLowerCase()]
    }


    /**
     * Drops every event registered under the name at once.
     */
    fun removeEvents(eventName: String) {
        mMethodMap.remove(eventName.toLowerCase())
    }

}
