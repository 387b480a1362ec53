/*
 * Terminal collector: each ServiceComponent it receives is passed, together with the JSON object
 * fixed at construction, to the agent lifecycle's loginSuccessParams.
 */
package com.dratetor.router.agent

import bjm.fastjson.JSONObject
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

class LoginSuccessParamsCollector (
    private val agent: ChannelComponentAgent,
    private val objJson: JSONObject
) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        agent.agentContext.channelComponentLifecycle.loginSuccessParams(value, objJson)
    }
}
