/*
 * Registers one lazily built RnShareComponent.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnShareComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val rnShareComponent by lazy { RnShareComponent() }

@Synchronized
fun initRnShareComponent() {
    initComponent(rnShareComponent, 0)
    adjustComponent(rnShareComponent, "default", "")
    // The empty record registers no named events.
    initEvent("", rnShareComponent)
}

