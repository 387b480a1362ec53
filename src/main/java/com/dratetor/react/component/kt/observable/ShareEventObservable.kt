/*
 * Each subscribe hands the stored ShareInfo to onNext and then calls onComplete on the emitter.
 * With a null emitter nothing is emitted.
 */
package com.dratetor.react.component.kt.observable

import com.dratetor.event.function.observer.ObserverEmitter
import com.dratetor.event.function.observer.ObserverSource
import com.dratetor.router.model.ShareInfo

/**
 * Emits the filled ShareInfo once to the share observer.
 */
class ShareEventObservable(private val shareInfo: ShareInfo) : ObserverSource<ShareInfo>() {
    override fun subscribe(emitter: ObserverEmitter<ShareInfo>?) {
        emitter?.onNext(shareInfo)
        emitter?.onComplete()
    }
}
