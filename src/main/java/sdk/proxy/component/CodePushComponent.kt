/*
 * Keeps the app's React Native bundle current by installing a packaged first bundle and applying
 * server-provided patches. On attach, the archive in assets is copied, decrypted and unzipped when
 * its MD5 differs from the recorded one; stale patch folders are then removed, plus optional debug
 * cleanup. update() reads the server payload and picks the "mod" or "lastForceVersion" decision
 * path, which sets the shared isForceUpdate flag. It then either downloads and installs in the
 * background or clears old patches. attachBaseContext must run before update or the bundle
 * getters, because the lateinit context and managers are created there.
 */
package sdk.proxy.component

import android.content.Context
import bjm.fastjson.JSON
import bjm.fastjson.JSONObject
import com.facebook.react.ReactInstanceManager
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.helper.ComponentEventHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.protocol.function.react.ReactCodePushProtocol
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import com.dratetor.router.utils.SystemPropUtils
import com.dratetor.sdkaes.FileEncrypt
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import sdk.proxy.component.helper.CodePushHelper
import sdk.proxy.component.helper.ZipUtils
import sdk.proxy.component.manager.SettingsManager
import sdk.proxy.component.manager.UpdateManager
import sdk.proxy.component.model.PackageInfo
import sdk.proxy.module.CodepushReactPackageManager

class CodePushComponent :
    ExtendServiceComponent,
    ReactCodePushProtocol,
    ReactBundleProtocol {

    companion object {
        const val TAG = "CodePushComponent"
    }

    private lateinit var codePushContext: CodePushContext
    private var reactHelperProtocol: ReactHelperProtocol? = null
    private lateinit var updateManager: UpdateManager
    private lateinit var settingsManager: SettingsManager

    // 是否需要强制更新标识
    private var isForceUpdate = "0"  // "0"或"1"

    constructor() {
        // Injection runs on this instance at construction, before attachBaseContext uses any
        // injected member.
        inject(this)
    }

    /**
     * 组件创建
     */
    override fun attachBaseContext(context: Context) {
        // The base class is attached first so that getContext() below returns the attached
        // context.
        super.attachBaseContext(context)

        // 上下文初始化
        codePushContext = CodePushContext(getContext())
        // 热更新管理类初始化
        updateManager = UpdateManager(codePushContext)
        // The cleanup steps run after checkIndexBundle, so they read localPackageInfo after a
        // fresh copy may have replaced it.
        settingsManager = SettingsManager(codePushContext)
        // 开始检验文件
        checkIndexBundle()
        // 删除多余的bundle
        deleteUnuseBundle()
        // 删除临时目录文件
        deleteNativePathTemporary()
    }

    private fun checkIndexBundle() {
        val assetManager = getContext().getAssets()
        val assetNames = assetManager.list("dratetor")
        // If the assets folder cannot be listed, nothing is checked or copied.
        if (assetNames == null) {
            return
        }
        // 检查haowanyou/bundle.pkg文件或者haowanyou/bundle.zip文件是否存在
        val hasArchive = assetNames.contains("bundle.zip") || assetNames.contains("bundle.pkg")
        if (!hasArchive) {
            Debugger.info("can't find dratetor/bundle.zip or dratetor/bundle.pkg", TAG)
            return
        }
        val bundleZipFile = codePushContext.bundleZipFile
        val fileToolProtocol = fileTool()
        // The hash is taken over the still-encrypted asset, with bundle.zip preferred over
        // bundle.pkg, and stays empty when no file tool is available.
        var targetDecryptMd5 = ""
        if (assetNames.contains("bundle.zip")) {
            targetDecryptMd5 = fileToolProtocol?.getFileMD5ToString(assetManager.open("dratetor/bundle.zip")) ?: ""
        } else {
            targetDecryptMd5 = fileToolProtocol?.getFileMD5ToString(assetManager.open("dratetor/bundle.pkg")) ?: ""
        }
        // 已解压的首包与assets中的包一致时无需重新拷贝
        var needCopy = true
        // A copy is skipped only when an extracted zip exists and the stored hash equals the asset
        // hash, so an empty hash always forces a fresh copy.
        if (bundleZipFile.exists() && targetDecryptMd5.isNotEmpty()) {
            val lastMd5Text = codePushContext.indexVersionFile.readText()
            if (targetDecryptMd5 == lastMd5Text) {
                needCopy = false
            }
        }
        if (needCopy) {
            // 删除indexBundleDir目录下的所有文件
            fileToolProtocol?.deleteAllFilesOfDir(codePushContext.indexBundleDir)
            // 把assets中的bundle文件拷贝到bundleZipFile通过流文件的方式
            val indexStream = if (assetNames.contains("bundle.zip")) {
                assetManager.open("dratetor/bundle.zip")
            } else {
                assetManager.open("dratetor/bundle.pkg")
            }
            // use closes both streams even if the copy fails part way.
            indexStream.use { input ->
                val outputStream = FileOutputStream(codePushContext.bundleZipFile)
                outputStream.use { output ->
                    input.copyTo(output)
                }
            }
            // 解密
            val encryptBundleZipFile = codePushContext.encryptBundleZipFile
            // The copied ciphertext is moved aside so that decryptFile can write the plaintext
            // back to the bundle zip path; the temporary encrypted copy is then deleted.
            bundleZipFile.renameTo(encryptBundleZipFile)
            FileEncrypt.decryptFile(encryptBundleZipFile, bundleZipFile)
            encryptBundleZipFile.delete()
            Debugger.info("decrypt finish", TAG)
            // 记录版本信息
            codePushContext.indexVersionFile.writeText(targetDecryptMd5)

            val unzipFiles = ZipUtils.unzipFile(bundleZipFile, codePushContext.indexBundleDir)
            val (bundleCount, hasDrawable) = updateManager.checkUnzipFiles(unzipFiles)
            // The unzip is accepted only with exactly one bundle and drawable resources present;
            // any other result throws out of attachBaseContext.
            if (bundleCount == 1 && hasDrawable) {
                // 检验成功，把下载过的热更新内容全部删除
                fileTool()?.deleteAllFilesOfDir(File(codePushContext.codePushPath))
                // 写入本地首包的版本信息数据
                val json = JSONObject()
                // Downloaded patches were just wiped, so local package info is reset to an empty
                // object and later updates compare against no installed patch.
                codePushContext.localPackageInfo = PackageInfo(json)
            } else {
                // 检验失败，抛异常
                throw Exception("bundle.zip文件解压失败, bundleCount = $bundleCount, hasDrawable = $hasDrawable")
            }
        }
    }

    /**
     * Update notify
     */
    override fun update(updateData: String) {
        val jsonObj = JSON.parseObject(updateData)
        // resendEvents is removed before the payload becomes PackageInfo and is passed on only to
        // the install step, defaulting to an empty JSON array.
        val resendEvents = jsonObj.remove("resendEvents")?.toString() ?: "[]"
        // 读取本地补丁版本信息
        val localPackageInfo = codePushContext.localPackageInfo
        // 记录上一次使用的补丁名
        jsonObj["previousPatchName"] = localPackageInfo.patchFileFullName
        // 每次收到update后，当前的包都是未使用状态
        jsonObj["isCurrentBundleLoad"] = "0"
        // 读取远程补丁版本信息
        val downloadPackageInfo = PackageInfo(jsonObj)
        // A "mod" key selects the newer decision rules; otherwise the lastForceVersion rules
        // apply. A true result means the init event was already sent and nothing is downloaded.
        if (jsonObj.containsKey("mod")) {
            if (judgeUpdateModeNew(jsonObj, localPackageInfo, downloadPackageInfo)) {
                return
            }
        } else {
            if (judgeUpdateModeOld(jsonObj, localPackageInfo, downloadPackageInfo)) {
                return
            }
        }
        // 添加自定义数据
        addExtraData(downloadPackageInfo)
        // 记录下载信息
        if (downloadPackageInfo.patchUrl.isNotEmpty()) {
            // The downloaded info is kept on the shared context so that a forced install can
            // promote it to localPackageInfo.
            codePushContext.downloadPackageInfo = downloadPackageInfo
            // Download and install run off the main thread; cancel() ends the job once
            // installRunnable returns.
            GlobalScope.launch(Dispatchers.IO) {
                installRunnable(resendEvents)
                cancel()
            }
        } else {
            // 删除之前已经热更新过的bundle文件
            CodePushHelper.deleteFile(codePushContext.codePushPath)
            // 发送状态给引擎
            sendInitSuccessEvent()
        }
    }

    private fun judgeUpdateModeNew(
        jsonObj: JSONObject,
        localPackageInfo: PackageInfo,
        downloadPackageInfo: PackageInfo
    ): Boolean {
        // An empty patchCode means the server offers no patch, so the packaged bundle is used.
        if (downloadPackageInfo.patchCode.isEmpty()) {
            // 服务器没有补丁信息，不需要更新，直接加载安装包
            Debugger.info("没有补丁信息，无需更新", TAG)
            sendInitSuccessEvent()
            return true
        }
        // 上一次的补丁和服务器提供的补丁不一致，需要把之前的无用包删除
        if (localPackageInfo.previousPatchName.isNotEmpty() && localPackageInfo.previousPatchName != downloadPackageInfo.patchFileFullName) {
            // The folder of the previously used patch is removed when the server now names a
            // different patch file.
            ToolHelper.fileTool()?.deleteAllFilesOfDir(File("${codePushContext.codePushBundlesPath}${File.separator}${localPackageInfo.previousPatchName}"))
        }
        // A missing mod is treated as "0", which means not forced.
        val mod = jsonObj.getString("mod") ?: "0"
        // 服务器提供的补丁版本还是之前用过的，不需要更新,都是补丁编号进行比较
        if (downloadPackageInfo.patchCode == localPackageInfo.patchCode) {
            // Equal patch codes mean this patch is already in use, so no download happens.
            Debugger.info("无需更新，patchCode = ${downloadPackageInfo.patchCode}, localPatchCode = ${localPackageInfo.patchCode}", TAG)
            sendInitSuccessEvent()
            return true
        }
        // mod不为"0"时需要强制更新
        isForceUpdate =  if ("0" != mod) "1" else "0"
        // Returning false lets update() continue to download; for example mod "2" leaves
        // isForceUpdate "1" and mod "0" leaves it "0".
        return false
    }

    private fun judgeUpdateModeOld(
        jsonObj: JSONObject,
        localPackageInfo: PackageInfo,
        downloadPackageInfo: PackageInfo
    ): Boolean {
        // 该版本之前的最后一个必须更新版本补丁号
        val lastForceVersion = jsonObj.getString("lastForceVersion")
        // Both the force threshold and a patch code are required before any update is considered.
        if (lastForceVersion.isNullOrEmpty() || downloadPackageInfo.patchCode.isEmpty()) {
            Debugger.info("没有补丁信息，无需更新", TAG)
            sendInitSuccessEvent()
            return true
        }
        // 上一次的补丁和服务器提供的补丁不一致，需要把之前的无用包删除
        if (localPackageInfo.previousPatchName.isNotEmpty() && localPackageInfo.previousPatchName != downloadPackageInfo.patchFileFullName) {
            ToolHelper.fileTool()?.deleteAllFilesOfDir(File("${codePushContext.codePushBundlesPath}${File.separator}${localPackageInfo.previousPatchName}"))
        }
        // 判断当前增量包是否安装的有，没有安装则进行增量升级
        if (localPackageInfo.patchCode.isNotEmpty() && appTool()?.getAppVersionName() == localPackageInfo.appVersion) {
            // With a patch installed for this app version: local 3 and lastForce 5 is forced;
            // local 5 and server 7 is optional; local 7 and server 7 means no update.
            if (localPackageInfo.patchCode.toInt() < lastForceVersion.toInt()) {
                // 当前补丁低于强制更新版本，需要强制更新
                isForceUpdate = "1"
            } else {
                val vCode = localPackageInfo.patchCode.toInt()
                val sCode = downloadPackageInfo.patchCode.toInt()
                if (vCode < sCode) {
                    // 服务器补丁大于当前使用的补丁，则热更新
                    isForceUpdate = "0"
                } else {
                    Debugger.info("无需更新，lastForceVersion = $lastForceVersion, patchCode = ${downloadPackageInfo.patchCode}, localPatchCode = ${localPackageInfo.patchCode}", TAG)
                    sendInitSuccessEvent()
                    return true
                }
            }
        } else {
            // With no matching local patch, a server patch at or below the threshold is forced:
            // server 5 and lastForce 5 gives "1", server 6 gives "0".
            isForceUpdate = if (downloadPackageInfo.patchCode.toInt() <= lastForceVersion.toInt()) "1" else "0"
        }
        return false
    }

    private fun addExtraData(downloadPackageInfo: PackageInfo) {
        // 记录当前补丁是否需要强制更新
        downloadPackageInfo.updateMode = isForceUpdate
        // Each value is written both to the model field and to its JSON, so the stored JSON
        // carries the same update mode and app version.
        downloadPackageInfo.jsonObj["updateMode"] = isForceUpdate
        // 设置当前环境版本
        val appVersion = appTool()?.getAppVersionName()!!
        downloadPackageInfo.appVersion = appVersion
        downloadPackageInfo.jsonObj["appVersion"] = appVersion
    }

    override fun getJsBundleFile(title: String): String {
        // The path is resolved entirely by SettingsManager for the given title.
        return settingsManager.getJsBundlePath(title)
    }

    override fun getPatchVersionCode(): String {
        val patchFileFullName = getCurrentPatchName()
        // The code is the text after the first underscore: "android_12" gives "12", "a_b_3" gives
        // "b_3", and a name without an underscore gives "".
        val index = patchFileFullName.indexOf("_")
        var patchCode = ""
        if (index >= 0) {
            val realName = patchFileFullName.substring(index + 1)
            patchCode = realName
        }
        return patchCode
    }

    override fun moduleName(): String {
        return "dratetorCodepush"
    }

    override fun bundleName(): String {
        return "dratetorCodepush"
    }

    override fun getReactPackage(): Any {
        // A new package manager instance is returned on every call.
        return CodepushReactPackageManager()
    }

    private fun installRunnable(resendEvents: String) {
        // 下载更新包
        val result = updateManager.downloadPackage(isForceUpdate)
        Debugger.info("result = $result", TAG)
        if (result == 0) {
            // 下载成功
            Debugger.info("download patch success", TAG)
            // 安装
            val installResult = updateManager.install(isForceUpdate)
            Debugger.info("result = $installResult", TAG)
            if (installResult == 0) {
                // 安装成功
                Debugger.info("install patch success", TAG)
                // Only a forced install promotes the downloaded info to local and asks listeners
                // to replace bundles, passing on resendEvents. An optional install just reports
                // init success.
                if ("1" == isForceUpdate) {
                    codePushContext.localPackageInfo = codePushContext.downloadPackageInfo
                    ComponentEventHelper.eventHandler("replaceBundles", resendEvents)
                } else {
                    // 发送状态给引擎
                    sendInitSuccessEvent()
                }
            } else {
                // 安装失败
                // 发送状态给引擎
                sendInitSuccessEvent()
            }
        } else {
            // 下载失败
            // 发送状态给引擎
            sendInitSuccessEvent()
        }
    }

    private fun sendInitSuccessEvent() {
        val json = JSONObject()
        json["eventName"] = "sendInitSuccessEvent"
        // The cast needs reactHelperProtocol to supply a manager; a null value makes it throw
        // before anything is emitted.
        RnHelper.emitEvent(reactHelperProtocol?.getReactInstanceManager() as ReactInstanceManager, "codePushEvent", json.toString())
    }

    fun getCurrentPatchName(): String {
        return codePushContext.localPackageInfo.patchFileFullName
    }

    /**
     * 用于调试删除多余的bundle文件
     */
    private fun deleteNativePathTemporary() {
        try {
            // This debug property lets a developer clear patches: "1" clears the bundles folder
            // and "2" clears the whole code-push folder. Other values do nothing, and exceptions
            // are printed, not rethrown.
            when (SystemPropUtils.getProp("debug.ft.remove.native.patch")) {
                "1" -> {
                    // 如果存在就删除codePushBundlesPath中的文件
                    CodePushHelper.deleteFile(codePushContext.codePushBundlesPath)
                }
                "2" -> {
                    // 如果存在就删除codePushPath文件中的文件
                    CodePushHelper.deleteFile(codePushContext.codePushPath)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun deleteUnuseBundle() {
        // 上次运行补丁文件键值
        val previousPatchName = codePushContext.localPackageInfo.previousPatchName

        // A folder is removed only when a previous patch name was recorded.
        if (previousPatchName.isNotEmpty()) {
            fileTool()?.deleteAllFilesOfDir(File(codePushContext.codePushBundlesPath, previousPatchName))
        }
    }

}
