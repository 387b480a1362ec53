/*
 * Wraps an ObserverSource so that subscribe puts an ObserverEmitter around the given Observer and
 * runs the source on it. It runs through ThreadExecutors when subscribeOn has stored a token
 * first, and directly otherwise.
 */
package com.dratetor.event

import com.dratetor.event.function.observer.Observer
import com.dratetor.event.function.observer.ObserverEmitter
import com.dratetor.event.function.observer.ObserverSource
import com.dratetor.event.task.ThreadExecutors
import com.dratetor.event.task.ThreadToken

/**
 * Connects an ObserverSource to an Observer, on the caller's thread unless subscribeOn names one.
 */
class Observable<T> private constructor(private val source: ObserverSource<T>) {
    private var token: ThreadToken? = null

    fun subscribeOn(token: ThreadToken): Observable<T> {
        this.token = token
        return this
    }

    fun subscribe(observer: Observer<T>) {
        val task = Runnable { source.subscribe(ObserverEmitter(observer)) }
        // With no token, the source runs on the caller's thread and has finished emitting before
        // subscribe returns.
        token?.let { ThreadExecutors.run(task, it) } ?: task.run()
    }

    companion object {
        @JvmStatic
        fun <T> create(source: ObserverSource<T>): Observable<T> = Observable(source)
    }
}
