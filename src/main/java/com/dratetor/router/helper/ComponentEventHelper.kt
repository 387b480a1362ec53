/*
 * Dispatches named events to methods that components register, calling them by reflection on the
 * component or on its wrapped object. eventHandler looks up the registrations for an event and
 * skips unknown or inactive components. It then runs each handler inline, on the main thread or on
 * an IO coroutine, according to its thread mode, and returns the first non-empty inline result, or
 * "" if there is none. runEvent does the reflective call and turns params into arguments. The
 * entry points lock the companion, so a coroutine's runEvent call waits until the eventHandler
 * call that launched it returns.
 */
package com.dratetor.router.helper

import android.os.Looper
import com.dratetor.event.task.ExecRunnable
import com.dratetor.router.annotation.model.ThreadMode
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentEvent
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.EventMethodPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.utils.Params
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter

class ComponentEventHelper {
    companion object {
        private const val SEPARATOR = ","
        private const val TAG = "ComponentEventHelper"
        /**
         * Keys are the event name plus the launch time in milliseconds. Each coroutine removes
         * only the entry still mapped to its own Job, because two launches in the same millisecond
         * share a key and the later put replaces the earlier one.
         */
        private val jobs = ConcurrentHashMap<String, Job>()

        @Synchronized
        fun eventHandler(eventName: String, params: Any?): Any {
            Debugger.info("eventName = $eventName, params = $params", TAG)
            val componentEventList = EventMethodPool.getInstance().getEvents(eventName)
            // An event with no registrations returns "" instead of null, because the return type
            // is the non-null Any.
            if (componentEventList == null) {
                // 如果可以在注解上指定返回值或许就好了
                return ""
            }
            // Returns the first non-empty result of an active component
            for (componentEvent in componentEventList) {
                try {
                    val baseComponent = ComponentPool.getInstance().getComponentByTitle(componentEvent.title)
                    // Missing or inactive components are skipped here, and runEvent checks status
                    // again because an asynchronous call runs later.
                    if (baseComponent == null || !baseComponent.status) continue
                    Debugger.debug("baseComponent = $baseComponent", TAG)
                    Debugger.debug("event.method.name = ${componentEvent.method.name}, event.paramsType = ${componentEvent.paramsType}", TAG)
                    val key = eventName + System.currentTimeMillis()
                    // Only the else branch and UI calls already on the main thread give a real
                    // result. Launched calls give null, so they never end the loop.
                    val result: Any? = when (componentEvent.threadMode) {
                        ThreadMode.UI -> {
                            if (Looper.getMainLooper() == Looper.myLooper()) {
                                runEvent(componentEvent, params)
                            } else {
                                val job = GlobalScope.launch(Dispatchers.Main) {
                                    runEvent(componentEvent, params)
                                    jobs.remove(key, coroutineContext[Job]!!)
                                }
                                jobs[key] = job
                                null
                            }
                        }
                        ThreadMode.BACKGROUND -> {
                            val job = GlobalScope.launch(Dispatchers.IO) {
                                runEvent(componentEvent, params)
                                jobs.remove(key, coroutineContext[Job]!!)
                            }
                            jobs[key] = job
                            null
                        }
                        else -> {
                            runEvent(componentEvent, params)
                        }
                    }
                    // Both null and a value whose toString() is empty count as empty. For example,
                    // handlers returning "" and then 42 make the method return 42.
                    val resultIsEmpty = result?.toString()?.isEmpty()?:true
                    if (!resultIsEmpty) {
                        return result!!
                    }
                } catch (e: Throwable) {
                    // A failure in one registration is printed and the loop moves on to the next.
                    e.printStackTrace()
                }
            }
            return ""
        }

        @Synchronized
        fun runEvent(componentEvent: ComponentEvent, params: Any?): Any? {
            try {
                var baseComponent = ComponentPool.getInstance().getComponentByTitle(componentEvent.title)
                    ?: return ""
                if (!baseComponent.status) {
                    return ""
                }
                // The call target is the component's obj when it is set, otherwise the component
                // itself.
                var objComponent: Any = baseComponent
                if (baseComponent.obj != null) {
                    objComponent = baseComponent.obj!!
                }
                // An empty paramsType means a method with no parameters. If stringTool() is null,
                // the check is false and the code falls through to the split.
                if (ToolHelper.stringTool()?.isEmpty(componentEvent.paramsType) == true) {
                    return componentEvent.method.invoke(objComponent)
                }
                val types = componentEvent.paramsType.split(SEPARATOR)
                if (types.size > 1) {
                    // With several declared types, a Params argument is spread by name. For
                    // paramsName "id,name", args becomes [params["id"], params["name"]]. The
                    // argument count follows paramsName, not paramsType.
                    if (params is Params){
                        val names = componentEvent.paramsName.split(SEPARATOR)
                        val args = arrayOfNulls<Any?>(names.size)
                        for (i in 0 until names.size){
                            args[i] = params[names[i]]
                        }
                        return componentEvent.method.invoke(objComponent, *args)
                    } else {
                        return componentEvent.method.invoke(objComponent, params)
                    }
                } else {
                    Debugger.info("event types.size = ${types.size}")
                    Debugger.info("event.method = ${componentEvent.method.name}, params = ${params?.javaClass?.name}, obj = $objComponent, params = $params")
                    return componentEvent.method.invoke(objComponent, params)
                }
            } catch (e: InvocationTargetException) {
                // The exception the handler threw is unwrapped. An InternalError, or a stack trace
                // that passes through RnHelper's emitEvent, sets the stored flag
                // "isSwitchNativeForException" to "1".
                e.targetException.printStackTrace()
                val stackTrace = ToolHelper.appTool()?.getStackTrace(e.targetException)?:""
                if (e.targetException is InternalError || stackTrace.contains("com.dratetor.reactnative.RnHelper\$Companion.emitEvent")) {
                    ToolHelper.spTool()?.setString("isSwitchNativeForException", "1")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Every failure path ends here and returns "", which eventHandler treats as an empty
            // result.
            return ""
        }

        @Synchronized
        @Throws(InterruptedException::class)
        fun doCustomGroupEvent(group: String, block: () -> Unit){
            // Blocks the caller until each component of the group that passes globalFilter has
            // been passed, in order, to defaultComponentFlowMap together with block.
            runBlocking {
                ComponentHelper.getComponentByGroup(group).asFlow()
                    .filter { ProxyPool.getInstance().globalFilter(it) }
                    .collect {
                        ProxyPool.getInstance().defaultComponentFlowMap(it, block)
                    }
            }
        }

        /**
         * Wraps runEvent as an ExecRunnable so it can be run as a task. The handler's return value
         * is discarded.
         */
        class RunEvent(private var componentEvent: ComponentEvent, private var params: Any?) : ExecRunnable() {
            override fun execute() {
                runEvent(componentEvent, params)
            }
        }
    }
}
