package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initComponent

import sdk.proxy.component.HWYFirebaseCoreComponent

val hwyFirebaseCoreComponent: HWYFirebaseCoreComponent by lazy { HWYFirebaseCoreComponent() }

/**
 * HWYFirebaseCoreComponent: no events; it reads the advertising id when the application attaches.
 */
@Synchronized
fun initHWYFirebaseCoreComponent() {
    initComponent(hwyFirebaseCoreComponent, 0)
    adjustComponent(hwyFirebaseCoreComponent, "default", "")
}
