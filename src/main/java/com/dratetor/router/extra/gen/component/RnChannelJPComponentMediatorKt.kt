/*
 * Registers the component with 20000 and "jp_googleplay" but lists no events and injects nothing.
 */
@file:JvmName("RnChannelJPComponentMediatorKt")

package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnChannelJPComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val rnChannelJPComponent: RnChannelJPComponent by lazy { RnChannelJPComponent() }
@Synchronized
fun initRnChannelJPComponent() {
        initComponent(rnChannelJPComponent, 20000, "jp_googleplay")
    // Uses "react_native" as the adjustComponent argument, where every other mediator here passes
    // "default".
    adjustComponent(rnChannelJPComponent, "react_native", "")
    initEvent(
        "",
        rnChannelJPComponent)
}
@Synchronized
fun initAutowiredRnChannelJPComponent() {
    initAutowired("", rnChannelJPComponent, "")
}
