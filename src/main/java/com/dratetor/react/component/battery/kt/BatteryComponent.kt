/*
 * Tracks battery charge as a whole percentage by registering a receiver for battery-changed
 * broadcasts on the application context. init registers once and onDestroy unregisters, with
 * hasRegisterReceiver keeping the two paired; getBatteryLevel returns the last cached value as a
 * string.
 */
package com.dratetor.react.component.battery.kt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.utils.Params

import kotlin.math.floor

class BatteryComponent : ServiceComponent() {

    //电量显示 0-100
    private var batteryPercent = 0

    private var hasRegisterReceiver = false

    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)
            // The percent is floored from level over scale, e.g. level 3 with scale 7 gives
            // 42.857, reported as 42; before the first broadcast it stays 0.
            batteryPercent = floor(level * 100.0 / scale).toInt()
            Debugger.info("battery level = $batteryPercent")
        }
    }

    override fun init(params: Params) {
        // Repeated init calls return early so the receiver is never registered twice.
        if (hasRegisterReceiver) {
            return
        }
        val batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

        this.application.registerReceiver(batteryReceiver, batteryFilter)
        hasRegisterReceiver = true
    }

    fun getBatteryLevel(): String {
        return batteryPercent.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (hasRegisterReceiver) {
            this.application.unregisterReceiver(batteryReceiver)
            hasRegisterReceiver = false
        }
    }
}
