/*
 * Exposes two JavaScript-callable methods, init and enterGame, that forward to an RnFcmComponent
 * looked up in ComponentPool at construction. Each call passes the module's single Params
 * instance.
 */
package com.dratetor.react.component

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.process.inject
import com.dratetor.router.utils.Params

/**
 * reactContext!! throws at construction if React passes null.
 */
class FcmModule(reactContext: ReactApplicationContext?): ReactContextBaseJavaModule(reactContext!!) {

    companion object {
        private val TAG = FcmModule::class.java.simpleName
    }

    /**
     * The same Params object is passed to both calls for the module's whole lifetime.
     */
    private val params: Params = Params()

    private val nativeFcmComponent: RnFcmComponent?

    init {
        inject(this)
        // A missing component leaves nativeFcmComponent null, which init and enterGame log.
        nativeFcmComponent = ComponentPool.instance.getComponent(RnFcmComponent::class.java.canonicalName) as? RnFcmComponent
    }

    override fun getName(): String {
        // JavaScript reaches these methods under the name FcmModule.
        return "FcmModule"
    }

    @ReactMethod
    fun init() {
        if (nativeFcmComponent != null) {
            nativeFcmComponent.init(params)
        } else {
            Debugger.info(TAG, "nativeFcmComponent is null")
        }
    }

    @ReactMethod
    fun enterGame() {
        if (nativeFcmComponent != null) {
            nativeFcmComponent.enterGame(params)
        } else {
            Debugger.info(TAG, "nativeFcmComponent is null")
        }
    }
}
