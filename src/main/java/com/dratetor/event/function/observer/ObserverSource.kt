package com.dratetor.event.function.observer

/**
 * Produces values for one subscriber through the emitter.
 */
abstract class ObserverSource<T> {
    abstract fun subscribe(emitter: ObserverEmitter<T>?)
}
