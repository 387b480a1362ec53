/*
 * Starts the SDK and checks that RnServiceComponentPool lists foundationComponent and
 * rnYcComponent as React bundle components, and that modules from the packages they feed are
 * registered in the React context by name.
 */
package sdk.proxy.component

import com.dratetor.router.extra.gen.component.foundationComponent
import com.dratetor.router.extra.gen.component.rnYcComponent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.rn.ReactStandIn
import standin.rn.ShadowArguments
import standin.rn.ShadowReactInstanceManager
import standin.rn.ShadowSoLoader

/** The ReactBundleProtocol lookups that feed getAllPackages: their modules reach the React context. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSoLoader::class, ShadowReactInstanceManager::class, ShadowArguments::class],
    instrumentedPackages = ["com.facebook.react", "com.facebook.soloader"])
class RnPackagesTest {
    @Test
    fun bundleComponentsFeedThePackages() {
        RnStart.start()
        val bundles = RnServiceComponentPool.instance.reactBundleComponents
        // Both components must be present; either one missing fails the test.
        assertTrue(bundles.contains(foundationComponent) && bundles.contains(rnYcComponent))
        // YcModule from RnYcPackage, FoundationModule from SdkReactPackageManager, EventModule from ProxyReactPackageManager
        assertTrue(ReactStandIn.modules.keys.containsAll(listOf("YcModule", "FoundationModule", "EventModule")))
    }
}
