package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredForceUpdateModule() {
    // Registered by class name; ForceUpdateModule's init injects the fields through inject(this).
    initAutowired("spTool;appTool", "com.dratetor.react.module.ForceUpdateModule", "sdk.proxy.protocol.SPToolProtocol;sdk.proxy.protocol.AppToolProtocol")
}
