package com.dratetor.event.task

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Runs tasks on the thread their token names. UI tasks already on the main thread run at once.
 */
object ThreadExecutors {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val background = Executors.newCachedThreadPool()

    fun run(runnable: Runnable, token: ThreadToken) {
        when (token) {
            ThreadToken.UI -> if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
            ThreadToken.BACKGROUND -> background.execute(runnable)
        }
    }
}
