/*
 * Wires LoginObservable's screenTool, appTool and stringTool fields to the three protocols, paired
 * by position.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredLoginObservable() {
    initAutowired("screenTool;appTool;stringTool", "com.GF.framework.observable.LoginObservable", "sdk.proxy.protocol.ScreenToolProtocol;sdk.proxy.protocol.AppToolProtocol;sdk.proxy.protocol.StringToolProtocol")
}
