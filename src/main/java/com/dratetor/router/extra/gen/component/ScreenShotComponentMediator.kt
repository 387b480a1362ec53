/*
 * Registers a lazily created ScreenShotComponent under "default" with one event entry. It then
 * autowires two protocol fields into the same instance through a second synchronized function on
 * this file's lock.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.screenshot.kt.ScreenShotComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val screenShotComponent by lazy { ScreenShotComponent() }

@Synchronized
fun initScreenShotComponent() {
    initComponent(screenShotComponent, 0)
    adjustComponent(screenShotComponent, "default", "")
    // A single entry taking com.dratetor.router.utils.Params.
    initEvent("doSystemScreenShot;doSystemScreenShot;com.dratetor.router.utils.Params;0;DEFAULT;params;", screenShotComponent)
}

@Synchronized
fun initAutowiredScreenShotComponent() {
    // Both semicolon lists follow the same order. gameProxyToolProtocol goes with
    // GameProxyToolProtocol and projectToolProtocol with ProjectToolProtocol, so an edit to one
    // list must change the other at the same position.
    initAutowired("gameProxyToolProtocol;projectToolProtocol", screenShotComponent, "sdk.proxy.protocol.GameProxyToolProtocol;sdk.proxy.protocol.ProjectToolProtocol")
}
