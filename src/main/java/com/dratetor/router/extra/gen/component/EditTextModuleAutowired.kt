package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredEditTextModule(){
    // Registered by class name; the module injects itself when React builds it.
    initAutowired("reactHelperProtocol", "sdk.proxy.component.react.module.EditTextModule","com.dratetor.router.protocol.function.react.ReactHelperProtocol",)
}
