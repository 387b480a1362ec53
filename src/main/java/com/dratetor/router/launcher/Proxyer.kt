package com.dratetor.router.launcher

import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.consumer.ChannelComponentLifecycleConsumer
import com.dratetor.router.consumer.ComponentLifecycleConsumer
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.utils.Params
import kotlinx.coroutines.flow.FlowCollector
import java.util.HashMap

/**
 * The inner collector and action classes use these two consumers, so each one must be created from
 * a Proxyer instance.
 */
class Proxyer(
    private val componentLifecycle: ComponentLifecycleConsumer,
    private val channelComponentLifecycle: ChannelComponentLifecycleConsumer
) {

    inner class InitSuccessParamsFilter2Collector(
        private val collector: FlowCollector<Any>,
        private val predicate: suspend (component: ServiceComponent) -> Boolean
    ) : FlowCollector<ServiceComponent> {
        override suspend fun emit(value: ServiceComponent) {
            // Values that fail the predicate are dropped silently. Downstream sees only matching
            // components, widened to Any.
            if (predicate(value)) collector.emit(value)
        }
    }

    inner class LevelChangeCollector(private val params: Params) : FlowCollector<ServiceComponent> {

        override suspend fun emit(value: ServiceComponent) {
            // levelChange is not called here. It is wrapped in an action and handed to ProxyPool
            // along with the component.
            ProxyPool.instance.defaultComponentFlowMap(value,
                LevelChangeAction(
                    component = value,
                    params = params
                ))
        }
    }

    inner class LevelChangeAction(
        private val component: ServiceComponent,
        private val params: Params
    ) : () -> Unit {
        override fun invoke() {
            componentLifecycle.levelChange(component, params)
        }

    }

    inner class LevelChangeFilter1Collector(
        private val collector: FlowCollector<ServiceComponent>,
        private val predicate: suspend (component: ServiceComponent) -> Boolean
    ) : FlowCollector<ServiceComponent> {
        override suspend fun emit(value: ServiceComponent) {
            // The predicate is suspend, so filtering can suspend the emission. Rejected values
            // stop here.
            if (predicate(value)) collector.emit(value)
        }
    }

    inner class LevelChangeFilter2Collector(
        private val collector: FlowCollector<ServiceComponent>,
        private val predicate: suspend (component: ServiceComponent) -> Boolean
    ) : FlowCollector<ServiceComponent> {
        override suspend fun emit(value: ServiceComponent) {
            if (predicate(value)) collector.emit(value)
        }
    }

    inner class LoginAction(
        private val component: ChannelServiceComponent,
        private val params: Params
    ) : () -> Unit {
        override fun invoke() {
            channelComponentLifecycle.login(component, params)
        }
    }

    inner class LoginCollector(private val params: Params) : FlowCollector<ChannelServiceComponent> {
        override suspend fun emit(value: ChannelServiceComponent) {
            // As with level change, login only runs through the action handed to ProxyPool.
            ProxyPool.instance.defaultComponentFlowMap(
                value, LoginAction(
                    component = value, params = params
                )
            )
        }
    }

    inner class LoginFilter1Collector(
        private val collector: FlowCollector<ChannelServiceComponent>,
        private val predicate: suspend (component: ChannelServiceComponent) -> Boolean
    ) : FlowCollector<ChannelServiceComponent> {
        override suspend fun emit(value: ChannelServiceComponent) {
            // When one filter wraps another, a value passes only if both predicates hold.
            if (predicate(value)) collector.emit(value)
        }
    }

    inner class LoginFilter2Collector(
        private val collector: FlowCollector<ChannelServiceComponent>,
        private val predicate: suspend (component: ChannelServiceComponent) -> Boolean
    ) : FlowCollector<ChannelServiceComponent> {
        override suspend fun emit(value: ChannelServiceComponent) {
            if (predicate(value)) collector.emit(value)
        }
    }

    inner class LoginRequestParamsCollector(private val params: HashMap<*, *>) :
        FlowCollector<ServiceComponent> {
        override suspend fun emit(value: ServiceComponent) {
            // Unlike login, this calls the consumer directly rather than going through ProxyPool.
            channelComponentLifecycle.loginRequestParams(value, params)
        }
    }
}
