/*
 * Collects every service component in ComponentPool that implements ReactBundleProtocol into a
 * single shared instance. scan blocks the calling thread until the whole list has been walked. It
 * also records the matching component that is a ChannelServiceComponent.
 */
package sdk.proxy.component

import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter

class RnServiceComponentPool {

    var channelReactBundleComponent: ReactBundleProtocol? = null

    val reactBundleComponents = mutableListOf<ReactBundleProtocol>()

    companion object {
        val instance by lazy { RnServiceComponentPool() }
    }

    @Throws(InterruptedException::class)
    fun scan() {
        runBlocking {
            this@RnServiceComponentPool.run {
                ComponentPool.instance.serviceComponents.asFlow()
                    .filter { it is ReactBundleProtocol }
                    .collect {
                        if (it is ChannelServiceComponent) {
                            // If several channel components match, the last one in pool order is
                            // kept.
                            channelReactBundleComponent = it as ReactBundleProtocol
                        }
                        // Each scan appends without clearing first, so calling scan twice lists
                        // every component twice.
                        reactBundleComponents.add(it as ReactBundleProtocol)
                    }
            }
        }
    }
}
