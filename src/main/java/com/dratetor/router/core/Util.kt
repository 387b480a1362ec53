/*
 * Shared router helpers: game-info key constants, the configured plugin-name list, error reporting
 * through an NktProtocol component, and access to ComponentPool's channel component. init must run
 * before getTitle, because only init fills the lateinit sourceTitles, and reading it earlier
 * throws UninitializedPropertyAccessException.
 */
package com.dratetor.router.core

import android.app.Activity
import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.NktProtocol
import sdk.proxy.protocol.AppToolProtocol

/**
 * The private constructor leaves only the companion members usable.
 */
class Util private constructor() {

    companion object{
        const val PROXY_SERVER_ID = "serverId"
        const val PROXY_SERVER_NAME = "serverName"
        const val PROXY_ROLE_ID = "roleId"
        const val PROXY_AREA = "area"
        const val PROXY_LAST_ENTER_GAME_TIME = "lastEnterTime"
        const val PROXY_INFO = "sdk.proxy.gameinfo."

        var resolveSdkXml = false

        // 配置中的插件名称列表
        private lateinit var sourceTitles:List<String>

        var isInitProjectInfo = true //是否初始化读取了本地配置项

        //初始化数据
        @Synchronized
        fun init() {
            var projectInfo = ProxyPool.instance.projectInfo
            // enterType 1 picks ycPlugins and any other value picks plugins; the split is on bare
            // commas without trimming, so "a, b" gives "a" and " b".
            if (projectInfo.enterType == 1) {
                sourceTitles =  projectInfo.ycPlugins.split(",")
            } else {
                sourceTitles =  projectInfo.plugins.split(",")
            }
        }

        /**
         * 从列表中获取第一个已配置的插件名称
         */
        @Synchronized
        fun getTitle(titles: List<String>):String {
            // Walks titles in their own order and returns the first configured one; with
            // configured [x, y] and titles [y, x] the result is y, and with no match it is an
            // empty string.
            titles.forEach {
                if(sourceTitles.contains(it)){
                    return it
                }
            }
            return ""
        }


        fun toastError() {
            // Without an NktProtocol component no toast is shown, even though the toast itself
            // comes from the app tool.
            var nktProtocol = ComponentPool.instance.getComponent(NktProtocol::class.java.canonicalName?:"") as? NktProtocol?: return
            ProxyPool.instance.context.let {
                // Only an Activity context can post to the UI thread here; any other context skips
                // the toast.
                if (it is Activity) {
                    it.runOnUiThread {
                        ToolHelper.appTool()?.toastError()
                    }
                }
            }
        }

        /**
         * 发送nkt错误消息
         */
        fun sendErrorMessageWithNkt(e: Throwable) {
            try {
                e.printStackTrace()
                var nktProtocol = ComponentPool.instance.getComponent(NktProtocol::class.java.canonicalName?:"") as? NktProtocol?: return
                // Without an AppToolProtocol component an empty stack trace is sent.
                var stackTrace:String = (ComponentPool.instance.getComponent(AppToolProtocol::class.java.canonicalName?:"") as? AppToolProtocol)?.getStackTrace(e) ?: ""
                nktProtocol.sendErrorMessage(stackTrace)
            } catch (ex: Throwable) {
                // Errors while reporting are logged by Debugger, not rethrown.
                Debugger.exception(ex)
            }
        }

        fun getChannelComponent(): ChannelServiceComponent? = ComponentPool.instance.channelComponent

        /**
         * The JvmName gives Java callers channelComponent(); each read asks ComponentPool again,
         * with no caching.
         */
        val channelComponent: ChannelServiceComponent?
            @JvmName("channelComponent") get() = getChannelComponent()
    }
}
