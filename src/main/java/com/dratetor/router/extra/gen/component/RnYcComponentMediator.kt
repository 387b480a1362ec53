/*
 * Registers a lazily created RnYcComponent with no event entries. Like RnForceUpdate, it goes
 * under "react_native" rather than "default", and its autowire call is separate.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.RnYcComponent

val rnYcComponent by lazy { RnYcComponent() }

@Synchronized
fun initRnYcComponent() {
    initComponent(rnYcComponent, 0)
    adjustComponent(rnYcComponent, "react_native", "")
    initEvent("", rnYcComponent)
}

@Synchronized
fun initAutowiredRnYcComponent() {
    initAutowired("", rnYcComponent, "")
}
