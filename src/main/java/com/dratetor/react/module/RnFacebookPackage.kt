/*
 * Registers RnFacebookModule with React Native: this package supplies no view managers, and each
 * createNativeModules call returns a new list holding one RnFacebookModule built on the given
 * context.
 */
package com.dratetor.react.module

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class RnFacebookPackage : ReactPackage{
    override fun createViewManagers(reactApplicationContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
    //通过该方法将模块添加到 Package 中
    override fun createNativeModules(reactApplicationContext: ReactApplicationContext): List<NativeModule> {
        val list = mutableListOf<NativeModule>()
        list.add(RnFacebookModule(reactApplicationContext))
        return list
    }


}
