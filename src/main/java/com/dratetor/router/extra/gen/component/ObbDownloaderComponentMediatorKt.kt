/*
 * Sets up the shared obb downloader instance in three steps: initComponent, then adjustComponent
 * with "default", then initEvent with seven event entries. initAutowiredObbDownloaderComponent
 * injects nothing, since both of its lists are empty.
 */
@file:JvmName("ObbDownloaderComponentMediatorKt")

package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

import sdk.proxy.component.ObbDownloaderComponent

/**
 * Kotlin's lazy uses its synchronized mode by default, so the instance is built exactly once, on
 * the first read by either function.
 */
val obbDownloaderComponent: ObbDownloaderComponent by lazy { ObbDownloaderComponent() }
@Synchronized
fun initObbDownloaderComponent() {
        initComponent(obbDownloaderComponent, 0)
    adjustComponent(obbDownloaderComponent, "default", "")
    // "event_check_obb" and "doCheckObb" both name checkObb. The method obbCount appears twice:
    // once with java.lang.String and parameter count, and once, under "event_set_obb_count", with
    // Params.
    initEvent(
        "event_check_obb;checkObb;;0;DEFAULT;;`doCheckObb;checkObb;;0;DEFAULT;;`ObbPath;ObbPath;;0;DEFAULT;;`ObbPatchPath;ObbPatchPath;;0;DEFAULT;;`crcValue;crcValue;;0;DEFAULT;;`obbCount;obbCount;java.lang.String;0;DEFAULT;count;`event_set_obb_count;obbCount;com.dratetor.router.utils.Params;0;DEFAULT;params;",
        obbDownloaderComponent)
}
@Synchronized
fun initAutowiredObbDownloaderComponent() {
    initAutowired("", obbDownloaderComponent, "")
}
