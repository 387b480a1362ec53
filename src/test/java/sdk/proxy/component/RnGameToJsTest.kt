package sdk.proxy.component

import com.dratetor.router.extra.gen.component.rnComponent
import com.dratetor.router.extra.gen.component.rnGetInformationComponent
import com.dratetor.router.utils.Params
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.rn.ReactStandIn
import standin.rn.ShadowArguments
import standin.rn.ShadowReactInstanceManager
import standin.rn.ShadowSoLoader

/** Game events and values reach JS as sendEvent and setValue once RN handles the traffic. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSoLoader::class, ShadowReactInstanceManager::class, ShadowArguments::class],
    instrumentedPackages = ["com.facebook.react", "com.facebook.soloader"])
class RnGameToJsTest {
    @Test
    fun controllEventAndSetValueReachJs() {
        RnStart.start()
        rnComponent.useRGX("1")
        rnComponent.setSDKConfig(true)
        ReactStandIn.calls.clear()
        rnComponent.controllEvent("{\"eventName\":\"doInit\"}")
        rnComponent.controllSetValue(Params().apply { set("key", "PreStatus"); set("value", "1") })
        assertTrue(ReactStandIn.calls.toString(), ReactStandIn.calls.any { it.startsWith("JS event sendEvent") && it.contains("doInit") })
        // with RN on (the native getters switched off) the value goes to JS as well
        if (!rnGetInformationComponent.status) {
            assertTrue(ReactStandIn.calls.any { it.startsWith("JS event setValue") && it.contains("PreStatus") })
        }
    }
}
