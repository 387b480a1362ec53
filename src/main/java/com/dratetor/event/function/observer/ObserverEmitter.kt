package com.dratetor.event.function.observer

/**
 * Handed to an ObserverSource; each call goes on to the subscribed Observer.
 */
class ObserverEmitter<T>(private val observer: Observer<T>) {
    fun onNext(value: T) {
        observer.onNext(value)
    }

    fun onError(throwable: Throwable) {
        observer.onError(throwable)
    }

    fun onComplete() {
        observer.onComplete()
    }
}
