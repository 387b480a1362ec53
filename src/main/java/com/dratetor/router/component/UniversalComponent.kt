/*
 * Handles game-facing utility calls: server domains, environment checks at init, saving the last
 * entered server and role, permission queries answered through Unity events, language selection
 * and opening the store page. The device identifier passed at init comes from the channel
 * component and is null if none is registered yet. Permission methods look up a PermissionProtocol
 * in ComponentPool on every call and fall back to fixed answers when none is registered. The area
 * given to gameArea is kept in mArea and read only by enterGame, so it must be set first to be
 * saved.
 */
package com.dratetor.router.component

import android.content.Context
import android.content.Intent
import android.net.Uri

import bjm.fastjson.JSONObject

import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.protocol.function.PermissionProtocol
import com.dratetor.router.protocol.function.UniversalComponentProtocol
import com.dratetor.router.utils.Params

internal class UniversalComponent : ExtendServiceComponent(), UniversalComponentProtocol {

    override fun getDomain(): String {
        return projectInfo().proxyDomain
    }

    override fun getNewPushDomain(): String {
        return projectInfo().newPushDomain
    }

    /**
     * 向崩溃上报工具写入设备标识, 并检测root/xposed/辅助工具环境
     */
    override fun init(params: Params) {
        super.init(params)
        // Each crash-report class is looked up by reflection so the app runs without it. Any
        // failure, including a missing class or method, is caught as Throwable and only logged,
        // and the second lookup runs regardless of the first.
        try {
            val clazz = Class.forName("com.tencent.bugly.crashreport.CrashReport")
            val method = clazz.getMethod("putUserData", Context::class.java, String::class.java, String::class.java)
            method.invoke(null, getContext(), "sdkUniqueId",
                ComponentPool.getInstance().channelComponent?.getImei())
            Debugger.info("You are using bugly")
        } catch (error: Throwable) {
            Debugger.info("Maybe you are not using bugly, looking at me!$error")
        }

        try {
            val clazz = Class.forName("com.friendtimes.bugfly.crashreport.CrashReport")
            val method = clazz.getMethod("putUserData", Context::class.java, String::class.java, String::class.java)
            method.invoke(null, getContext(), "sdkUniqueId",
                ComponentPool.getInstance().channelComponent?.getImei())
            Debugger.info("You are using bugfly")
        } catch (error: Throwable) {
            Debugger.info("Maybe you are not using bugfly, looking at me!$error")
        }
        // A missing checkTool counts as not rooted. On non-rooted devices the listed services are
        // scanned, and the return inside forEach leaves init entirely, so at most one report is
        // sent. On rooted devices the scan is skipped and the report is "root,xposed" or "root".
        if (checkTool()?.checkIsRoot() != true) {
            fengwoServices.forEach {
                if (appTool()?.isServiceRunning(it) == true) {
                    assistCheck("fengwo")
                    return
                }
            }
        } else {
            assistCheck(if (checkTool()?.checkIsXposedExist() == true) "root,xposed" else "root")
        }
    }

    /**
     * 保存最后一次进入游戏的信息
     */
    override fun enterGame(params: Params) {
        val proxyInfo = JSONObject()
        proxyInfo["area"] = mArea
        proxyInfo["serverId"] = roleInfo().getServerId()
        proxyInfo["serverName"] = roleInfo().getServerName()
        proxyInfo["roleId"] = roleInfo().getId()
        // Seconds since the epoch as a string, for example 12345678 ms becomes "12345".
        proxyInfo["lastEnterTime"] = (System.currentTimeMillis() / 1000).toString()
        // The key includes the account uid, so each account keeps only its latest entry and a
        // later call overwrites it.
        projectTool()?.saveProxyInfo("sdk.proxy.gameinfo.${accountInfo().getUid()}", proxyInfo.toString())
    }

    private val DO_CHECK_REQ_PERMISSIONS = "doCheckRequisitePermissions"

    private val DO_CHECK_PERMISSIONS = "doCheckPermissions"

    fun checkRequisitePermissions() {
        // Without a registered PermissionProtocol, the game is told the check succeeded. When one
        // exists, this method does nothing itself.
        val protocol = ComponentPool.getInstance().getComponent(PermissionProtocol::class.java.canonicalName ?: "")
        if (protocol !is PermissionProtocol) {
            gameProxyTool()?.let {
                it.callUnity(it.createEventWithSuccess(DO_CHECK_REQ_PERMISSIONS, "").toJSONString())
            }
        }
    }

    fun doCheckPermissions(params: Params) {
        val protocol = ComponentPool.getInstance().getComponent(PermissionProtocol::class.java.canonicalName ?: "")
        if (protocol !is PermissionProtocol) {
            gameProxyTool()?.let {
                it.callUnity(it.createEventWithSuccess(DO_CHECK_PERMISSIONS, "").toJSONString())
            }
        }
    }

    fun gameHasRequisiteSelfPermissions(): String {
        val protocol = ComponentPool.getInstance().getComponent(PermissionProtocol::class.java.canonicalName ?: "")
        if (protocol !is PermissionProtocol) {
            gameProxyTool()?.let {
                it.callUnity(it.createEventWithSuccess(DO_CHECK_REQ_PERMISSIONS, "").toJSONString())
            }
            return "0"
        }
        // The metadata lists permissions separated by backticks, for example "a`b" gives
        // ["a","b"]. The result "0" means all are granted or none are required, and "1" means some
        // are missing. A success event is sent to Unity only on "0".
        val metaData = appTool()?.getMetaData("bjm_permission") ?: ""
        var hasPermissions =
            if (metaData.isNotEmpty()) {
                val array = metaData.split("`").toTypedArray()
                if (protocol.hasSelfPermissions(array)) {
                    "0"
                } else {
                    "1"
                }
            } else {
                "0"
            }

        if (hasPermissions == "0") {
            gameProxyTool()?.let {
                it.callUnity(it.createEventWithSuccess(DO_CHECK_REQ_PERMISSIONS, "").toJSONString())
            }
        }
        return hasPermissions
    }

    fun gameHasSelfPermissions(permissions: String): String {
        val protocol = ComponentPool.getInstance().getComponent(PermissionProtocol::class.java.canonicalName ?: "")
        if (protocol !is PermissionProtocol) {
            // With no PermissionProtocol, every query answers "0", the same as granted.
            return "0"
        }
        val array = permissions.split("`")
        return if (protocol.hasSelfPermissions(array.toTypedArray())) {
            "0"
        } else {
            "1"
        }
    }

    override fun sendMessage(params: Params) {
    }

    private var collectionProtocol: CollectionProtocol? = null

    fun setLanguage(params: Params) {
        ProxyPool.getInstance().currentLanguageName = params.getString("language", "game_language")
    }

    private val fengwoServices = arrayOf(
        "com.cyjh.mq.service.IpcService", "com.cyjh.gundam.service.ScriptService.p",
        "com.cyjh.gundam.fengwoscript.service.ScriptService"
    )

    private var mArea: String = ""

    fun gameArea(value: String) {
        this.mArea = value
    }

    fun openAppStore(packageName: String) {
        // An empty name falls back to the tool's current package, then to the context's own
        // package.
        val pkgName = if (packageName.isNotEmpty()) {
            packageName
        } else {
            appTool()?.getCurrentAppPackageName() ?: getContext().packageName
        }
        try {
            val uri: Uri = Uri.parse("market://details?id=" + pkgName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK is required when starting an activity from a non-Activity context. If no
            // app handles the market URI, the start throws and the error is only logged.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            getContext().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 上报检测到的异常运行环境
     */
    private fun assistCheck(errorInfo: String) {
        // Ask type "127" marks this report, and nothing is sent while collectionProtocol is null.
        val infoMark = CollectInfo()
        infoMark.setAskType("127")
        infoMark.setErrorInfo(errorInfo)
        collectionProtocol?.networkError(infoMark)
    }
}
