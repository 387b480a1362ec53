package com.dratetor.router.internal

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.consumer.ActivityLifecycleConsumer
import com.dratetor.router.consumer.ApplicationLifecycleConsumer
import com.dratetor.router.consumer.ChannelComponentLifecycleConsumer
import com.dratetor.router.consumer.ComponentLifecycleConsumer
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the lifecycle consumers and the default component predicate and dispatch rule that agents
 * share.
 */
class AgentContext {
    var activityLifecycle: ActivityLifecycleConsumer = ActivityLifecycleConsumer()
    var applicationLifecycle: ApplicationLifecycleConsumer = ApplicationLifecycleConsumer()
    var componentLifecycle: ComponentLifecycleConsumer = ComponentLifecycleConsumer()
    var channelComponentLifecycle: ChannelComponentLifecycleConsumer =
        ChannelComponentLifecycleConsumer()
    /**
     * Read from ProxyPool once, when this context is built.
     */
    var mDefaultPredicate: suspend (BaseComponent<*>) -> Boolean = ProxyPool.instance.getDefaultPredicate()

    // Channel service components run their block on the main dispatcher
    var defaultComponentFlowMap: suspend (BaseComponent<*>, () -> Unit) -> Unit = { component, block ->
        when (component) {
            is ChannelServiceComponent -> {
                // Suspends until block returns on the main thread, so the caller resumes only
                // after it finishes.
                withContext(Dispatchers.Main) {
                    block()
                }
            }
            else -> {
                // Other components run block on the caller's own coroutine context.
                block()
            }
        }
    }
}
