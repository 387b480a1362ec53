package com.dratetor.react.component.kt.utils

import com.dratetor.router.internal.Debugger

/**
 * The share part's log, under one tag.
 */
object ShareLog {
    private const val TAG = "Share"

    fun log(msg: String) {
        Debugger.info(msg, TAG)
    }
}
