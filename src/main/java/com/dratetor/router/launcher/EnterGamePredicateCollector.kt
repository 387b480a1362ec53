/*
 * Wraps a collector and lets a component through only when the suspend predicate returns true, so
 * the check may suspend before any downstream emit.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

/**
 * enterGame(params: Params) 过滤谓词收集器
 * 通过过滤器才会发射流
 */
internal class EnterGamePredicateCollector(
    private val collector: FlowCollector<ServiceComponent>,
    private val predicate: suspend (ServiceComponent) -> Boolean
): FlowCollector<ServiceComponent> {

    override suspend fun emit(componentService: ServiceComponent) {
        // 不满足谓词，直接返回
        if (!predicate(componentService)) {
            // Skipped components are not emitted.
            return
        }
        collector.emit(componentService)
    }
}
