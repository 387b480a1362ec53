/*
 * Exposes update-related native functions to JavaScript: a stored uuid and the app version code as
 * constants, a setter for that uuid, an update flow started on the current activity, a retry
 * dialog and error collection. The injected spTool and appTool back the uuid and version values.
 * Update outcomes are sent back to JavaScript as an event, not a return value: updateSuccess emits
 * "dratetorYcForceUpdate" with 1 on success and 0 on cancel through the ReactInstanceManager found
 * in ComponentPool.
 */
package com.dratetor.react.module

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.react.component.reactInstanceManager
import com.dratetor.react.utils.showRetryDialog
import com.dratetor.react.utils.startUpdate
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import sdk.proxy.protocol.AppToolProtocol
import sdk.proxy.protocol.SPToolProtocol

class ForceUpdateModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Filled by inject in init; while null, getConstants reports an empty uuid and setUuid stores
     * nothing.
     */
    private var spTool: SPToolProtocol? = null
    private var appTool: AppToolProtocol? = null
    private val HWY_CHANNELS = listOf("ftty", "hwy_androidc", "hwy_android", "hwy")

    /**
     * Injection runs in the constructor so the tool fields are set before React calls getConstants
     * or any bridged method.
     */
    init {
        inject(this)
    }

    override fun getConstants(): Map<String, Any>? {
        val constants: MutableMap<String, Any> = HashMap()
        // Reads the same "yc_proxy_uuid" key that setUuid writes, so a uuid set from JavaScript is
        // what this lookup returns afterwards.
        val uuid = spTool?.getString("yc_proxy_uuid") ?: ""
        constants["uuid"] = uuid
        // Falls back to an empty string when appTool was not injected.
        val gameVersionCode = appTool?.getAppVersionCode() ?: ""
        constants["gameVersionCode"] = gameVersionCode
        return constants
    }

    @ReactMethod
    fun setUuid(uuid: String) {
        spTool?.setString("yc_proxy_uuid", uuid)
    }
    @ReactMethod
    fun startUpdate(isForce: String,downloadUrl: String, fileMd5: String,messageInfo: String) {
        // messageInfo is passed before fileMd5 here, unlike this method's own parameter order.
        // Nothing runs when there is no current activity.
        currentActivity?.startUpdate(isForce, downloadUrl,messageInfo, fileMd5,object : RNUpdateCallback {
            // Success maps to 1 and cancel to 0 in the event payload.
            override fun onSuccess() {
                updateSuccess(1)
            }

            override fun onCancel() {
                updateSuccess(0)
            }

            override fun onFail() {

            }

        }) ?: return
    }

    private fun updateSuccess(update:Int) {
        // The helper is looked up by the protocol's canonical name; if it or its instance manager
        // is missing, no event is emitted.
        val reactHelper = ComponentPool.instance.getComponent(ReactHelperProtocol::class.java.canonicalName ?: "") as? ReactHelperProtocol ?: return
        val rnIns = reactHelper.reactInstanceManager as? ReactInstanceManager ?: return
        RnHelper.emitEvent(rnIns, "dratetorYcForceUpdate",update)

    }


    /**
     * 重试弹窗
     */
    @ReactMethod
    fun showRetryDialog(promise: Promise) {
        // The promise resolves with "retry" once the dialog callback fires; both callback
        // arguments are ignored.
        showRetryDialog( currentActivity){_, _ ->
            promise.resolve("retry")
        }
    }

    /**
     * 收集错误
     *
     * url 请求的链接
     * code 错误代码
     * error 错误描述
     */
    @ReactMethod
    fun collectError(url: String, code: String, error: String) {
        // Fully qualified because an unqualified call would resolve to this member method and call
        // itself.
        com.dratetor.react.utils.collectError(url, code, error)
    }

    /**
     * JavaScript reaches this module under this name.
     */
    override fun getName(): String {
        return "ForceUpdateModule"
    }

    companion object{
        private const val UPDATE_TIPS_KEY = "update_tips"
    }
}
