/*
 * Exposes RnSdkJapanInitModule to React Native. createNativeModules builds one new module instance
 * per call around the given application context, and createViewManagers returns an empty list, so
 * the package provides no native views.
 */
package com.dratetor.react.component.sdk.japan

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import javax.annotation.Nonnull

class RnSdkJapanInitPackage : ReactPackage {
    @Nonnull
    override fun createNativeModules(reactApplicationContext: ReactApplicationContext): List<NativeModule> {
        return listOf(RnSdkJapanInitModule(reactApplicationContext))
    }

    @Nonnull
    override fun createViewManagers(reactApplicationContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }
}
