/*
 * Registers MicroToolComponent with the router. Both init functions below pass the same lazily
 * built instance to the router's component, event and autowire registration calls.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.MicroToolComponent

/**
 * Built on first access by whichever init function runs first, so both work on one object.
 */
val microToolComponent: MicroToolComponent by lazy { MicroToolComponent() }

/**
 * MicroToolComponent
 */
@Synchronized
fun initMicroToolComponent() {
    initComponent(microToolComponent, 0)
    adjustComponent(microToolComponent, "default", "")
    initEvent("", microToolComponent)
}

/**
 * MicroToolComponent
 */
@Synchronized
fun initAutowiredMicroToolComponent() {
    initAutowired("", microToolComponent, "")
}
