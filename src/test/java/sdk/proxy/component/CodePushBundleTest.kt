package sdk.proxy.component

import android.content.ContextWrapper
import android.content.res.AssetManager
import com.dratetor.router.extra.gen.component.codePushComponent
import com.dratetor.router.pool.ProxyPool
import com.dratetor.sdkaes.FileEncrypt
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.rn.ShadowArguments
import standin.rn.ShadowReactInstanceManager
import standin.rn.ShadowSoLoader

/**
 * On attachBaseContext the encrypted asset dratetor/bundle.pkg is decrypted and unpacked into
 * the files folder, and RnComponent's JS bundle file is the unpacked index bundle (the asset
 * index.android.bundle when there is none). The asset is a tiny bundle the test makes, in an asset
 * path of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSoLoader::class, ShadowReactInstanceManager::class, ShadowArguments::class],
    instrumentedPackages = ["com.facebook.react", "com.facebook.soloader"])
class CodePushBundleTest {
    @Test
    fun theBundleOfTheApkIsDecryptedAndUnpacked() {
        CodePushStart.start()
        val tmp = Files.createTempDirectory("codepush-apk").toFile()
        val zip = File(tmp, "bundle.zip").apply { writeBytes(CodePushStart.bundle("// first bundle")) }
        val pkg = File(tmp, "bundle.pkg")
        FileEncrypt.encryptFile(zip, pkg)
        val apk = File(tmp, "game.apk").apply { writeBytes(CodePushStart.zip(mapOf("assets/dratetor/bundle.pkg" to pkg.readBytes()))) }
        val assets = AssetManager::class.java.getDeclaredConstructor().newInstance()
        AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(assets, apk.path)

        val app = ProxyPool.instance.context
        ProxyPool.instance.context = object : ContextWrapper(app) {
            override fun getAssets(): AssetManager = assets
        }
        try {
            codePushComponent.attachBaseContext(app)
        } finally {
            ProxyPool.instance.context = app
        }

        val index = File(CodePushStart.filesDir, "IndexBundle/index.android.bundle")
        assertEquals("// first bundle", index.readText())
        assertEquals(index.absolutePath, CodePushStart.rnBundleFile())

        File(CodePushStart.filesDir, "IndexBundle").deleteRecursively()
        assertEquals("assets://index.android.bundle", CodePushStart.rnBundleFile())
    }
}
