/*
 * Gates a wrapped collector: each component is passed on only if the suspend predicate returns
 * true, and otherwise it is skipped.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import kotlinx.coroutines.flow.FlowCollector

/**
 * attachBaseContext(application: Application) 过滤谓词收集器
 * 通过过滤器才会发射流
 */
internal class AttachBaseContextPredicateCollector(
    private val collector: FlowCollector<ServiceComponent>,
    private val predicate: suspend (ServiceComponent) -> Boolean
): FlowCollector<ServiceComponent> {

    override suspend fun emit(componentService: ServiceComponent) {
        // 不满足谓词，直接返回
        if (!predicate(componentService)) {
            // A rejected component never reaches the wrapped collector, and the flow goes on to
            // the next one.
            return
        }
        collector.emit(componentService)
    }

}
