/*
 * Registers the lazily created SpToolComponent through initComponent, adjustComponent and
 * initEvent, and then through initAutowired. It passes empty strings where other mediators list
 * event records and autowired names.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.SpToolComponent

@Synchronized
fun initSpToolComponent() {
    initComponent(spToolComponent, 0)
    adjustComponent(spToolComponent, "default", "")
    initEvent("", spToolComponent)
}

@Synchronized
fun initAutowiredSpToolComponent() {
    initAutowired("", spToolComponent, "")
}

/**
 * spToolComponent的的懒初始化实例
 */
val spToolComponent: SpToolComponent by lazy { SpToolComponent() }
