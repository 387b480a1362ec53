/*
 * Gives static entry points that forward collection calls to the CollectionProtocol component held
 * by ComponentPool. Each call looks the component up again, so one registered later is picked up.
 * When none is found, the calls do nothing and the getters return an empty string. @JvmStatic lets
 * Java callers invoke these as plain static methods.
 */
package com.dratetor.router.helper

import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.CollectionProtocol

class CollectionHelper {
    companion object {
        @JvmStatic
        fun doGAIDTask() {
            collectionProtocol()?.doGAIDTask()
        }

        @JvmStatic
        fun collectGameStart(info: CollectInfo) {
            collectionProtocol()?.collectGameStart(info)
        }


        @JvmStatic
        fun networkError(info: CollectInfo) {
            collectionProtocol()?.networkError(info)
        }

        @JvmStatic
        fun collectActive() {
            collectionProtocol()?.activate()
        }

        @JvmStatic
        fun collecStart() {
            collectionProtocol()?.start()
        }

        @JvmStatic
        fun collectEvent(info: CollectInfo) {
            collectionProtocol()?.collectEvent(info)
        }

        @JvmStatic
        fun setLocalEnv(location: String) {
            collectionProtocol()?.setLocalEnv(location)
        }

        @JvmStatic
        fun gaid(): String {
            // Yields an empty string both when no component is found and when the component
            // returns null.
            return collectionProtocol()?.gaid().orEmpty()
        }

        @JvmStatic
        fun getImei(): String {
            return collectionProtocol()?.getImei().orEmpty()
        }

        @JvmStatic
        fun sdkLoginFinish(info: ChannelInfo) {
            collectionProtocol()?.sdkLoginFinish(info)
        }

        private fun collectionProtocol(): CollectionProtocol? {
            // The pool key is the interface's canonical name, and the cast with as? turns a
            // missing or mistyped entry into null instead of an exception.
            return ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName.orEmpty()) as? CollectionProtocol
        }
    }

}
