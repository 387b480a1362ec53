/*
 * Creates a FoundationComponent lazily, registers it, and declares two event entries. It autowires
 * two React protocol dependencies.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import sdk.proxy.component.FoundationComponent

val foundationComponent:FoundationComponent by lazy {
    FoundationComponent()
}

@Synchronized
fun initFoundationComponent(){
    initComponent(foundationComponent,0,)
    adjustComponent(foundationComponent,"default","")
    // There are two backtick-separated entries. releasePreModal has an empty type and parameter.
    // updateRNRunState carries java.lang.String as its parameter type and isRNRunning as its
    // parameter name. Both use 0 and DEFAULT.
    initEvent(
            "releasePreModal;releasePreModal;;0;DEFAULT;;`updateRNRunState;updateRNRunState;java.lang.String;0;DEFAULT;isRNRunning;",
            foundationComponent
        )
}

@Synchronized
fun initAutowiredFoundationComponent(){
    // codePushProtocol pairs with ReactCodePushProtocol and reactHelperProtocol pairs with
    // ReactHelperProtocol, by position in the two lists.
    initAutowired("codePushProtocol;reactHelperProtocol", foundationComponent,"com.dratetor.router.protocol.function.react.ReactCodePushProtocol;com.dratetor.router.protocol.function.react.ReactHelperProtocol",)
}
