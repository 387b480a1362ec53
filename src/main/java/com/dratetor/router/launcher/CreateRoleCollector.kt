/*
 * For each component it receives, it builds a CreateRoleAction bound to that component and hands
 * both to defaultComponentFlowMap.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.utils.Params
import kotlinx.coroutines.flow.FlowCollector

/**
 * 创建角色流程 -> createRole(params: Params)
 */
internal class CreateRoleCollector(
    private val proxyer: Proxyer,
    private val params: Params?
): FlowCollector<ServiceComponent> {

    /**
     * No role is created here; createRole runs only if defaultComponentFlowMap invokes the action.
     */
    override suspend fun emit(componentService: ServiceComponent) {
        // 交由默认组件流映射执行创建角色动作
        ProxyPool.getInstance().defaultComponentFlowMap(
            componentService,
            CreateRoleAction(proxyer, componentService, params)
        )
    }
}
