package sdk.proxy.component

import com.dratetor.router.extra.gen.component.*
import com.dratetor.router.pool.ProxyPool
import com.facebook.react.ReactNativeHost
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The SDK with code push and the React host (RnStart); each test then calls attachBaseContext again,
 * so the component works in that test's files folder.
 */
object CodePushStart {
    fun start() {
        RnStart.start()
        initAutowiredRnComponent(); initAutowiredCodePushComponent()
    }

    val filesDir: File get() = ProxyPool.instance.context.filesDir

    /** The JS bundle file RnComponent's React host hands to React. */
    fun rnBundleFile(): String? {
        val host = rnComponent.getReactNativeHost() as ReactNativeHost
        return ReactNativeHost::class.java.getDeclaredMethod("getJSBundleFile").apply { isAccessible = true }.invoke(host) as String?
    }

    /** A zip of the given entries (name to text). */
    fun zip(entries: Map<String, Any>): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            entries.forEach { (name, content) ->
                zip.putNextEntry(ZipEntry(name))
                zip.write(if (content is ByteArray) content else content.toString().toByteArray())
                zip.closeEntry()
            }
        }
        return bytes.toByteArray()
    }

    /** A tiny bundle: one index bundle and one drawable, as the SDK expects. */
    fun bundle(js: String): ByteArray = zip(mapOf("index.android.bundle" to js, "drawable-mdpi/logo.png" to "png"))
}
