package com.dratetor.router.internal

import android.os.Looper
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
    internal var activityLifecycle: ActivityLifecycleConsumer = ActivityLifecycleConsumer()
    internal var applicationLifecycle: ApplicationLifecycleConsumer = ApplicationLifecycleConsumer()
    internal var componentLifecycle: ComponentLifecycleConsumer = ComponentLifecycleConsumer()
    internal var channelComponentLifecycle: ChannelComponentLifecycleConsumer =
        ChannelComponentLifecycleConsumer()
    /**
     * Read from ProxyPool once, when this context is built.
     */
    var mDefaultPredicate: suspend (BaseComponent<*>) -> Boolean = ProxyPool.instance.getDefaultPredicate()

    // The global filter and mDefaultPredicate, read at each call, for the agents' filter flows,
    // which pass their values on untyped.
    val untypedGlobalFilter: suspend (Any?) -> Boolean = { ProxyPool.instance.globalFilter(it as BaseComponent<*>) }
    val untypedDefaultPredicate: suspend (Any?) -> Boolean = { mDefaultPredicate(it as BaseComponent<*>) }

    // Channel service components run their block on the main dispatcher
    var defaultComponentFlowMap: suspend (BaseComponent<*>, () -> Unit) -> Unit = { component, block ->
        when (component) {
            is ChannelServiceComponent -> {
                // Suspends until block returns on the main thread, so the caller resumes only
                // after it finishes. On the main thread itself (under runBlocking) block runs here,
                // as waiting for Dispatchers.Main there would never end.
                if (Looper.myLooper() == Looper.getMainLooper()) block() else withContext(Dispatchers.Main) {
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
