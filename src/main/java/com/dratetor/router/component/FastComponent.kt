package com.dratetor.router.component

import android.app.Activity
import android.app.Application
import android.content.Context

import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.model.AccountInfo
import com.dratetor.router.model.ProjectInfo
import com.dratetor.router.model.RoleInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool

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

/** 业务快捷入口 */
abstract class FastComponent {
    //项目

    /** 获取Context  */
    protected val context: Context
        get() = ProxyPool.instance.context

    /** 获取Activity  */
    protected val activity: Activity
        get() = ProxyPool.instance.context as Activity

    /** 获取Application  */
    protected val application: Application
        get() = ProxyPool.instance.application

    //渠道

    /** 渠道账号  */
    protected fun accountInfo(): AccountInfo = ComponentPool.instance.channelComponent?.accountInfo
            ?: AccountInfo()

    //游戏

    /** 获取item选中的角色数据  */
    protected fun roleInfo(): RoleInfo = ProxyPool.instance.roleInfo

    //跟项目有关

    /** 获取游戏项目对象  */
    protected fun projectInfo(): ProjectInfo? = ProxyPool.instance.projectInfo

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

}
