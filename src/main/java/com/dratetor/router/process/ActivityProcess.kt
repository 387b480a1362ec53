/*
 * Registers an activity name under a URI in the shared ActivityPool singleton.
 */
package com.dratetor.router.process

import com.dratetor.router.pool.ActivityInfo
import com.dratetor.router.pool.ActivityPool

fun initActivity(uri: String, activityName: String) {
    ActivityPool.getInstance().putActivity(uri, ActivityInfo(activityName))
}
