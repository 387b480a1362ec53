package com.dratetor.react

import android.app.Activity
import com.dratetor.router.extra.gen.component.*
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.facebook.react.ReactPackage
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import sdk.proxy.component.RnStart
import standin.rn.ReactStandIn

/**
 * The SDK started with the React host (RnStart) and the billing and sign-in components, whose modules are
 * added to the React context from their own packages.
 */
object SignInStart {
    fun start(): Activity {
        val activity = RnStart.start()
        val manager = rnComponent.getReactInstanceManager()
        if (manager.currentReactContext == null) manager.createReactContextInBackground()
        listOf<ReactBundleProtocol>(rnGooglepayComponent, rnGoogleComponent, rnFacebookComponent, rnTwitterComponent,
            rnSdkJapanComponent, rnSdkJapanInitComponent).forEach { component ->
            (component.getReactPackage() as ReactPackage).createNativeModules(ReactStandIn.context).forEach {
                if (!ReactStandIn.modules.containsKey(it.name)) ReactStandIn.modules[it.name] = it
            }
        }
        return activity
    }

    /** The JS events named [name] recorded since [from], after letting the main thread run for up to 5 s. */
    fun events(name: String, from: Int, want: Int = 1): List<String> {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val found = synchronized(ReactStandIn.calls) {
                ReactStandIn.calls.drop(from).filter { it.startsWith("JS event $name ") }
            }
            if (found.size >= want || System.currentTimeMillis() > end) return found
            Thread.sleep(50)
        }
    }
}
