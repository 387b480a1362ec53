/*
 * Registers RnSdkJapanModule with React Native and adds no view managers. Each context passed in
 * gets a new module instance, so the oldLocalPassport snapshot belongs to that instance alone.
 */
package com.dratetor.react.component.sdk.japan

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * 自定义组件管理，暴露 RN 注册方法
 */
class RnSdkJapanPackage(): ReactPackage {

    override fun createNativeModules(reactApplicationContext: ReactApplicationContext): List<NativeModule> {
        return listOf(RnSdkJapanModule(reactApplicationContext))
    }

    override fun createViewManagers(reactApplicationContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return emptyList()
    }

}
