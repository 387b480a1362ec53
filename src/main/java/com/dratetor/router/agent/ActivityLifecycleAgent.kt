/*
 * Forwards each activity lifecycle callback to every component in the shared ComponentPool's
 * service list. Each handler turns that collection into a flow, adds two stages, one given the
 * agent context's global filter and one its default predicate, and collects it with a collector
 * specific to that callback, which holds this agent and the callback's arguments. Because every
 * handler uses runBlocking, the caller's thread waits until collection ends. The pool is read
 * again on every call, so changes to it show up at the next callback.
 */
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
 * Has no fields of its own: the agent context supplies both predicates, and each collector
 * receives this instance.
 */
class ActivityLifecycleAgent(
    agentContext: AgentContext,
) : BaseAgent(agentContext) {

    /**
     * Writes to the process-wide ProxyPool singleton, so every user of that pool sees this
     * context, and a later call replaces an earlier one.
     */
    fun setContext(context: Context) {
        ProxyPool.instance.context = context
    }

    /**
     * runBlocking throws InterruptedException if the waiting thread is interrupted, and the
     * annotation declares it for Java callers. The stage built directly around the source gets the
     * global filter, and the outer stage gets the default predicate.
     */
    @Throws(InterruptedException::class)
    fun onCreate(activity: Activity) = runBlocking {
        // Components are called one at a time, in collection order. The consumer catches an
        // exception from one, so the rest still run. An empty collection does nothing.
        ComponentPool.instance.serviceComponents
            .asFlow()
            .let { CreateFilter1(it, agentContext.untypedGlobalFilter) }
            .let { CreateFilter2(it, agentContext.untypedDefaultPredicate) }
            .collect(CreateCollector(this@ActivityLifecycleAgent, activity))
    }

    @Throws(InterruptedException::class)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .let { OnActivityResultFilter1(it, agentContext.untypedGlobalFilter) }
            .let { OnActivityResultFilter2(it, agentContext.untypedDefaultPredicate) }
            .collect(OnActivityResultCollector(this@ActivityLifecycleAgent, requestCode, resultCode, data))
    }

    @Throws(InterruptedException::class)
    fun onNewIntent(intent: Intent) = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .let { OnNewIntentFilter1(it, agentContext.untypedGlobalFilter) }
            .let { OnNewIntentFilter2(it, agentContext.untypedDefaultPredicate) }
            .collect(OnNewIntentCollector(this@ActivityLifecycleAgent, intent))
    }

    @Throws(InterruptedException::class)
    fun onConfigurationChanged(newConfig: Configuration) = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .let { ConfigurationChangedFilter1(it, agentContext.untypedGlobalFilter) }
            .let { ConfigurationChangedFilter2(it, agentContext.untypedDefaultPredicate) }
            .collect(OnConfigurationChangedCollector(this@ActivityLifecycleAgent, newConfig))
    }

    @Throws(InterruptedException::class)
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) = runBlocking {
        // The same two stages are built as nested collectors instead of flow wrappers. The
        // outermost holds the global filter and wraps the one holding the default predicate, which
        // in turn wraps the collector given the request code, permissions and grant results.
        ComponentPool.instance.serviceComponents
            .asFlow()
            .collect(
                RequestPermissionsResultFilter1Collector(
                    RequestPermissionsResultFilter2Collector(
                        RequestPermissionsResultCollector(this@ActivityLifecycleAgent, requestCode, permissions, grantResults),
                        agentContext.untypedDefaultPredicate,
                    ),
                    agentContext.untypedGlobalFilter,
                )
            )
    }

    @Throws(InterruptedException::class)
    fun onDestroy() = runBlocking {
        // Takes no arguments, so the collector receives only this agent.
        ComponentPool.instance.serviceComponents
            .asFlow()
            .let { DestroyFilter1(it, agentContext.untypedGlobalFilter) }
            .let { OnDestroyFilter2(it, agentContext.untypedDefaultPredicate) }
            .collect(DestroyCollector(this@ActivityLifecycleAgent))
    }

    @Throws(InterruptedException::class)
    fun onBackPressed() = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .let { OnBackPressedFilter1(it, agentContext.untypedGlobalFilter) }
            .let { OnBackPressedFilter2(it, agentContext.untypedDefaultPredicate) }
            .collect(OnBackPressedCollector(this@ActivityLifecycleAgent))
    }

    @Throws(InterruptedException::class)
    fun onPause() = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .let { OnPauseFilter1(it, agentContext.untypedGlobalFilter) }
            .let { OnPauseFilter2(it, agentContext.untypedDefaultPredicate) }
            .collect(OnPauseCollector(this@ActivityLifecycleAgent))
    }

    @Throws(InterruptedException::class)
    fun onStart() = runBlocking {
        ComponentPool.instance.serviceComponents
            .asFlow()
            .let { OnStartFilter1(it, agentContext.untypedGlobalFilter) }
            .let { OnStartFilter2(it, agentContext.untypedDefaultPredicate) }
            .collect(OnStartCollector(this@ActivityLifecycleAgent))
    }

    @Throws(InterruptedException::class)
    fun onStop() = runBlocking {
        // The second stage is a different class from the other handlers' but is given the same
        // default predicate.
        ComponentPool.instance.serviceComponents
            .asFlow()
            .let { OnStopFilter1(it, agentContext.untypedGlobalFilter) }
            .let { ActivityLifecycleAgentFilter(it, agentContext.untypedDefaultPredicate) }
            .collect(OnStopCollector(this@ActivityLifecycleAgent))
    }

    @Throws(InterruptedException::class)
    fun onRestart() = runBlocking {
        // Nested collectors as in onRequestPermissionsResult: the global filter is outermost, the
        // default predicate is next, and the restart collector is innermost.
        ComponentPool.instance.serviceComponents
            .asFlow()
            .collect(
                RestartFilter1Collector(
                    RestartFilter2Collector(RestartCollector(this@ActivityLifecycleAgent), agentContext.untypedDefaultPredicate),
                    agentContext.untypedGlobalFilter,
                )
            )
    }

    @Throws(InterruptedException::class)
    fun onResume() = runBlocking {
        // Each callback blocks until its own pass ends, so passes never overlap when the callbacks
        // come on one thread.
        ComponentPool.instance.serviceComponents
            .asFlow()
            .let { OnResumeFilter1(it, agentContext.untypedGlobalFilter) }
            .let { OnResumeFilter2(it, agentContext.untypedDefaultPredicate) }
            .collect(ResumeCollector(this@ActivityLifecycleAgent))
    }
}
