/*
 * Runs an initialization pass over service components, and gives shared field storage, context
 * access and event dispatch, all delegated to ProxyPool.instance and ServiceLoader. In init, the
 * components are either the single one passed in or every component in ComponentPool. They flow
 * through two nested collectors: ProxyPool's global filter first, then the agent context's default
 * predicate. Only components passing both reach componentLifecycle.init. Fields are stored in the
 * pool, so any other code using ProxyPool.instance sees the same values.
 */
package com.dratetor.router.agent

import android.app.Activity
import android.content.Context
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.AgentContext
import com.dratetor.router.internal.BaseAgent
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.service.ServiceLoader
import com.dratetor.router.utils.Params
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking

internal class ComponentAgent constructor(agentContext: AgentContext) : BaseAgent(agentContext) {
    // 做一些初始化
    @Throws(InterruptedException::class)
    fun init(params: Map<String, Any?>, serviceComponent: ServiceComponent? = null) {
        // runBlocking makes init return only after every component has been filtered and handled,
        // blocking the calling thread meanwhile; an interrupt of that thread surfaces as
        // InterruptedException.
        runBlocking {
            // 获取实例管理类
            // 注入对象实例
            (serviceComponent?.let { flowOf(it) }?: ComponentPool.instance.serviceComponents.asFlow())
                .collect(
                    // 通过全局过滤器进行过滤一遍
                    ComponentFilterCollector(
                        // 通过默认的过滤器进行过滤一遍
                        ComponentDefaultFilterCollector({ serviceComponent->
                            ProxyPool.instance.defaultComponentFlowMap(serviceComponent) {
                                // The lambda's serviceComponent is the component currently
                                // emitted, not init's parameter; every passing component receives
                                // the same params map.
                                agentContext.componentLifecycle.init(serviceComponent, params)
                            }
                        }, agentContext.mDefaultPredicate),
                        ProxyPool.instance.globalFilter,
                    )
                )
        }
    }
    val context: Context get() = ProxyPool.instance.context
    /**
     * Null whenever the pool's context is not an Activity.
     */
    val activity get() = context as? Activity
    // 设置内容
    fun putField(key: String, obj: Any) {
        ProxyPool.instance.putField(key, obj)
    }

    // 获取内容
    fun <T> getField(key: String): T? {
        // Passing null as the default makes a missing key yield null.
        return getField(key, null)
    }

    // 获取内容
    fun <T> getField(key: String, defaultValue: T?): T? {
        return ProxyPool.instance.getField(key, defaultValue)
    }

    fun eventHandler(eventName: String): String {
        // A null result comes back as the text "null".
        return ServiceLoader.eventHandler(eventName, null).toString()
    }

    /**
     * Same dispatch with a string payload; the result is likewise turned into text with toString.
     */
    fun eventHandler(eventName: String, content: String): String {
        return ServiceLoader.eventHandler(eventName, content).toString()
    }

    fun eventHandler(eventName: String, params: Params): String {
        return ServiceLoader.eventHandler(eventName, params).toString()
    }
}
