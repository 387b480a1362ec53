/*
 * Registers a lazily created RnSdkJapanComponent under "default" and passes no event entries. The
 * autowire step is a separate synchronized function that shares this file's lock and the same
 * instance.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.sdk.japan.RnSdkJapanComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val rnSdkJapanComponent by lazy { RnSdkJapanComponent() }

@Synchronized
fun initRnSdkJapanComponent() {
    initComponent(rnSdkJapanComponent, 0)
    adjustComponent(rnSdkJapanComponent, "default", "")
    initEvent("", rnSdkJapanComponent)
}

@Synchronized
fun initAutowiredRnSdkJapanComponent() {
    initAutowired("", rnSdkJapanComponent, "")
}
