/*
 * Channel base that gives subclasses shortcuts to the tool protocols held by ToolHelper. Each
 * shortcut returns null when that tool is unavailable, so callers must handle null. It also
 * overrides getMac to read the MAC address from the app tool instead of the collection component.
 */
package com.dratetor.router.component

import com.dratetor.router.helper.ToolHelper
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

open class ExtendChannelComponent : ChannelServiceComponent() {
    /**
     * Unlike the parent, which returns an empty string, this throws when ToolHelper has no app
     * tool.
     */
    override fun getMac(): String = appTool()!!.getMac()

    /**
     * Each accessor only forwards to ToolHelper, so it returns whatever tool instance ToolHelper
     * holds at the time of the call.
     */
    protected fun stringTool(): StringToolProtocol? = ToolHelper.stringTool()
    protected fun timeTool(): TimeToolProtocol? = ToolHelper.timeTool()
    protected fun spTool(): SPToolProtocol? = ToolHelper.spTool()
    protected fun screenTool(): ScreenToolProtocol? = ToolHelper.screenTool()
    protected fun reflectTool(): ReflectToolProtocol? = ToolHelper.reflectTool()
    protected fun mediaTool(): MediaToolProtocol? = ToolHelper.mediaTool()
    protected fun ioTool(): IoToolProtocol? = ToolHelper.ioTool()
    protected fun gameProxyTool(): GameProxyToolProtocol? = ToolHelper.gameProxyTool()
    protected fun fileTool(): FileToolProtocol? = ToolHelper.fileTool()
    protected fun diskTool(): DiskToolProtocol? = ToolHelper.diskTool()
    protected fun appTool(): AppToolProtocol? = ToolHelper.appTool()
    protected fun projectTool(): ProjectToolProtocol? = ToolHelper.projectTool()
    protected fun downloadTool(): DownloadToolProtocol? = ToolHelper.downloadTool()
    protected fun checkTool(): CheckToolProtocol? = ToolHelper.checkTool()
}
