/*
 * A terminal collector: each emitted value is cast to ServiceComponent and passed with the same
 * objJson to the agent's channel component lifecycle initSuccessParams.
 */
package com.dratetor.router.agent

import bjm.fastjson.JSONObject

import com.dratetor.router.component.ServiceComponent

import kotlinx.coroutines.flow.FlowCollector

class InitSuccessParamsCollector(
    private val agent: ChannelComponentAgent,
    private val objJson: JSONObject,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        agent.agentContext.channelComponentLifecycle.initSuccessParams(value as ServiceComponent, objJson)
    }
}
