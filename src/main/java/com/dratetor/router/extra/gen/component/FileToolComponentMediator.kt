/*
 * Creates a FileToolComponent lazily and registers it with no events. Its autowire step names two
 * dependencies.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.FileToolComponent

val fileToolComponent:FileToolComponent by lazy {
    FileToolComponent()
}

@Synchronized
fun initFileToolComponent(){
    initComponent(fileToolComponent,0,)
    adjustComponent(fileToolComponent,"default","")
    initEvent(
        "",
        fileToolComponent
    )
}

@Synchronized
fun initAutowiredFileToolComponent(){
    // The first and third arguments are parallel semicolon lists whose positions pair up: appTool
    // with AppToolProtocol and ioToolProtocol with IoToolProtocol. Adding a name means adding its
    // class at the same index.
    initAutowired("appTool;ioToolProtocol", fileToolComponent,"sdk.proxy.protocol.AppToolProtocol;sdk.proxy.protocol.IoToolProtocol",)
}
