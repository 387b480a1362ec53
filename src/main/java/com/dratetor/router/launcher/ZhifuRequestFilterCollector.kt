/*
 * Filters a flow of components: collecting a ZhifuRequestFilter wraps the downstream collector in
 * ZhifuRequestFilterCollector. That collector asks the filter's predicate about each upstream
 * value and forwards only the accepted ones, in upstream order.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.BaseComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 按过滤条件转发数据的收集器
 */
class ZhifuRequestFilterCollector (
    private val collector: FlowCollector<Any?>,
    private val outer: ZhifuRequestFilter,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (!outer.predicate(value)) {
            // 过滤条件返回 false，不发射数据
            return
        }
        collector.emit(value)
    }
}

// The flow behind ZhifuRequestFilterCollector: the upstream values that the predicate accepts.
class ZhifuRequestFilter(private val upstream: Flow<Any?>, private val filter: suspend (BaseComponent<*>) -> Boolean) : Flow<Any?> {
    /**
     * Every upstream value must be a BaseComponent, because the cast throws for anything else,
     * null included.
     */
    suspend fun predicate(value: Any?) = filter(value as BaseComponent<*>)
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect(ZhifuRequestFilterCollector(collector, this))
}
