/*
 * Checks that ReactFoundationActivity opens with the launch orientation and runs the module name
 * set on foundationComponent, and that it can be set up and destroyed when no name is set. Both
 * tests begin with RnStart.start() under the shadows for SoLoader, ReactInstanceManager and
 * Arguments.
 */
package sdk.proxy.component

import android.content.Intent
import android.content.pm.ActivityInfo
import com.dratetor.router.extra.gen.component.foundationComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import sdk.proxy.component.activity.ReactFoundationActivity
import standin.rn.ReactStandIn
import standin.rn.ShadowArguments
import standin.rn.ShadowReactInstanceManager
import standin.rn.ShadowSoLoader

/** ReactFoundationActivity opens with FoundationComponent's module name and the orientation asked for. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSoLoader::class, ShadowReactInstanceManager::class, ShadowArguments::class],
    instrumentedPackages = ["com.facebook.react", "com.facebook.soloader"])
class RnFoundationActivityTest {
    @Test
    fun opensModuleWithOrientation() {
        // The returned game activity is the one that launches ReactFoundationActivity below.
        val game = RnStart.start()
        // Set before the launch so that runApplication receives "pay" as the module name.
        foundationComponent.setModuleName("pay")
        ReactFoundationActivity.navToActivitiy(game, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        // Robolectric records the started intent without creating the activity, so the test builds
        // the activity itself from this intent.
        val intent = shadowOf(game).nextStartedActivity
        assertEquals(ReactFoundationActivity::class.java.name, intent.component?.className)

        // setup() runs the activity through create, start and resume with the intent, which
        // carries the orientation.
        val screen = Robolectric.buildActivity(ReactFoundationActivity::class.java, intent).setup().get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.requestedOrientation)
        // ReactStandIn.calls records each JS call as text, with the arguments in brackets.
        assertTrue(ReactStandIn.calls.contains("JS call AppRegistry.runApplication [pay]"))
    }

    @Test
    fun closesBeforeAnyModuleWasShown() {
        RnStart.start()
        // Reflection writes the field directly and bypasses setModuleName.
        ReflectionHelpers.setField(foundationComponent, "moduleName", null) // no module name: initView sets no content
        val intent = Intent(RuntimeEnvironment.getApplication(), ReactFoundationActivity::class.java)
        // The test passes if setup and destroy both complete without an exception.
        Robolectric.buildActivity(ReactFoundationActivity::class.java, intent).setup().destroy() // threw "null cannot be cast to ViewGroup"
        // foundationComponent is a shared top-level component, so the name is restored for any
        // later test.
        foundationComponent.setModuleName("pay")
    }
}
