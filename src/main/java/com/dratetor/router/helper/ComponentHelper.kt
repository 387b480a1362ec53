/*
 * Provides static entry points over the shared component pool: lookups by group, title or type,
 * control of the react helper component, and lifecycle dispatch to service components. Group
 * lookups are cached in a bounded LRU keyed by group name and rebuilt from the pool's full
 * component list on a miss. Both dispatch methods apply the same filter chain (global filter,
 * removal of splash components, default predicate) and hand each remaining component to the proxy
 * pool's flow map, which runs the lifecycle callback.
 */
package com.dratetor.router.helper

import android.app.Activity
import android.util.LruCache
import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.lifecycle.ActivityLifecycleEvent
import com.dratetor.router.model.Common
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.SplashProtocol
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import com.dratetor.router.utils.Params
import com.dratetor.router.utils.PriorityList
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.runBlocking

class ComponentHelper {

    companion object {
        /**
         * Holds at most 10 groups, because LruCache counts each entry as size 1 unless sizeOf is
         * overridden; entries are never invalidated here, so a non-empty cached list keeps its old
         * members.
         */
        private val CACHE_COMPONENT_LIST: LruCache<String, PriorityList<BaseComponent<*>>> =
            LruCache(10)

        /**
         * react helper destroy with pause
         *
         */
        @JvmStatic
        fun setDestroyWithPause() {
            // The safe cast makes this a no-op when the pool returns nothing or an object that
            // does not implement the react helper protocol.
            val reactHelperProtocol =
                ComponentPool.instance.getComponent(ReactHelperProtocol::class.java.canonicalName ?: "")
            (reactHelperProtocol as? ReactHelperProtocol)?.setDestroyWithPause()
        }

        /**
         * react helper start react application
         *
         */
        @JvmStatic
        fun startReactApplication() {
            val reactHelperProtocol =
                ComponentPool.instance.getComponent(ReactHelperProtocol::class.java.canonicalName ?: "")
            (reactHelperProtocol as? ReactHelperProtocol)?.startReactApplication()
        }

        /**
         * react helper stop react application
         *
         */
        @JvmStatic
        fun stopReactApplication() {
            // Stopping works through onDestroy, so it only has an effect when the react helper is
            // also a ServiceComponent.
            val reactHelperProtocol =
                ComponentPool.instance.getComponent(ReactHelperProtocol::class.java.canonicalName ?: "")
            ((reactHelperProtocol as? ReactHelperProtocol) as? ServiceComponent)?.onDestroy()
        }

        /**
         * get component by group
         *
         */
        @Synchronized
        fun getComponentByGroup(group: String): PriorityList<BaseComponent<*>> {
            // An empty cached list counts as a miss, so a group with no components is rescanned on
            // every call.
            val list = CACHE_COMPONENT_LIST.get(group)
            list?.let {
                if (it.isNotEmpty()) return list
            }
            val destList: PriorityList<BaseComponent<*>> =
                PriorityList(10)
            for (component in ComponentPool.instance.allComponents) {
                // Matching ignores case, so group "Home" matches a component whose group is
                // "home".
                if (component.group.equals(group, true)) {
                    destList.addItem(component)
                }
            }
            // Overwrites any cached empty list for this group.
            CACHE_COMPONENT_LIST.put(group, destList)
            return destList
        }

        /**
         * get component by title
         *
         */
        fun getComponentByTitle(title: String): BaseComponent<*>? =
            try {
                // Any exception from the pool lookup is turned into null.
                ComponentPool.instance.getComponentByTitle(title)
            } catch (e: Exception) {
                null
            }

        /**
         * get component
         *
         */
        inline fun <reified T> getComponent(): T {
            // Because T is reified, this cast is checked at runtime and throws if the result is
            // not a T, or is null while T is non-null.
            return ComponentPool.instance.getComponent(T::class.java.canonicalName ?: "") as T
        }

        /**
         * dispatch before on create unless splash
         *
         */
        fun dispatchBeforeOnCreateUnlessSplash() = runBlocking {
            // runBlocking blocks the calling thread until every matching component has been
            // handled one after another.
            ComponentPool.instance.serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter { it !is SplashProtocol }
                .filter(ProxyPool.instance.defaultPredicate)
                .collect { component ->
                    ProxyPool.instance.defaultComponentFlowMap(component) {
                        try {
                            // The event is recorded before the callback runs, and each failure is
                            // printed and swallowed, so later components still receive the
                            // dispatch.
                            component.currentEvent = ActivityLifecycleEvent.BEFORE_ON_CREATE
                            component.beforeOnCreate(
                                component.getParam(Common.COMPONENT_PARAMS) as? Params
                                    ?: Params()
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
        }

        /**
         * dispatch on create unless splash
         *
         */
        fun dispatchOnCreateUnlessSplash() = runBlocking {
            ComponentPool.instance.serviceComponents
                .asFlow()
                .filter(ProxyPool.instance.globalFilter)
                .filter { it !is SplashProtocol }
                .filter(ProxyPool.instance.defaultPredicate)
                .collect { component ->
                    ProxyPool.instance.defaultComponentFlowMap(component) {
                        try {
                            // The Activity cast sits inside the try, so a context that is not an
                            // Activity is printed rather than stopping the dispatch.
                            component.currentEvent = ActivityLifecycleEvent.ON_CREATE
                            component.onCreate(
                                ProxyPool.instance.context as Activity,
                                component.getParam(Common.COMPONENT_PARAMS) as? Params
                                    ?: Params()
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
        }
    }
}
