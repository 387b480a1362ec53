/*
 * For each component it receives, it builds an EnterGameAction bound to that component and passes
 * the component and action together to defaultComponentFlowMap.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.utils.Params
import kotlinx.coroutines.flow.FlowCollector

/**
 * 进入游戏流程 -> enterGame(params: Params)
 */
internal class EnterGameCollector(
    private val proxyer: Proxyer,
    private val params: Params?
): FlowCollector<ServiceComponent> {

    /**
     * enterGame runs only if defaultComponentFlowMap invokes the action; this method never calls
     * it itself.
     */
    override suspend fun emit(componentService: ServiceComponent) {
        // 交由默认组件流映射执行进入游戏动作
        ProxyPool.getInstance().defaultComponentFlowMap(
            componentService,
            EnterGameAction(proxyer, componentService, params)
        )
    }
}
