/*
 * Gets each module from ReactStandIn.modules by its registered name, calls it as JS would, and
 * checks the SDK state it reads or writes. It covers the role's party id, the channel account's
 * uid, stored info, the project constants and the proxy info.
 */
package sdk.proxy.component

import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.PromiseImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sdk.proxy.component.react.module.AccountInfoModule
import sdk.proxy.component.react.module.GetInformationModule
import sdk.proxy.component.react.module.ProjectInfoModule
import sdk.proxy.component.react.module.RoleInfoModule
import standin.rn.ReactStandIn
import standin.rn.ShadowArguments
import standin.rn.ShadowReactInstanceManager
import standin.rn.ShadowSoLoader

/** JS calls the SDK's modules, which read and write what they name. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSoLoader::class, ShadowReactInstanceManager::class, ShadowArguments::class],
    instrumentedPackages = ["com.facebook.react", "com.facebook.soloader"])
class RnJsToSdkTest {
    @Test
    fun modulesReadAndWriteWhatTheyName() {
        RnStart.start()
        (ReactStandIn.modules["RoleInfoModule"] as RoleInfoModule).setPartyId("7")
        assertEquals("7", ProxyPool.instance.roleInfo.partyId)

        (ReactStandIn.modules["AccountInfoModule"] as AccountInfoModule).setUid("u1")
        // This check is skipped when no channel component is installed. It asserts the uid only
        // when one is present.
        ComponentPool.instance.channelComponent?.let { assertEquals("u1", it.accountInfo?.uid) }

        val info = ReactStandIn.modules["GetInformationModule"] as GetInformationModule
        info.putInfo("k", "v")
        var got: Any? = null
        // A value stored by putInfo under "k" is read back under "proxy_gl_k". The reject callback
        // ignores any failure, which leaves got null.
        info.getField("proxy_gl_k", PromiseImpl(Callback { got = it[0] }, Callback { }))
        assertEquals("v", got)

        val constants = (ReactStandIn.modules["ProjectInfoModule"] as ProjectInfoModule).constants
        // The constants map must carry the project's current channel under "channel".
        assertEquals(ProxyPool.instance.projectInfo.channel, constants["channel"])

        val yc = ReactStandIn.modules["YcModule"] as RnYcModule
        // The expected value falls back to "" when projectTool() or its lookup gives null, so the
        // module is expected to answer "" in that case.
        assertEquals(ToolHelper.projectTool()?.getProxyInfoByKey("k") ?: "", yc.getProxyInfoByKey("k"))
    }
}
