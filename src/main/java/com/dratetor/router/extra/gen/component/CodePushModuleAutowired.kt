package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredCodePushModule() {
    // Registered by class name; CodePushModule's init injects the field through inject(this).
    initAutowired("codePushProtocol", "sdk.proxy.module.CodePushModule", "com.dratetor.router.protocol.function.react.ReactCodePushProtocol")
}
