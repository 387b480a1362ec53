/*
 * Broadcasts channel events (account registration, logout completion and purchase completion) to
 * every registered service component that passes the proxy pool's global filter and implements
 * ChannelExtendProtocol. It also exposes the channel component's ad code and IMEI, falling back to
 * empty strings. Each broadcast blocks the caller's thread through runBlocking. A failure in one
 * component is caught, so later components still receive the event. Each failure is printed and
 * sent through the NktProtocol component when one is registered, and then an error toast is
 * requested on the main thread.
 */
package com.dratetor.router.helper

import com.dratetor.router.component.BaseComponent
import com.dratetor.router.component.OverseasAdServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.ChannelExtendProtocol
import com.dratetor.router.protocol.function.NktProtocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import sdk.proxy.protocol.AppToolProtocol

object ChannelHelper {
    fun getAdCode(): String {
        // Returns an empty string when no channel component is registered or its ad code is null.
        return ComponentPool.getInstance().getChannelComponent()?.adCode ?: ""
    }

    fun getImei(): String {
        return ComponentPool.getInstance().getChannelComponent()?.getImei() ?: ""
    }

    val imei: String
        @JvmName("imei") get() = getImei()

    fun sdkAccountRegister(info: ChannelInfo) {
        runBlocking {
            // The global filter runs before componentFilter, and the unchecked cast in collect
            // depends on componentFilter having passed.
            ComponentPool.getInstance().getServiceComponents().asFlow()
                .filter(ProxyPool.getInstance().globalFilter)
                .filter(componentFilter)
                .collect { component ->
                    try {
                        (component as ChannelExtendProtocol).sdkAccountRegister(info)
                    } catch (exception: Throwable) {
                        // Reporting comes before the toast, and neither stops the remaining
                        // components from being called.
                        sendErrorMessageWithNkt(exception)
                        toastError()
                    }
                }
        }
    }

    fun sdkLogoutFinish() {
        runBlocking {
            ComponentPool.getInstance().getServiceComponents().asFlow()
                .filter(ProxyPool.getInstance().globalFilter)
                .filter(componentFilter)
                .collect { component ->
                    try {
                        (component as ChannelExtendProtocol).sdkLogoutFinish()
                    } catch (exception: Throwable) {
                        sendErrorMessageWithNkt(exception)
                        toastError()
                    }
                }
        }
    }

    /**
     * With contentType "subs", an OverseasAdServiceComponent is skipped while other channel
     * components are still called; any other contentType reaches all of them.
     */
    fun zhifuFinish(info: PurchaseInfo) {
        runBlocking {
            ComponentPool.getInstance().getServiceComponents()
                .asFlow()
                .filter(ProxyPool.getInstance().globalFilter)
                .filter(componentFilter)
                // subscriptions are not reported to overseas ad components
                .filterNot { component ->
                    if (info.contentType == "subs") {
                        component is OverseasAdServiceComponent

                    } else {
                        false
                    }
                }
                .collect { component ->
                    try {
                        (component as ChannelExtendProtocol).zhifuFinish(info)
                    } catch (exception: Throwable) {
                        sendErrorMessageWithNkt(exception)
                        toastError()
                    }
                }
        }
    }


    /**
     * Declared as a suspend predicate so it matches the parameter type of Flow.filter.
     */
    private val componentFilter: suspend (component: BaseComponent<*>) -> Boolean = { component ->
        component is ChannelExtendProtocol
    }

    fun toastError() {
        // Blocks the calling thread until the toast has been requested on the main thread; on the
        // main thread itself (Main.immediate) it runs in place instead of waiting on itself.
        runBlocking (context = Dispatchers.Main.immediate) {
            val nktComponent =
                ComponentPool.getInstance()
                    .getComponent(NktProtocol::class.java.canonicalName ?: "")

            (nktComponent as? NktProtocol)?.run {
                val appToolProtocol = ToolHelper.appTool()
                appToolProtocol?.toastError()
            }
        }

    }

    fun sendErrorMessageWithNkt(exception: Throwable) {
        try {
            exception.printStackTrace()
            val nktComponent =
                ComponentPool.getInstance()
                    .getComponent(NktProtocol::class.java.canonicalName ?: "")

            // When no NktProtocol component is registered, nothing is sent beyond the printed
            // stack trace.
            val nktProtocol = (nktComponent as? NktProtocol) ?: return

            val appTool =
                ComponentPool.getInstance()
                    .getComponent(AppToolProtocol::class.java.canonicalName ?: "")

            val appToolProtocol = (appTool as? AppToolProtocol)

            // An empty message is sent when the AppToolProtocol component is missing or returns no
            // trace.
            nktProtocol.sendErrorMessage(appToolProtocol?.getStackTrace(exception) ?: "")
        } catch (e: Throwable) {
            // Errors during reporting stay here, so a failed report never escapes into the
            // broadcast's catch block.
            Debugger.exception(e)
        }
    }

}
