/*
 * createNativeModules builds two new modules on the given ReactApplicationContext on each call,
 * GeneralModule first and PermissionModule second. createViewManagers is an expression body
 * returning an empty list, so the package contributes no native UI.
 */
package com.dratetor.react.component

import com.dratetor.react.component.permission.rn.PermissionModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * GeneralComponent's React package: the browser and launch module and the permission module.
 */
class GeneralPackage : ReactPackage {
    override fun createViewManagers(reactApplicationContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()

    override fun createNativeModules(reactApplicationContext: ReactApplicationContext): List<NativeModule> {
        return listOf(GeneralModule(reactApplicationContext), PermissionModule(reactApplicationContext))
    }
}
