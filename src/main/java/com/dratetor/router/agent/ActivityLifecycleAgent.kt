package com.dratetor.router.agent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import com.dratetor.router.internal.AgentContext
import com.dratetor.router.internal.BaseAgent
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter

/**
 * Forwards host activity callbacks to every service component that passes both the global filter
 * and this agent's default predicate.
 */
class ActivityLifecycleAgent(
    agentContext: AgentContext,
) : BaseAgent(agentContext) {

    /**
     * Replaces the context on the shared ProxyPool instance, so every other user of that pool sees
     * the new one.
     */
    fun setContext(context: Context) {
        ProxyPool.instance.context = context
    }

    /**
     * runBlocking holds the calling thread, normally the main thread, until every matching
     * component has handled the event. It throws InterruptedException if that thread is
     * interrupted.
     */
    @Throws(InterruptedException::class)
    fun onCreate(activity: Activity) = runBlocking {
        // Components are called one at a time, in collection order. An exception from one skips
        // the rest and reaches the caller. An empty collection does nothing.
        ComponentPool.instance.serviceComponents
            .asFlow()
            .filter(ProxyPool.instance.globalFilter)
            .filter(agentContext.mDefaultPredicate)
            .collect { it.onCreate(activity) }
    }

    /**
     * The blocking, ordering and filtering rules described for onCreate apply to this and every
     * later callback.
     */
    @Throws(InterruptedException::class)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .filter(ProxyPool.instance.globalFilter)
            .filter(agentContext.mDefaultPredicate)
            .collect { it.onActivityResult(requestCode, resultCode, data) }
    }

    @Throws(InterruptedException::class)
    fun onNewIntent(intent: Intent) = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .filter(ProxyPool.instance.globalFilter)
            .filter(agentContext.mDefaultPredicate)
            .collect { it.onNewIntent(intent) }
    }

    @Throws(InterruptedException::class)
    fun onConfigurationChanged(newConfig: Configuration) = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .filter(ProxyPool.instance.globalFilter)
            .filter(agentContext.mDefaultPredicate)
            .collect { it.onConfigurationChanged(newConfig) }
    }

    @Throws(InterruptedException::class)
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .filter(ProxyPool.instance.globalFilter)
            .filter(agentContext.mDefaultPredicate)
            .collect { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }

    @Throws(InterruptedException::class)
    fun onDestroy() = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .filter(ProxyPool.instance.globalFilter)
            .filter(agentContext.mDefaultPredicate)
            .collect { it.onDestroy() }
    }

    @Throws(InterruptedException::class)
    fun onBackPressed() = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .filter(ProxyPool.instance.globalFilter)
            .filter(agentContext.mDefaultPredicate)
            .collect { it.onBackPressed() }
    }

    @Throws(InterruptedException::class)
    fun onPause() = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .filter(ProxyPool.instance.globalFilter)
            .filter(agentContext.mDefaultPredicate)
            .collect { it.onPause() }
    }

    @Throws(InterruptedException::class)
    fun onStart() = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .filter(ProxyPool.instance.globalFilter)
            .filter(agentContext.mDefaultPredicate)
            .collect { it.onStart() }
    }

    @Throws(InterruptedException::class)
    fun onStop() = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .filter(ProxyPool.instance.globalFilter)
            .filter(agentContext.mDefaultPredicate)
            .collect { it.onStop() }
    }

    @Throws(InterruptedException::class)
    fun onRestart() = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .filter(ProxyPool.instance.globalFilter)
            .filter(agentContext.mDefaultPredicate)
            .collect { it.onRestart() }
    }

    @Throws(InterruptedException::class)
    fun onResume() = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .filter(ProxyPool.instance.globalFilter)
            .filter(agentContext.mDefaultPredicate)
            .collect { it.onResume() }
    }
}
