/*
 * Turns each emitted value into a level change on the agent context's component lifecycle, passing
 * along params, which may be null.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.utils.Params
import kotlinx.coroutines.flow.FlowCollector

class LevelChangeCollector<T>(
    val agent: ChannelComponentAgent,
    val params: Params?,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value of another type throws ClassCastException and stops collection.
        val component = value as ServiceComponent
        // Hands the lifecycle call to the pool's default flow for this component
        ProxyPool.getInstance().defaultComponentFlowMap.invoke(component) {
            agent.agentContext.componentLifecycle.levelChange(component, params)
        }
    }

}
