/*
 * Gives a service component the channel and Hwy extension callbacks plus shortcuts to the shared
 * tool set. Each protected tool accessor calls the same-named ToolHelper method on every call,
 * keeps nothing, and returns a nullable protocol, so callers must handle null. All four protocol
 * callbacks have empty bodies here, so a subclass overrides only the ones it reacts to and the
 * rest stay no-ops.
 */
package com.dratetor.router.component

import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.protocol.ChannelExtendProtocol
import com.dratetor.router.protocol.HwyExtendProtocol

import sdk.proxy.protocol.AppToolProtocol
import sdk.proxy.protocol.CheckToolProtocol
import sdk.proxy.protocol.DiskToolProtocol
import sdk.proxy.protocol.DownloadToolProtocol
import sdk.proxy.protocol.FileToolProtocol
import sdk.proxy.protocol.GameProxyToolProtocol
import sdk.proxy.protocol.IoToolProtocol
import sdk.proxy.protocol.MediaToolProtocol
import sdk.proxy.protocol.ProjectToolProtocol
import sdk.proxy.protocol.ReflectToolProtocol
import sdk.proxy.protocol.SPToolProtocol
import sdk.proxy.protocol.ScreenToolProtocol
import sdk.proxy.protocol.StringToolProtocol
import sdk.proxy.protocol.TimeToolProtocol

/**
 * Being open is what lets subclasses replace the callback defaults below; it inherits everything
 * else from ServiceComponent.
 */
open class ExtendServiceComponent : ServiceComponent(), ChannelExtendProtocol, HwyExtendProtocol {
    //扩展

    /** 字符串工具  */
    protected fun stringTool(): StringToolProtocol? = ToolHelper.stringTool()

    /** 时间工具  */
    protected fun timeTool(): TimeToolProtocol? = ToolHelper.timeTool()

    /** sp工具  */
    protected fun spTool(): SPToolProtocol? = ToolHelper.spTool()

    /** 屏幕工具  */
    protected fun screenTool(): ScreenToolProtocol? = ToolHelper.screenTool()

    /** 反射工具  */
    protected fun reflectTool(): ReflectToolProtocol? = ToolHelper.reflectTool()

    /** 媒体工具  */
    protected fun mediaTool(): MediaToolProtocol? = ToolHelper.mediaTool()

    /** 文件流工具  */
    protected fun ioTool(): IoToolProtocol? = ToolHelper.ioTool()

    /** 代理工具  */
    protected fun gameProxyTool(): GameProxyToolProtocol? = ToolHelper.gameProxyTool()

    /** 文件工具  */
    protected fun fileTool(): FileToolProtocol? = ToolHelper.fileTool()

    /** 硬盘工具  */
    protected fun diskTool(): DiskToolProtocol? = ToolHelper.diskTool()

    /** 应用工具  */
    protected fun appTool(): AppToolProtocol? = ToolHelper.appTool()

    /** 游戏项目工具  */
    protected fun projectTool(): ProjectToolProtocol? = ToolHelper.projectTool()

    /** 下载工具  */
    protected fun downloadTool(): DownloadToolProtocol? = ToolHelper.downloadTool()

    /** 检查工具  */
    protected fun checkTool(): CheckToolProtocol? = ToolHelper.checkTool()

    ////////////////////////////////////////发起类///////////////////////////////////////

    override fun zhifuFinish(info: PurchaseInfo) {

    }

    /**
     * Logout completion is ignored by default; nothing runs unless a subclass overrides it.
     */
    override fun sdkLogoutFinish() {
    }

    /**
     * The ChannelInfo passed on account registration is dropped here, so any use of it lives in an
     * override.
     */
    override fun sdkAccountRegister(info: ChannelInfo) {
    }

    /**
     * The ZhifuInfo passed in is unused and no payment step runs at this level.
     */
    override fun hwyPay(zhifuInfo: ZhifuInfo) {
    }
}
