/*
 * Applies its own suspend predicate to each component and emits to the wrapped collector only on
 * true; an exception from the predicate propagates out of emit.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

/**
 * createRole(params: Params) 第二次谓词过滤收集器
 * 通过过滤器才会发射流
 */
internal class CreateRoleSecondPredicateCollector(
    private val collector: FlowCollector<ServiceComponent>,
    private val predicate: suspend (ServiceComponent) -> Boolean
): FlowCollector<ServiceComponent> {

    override suspend fun emit(componentService: ServiceComponent) {
        // 不满足谓词，直接返回
        if (!predicate(componentService)) {
            // Rejected components stop here.
            return
        }
        collector.emit(componentService)
    }
}
