/*
 * Registers one lazily built RnTwitterComponent.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnTwitterComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val rnTwitterComponent by lazy { RnTwitterComponent() }

@Synchronized
fun initRnTwitterComponent() {
    initComponent(rnTwitterComponent, 0)
    adjustComponent(rnTwitterComponent, "default", "")
    initEvent("", rnTwitterComponent)
}

@Synchronized
fun initAutowiredRnTwitterComponent() {
    // The empty name and protocol lists wire no fields into the component, and the call is made on
    // the same lazy instance.
    initAutowired("", rnTwitterComponent, "")
}
