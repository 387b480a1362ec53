package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredRnTwitterModule() {
    // The target is passed as a class name string; the module injects itself when RN builds it.
    initAutowired("reactHelperProtocol", "com.dratetor.react.component.RnTwitterModule", "com.dratetor.router.protocol.function.react.ReactHelperProtocol")
}
