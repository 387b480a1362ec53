/*
 * Starts the SDK through RnStart and checks the React host: a React context exists, the JS calls
 * of the start ran "main", and a ReactRootView is among the children of the host activity's
 * content view. It then checks that useRGX("1") sets rnGetInformationComponent.status from the
 * project info.
 */
package sdk.proxy.component

import com.dratetor.router.extra.gen.component.rnComponent
import com.dratetor.router.extra.gen.component.rnGetInformationComponent
import com.dratetor.router.pool.ProxyPool
import com.facebook.react.ReactRootView
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.rn.ReactStandIn
import standin.rn.ShadowArguments
import standin.rn.ShadowReactInstanceManager
import standin.rn.ShadowSoLoader

/** The React host starts "main" on the game activity and its root view is shown; useRGX switches the native components. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSoLoader::class, ShadowReactInstanceManager::class, ShadowArguments::class],
    instrumentedPackages = ["com.facebook.react", "com.facebook.soloader"])
class RnHostTest {
    @Test
    fun hostStartsMainAndShowsRootView() {
        RnStart.start()
        assertNotNull(ReactStandIn.context)
        // The test reads startCalls, not ReactStandIn.calls, because "main" runs only on the first
        // game activity of an Application and RnStart keeps the calls of that start.
        assertTrue(RnStart.startCalls.contains("JS call AppRegistry.runApplication [main]"))
        val content = RnStart.hostActivity.requireViewById<ViewGroup>(android.R.id.content)
        // Only direct children of the content view are scanned.
        assertTrue((0 until content.childCount).any { content.getChildAt(it) is ReactRootView })

        rnComponent.useRGX("1")
        val info = ProxyPool.instance.projectInfo
        // status is expected to be true only when extraSign is "_cn_cn" and the channel is none of
        // the five listed. For example, "_cn_cn" with channel "hwy" expects false.
        val native = info.extraSign == "_cn_cn" && info.channel !in listOf("ftty", "hwy_androidc", "hwy_android", "hwy", "hwyn1")
        assertEquals(native, rnGetInformationComponent.status)
    }
}
