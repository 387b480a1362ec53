package com.dratetor.react.component.kt

import android.app.Activity
import com.dratetor.router.extra.gen.component.*
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.waitFor
import com.facebook.react.ReactPackage
import sdk.proxy.component.RnStart
import standin.rn.ReactStandIn
import standin.server.PublisherServer

/**
 * The SDK started with the React host (RnStart), the share part's React packages added to the React
 * stand-in.
 */
object ShareStart {
    fun start(): Activity {
        PublisherServer.start()
        val activity = RnStart.start()
        listOf<ReactBundleProtocol>(facebookComponent, rnShareComponent).forEach { component ->
            (component.getReactPackage() as ReactPackage).createNativeModules(ReactStandIn.context).forEach {
                if (!ReactStandIn.modules.containsKey(it.name)) ReactStandIn.modules[it.name] = it
            }
        }
        return activity
    }

    /** The JS events named [name] recorded since [from], once [want] of them came. */
    fun events(name: String, from: Int, want: Int = 1): List<String> {
        fun found() = synchronized(ReactStandIn.calls) { ReactStandIn.calls.drop(from).filter { it.startsWith("JS event $name ") } }
        waitFor("$want JS event $name") { found().size >= want }
        return found()
    }
}
