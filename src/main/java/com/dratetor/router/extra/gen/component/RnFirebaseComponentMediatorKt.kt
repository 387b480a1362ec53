/*
 * Registers the component under "android_firebase" and binds six event names to five methods. It
 * injects no fields.
 */
@file:JvmName("RnFirebaseComponentMediatorKt")

package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.RnFirebaseComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val rnFirebaseComponent: RnFirebaseComponent by lazy { RnFirebaseComponent() }
@Synchronized
fun initRnFirebaseComponent() {
        initComponent(rnFirebaseComponent, 0, "android_firebase")
    adjustComponent(rnFirebaseComponent, "default", "")
    // The four "extend_event_..." tutorial and level entries target methods with the same names
    // and take no argument. "extend_event_firebase_report" and "dofireBaseTrackSelfDefine" both
    // route to dofireBaseTrackSelfDefine with Params.
    initEvent(
        "extend_event_tutorial_begin;extend_event_tutorial_begin;;0;DEFAULT;;`extend_event_tutorial_complete;extend_event_tutorial_complete;;0;DEFAULT;;`extend_event_level_start;extend_event_level_start;;0;DEFAULT;;`extend_event_level_end;extend_event_level_end;;0;DEFAULT;;`extend_event_firebase_report;dofireBaseTrackSelfDefine;com.dratetor.router.utils.Params;0;DEFAULT;params;`dofireBaseTrackSelfDefine;dofireBaseTrackSelfDefine;com.dratetor.router.utils.Params;0;DEFAULT;params;",
        rnFirebaseComponent)
}
@Synchronized
fun initAutowiredRnFirebaseComponent() {
    initAutowired("", rnFirebaseComponent, "")
}
