/*
 * Registers a lazily created ScreenToolComponent under "default" with no event entries. A second
 * synchronized function, locked on this file's class, passes that same instance to initAutowired.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.ScreenToolComponent

val screenToolComponent by lazy { ScreenToolComponent() }

@Synchronized
fun initScreenToolComponent() {
    initComponent(screenToolComponent, 0)
    adjustComponent(screenToolComponent, "default", "")
    initEvent("", screenToolComponent)
}

@Synchronized
fun initAutowiredScreenToolComponent() {
    initAutowired("", screenToolComponent, "")
}
