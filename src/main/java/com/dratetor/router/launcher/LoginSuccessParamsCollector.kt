/*
 * Terminal collector that passes each emitted ServiceComponent, together with the JSONObject fixed
 * at construction, to loginSuccessParams on the proxyer's channelComponentLifecycle.
 */
package com.dratetor.router.launcher

import bjm.fastjson.JSONObject

import com.dratetor.router.component.ServiceComponent

import kotlinx.coroutines.flow.FlowCollector

class LoginSuccessParamsCollector(
    private val proxyer: Proxyer,
    private val objJson: JSONObject
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        proxyer.channelComponentLifecycle.loginSuccessParams(value as ServiceComponent, objJson)
    }

}
