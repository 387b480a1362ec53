/*
 * Each createNativeModules call returns a list with one new BatteryModule, bound to the
 * ReactApplicationContext passed in. createViewManagers always returns an empty list, so the
 * package contributes modules only and no native UI.
 */
package com.dratetor.react.component.battery.rn

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The React package of the battery plugin (title android_battery); DeviceCapComponent brings it.
 */
class BatteryPackage : ReactPackage {
    override fun createViewManagers(reactApplicationContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()

    override fun createNativeModules(reactApplicationContext: ReactApplicationContext): List<NativeModule> {
        return listOf(BatteryModule(reactApplicationContext))
    }
}
