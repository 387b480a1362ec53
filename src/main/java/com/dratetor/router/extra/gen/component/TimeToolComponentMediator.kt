/*
 * Hands the lazily created TimeToolComponent to initComponent, adjustComponent and initEvent, and
 * in its own function to initAutowired. Empty strings stand where other mediators give event
 * records or autowired names, and both functions synchronize on the same file class.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.TimeToolComponent

@Synchronized
fun initTimeToolComponent() {
    initComponent(timeToolComponent, 0)
    adjustComponent(timeToolComponent, "default", "")
    initEvent("", timeToolComponent)
}

@Synchronized
fun initAutowiredTimeToolComponent() {
    initAutowired("", timeToolComponent, "")
}

/**
 * timeToolComponent的的懒初始化实例
 */
val timeToolComponent: TimeToolComponent by lazy { TimeToolComponent() }
