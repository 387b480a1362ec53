/*
 * Decides where the JS bundle with a given name is loaded from: a downloaded code-push patch, a
 * local index bundle or the packaged assets. Construction loads the stored package description
 * into the shared CodePushContext. getJsBundlePath reads that description on each call. When a
 * patch bundle is chosen, collectBundleInstall reports its first load once and keeps a flag so
 * that later calls skip the report.
 */
package sdk.proxy.component.manager

import bjm.fastjson.JSONObject
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.CollectionProtocol
import java.io.File
import sdk.proxy.component.CodePushContext
import sdk.proxy.component.helper.CodePushHelper
import sdk.proxy.component.model.PackageInfo

class SettingsManager(context: CodePushContext) : BaseManager(context) {

    init {
        // A missing package file gives an empty JSONObject, so localPackageInfo is always set
        // after construction.
        val packageFile = File(context.codePushPackagePath);
        context.localPackageInfo = PackageInfo(
                if (packageFile.exists()) CodePushHelper.readFromJson(packageFile) else JSONObject()
        );
    }

    private val INDEX_BUNDLE_ASSETS_PATH = "assets://";

    /**
     * 获取bundle的路径，是assets还是file
     */
    fun getJsBundlePath(name: String): String {
        var indexFile = File(context.indexBundleDir, "$name.bundle");

        // 先默认拿包内资源
        var finalBundlePath = if (indexFile.exists()) indexFile.absolutePath else INDEX_BUNDLE_ASSETS_PATH + name + ".bundle";
        try {
            val localPackageInfo = context.localPackageInfo;
            val projectInfo = ProxyPool.instance.projectInfo;
            // A patch is considered only when its directory name starts with the project's
            // nativeCode, and its bundle is used only when the stored appVersion equals the
            // running version name and the file exists.
            if (!localPackageInfo.patchFileFullName.isNullOrEmpty() && localPackageInfo.patchFileFullName.startsWith(projectInfo.nativeCode)) {
                File(File(context.codePushBundlesPath, localPackageInfo.patchFileFullName), "$name.bundle").let {
                    if (ToolHelper
                                    .appTool()
                                    ?.getAppVersionName() == localPackageInfo.appVersion && it.exists()
                    ) {
                        finalBundlePath = it.absolutePath;
                        collectBundleInstall(localPackageInfo);
                    }
                }
            } else {
                // With no patch name, or a name for another nativeCode, the whole codePushPath is
                // wiped; a version mismatch in the branch above does not lead here.
                ToolHelper
                        .fileTool()
                        ?.deleteAllFilesOfDir(File(context.codePushPath));
            }
        } catch (e: Exception) {
            // Any failure, including during cleanup, keeps the default path computed above.
            e.printStackTrace();
        }

        Debugger.info("[CODE_PUSH] => bundle path : $finalBundlePath", TAG);

        return finalBundlePath;
    }

    private fun collectBundleInstall(localPackageInfo: PackageInfo) {
        // Only a load still marked "0" is reported, and patches without a code or URL are never
        // reported.
        if ("0" != localPackageInfo.isCurrentBundleLoad) {
            return;
        }

        if (localPackageInfo.patchCode.isNullOrEmpty() || localPackageInfo.patchUrl.isNullOrEmpty()) {
            return;
        }

        localPackageInfo.isCurrentBundleLoad = "1";
        localPackageInfo.jsonObj.put("isCurrentBundleLoad", "1");

        // The flag is persisted before reporting, so a failure in the report call below cannot
        // cause the report to repeat.
        CodePushHelper.writeToJson(localPackageInfo.jsonObj, File(context.codePushPackagePath));

        CodePushHelper.bundleDownloadCollect(
                localPackageInfo.updateMode,
                "5",
                "",
                localPackageInfo.patchCode,
                localPackageInfo.patchUrl,
                ""
        );

        val collectionProtocol: CollectionProtocol? = ComponentPool
                .instance
                .getComponent(
                        CollectionProtocol::class
                                .java
                                .canonicalName
                                .orEmpty()
                ) as? CollectionProtocol;

        // 没有收集组件时，先把收集参数存入SP
        if (collectionProtocol == null) {
            val params = CodePushHelper.createNewCollectionParams(
                    "5",
                    localPackageInfo.patchCode,
                    localPackageInfo.patchUrl,
                    "",
                    ""
            );
            // spTool may be null, and in that case nothing is stored.
            ToolHelper
                    .spTool()
                    ?.setString(
                            "SDK_PATCH_COLLECTION",
                            params.toString()
                    );
        }
    }
}
