/*
 * Forwards events and messages from JavaScript into native code. eventHandle hands before_ and
 * after_ events through as raw strings and turns other payloads into Params when they parse as a
 * JSON object. callUnity and the two onProxyToGame methods pass strings to the injected game proxy
 * tool. After JavaScript calls setJointDebuggingPlatform, each later callUnity message is also
 * sent back to JavaScript as a JointDebuggingPlatform event; this flag belongs to the module
 * instance and is never reset.
 */
package sdk.proxy.component.react.module

import bjm.fastjson.JSON

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.helper.ComponentEventHelper
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.react.ReactHelperProtocol
import com.dratetor.router.utils.Params

import sdk.proxy.protocol.GameProxyToolProtocol

/**
 * Rn扩展
 */
class EventModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    private var gameProxyToolProtocol: GameProxyToolProtocol? = null

    //联调平台
    private var isJointDebuggingPlatform = false

    init {
        inject(this)
    }

    // 事件处理
    @ReactMethod
    fun eventHandle(eventName: String, eventData: String) {
        // 之前 之后 监听事件不做特殊处理
        if (eventName.startsWith("before_") || eventName.startsWith("after_")) {
            // These events reach the handler with their string payload untouched, skipping JSON
            // parsing.
            ComponentEventHelper.eventHandler(eventName, eventData)
            return
        }

        // 其余手动转为Params
        val params = try {
            Params().apply {
                setParams(JSON.parseObject(eventData))
            }
        } catch (e: Exception) {
            // A payload that is not a JSON object still reaches the handler as the original
            // string, so the event is not dropped.
            ComponentEventHelper.eventHandler(eventName, eventData)
            return
        }
        // The handler receives Params here but a String in the branches above, so listeners can
        // get either type for the same event name.
        ComponentEventHelper.eventHandler(eventName, params)
    }

    // 事件处理
    @ReactMethod
    fun callUnity(msg: String) {
        // This does nothing when no proxy tool was injected; the echo below runs either way.
        gameProxyToolProtocol?.callUnity(msg)
        if (isJointDebuggingPlatform) {
            // The helper is fetched from the pool on each call; if it is absent, is not a
            // ReactHelperProtocol, or has no instance manager, the echo is skipped.
            val component = ComponentPool.getInstance()
                .getComponent(ReactHelperProtocol::class.java.canonicalName ?: "") as? ReactHelperProtocol
            val reactInstanceManager = component?.getReactInstanceManager()
            if (reactInstanceManager != null) {
                // The cast requires the helper's manager to be a ReactInstanceManager; the message
                // is emitted unchanged as the event payload.
                RnHelper.emitEvent(reactInstanceManager as ReactInstanceManager, "JointDebuggingPlatform", msg)
            }
        }
    }

    @ReactMethod
    fun onProxyToGame(event: String, info: String) {
        // If info parses to an object, it is passed as a JSON object; otherwise it is passed as the raw string.
        val parsed = try {
            JSON.parseObject(info)
        } catch (e: Exception) {
            null
        }
        // The elvis also covers a null parse result, so the proxy tool always gets a non-null
        // second argument.
        gameProxyToolProtocol?.onProxyToGame(event, parsed ?: info)
    }

    @ReactMethod
    fun onProxyToGameSafe(event: String, info: String) {
        // Same parsing rule as onProxyToGame; only the proxy tool method called differs.
        val parsed = try {
            JSON.parseObject(info)
        } catch (e: Exception) {
            null
        }
        gameProxyToolProtocol?.onProxyToGameSafe(event, parsed ?: info)
    }

    @ReactMethod
    fun setJointDebuggingPlatform() {
        // Takes no arguments, and calling it again has no further effect.
        isJointDebuggingPlatform = true
    }

    override fun getName(): String = "EventModule"

}
