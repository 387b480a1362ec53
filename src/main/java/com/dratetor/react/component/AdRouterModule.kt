/*
 * A React Native bridge module registered under the name AdRouterModule that exposes no methods to
 * JavaScript.
 */
package com.dratetor.react.component

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class AdRouterModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "AdRouterModule"
    }
}
