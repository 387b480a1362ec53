/*
 * Registers the lazily built AppToolComponent with no events, and declares two autowired fields in
 * a separate synchronized step.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.AppToolComponent

val appToolComponent: AppToolComponent by lazy { AppToolComponent() }

/**
 * AppToolComponent
 * 2. has autowired: spTool, stringTool
 */
@Synchronized
fun initAppToolComponent() {
    initComponent(appToolComponent, 0)
    adjustComponent(appToolComponent, "default", "")
    initEvent("", appToolComponent)
}

/**
 * AppToolComponent
 */
@Synchronized
fun initAutowiredAppToolComponent() {
    // The two semicolon lists line up one to one: spTool beside SPToolProtocol, stringTool beside
    // StringToolProtocol.
    initAutowired("spTool;stringTool", appToolComponent, "sdk.proxy.protocol.SPToolProtocol;sdk.proxy.protocol.StringToolProtocol")
}
