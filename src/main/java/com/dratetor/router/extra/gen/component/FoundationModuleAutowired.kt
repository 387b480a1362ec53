/*
 * Wires ReactHelperProtocol into FoundationModule, passing the target as a class-name string
 * because no instance of it is held here.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredFoundationModule(){
    initAutowired("reactHelperProtocol", "sdk.proxy.component.react.module.FoundationModule","com.dratetor.router.protocol.function.react.ReactHelperProtocol",)
}
