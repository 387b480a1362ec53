package com.dratetor.react.component.devicecap.kt

import bjm.fastjson.JSONObject

import com.dratetor.react.component.battery.kt.BatteryComponent
import com.dratetor.react.component.battery.rn.BatteryPackage
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.utils.Params

/**
 * The battery plugin's (title android_battery) answer to the game's device-capability question,
 * and the holder of its React package (BatteryModule).
 */
class DeviceCapComponent : ExtendServiceComponent(), ReactBundleProtocol {

    /**
     * Answers doGetDeviceCaps to Unity and event_get_device_caps to the game with
     * {"battery": "1" if the battery level is known, "batteryLevel": "0-100"}.
     */
    fun deviceCaps(params: Params) {
        val battery = ComponentPool.instance.getComponent(BatteryComponent::class.java.canonicalName ?: "") as? BatteryComponent
        val caps = JSONObject()
        caps["battery"] = if (battery != null) "1" else "0"
        caps["batteryLevel"] = battery?.getBatteryLevel() ?: ""
        gameProxyTool()?.let {
            it.callUnity(it.createEventWithSuccess("doGetDeviceCaps", caps, "").toString())
            it.onProxyToGame("event_get_device_caps", caps)
        }
    }

    override fun getReactPackage(): Any {
        return BatteryPackage()
    }

    override fun moduleName(): String? {
        return null
    }

    override fun bundleName(): String? {
        return null
    }
}
