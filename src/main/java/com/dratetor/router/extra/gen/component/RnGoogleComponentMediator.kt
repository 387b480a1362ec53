/*
 * Registers a lazily created RnGoogleComponent under "default" with no event entries. A separate
 * synchronized function, locked on the same file class, hands that same instance to initAutowired.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnGoogleComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val rnGoogleComponent by lazy { RnGoogleComponent() }

@Synchronized
fun initRnGoogleComponent() {
    initComponent(rnGoogleComponent, 0)
    adjustComponent(rnGoogleComponent, "default", "")
    initEvent("", rnGoogleComponent)
}

@Synchronized
fun initAutowiredRnGoogleComponent() {
    initAutowired("", rnGoogleComponent, "")
}
