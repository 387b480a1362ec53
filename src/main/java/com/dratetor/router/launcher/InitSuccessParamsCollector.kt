/*
 * Acts as the end of the chain, emitting nothing further. For each component it calls
 * initSuccessParams on the proxyer's channelComponentLifecycle and passes the same JSONObject
 * every time.
 */
package com.dratetor.router.launcher

import bjm.fastjson.JSONObject
import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

class InitSuccessParamsCollector(
    private val proxyer: Proxyer,
    private val objJson: JSONObject
) :
    FlowCollector<ServiceComponent> {

    override suspend fun emit(value: ServiceComponent) {

        proxyer

            .channelComponentLifecycle

            .initSuccessParams(value, objJson)
    }
}
