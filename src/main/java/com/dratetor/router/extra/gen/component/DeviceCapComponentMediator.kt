/*
 * Registers the lazily built DeviceCapComponent, adjusts it and declares two events; the autowired
 * step passes empty lists.
 */
package com.dratetor.router.extra.gen.component

import com.dratetor.react.component.devicecap.kt.DeviceCapComponent
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initAutowired
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent

val deviceCapComponent: DeviceCapComponent by lazy { DeviceCapComponent() }

/**
 * DeviceCapComponent
 * 2. has event: doGetDeviceCaps, event_get_device_caps
 */
@Synchronized
fun initDeviceCapComponent() {
    // Passes the same android_battery argument as the battery mediator.
    initComponent(deviceCapComponent, 0, "android_battery")
    adjustComponent(deviceCapComponent, "default", "")
    // Two entries whose first fields differ; both have deviceCaps as their second field and end
    // with an empty field.
    initEvent("doGetDeviceCaps;deviceCaps;com.dratetor.router.utils.Params;0;DEFAULT;params;`event_get_device_caps;deviceCaps;com.dratetor.router.utils.Params;0;DEFAULT;params;", deviceCapComponent)
}

/**
 * DeviceCapComponent
 */
@Synchronized
fun initAutowiredDeviceCapComponent() {
    initAutowired("", deviceCapComponent, "")
}
