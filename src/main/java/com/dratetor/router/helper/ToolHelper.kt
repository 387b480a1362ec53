/*
 * Gives typed access to shared tool components kept in ComponentPool. Each accessor looks a
 * component up by the canonical class name of its protocol interface and casts the result with
 * as?. Callers therefore get null whenever the pool hands back nothing or an object of another
 * type. Nothing is cached here, so every call repeats the pool lookup.
 */
package com.dratetor.router.helper

import com.dratetor.router.pool.ComponentPool
import sdk.proxy.protocol.AppToolProtocol
import sdk.proxy.protocol.CheckToolProtocol
import sdk.proxy.protocol.DiskToolProtocol
import sdk.proxy.protocol.DownloadToolProtocol
import sdk.proxy.protocol.FileToolProtocol
import sdk.proxy.protocol.GameProxyToolProtocol
import sdk.proxy.protocol.IoToolProtocol
import sdk.proxy.protocol.MediaToolProtocol
import sdk.proxy.protocol.MicroToolProtocol
import sdk.proxy.protocol.ProjectToolProtocol
import sdk.proxy.protocol.ReflectToolProtocol
import sdk.proxy.protocol.SPToolProtocol
import sdk.proxy.protocol.ScreenToolProtocol
import sdk.proxy.protocol.StringToolProtocol
import sdk.proxy.protocol.TimeToolProtocol

/**
 * The object holds no state, and every accessor follows the same lookup-and-cast pattern, so
 * adding a tool means adding one more function of this shape keyed by that protocol's canonical
 * name.
 */
object ToolHelper {

    /**
     * The empty-string fallback applies only when canonicalName is null, such as for local or
     * anonymous classes.
     */
    fun stringTool(): StringToolProtocol? = ComponentPool.instance
        .getComponent(StringToolProtocol::class.java.canonicalName ?: "") as? StringToolProtocol

    fun timeTool(): TimeToolProtocol? = ComponentPool.instance
        .getComponent(TimeToolProtocol::class.java.canonicalName ?: "") as? TimeToolProtocol

    /**
     * If the pool returns an object that does not implement SPToolProtocol, the as? cast yields
     * null rather than throwing, so callers must null-check.
     */
    fun spTool(): SPToolProtocol? = ComponentPool.instance
        .getComponent(SPToolProtocol::class.java.canonicalName ?: "") as? SPToolProtocol

    fun screenTool(): ScreenToolProtocol? = ComponentPool.instance
        .getComponent(ScreenToolProtocol::class.java.canonicalName ?: "") as? ScreenToolProtocol

    fun reflectTool(): ReflectToolProtocol? = ComponentPool.instance
        .getComponent(ReflectToolProtocol::class.java.canonicalName ?: "") as? ReflectToolProtocol

    fun mediaTool(): MediaToolProtocol? = ComponentPool.instance
        .getComponent(MediaToolProtocol::class.java.canonicalName ?: "") as? MediaToolProtocol

    fun ioTool(): IoToolProtocol? = ComponentPool.instance
        .getComponent(IoToolProtocol::class.java.canonicalName ?: "") as? IoToolProtocol

    fun gameProxyTool(): GameProxyToolProtocol? = ComponentPool.instance
        .getComponent(GameProxyToolProtocol::class.java.canonicalName ?: "") as? GameProxyToolProtocol

    fun fileTool(): FileToolProtocol? = ComponentPool.instance
        .getComponent(FileToolProtocol::class.java.canonicalName ?: "") as? FileToolProtocol

    fun diskTool(): DiskToolProtocol? = ComponentPool.instance
        .getComponent(DiskToolProtocol::class.java.canonicalName ?: "") as? DiskToolProtocol

    fun appTool(): AppToolProtocol? = ComponentPool.instance
        .getComponent(AppToolProtocol::class.java.canonicalName ?: "") as? AppToolProtocol

    fun projectTool(): ProjectToolProtocol? = ComponentPool.instance
        .getComponent(ProjectToolProtocol::class.java.canonicalName ?: "") as? ProjectToolProtocol

    fun downloadTool(): DownloadToolProtocol? = ComponentPool.instance
        .getComponent(DownloadToolProtocol::class.java.canonicalName ?: "") as? DownloadToolProtocol

    fun checkTool(): CheckToolProtocol? = ComponentPool.instance
        .getComponent(CheckToolProtocol::class.java.canonicalName ?: "") as? CheckToolProtocol

    /**
     * No reference is kept here, so two calls return whatever the pool holds at each moment.
     */
    fun microTool(): MicroToolProtocol? = ComponentPool.instance
        .getComponent(MicroToolProtocol::class.java.canonicalName ?: "") as? MicroToolProtocol

}
