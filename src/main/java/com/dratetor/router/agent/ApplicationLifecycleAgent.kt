/*
 * Forwards Application lifecycle callbacks to the service components held in ComponentPool. Each
 * component must pass ProxyPool's global filter and then the agent context's default predicate
 * before agentContext.applicationLifecycle is called for it. Every callback runs inside
 * runBlocking, so the calling thread waits until all matching components have been handled, one
 * after another in the flow's order. The resources, theme and getSystemService members prefer the
 * channel component returned by Util and fall back to ProxyPool's context.
 */
package com.dratetor.router.agent

import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import com.dratetor.router.consumer.InstallGlobalConsumer
import com.dratetor.router.core.Util
import com.dratetor.router.internal.AgentContext
import com.dratetor.router.internal.BaseAgent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter

/**
 * Application 生命周期的统一调度点
 *
 * 负责将 Application 生命周期事件分发给通过全局过滤和默认过滤的 ServiceComponent。
 */
class ApplicationLifecycleAgent(agentContext: AgentContext) : BaseAgent(agentContext) {

    /**
     * 对应 Application.attachBaseContext
     */
    fun attachBaseContext(application: Application) {
        runBlocking {
            // Runs first inside the same blocking scope, so installation finishes before any
            // component receives attachBaseContext.
            InstallGlobalConsumer(application).install()
            // The global filter runs before the default predicate, so a component dropped by the
            // first is never tested by the second. An empty pool, or one where nothing passes,
            // makes no delegate calls.
            ComponentPool.instance.serviceComponents.asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(agentContext.mDefaultPredicate)
                .collect {
                    // The same application instance is handed to every component that passes both
                    // filters.
                    agentContext.applicationLifecycle.attachBaseContext(it, application)
                }
        }
    }

    /**
     * 对应 Application.onCreate
     */
    fun onCreate() {
        runBlocking {
            ComponentPool.instance.serviceComponents.asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(agentContext.mDefaultPredicate)
                .collect {
                    // Logs once per matching component, just before that component's onCreate, so
                    // the log count equals the number of components dispatched.
                    Debugger.info("ApplicationLifecycleAgent onCreate-->ApplicationLifecycleConsumer onCreate")
                    agentContext.applicationLifecycle.onCreate(it)
                }
        }
    }

    /**
     * 对应 Application.onConfigurationChanged
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        runBlocking {
            ComponentPool.instance.serviceComponents.asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(agentContext.mDefaultPredicate)
                .collect {
                    agentContext.applicationLifecycle.onConfigurationChanged(it, newConfig)
                }
        }
    }

    /**
     * 对应 Application.onLowMemory
     */
    fun onLowMemory() {
        runBlocking {
            ComponentPool.instance.serviceComponents.asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(agentContext.mDefaultPredicate)
                .collect {
                    agentContext.applicationLifecycle.onLowMemory(it)
                }
        }
    }

    /**
     * 对应 Application.onTerminate
     */
    fun onTerminate() {
        runBlocking {
            ComponentPool.instance.serviceComponents.asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(agentContext.mDefaultPredicate)
                .collect {
                    agentContext.applicationLifecycle.onTerminate(it)
                }
        }
    }

    /**
     * 对应 Application.onTrimMemory
     */
    fun onTrimMemory(level: Int) {
        runBlocking {
            ComponentPool.instance.serviceComponents.asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter(agentContext.mDefaultPredicate)
                .collect {
                    // The level is passed through unchanged to every matching component.
                    agentContext.applicationLifecycle.onTrimMemory(it, level)
                }
        }
    }

    /**
     * 获取 Resources
     */
    val resources: Resources get() = Util.getChannelComponent()?.resources ?: ProxyPool.instance.context.getResources()

    /**
     * 获取资源主题
     */
    val theme: Resources.Theme get() = Util.getChannelComponent()?.theme ?: ProxyPool.instance.context.getTheme()

    /**
     * The fallback to ProxyPool's context happens both when there is no channel component and when
     * the channel component returns null for this name.
     */
    fun getSystemService(name: String): Any? = Util.getChannelComponent()?.getSystemService(name)
        ?: ProxyPool.instance.context.getSystemService(name)
}
