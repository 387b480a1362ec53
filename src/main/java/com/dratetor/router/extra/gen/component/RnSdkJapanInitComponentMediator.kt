/*
 * Registers a lazily created RnSdkJapanInitComponent under "default" with no event entries. It is
 * a distinct object from rnSdkJapanComponent, so the two never share state through these
 * mediators.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.sdk.japan.RnSdkJapanInitComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val rnSdkJapanInitComponent by lazy { RnSdkJapanInitComponent() }

@Synchronized
fun initRnSdkJapanInitComponent() {
    initComponent(rnSdkJapanInitComponent, 0)
    adjustComponent(rnSdkJapanInitComponent, "default", "")
    initEvent("", rnSdkJapanInitComponent)
}

@Synchronized
fun initAutowiredRnSdkJapanInitComponent() {
    initAutowired("", rnSdkJapanInitComponent, "")
}
