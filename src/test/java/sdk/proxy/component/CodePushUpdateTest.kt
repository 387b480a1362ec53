package sdk.proxy.component

import android.os.Looper
import bjm.fastjson.JSONObject
import com.dratetor.router.extra.gen.component.codePushComponent
import com.dratetor.router.extra.gen.component.rnComponent
import com.dratetor.router.pool.ProxyPool
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.PromiseImpl
import com.tencent.tinker.bsdiff.BSDiff
import java.io.File
import java.util.zip.CRC32
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.proxy.module.CodePushModule
import standin.rn.ReactStandIn
import standin.rn.ShadowArguments
import standin.rn.ShadowReactInstanceManager
import standin.rn.ShadowSoLoader
import standin.server.CodePushPaths
import standin.server.PublisherServer

/**
 * CodePushModule.update downloads a patch from the CDN stand-in, checks its CRC32, applies it
 * to the current bundle with BSPatch and unpacks it; a forced update replaces RnComponent's bundles,
 * another tells JS by "codePushEvent". A bad CRC or a failed patch keeps the current bundle. The
 * bundles and the bsdiff patch are tiny ones the test makes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSoLoader::class, ShadowReactInstanceManager::class, ShadowArguments::class],
    instrumentedPackages = ["com.facebook.react", "com.facebook.soloader"])
class CodePushUpdateTest {
    /**
     * The two bundles differ only in their JS text, so the patch between them is small.
     */
    private val first = CodePushStart.bundle("// first bundle")
    private val second = CodePushStart.bundle("// second bundle")
    private lateinit var module: CodePushModule
    private lateinit var patchName: String

    @Before
    fun setUp() {
        PublisherServer.start()
        CodePushStart.start()
        // The current bundle that the patch is applied to.
        File(CodePushStart.filesDir, "IndexBundle").apply { mkdirs() }.resolve("bundle.zip").writeBytes(first)
        // An install left by an earlier test would pass the checks below without this test's
        // update.
        File(CodePushStart.filesDir, "CodePush").deleteRecursively()
        codePushComponent.attachBaseContext(ProxyPool.instance.context)
        // A game activity after the first leaves React's context to be made later; make it now
        val manager = rnComponent.getReactInstanceManager()
        if (manager.currentReactContext == null) manager.createReactContextInBackground()
        module = ReactStandIn.modules["CodePushModule"] as? CodePushModule ?: CodePushModule(ReactStandIn.context)
        // The name ends in "_2", matching the patchCode that update sends.
        patchName = "${ProxyPool.instance.projectInfo.nativeCode}_2"
        CodePushPaths.folder.mkdirs()
        // Calls recorded earlier would otherwise count as this test's JS event.
        ReactStandIn.calls.clear()
    }

    @After
    fun tearDown() {
        // Guarded because setUp can fail before patchName is set.
        if (::patchName.isInitialized) File(CodePushPaths.folder, "$patchName.patch").delete()
    }

    @Test
    fun aForcedUpdateInstallsThePatchAndReplacesTheBundles() {
        // mod "1" is a forced update.
        update(BSDiff.bsdiff(first, first.size, second, second.size), mod = "1")
        val installed = File(CodePushStart.filesDir, "CodePush/CodePushBundles/$patchName/index.android.bundle")
        // The file and the current patch name are both needed, as either can appear first.
        waitFor { installed.exists() && currentPatchName() == patchName }
        assertEquals("// second bundle", installed.readText())
        assertEquals("2", JSONObject.parseObject(File(CodePushStart.filesDir, "CodePush/package.json").readText()).getString("patchCode"))
        waitFor { CodePushStart.rnBundleFile() == installed.absolutePath }
        // A forced update tells JS nothing.
        assertFalse(ReactStandIn.calls.any { it.startsWith("JS event codePushEvent") })
    }

    @Test
    fun anOptionalUpdateInstallsThePatchAndTellsJs() {
        // mod "0": the bundle is installed and JS is told, but the current patch name stays empty.
        update(BSDiff.bsdiff(first, first.size, second, second.size), mod = "0")
        waitFor { ReactStandIn.calls.any { it.startsWith("JS event codePushEvent") } }
        assertEquals("// second bundle", File(CodePushStart.filesDir, "CodePush/CodePushBundles/$patchName/index.android.bundle").readText())
        assertEquals("", currentPatchName())
    }

    @Test
    fun aBadCrcKeepsTheCurrentBundle() {
        // A CRC string other than the patch's own.
        update(BSDiff.bsdiff(first, first.size, second, second.size), mod = "1", crc = "12345")
        assertKept()
    }

    @Test
    fun aFailedPatchKeepsTheCurrentBundle() {
        update("not a bsdiff patch".toByteArray(), mod = "1")
        assertKept()
    }

    private fun assertKept() {
        waitFor { ReactStandIn.calls.any { it.startsWith("JS event codePushEvent") } }
        // On failure the event JS gets is sendInitSuccessEvent, and the current bundle stays in
        // use.
        assertTrue(ReactStandIn.calls.first { it.startsWith("JS event codePushEvent") }.contains("sendInitSuccessEvent"))
        assertFalse(File(CodePushStart.filesDir, "CodePush/CodePushBundles/$patchName/index.android.bundle").exists())
        assertEquals("", currentPatchName())
        assertTrue(File(CodePushStart.filesDir, "IndexBundle/bundle.zip").readBytes().contentEquals(first))
    }

    /** The patch goes on the CDN, then JS asks for the update. */
    private fun update(patch: ByteArray, mod: String, crc: String? = null) {
        File(CodePushPaths.folder, "$patchName.patch").writeBytes(patch)
        val json = JSONObject()
        json["mod"] = mod
        json["patchCode"] = "2"
        json["patchUrl"] = CodePushPaths.url("$patchName.patch")
        // CRC32 of the patch bytes, as a decimal string, unless the test passes its own.
        json["crc"] = crc ?: CRC32().apply { update(patch) }.value.toString()
        module.update(json.toJSONString())
    }

    private fun currentPatchName(): String {
        var name: Any? = null
        // The resolve callback stores the name, and reject does nothing; if the promise is not
        // resolved before the call returns, the cast below fails on null.
        module.getCurrentPatchName(PromiseImpl(Callback { name = it[0] }, Callback { }))
        return name as String
    }

    private fun waitFor(condition: () -> Boolean) {
        // 30 s, longer than the 10 s the shared waitFor allows.
        val end = System.currentTimeMillis() + 30000
        // The condition is checked before the first idle, so a condition already met returns at
        // once.
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
