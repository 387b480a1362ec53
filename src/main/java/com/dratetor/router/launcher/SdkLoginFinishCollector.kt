package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.pool.ProxyPool

import kotlinx.coroutines.flow.FlowCollector

class SdkLoginFinishCollector(
    private val outer: Proxyer,
    private val info: ChannelInfo
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The pool's default flow map decides how the callback runs for this component
        ProxyPool.instance.defaultComponentFlowMap(value as ServiceComponent) {
            // The cast above smart-casts value, so it is passed as a ServiceComponent; the same
            // info goes with every component.
            outer.componentLifecycle.sdkLoginFinish(value, info)
        }
    }
}
