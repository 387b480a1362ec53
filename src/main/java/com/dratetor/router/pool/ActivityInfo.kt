/*
 * Pairs an activity name with an optional Bundle of launch arguments.
 */
package com.dratetor.router.pool

import android.os.Bundle

data class ActivityInfo(
    var activityName: String = "",
    var bundle: Bundle? = null
)
