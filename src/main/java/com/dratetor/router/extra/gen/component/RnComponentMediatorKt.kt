/*
 * Registers the central component with nine event entries. It also injects three protocol fields
 * from two packages.
 */
@file:JvmName("RnComponentMediatorKt")

package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

import sdk.proxy.component.RnComponent

val rnComponent: RnComponent by lazy { RnComponent() }
@Synchronized
fun initRnComponent() {
        initComponent(rnComponent, 15000)
    adjustComponent(rnComponent, "default", "")
    // Four entries take a java.lang.String named json, key or value instead of Params.
    // replaceBundles is the only entry with UI in its fifth field. It also carries a seventh field
    // of escaped text after resendEvents. releaseOldReactRootView and "after_doinit" (which calls
    // afterInit) take no argument.
    initEvent(
        "controllEvent;controllEvent;java.lang.String;0;DEFAULT;json;`controllSetValue;controllSetValue;com.dratetor.router.utils.Params;0;DEFAULT;params;`controllGetValueBykey;controllGetValueBykey;java.lang.String;0;DEFAULT;key;`useRGX;useRGX;java.lang.String;0;DEFAULT;value;`useDeveloperSupport;useDeveloperSupport;java.lang.String;0;DEFAULT;value;`setDevelopMainModule;setDevelopMainModule;java.lang.String;0;DEFAULT;value;`replaceBundles;replaceBundles;java.lang.String;0;UI;resendEvents;\u91cd\u65b0\u52a0\u8f7d\u6240\u6709\u7684bundle`releaseOldReactRootView;releaseOldReactRootView;;0;DEFAULT;;`after_doinit;afterInit;;0;DEFAULT;;",
        rnComponent)
}
@Synchronized
fun initAutowiredRnComponent() {
    // The three names line up by position with ObbProtocol, MultiBundleProtocol and
    // ReactCodePushProtocol.
    initAutowired(
        "obbProtocol;multiBundleProtocol;codePushProtocol",
        rnComponent,
        "com.dratetor.router.protocol.function.ObbProtocol;com.dratetor.multibundle.protocol.MultiBundleProtocol;com.dratetor.router.protocol.function.react.ReactCodePushProtocol")
}
