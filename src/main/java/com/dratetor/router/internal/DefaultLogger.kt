/*
 * Sends each level to the android.util.Log call of the same priority, with the tag passed through
 * unchanged.
 */
package com.dratetor.router.internal

import android.util.Log

/**
 * Writes to logcat.
 */
class DefaultLogger : Logger {
    override fun debug(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    override fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    override fun warn(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    override fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }

    override fun exception(throwable: Throwable) {
        // Exceptions always use Debugger.LOG_TAG and log the whole stack trace text at error
        // priority.
        Log.e(Debugger.LOG_TAG, Log.getStackTraceString(throwable))
    }
}
