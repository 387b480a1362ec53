package com.dratetor.router.extra.gen.component

import com.dratetor.router.process.initAutowired

@Synchronized
fun initAutowiredBatteryModule() {
    // Registered by class name; BatteryModule injects itself when React builds it. The component is
    // looked up by its class name, because its title android_battery is shared with DeviceCapComponent.
    initAutowired("nativeBatteryComponent", "com.dratetor.react.component.battery.rn.BatteryModule", "com.dratetor.react.component.battery.kt.BatteryComponent")
}
