package com.dratetor.event.task

/**
 * A task for ThreadExecutors; run() hands on to execute().
 */
abstract class ExecRunnable : Runnable {
    override fun run() {
        execute()
    }

    protected abstract fun execute()
}
