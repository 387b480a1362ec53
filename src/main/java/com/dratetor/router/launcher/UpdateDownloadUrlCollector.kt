/*
 * Terminal collector that casts each value to ChannelServiceComponent and gives it to ProxyPool's
 * defaultComponentFlowMap with a lambda that requests the update download URL.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.listener.CheckVersionListener
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.flow.FlowCollector

class UpdateDownloadUrlCollector(private val proxyer: Proxyer,private val listener: CheckVersionListener) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value or any non-ChannelServiceComponent throws ClassCastException here.
        val component = value as ChannelServiceComponent
        ProxyPool.instance.defaultComponentFlowMap( component,{proxyer.channelComponentLifecycle.getUpdateDownloadUrl(component,listener)})
    }
}
