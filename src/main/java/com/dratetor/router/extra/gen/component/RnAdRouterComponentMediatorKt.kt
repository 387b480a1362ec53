/*
 * Registers the ad event router component under the extra name "AdEventRouter" and binds two
 * report events to their same-named methods. Two protocol fields are injected through
 * initAutowired.
 */
@file:JvmName("RnAdRouterComponentMediatorKt")

package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnAdRouterComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val rnAdRouterComponent: RnAdRouterComponent by lazy { RnAdRouterComponent() }
@Synchronized
fun initRnAdRouterComponent() {
        initComponent(rnAdRouterComponent, 0, "AdEventRouter")
    adjustComponent(rnAdRouterComponent, "default", "")
    // Both entries take a Params argument named params and have DEFAULT in their fifth field.
    initEvent(
        "doAdEventCustomReport;doAdEventCustomReport;com.dratetor.router.utils.Params;0;DEFAULT;params;`doAdEventCommonReport;doAdEventCommonReport;com.dratetor.router.utils.Params;0;DEFAULT;params;",
        rnAdRouterComponent)
}
@Synchronized
fun initAutowiredRnAdRouterComponent() {
    // adAppsFlyerProtocol maps to AdAppsFlyerProtocol and adFirebaseProtocol to
    // AdFirebaseProtocol, matched by position in the two lists.
    initAutowired(
        "adAppsFlyerProtocol;adFirebaseProtocol",
        rnAdRouterComponent,
        "com.dratetor.router.protocol.function.AdAppsFlyerProtocol;com.dratetor.router.protocol.function.AdFirebaseProtocol")
}
