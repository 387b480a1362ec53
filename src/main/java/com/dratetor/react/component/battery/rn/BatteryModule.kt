/*
 * Gives JavaScript a "BatteryModule" whose init call starts battery tracking on a
 * BatteryComponent, but only when that component reference is set.
 */
package com.dratetor.react.component.battery.rn

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.react.component.battery.kt.BatteryComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.process.inject
import com.dratetor.router.utils.Params

class BatteryModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    private var nativeBatteryComponent: BatteryComponent? = null

    init {
        inject(this)
    }

    @ReactMethod
    fun init() {
        // A null component only produces a log line; JavaScript is not told that tracking did not
        // start.
        if (nativeBatteryComponent != null) {
            nativeBatteryComponent?.init(Params())
        } else {
            Debugger.info("nativeBatteryComponent is null", TAG)
        }
    }

    override fun getName(): String {
        return "BatteryModule"
    }

    companion object {
        private val TAG = BatteryModule::class.java.simpleName
    }
}
