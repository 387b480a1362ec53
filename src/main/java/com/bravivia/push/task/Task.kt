/*
 * Base for push tasks, holding their context, event reporter and push type.
 */
package com.bravivia.push.task

import android.content.Context

open class Task(
    protected var context: Context,
    protected var event: PushCollectEvent,
    protected var type: String
) {

    enum class ServerPlatform {
        NEW, OLD
    }
}
