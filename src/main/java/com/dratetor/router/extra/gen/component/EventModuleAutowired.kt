package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredEventModule(){
    // Registered by class name; the module injects itself when React builds it.
    initAutowired("gameProxyToolProtocol", "sdk.proxy.component.react.module.EventModule","sdk.proxy.protocol.GameProxyToolProtocol",)
}
