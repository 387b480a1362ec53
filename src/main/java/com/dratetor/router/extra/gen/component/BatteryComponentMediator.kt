/*
 * Registers the lazily built BatteryComponent with the extra argument android_battery, adjusts it,
 * gives it one event and passes no autowired fields.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.battery.kt.BatteryComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val batteryComponent: BatteryComponent by lazy { BatteryComponent() }

/**
 * BatteryComponent
 * 1. has event: BatteryLevel, getBatteryLevel
 */
@Synchronized
fun initBatteryComponent() {
    initComponent(batteryComponent, 0, "android_battery")
    adjustComponent(batteryComponent, "default", "")
    // One entry with no backtick; its third field and its last two fields are empty.
    initEvent("BatteryLevel;getBatteryLevel;;0;DEFAULT;;", batteryComponent)
}

/**
 * BatteryComponent
 */
@Synchronized
fun initAutowiredBatteryComponent() {
    initAutowired("", batteryComponent, "")
}
