/*
 * Registers this component under "appsflyer" and binds three events. It injects no fields.
 */
@file:JvmName("RnAppflyerComponentMediatorKt")

package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnAppflyerComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val rnAppflyerComponent: RnAppflyerComponent by lazy { RnAppflyerComponent() }
@Synchronized
fun initRnAppflyerComponent() {
        initComponent(rnAppflyerComponent, 0, "appsflyer")
    adjustComponent(rnAppflyerComponent, "default", "")
    // "after_doinit" calls afterInit with no argument. "doAppflyerTrackSelfDefine" targets
    // gameDoAppflyerTrackSelfDefine and "extend_event_appsflyer_report" targets
    // getCocos2DSelfDefine, and both take Params.
    initEvent(
        "after_doinit;afterInit;;0;DEFAULT;;`doAppflyerTrackSelfDefine;gameDoAppflyerTrackSelfDefine;com.dratetor.router.utils.Params;0;DEFAULT;params;`extend_event_appsflyer_report;getCocos2DSelfDefine;com.dratetor.router.utils.Params;0;DEFAULT;params;",
        rnAppflyerComponent)
}
@Synchronized
fun initAutowiredRnAppflyerComponent() {
    initAutowired("", rnAppflyerComponent, "")
}
