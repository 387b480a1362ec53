package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredProjectInfoModule(){
    // Registered by class name; the module injects itself when React builds it.
    initAutowired("stringToolProtocol;collectionProtocol", "sdk.proxy.component.react.module.ProjectInfoModule","sdk.proxy.protocol.StringToolProtocol;com.dratetor.router.protocol.function.CollectionProtocol",)
}
