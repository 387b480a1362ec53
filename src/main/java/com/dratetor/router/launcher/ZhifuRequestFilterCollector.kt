package com.dratetor.router.launcher

import kotlinx.coroutines.flow.FlowCollector

/**
 * 按过滤条件转发数据的收集器
 */
class ZhifuRequestFilterCollector (
    private val collector: FlowCollector<Any?>,
    private val outer: ZhifuRequestFilter,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values failing outer's predicate are dropped; only passing values reach the wrapped
        // collector.
        if (!outer.predicate(value)) {
            // 过滤条件返回 false，不发射数据
            return
        }
        collector.emit(value)
    }
}
