/*
 * Each createNativeModules call returns a list holding one new GooglePayModule, bound to the given
 * ReactApplicationContext. createViewManagers always returns an empty list, so the package
 * contributes modules only.
 */
package com.dratetor.react.component

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Holds GooglePayModule; no view managers.
 */
class GooglepayPackage : ReactPackage {
    override fun createNativeModules(reactApplicationContext: ReactApplicationContext): List<NativeModule> {
        return listOf(GooglePayModule(reactApplicationContext))
    }

    override fun createViewManagers(reactApplicationContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
