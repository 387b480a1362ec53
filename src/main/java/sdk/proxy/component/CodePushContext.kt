/*
 * Resolves the code-push file locations under the app's internal files directory and holds the
 * local and downloaded PackageInfo. Most paths are getters that rebuild the File on every read,
 * and several create their folder or file as a side effect, so reading a property can touch the
 * disk. The two patch file names come from downloadPackageInfo, so it must be assigned before
 * those paths are used. On construction it collects the names of the React bundle components found
 * in the component pool.
 */
package sdk.proxy.component

import android.content.Context
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import sdk.proxy.component.CodePushConstants.BUNDLE_ZIP_NAME
import sdk.proxy.component.CodePushConstants.CODE_PUSH_BUNDLES
import sdk.proxy.component.CodePushConstants.CODE_PUSH_FOLDER_PREFIX
import sdk.proxy.component.CodePushConstants.ENCRYPT_BUNDLE_ZIP_NAME
import sdk.proxy.component.CodePushConstants.INDEX_BUNDLE_FOLDER_PREFIX
import sdk.proxy.component.CodePushConstants.INDEX_BUNDLE_NAME
import sdk.proxy.component.CodePushConstants.INDEX_VERSION_NAME
import sdk.proxy.component.CodePushConstants.PACKAGE_JSON
import sdk.proxy.component.model.PackageInfo
import java.io.File

class CodePushContext(context: Context) {

    private val mDocumentDir = context.filesDir.absolutePath

    var localPackageInfo = PackageInfo()

    var downloadPackageInfo = PackageInfo()

    val indexBundleDir: File
        get() = File(mDocumentDir, INDEX_BUNDLE_FOLDER_PREFIX).apply {
            if (!exists()) mkdirs()
        }

    val bundleZipFile: File
        get() = File(indexBundleDir, BUNDLE_ZIP_NAME)

    val encryptBundleZipFile: File
        get() = File(indexBundleDir, ENCRYPT_BUNDLE_ZIP_NAME)

    val indexBundleFile: File
        get() = File(indexBundleDir, INDEX_BUNDLE_NAME)

    val indexVersionFile: File
        get() = File(indexBundleDir, INDEX_VERSION_NAME).apply {
            // Creates an empty file when missing, so readers find an empty version file instead of
            // none.
            if (!exists()) createNewFile()
        }

    val codePushPath: String
        get() = File(mDocumentDir, CODE_PUSH_FOLDER_PREFIX).apply {
            if (!exists()) mkdirs()
        }.absolutePath

    val codePushBundlesPath: String
        get() = File(codePushPath, CODE_PUSH_BUNDLES).apply {
            if (!exists()) mkdirs()
        }.absolutePath

    /**
     * Unlike its neighbours, this getter never creates package.json; only the CodePush folder is
     * made, through codePushPath.
     */
    val codePushPackagePath: String
        get() = File(codePushPath, PACKAGE_JSON).absolutePath

    /**
     * The name is read from downloadPackageInfo each time, so the path follows whichever download
     * info was assigned last.
     */
    val codePushPatchDecryptedFile: File
        get() = File(codePushBundlesPath, downloadPackageInfo.decryptedPatchName)

    val codePushPatchEncryptedFile: File
        get() = File(codePushBundlesPath, downloadPackageInfo.encryptedPatchName)

    private val apkBundles = ArrayList<String>()

    /**
     * Hands out the internal list itself, typed as a read-only List rather than copied.
     */
    fun getApkBundles(): List<String> {
        return apkBundles
    }

    init {
        // Runs once at construction; if the pool, the ReactHelperProtocol component or its list is
        // absent, apkBundles stays empty, and bundles with a null name are skipped.
        reactHelperProtocol()?.getReactBundleComponents()?.forEach { bundle ->
            bundle.bundleName()?.let { apkBundles.add(it) }
        }
    }

    private fun reactHelperProtocol(): ReactHelperProtocol? =
        ComponentPool.instance?.getComponent(ReactHelperProtocol::class.java.canonicalName ?: "") as? ReactHelperProtocol
}
