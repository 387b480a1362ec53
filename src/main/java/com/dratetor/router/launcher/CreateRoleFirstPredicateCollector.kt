/*
 * Filters components for a wrapped collector: the suspend predicate runs on each one, and only
 * accepted components are emitted downstream, in the order received.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

/**
 * createRole(params: Params) 首次谓词过滤收集器
 * 通过过滤器才会发射流
 */
internal class CreateRoleFirstPredicateCollector(
    private val collector: FlowCollector<ServiceComponent>,
    private val predicate: suspend (ServiceComponent) -> Boolean
): FlowCollector<ServiceComponent> {

    override suspend fun emit(componentService: ServiceComponent) {
        // 不满足谓词，直接返回
        if (!predicate(componentService)) {
            // A failed check drops the component silently.
            return
        }
        collector.emit(componentService)
    }
}
