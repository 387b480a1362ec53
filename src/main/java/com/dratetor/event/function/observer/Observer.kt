package com.dratetor.event.function.observer

/**
 * Receives what an ObserverSource emits.
 */
interface Observer<T> {
    fun onNext(response: T)

    fun onError(throwable: Throwable)

    fun onComplete()
}
