/*
 * Lets JavaScript push identifiers into RnGetInformationComponent and read or write string fields
 * in the shared ProxyPool. The component is looked up from ComponentPool on each call, so the
 * three setters do nothing while it is not registered. The field methods go straight to the
 * ProxyPool singleton, and putInfo is putField with a proxy_gl_ key prefix.
 */
package sdk.proxy.component.react.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool

import sdk.proxy.component.RnGetInformationComponent

/**
 * rn 获取信息拓展
 */
class GetInformationModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "GetInformationModule"

    @ReactMethod
    fun setDeviceId(deviceId: String) {
        component()?.setDeviceId(deviceId)
    }

    @ReactMethod
    fun setOmCode(omCode: String) {
        component()?.setOmCode(omCode)
    }

    @ReactMethod
    fun setAdCode(adCode: String) {
        component()?.setAdCode(adCode)
    }

    @ReactMethod
    fun putInfo(key: String, value: String) {
        // Example: putInfo("channel", v) stores v under proxy_gl_channel, which JavaScript reads
        // back with getField("proxy_gl_channel").
        putField("proxy_gl_$key", value)
    }

    @ReactMethod
    fun putField(key: String, value: String) {
        ProxyPool.getInstance().putField(key, value)
    }

    @ReactMethod
    fun getField(key: String, promise: Promise) {
        // A missing key resolves with the default argument passed here rather than rejecting the
        // promise.
        promise.resolve(ProxyPool.getInstance().getField(key, ""))
    }

    /**
     * as? yields null when the pooled object is missing or of another type, which the setters' ?.
     * turns into a no-op.
     */
    private fun component(): RnGetInformationComponent? = ComponentPool.getInstance()
        .getComponent(RnGetInformationComponent::class.java.canonicalName ?: "") as? RnGetInformationComponent
}
