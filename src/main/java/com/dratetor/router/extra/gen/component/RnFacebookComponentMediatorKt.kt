/*
 * Registers the component and then stops there. The event string and both initAutowired lists are
 * empty, so no events are bound and no fields are injected.
 */
@file:JvmName("RnFacebookComponentMediatorKt")

package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnFacebookComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val rnFacebookComponent: RnFacebookComponent by lazy { RnFacebookComponent() }
@Synchronized
fun initRnFacebookComponent() {
        initComponent(rnFacebookComponent, 0)
    adjustComponent(rnFacebookComponent, "default", "")
    // No event entries are given for this component.
    initEvent(
        "",
        rnFacebookComponent)
}
@Synchronized
fun initAutowiredRnFacebookComponent() {
    initAutowired("", rnFacebookComponent, "")
}
