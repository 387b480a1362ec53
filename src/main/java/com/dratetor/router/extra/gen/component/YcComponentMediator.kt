/*
 * Registers the lazily created YcComponent with initComponent, adjustComponent and initEvent, and
 * then with initAutowired. It passes empty strings for event records and autowired names, and both
 * functions reach the same instance.
 */
package com.dratetor.router.extra.gen.component

import com.GF.framework.component.YcComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

@Synchronized
fun initYcComponent() {
    initComponent(ycComponent, 0)
    adjustComponent(ycComponent, "default", "")
    initEvent("", ycComponent)
}

@Synchronized
fun initAutowiredYcComponent() {
    initAutowired("", ycComponent, "")
}

/**
 * ycComponent的的懒初始化实例
 */
val ycComponent: YcComponent by lazy { YcComponent() }
