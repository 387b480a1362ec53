/*
 * Registers SmartServiceComponent and its single named event, startSmartService.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

import sdk.proxy.component.SmartServiceComponent

val smartServiceComponent: SmartServiceComponent by lazy { SmartServiceComponent() }

/**
 * SmartServiceComponent
 * 1. has event: startSmartService
 */
@Synchronized
fun initSmartServiceComponent() {
    initComponent(smartServiceComponent, 0)
    adjustComponent(smartServiceComponent, "default", "")
    // Every field of the record ends with a semicolon. DEFAULT is a ThreadMode name, which runs
    // the method on the caller's thread.
    initEvent("startSmartService;startSmartService;com.dratetor.router.utils.Params;0;DEFAULT;params;", smartServiceComponent)
}
