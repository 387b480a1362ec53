/*
 * Exposes device, app and screen facts to JavaScript, mostly as constants built when React Native
 * asks the module for them, plus one promise-based network type query. Both tool fields start null
 * and are filled only through inject(this) at construction. getConstants returns an empty map if
 * either tool is missing, so JavaScript then sees no keys at all rather than partial data. Screen
 * orientation prefers the manifest declaration and falls back to the screen tool.
 */
package sdk.proxy.component.react.module

import android.os.Build

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.jalvivel.foundation.utils.Utility
import com.dratetor.router.process.inject
import com.jaredrummler.apkparser.ManifestUtils

import sdk.proxy.protocol.AppToolProtocol
import sdk.proxy.protocol.ScreenToolProtocol

/**
 * Rn扩展
 */
class DeviceInfoModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * 应用层工具方法
     */
    private var appTool: AppToolProtocol? = null
    private var screenTool: ScreenToolProtocol? = null

    /**
     * The injection runs during construction, before React Native can call getConstants; nothing
     * else in the class assigns the tool fields.
     */
    init {
        inject(this)
    }

    /**
     * 获取 模型，分辨率
     */
    override fun getConstants(): MutableMap<String, Any?> {
        // LinkedHashMap keeps the keys in the order they are inserted below.
        val constants = LinkedHashMap<String, Any?>()
        val appToolImpl = appTool ?: return constants
        val screenToolImpl = screenTool ?: return constants
        constants["model"] = appToolImpl.getModel()
        constants["screen"] = screenToolImpl.screen
        constants["gameVersion"] = appToolImpl.getAppVersionName()
        constants["netType"] = appToolImpl.getCurNetworkType()
        constants["sysVersion"] = Build.VERSION.RELEASE
        try {
            val orientation = ManifestUtils.getAppOrientation(reactApplicationContext)
            // true means landscape and false portrait; the match is a lowercase substring test, so
            // a value such as sensorLandscape counts as landscape, and a value containing neither
            // word defers to the screen tool.
            constants["screenOrientation"] = when {
                orientation.toLowerCase().contains("landscape") -> true
                orientation.toLowerCase().contains("portrait") -> false
                else -> screenToolImpl.screenOrientation()
            }
        } catch (e: Exception) {
            // Any failure reading the manifest still sets the key, using the screen tool's
            // orientation.
            e.printStackTrace()
            constants["screenOrientation"] = screenToolImpl.screenOrientation()
        }
        constants["isTablet"] = Utility.isTablet(reactApplicationContext)
        constants["manufacturer"] = Build.MANUFACTURER
        constants["brand"] = Build.BRAND
        return constants
    }

    /**
     * 获取网络类型
     */
    @ReactMethod
    fun getCurNetworkType(promise: Promise) {
        // Resolves with an empty string when no app tool was injected, so the promise is still
        // settled.
        promise.resolve(appTool?.getCurNetworkType() ?: "")
    }

    override fun getName(): String = "DeviceInfoModule"
}
