/*
 * Base for ad components that report events through the CollectionProtocol component that
 * ComponentPool holds under that interface's canonical name. Both reporting methods build a
 * CollectInfo tagged with the subclass's componentName() and the event name. They differ only in
 * the field that carries the value.
 */
package com.dratetor.router.component

import com.dratetor.router.model.CollectInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.CollectionProtocol

/**
 * 广告组件的基类，通过采集组件上报广告事件
 */
abstract class AdServiceComponent : ExtendServiceComponent() {

    fun update(event: String, value: String = "") {
        // If no component is registered under that name, or it does not implement
        // CollectionProtocol, the method returns and nothing is reported.
        val collectionProtocol =
            ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName ?: "") as? CollectionProtocol
                ?: return

        val collectInfo = CollectInfo().apply {
            em = componentName()
            ep = event
            eb = value
        }

        collectionProtocol.collectEvent(collectInfo)
    }

    open fun updateLongContent(event: String, value: String) {
        val collectionProtocol =
            ComponentPool.getInstance().getComponent(CollectionProtocol::class.java.canonicalName ?: "") as? CollectionProtocol
                ?: return

        val collectInfo = CollectInfo().apply {
            em = componentName()
            ep = event
            // The value goes into au instead of eb; this is the only difference from update, and
            // subclasses may override it.
            au = value
        }

        collectionProtocol.collectEvent(collectInfo)
    }

    abstract fun componentName(): String
}
