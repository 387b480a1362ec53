/*
 * Turns each emitted value into a login on the agent context's channel component lifecycle, with
 * the held params, which may be null.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.utils.Params
import kotlinx.coroutines.flow.FlowCollector

class LoginCollector<T>(
    val agent: ChannelComponentAgent,
    val params: Params?,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value that is not a ChannelServiceComponent throws ClassCastException and ends
        // collection.
        val component = value as ChannelServiceComponent
        // Hands the login call to the pool's default flow for this component
        ProxyPool.getInstance().defaultComponentFlowMap.invoke(component) {
            agent.agentContext.channelComponentLifecycle.login(component, params)
        }
    }

}
