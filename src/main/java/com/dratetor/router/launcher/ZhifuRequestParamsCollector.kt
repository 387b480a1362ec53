/*
 * Passes each collected service component and the same stored params map to the lifecycle's
 * zhifuRequestParams call on the outer Proxyer.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent

import kotlinx.coroutines.flow.FlowCollector

internal class ZhifuRequestParamsCollector(
    private val outer: Proxyer,
    private val params: HashMap<String, String>,
) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        outer.channelComponentLifecycle.zhifuRequestParams(value, params)
    }
}
