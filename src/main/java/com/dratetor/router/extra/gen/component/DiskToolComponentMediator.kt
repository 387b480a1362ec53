/*
 * Registers the lazily built DiskToolComponent with no events and empty autowired lists, through
 * two separate synchronized calls.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.DiskToolComponent

val diskToolComponent: DiskToolComponent by lazy { DiskToolComponent() }

/**
 * DiskToolComponent
 */
@Synchronized
fun initDiskToolComponent() {
    // Every mediator shown passes 0 as the second argument.
    initComponent(diskToolComponent, 0)
    adjustComponent(diskToolComponent, "default", "")
    initEvent("", diskToolComponent)
}

/**
 * DiskToolComponent
 */
@Synchronized
fun initAutowiredDiskToolComponent() {
    initAutowired("", diskToolComponent, "")
}
