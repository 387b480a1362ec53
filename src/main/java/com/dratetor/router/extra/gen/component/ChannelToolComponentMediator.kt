/*
 * Registers the lazily built ChannelToolComponent and adjusts it, passing empty strings for its
 * events and for both autowired lists.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.ChannelToolComponent

val channelToolComponent: ChannelToolComponent by lazy { ChannelToolComponent() }

/**
 * ChannelToolComponent
 */
@Synchronized
fun initChannelToolComponent() {
    // Registration, adjustment and event setup run in this order, as they do in every mediator
    // shown alongside this one.
    initComponent(channelToolComponent, 0)
    adjustComponent(channelToolComponent, "default", "")
    initEvent("", channelToolComponent)
}

/**
 * ChannelToolComponent
 */
@Synchronized
fun initAutowiredChannelToolComponent() {
    initAutowired("", channelToolComponent, "")
}
