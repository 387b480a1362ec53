/*
 * Calls loginRequestParams on the channel component lifecycle for each emitted value, directly and
 * not through the proxy pool, with the same map each time.
 */
package com.dratetor.router.agent

import com.dratetor.router.component.ServiceComponent
import java.util.HashMap
import kotlinx.coroutines.flow.FlowCollector

class LoginRequestParamsCollector<T>(
    val agent: ChannelComponentAgent,
    val params: HashMap<String, String>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val component = value as ServiceComponent
        agent.agentContext.channelComponentLifecycle.loginRequestParams(component, params)
    }

}
