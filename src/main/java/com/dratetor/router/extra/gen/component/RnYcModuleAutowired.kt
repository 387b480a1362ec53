package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredRnYcModule(){
    // Registered by class name; the module injects itself when React builds it.
    initAutowired("projectTool", "sdk.proxy.component.RnYcModule","sdk.proxy.protocol.ProjectToolProtocol",)
}
