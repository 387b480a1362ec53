/*
 * Creates a GameProxyToolComponent lazily and registers it with no events. Its autowire step names
 * two tool protocols.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.GameProxyToolComponent

val gameProxyToolComponent:GameProxyToolComponent by lazy {
    GameProxyToolComponent()
}

@Synchronized
fun initGameProxyToolComponent(){
    initComponent(gameProxyToolComponent,0,)
    adjustComponent(gameProxyToolComponent,"default","")
    initEvent(
        "",
        gameProxyToolComponent
    )
}

@Synchronized
fun initAutowiredGameProxyToolComponent(){
    // reflectTool maps to ReflectToolProtocol and appTool maps to AppToolProtocol. The order of
    // the two lists must stay aligned.
    initAutowired("reflectTool;appTool", gameProxyToolComponent,"sdk.proxy.protocol.ReflectToolProtocol;sdk.proxy.protocol.AppToolProtocol",)
}
