/*
 * Wires LoginObserver's gameProxyTool field to GameProxyToolProtocol by class name.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredLoginObserver() {
    initAutowired("gameProxyTool", "com.GF.framework.observer.LoginObserver", "sdk.proxy.protocol.GameProxyToolProtocol")
}
