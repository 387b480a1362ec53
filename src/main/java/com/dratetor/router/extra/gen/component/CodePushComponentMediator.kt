/*
 * Registers the lazily built CodePushComponent, with no named events. A second function wires its
 * reactHelperProtocol field to ReactHelperProtocol.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

import sdk.proxy.component.CodePushComponent

/**
 * Lazy, so both init functions act on one instance, whichever runs first.
 */
val codePushComponent: CodePushComponent by lazy { CodePushComponent() }

@Synchronized
fun initCodePushComponent() {
    initComponent(codePushComponent, 0)
    adjustComponent(codePushComponent, "default", "")
    // No named events: JS reaches it through CodePushModule, RnComponent through ReactCodePushProtocol.
    initEvent("", codePushComponent)
}

@Synchronized
fun initAutowiredCodePushComponent() {
    // The field name and the protocol class pair by position.
    initAutowired("reactHelperProtocol", codePushComponent, "com.dratetor.router.protocol.function.react.ReactHelperProtocol")
}
