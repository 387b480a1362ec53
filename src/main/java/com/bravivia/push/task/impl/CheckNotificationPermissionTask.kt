/*
 * Checks whether notifications are allowed and, when they are not, reports it and unbinds the
 * token.
 */
package com.bravivia.push.task.impl

import android.content.Context

import com.bravivia.push.task.PushCollectEvent
import com.bravivia.push.task.Task
import com.bravivia.push.util.PushReportUtil
import com.bravivia.push.util.PushTools

class CheckNotificationPermissionTask(
    context: Context,
    collectEvent: PushCollectEvent,
    type: String
) : Task(context, collectEvent, type) {

    /**
     * Returns 1 when notifications are disabled and 0 otherwise.
     */
    fun check(): Int {
        if (!PushTools.notificationEnabled(context)) {
            // The condition key is per push type, for example "HMS_notification_condition" for
            // type "HMS".
            if (PushReportUtil.reportConditionByDay(context, "$type" + "_notification_condition")) {
                event.notificationEnabled(context, type)
            }
            // Unless isFirstBindToken is true, local push messages are cleared and the server-side
            // binding is removed.
            if (!PushReportUtil.isFirstBindToken(context, type)) {
                PushReportUtil.clearLocalPushMessage(context, type)
                DeleteBindTokenTask(context, event, type).delete()
            }
            return 1
        }
        return 0
    }
}
