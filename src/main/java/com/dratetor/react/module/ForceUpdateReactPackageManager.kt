/*
 * Gives React exactly one native module and no view managers.
 */
package com.dratetor.react.module

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The package RnForceUpdateComponent hands to the React host: ForceUpdateModule; no view managers.
 */
class ForceUpdateReactPackageManager : ReactPackage {
    /**
     * Each call builds a new ForceUpdateModule on the given React context, so instances are not
     * shared between calls.
     */
    override fun createNativeModules(reactApplicationContext: ReactApplicationContext): List<NativeModule> {
        return listOf(ForceUpdateModule(reactApplicationContext))
    }

    override fun createViewManagers(reactApplicationContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
