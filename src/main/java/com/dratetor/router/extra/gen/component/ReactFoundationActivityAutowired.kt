/*
 * Pairs ReactFoundationActivity's four fields with four protocol classes by position in the two
 * semicolon-separated lists, so a field added to one list needs its protocol at the same place.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredReactFoundationActivity(){
    // Registered by class name; the activity injects itself in onCreate.
    initAutowired("foundationComponent;multiBundleProtocol;reactHelperProtocol;codePushProtocol", "sdk.proxy.component.activity.ReactFoundationActivity","sdk.proxy.component.FoundationComponent;com.dratetor.multibundle.protocol.MultiBundleProtocol;com.dratetor.router.protocol.function.react.ReactHelperProtocol;com.dratetor.router.protocol.function.react.ReactCodePushProtocol",)
}
