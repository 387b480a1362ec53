package com.dratetor.react.component.kt

import android.app.Activity
import com.dratetor.router.extra.gen.component.*
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.waitFor
import com.facebook.FacebookSdk
import com.facebook.react.ReactPackage
import org.robolectric.RuntimeEnvironment
import sdk.proxy.component.RnStart
import standin.rn.ReactStandIn
import standin.server.PublisherServer

/**
 * The SDK started with the React host (RnStart), the share part's React packages added to the React
 * stand-in. Facebook's SDK is set up as its own start provider would.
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
        if (ReactStandIn.context.currentActivity == null) ReactStandIn.context.onHostResume(activity)
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setExecutor { } // nothing of the SDK's own background work (no network here)
            FacebookSdk.setApplicationId("1234")
            FacebookSdk.setClientToken("client-token")
            @Suppress("DEPRECATION")
            FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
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
