/*
 * Registers one lazily built MultiBundleComponent with the router.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.multibundle.MultiBundleComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val multiBundleComponent: MultiBundleComponent by lazy { MultiBundleComponent() }

@Synchronized
fun initMultiBundleComponent() {
    initComponent(multiBundleComponent, 0)
    adjustComponent(multiBundleComponent, "default", "")
    // The empty record gives this component no named events.
    initEvent("", multiBundleComponent)
}
