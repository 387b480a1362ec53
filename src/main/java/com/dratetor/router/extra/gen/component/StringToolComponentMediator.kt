/*
 * Registers the lazily created StringToolComponent with initComponent, adjustComponent and
 * initEvent, and separately with initAutowired. It passes empty strings where other mediators list
 * records, and the lazy property ensures both functions use one instance.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.StringToolComponent

@Synchronized
fun initStringToolComponent() {
    initComponent(stringToolComponent, 0)
    adjustComponent(stringToolComponent, "default", "")
    initEvent("", stringToolComponent)
}

@Synchronized
fun initAutowiredStringToolComponent() {
    initAutowired("", stringToolComponent, "")
}

/**
 * stringToolComponent的的懒初始化实例
 */
val stringToolComponent: StringToolComponent by lazy { StringToolComponent() }
