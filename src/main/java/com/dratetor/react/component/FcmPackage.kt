/*
 * Each createNativeModules call builds a new FcmModule on the ReactApplicationContext it receives
 * and returns it as the only module. createViewManagers always returns an empty list, so the
 * package contributes no native UI.
 */
package com.dratetor.react.component

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The React Native package of RnFcmComponent: it registers FcmModule and no views.
 */
class FcmPackage : ReactPackage {
    override fun createNativeModules(reactApplicationContext: ReactApplicationContext): List<NativeModule> {
        return listOf(FcmModule(reactApplicationContext))
    }

    override fun createViewManagers(reactApplicationContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
