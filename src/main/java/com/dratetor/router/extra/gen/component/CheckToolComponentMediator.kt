/*
 * Registers the lazily built CheckToolComponent with an empty event string and empty autowired
 * lists; its init and autowired steps are separate calls.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.CheckToolComponent

/**
 * Created on first read and shared afterwards.
 */
val checkToolComponent: CheckToolComponent by lazy { CheckToolComponent() }

/**
 * CheckToolComponent
 */
@Synchronized
fun initCheckToolComponent() {
    initComponent(checkToolComponent, 0)
    adjustComponent(checkToolComponent, "default", "")
    initEvent("", checkToolComponent)
}

/**
 * CheckToolComponent
 */
@Synchronized
fun initAutowiredCheckToolComponent() {
    initAutowired("", checkToolComponent, "")
}
