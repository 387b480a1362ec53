/*
 * Registers one lazily built component with the router. initNetworkComponent calls initComponent,
 * then adjustComponent, then initEvent, in that order. initAutowiredNetworkComponent passes empty
 * field and type lists to initAutowired. Both functions read the same lazy instance, so whichever
 * runs first constructs it.
 */
@file:JvmName("NetworkComponentMediatorKt")

package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.network.kt.NetworkComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val networkComponent: NetworkComponent by lazy { NetworkComponent() }
@Synchronized
fun initNetworkComponent() {
        initComponent(networkComponent, 0, "network", "android_network")
    adjustComponent(networkComponent, "default", "")
    // Entries are split by backticks and fields by semicolons. Here "checkDomain" is paired with
    // u3dCheckDomain and has UI in its fifth field, while "setLanguage" is paired with
    // u3dSetLanguage and has DEFAULT there. Both take a Params argument named params.
    initEvent(
        "checkDomain;u3dCheckDomain;com.dratetor.router.utils.Params;0;UI;params;`setLanguage;u3dSetLanguage;com.dratetor.router.utils.Params;0;DEFAULT;params;",
        networkComponent)
}
@Synchronized
fun initAutowiredNetworkComponent() {
    initAutowired("", networkComponent, "")
}
