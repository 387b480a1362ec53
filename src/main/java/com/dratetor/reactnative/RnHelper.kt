/*
 * Sends events from native code to the React Native JavaScript side, and builds JSON strings that
 * pair an event name with its data. The companion's generateJson and the deprecated instance
 * method produce the same two-key object.
 */
package com.dratetor.reactnative

import bjm.fastjson.JSONObject
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.NativeArray
import com.dratetor.router.internal.Debugger

class RnHelper {

    companion object {
        private const val TAG = "RnHelper"

        fun emitEvent(reactInstanceManager: ReactInstanceManager, eventName: String, content: Any?) {
            Debugger.debug("eventName = $eventName, content = $content", TAG)
            try {
                // A null content becomes an empty string, so the emitter always receives two
                // arguments.
                val args: NativeArray = Arguments.fromJavaArgs(arrayOf(eventName, content ?: ""))
                // If no React context or catalyst instance exists yet, the safe calls skip the
                // emit and the event is dropped without error.
                reactInstanceManager.currentReactContext?.catalystInstance?.callFunction(
                    "RCTDeviceEventEmitter",
                    "emit",
                    args
                )
            } catch (e: Exception) {
                // Failures are only printed, never rethrown to the caller.
                e.printStackTrace()
            }
        }

        fun generateJson(eventName: String?, eventData: Any?): String {
            return JSONObject().apply {
                this["eventName"] = eventName
                this["eventData"] = eventData
            }.toString()
        }
    }

    @Deprecated("重点用RnHelper伴生对象里的generateJson方法")
    fun generateJson(eventName: String?, eventData: String?): String {
        return JSONObject().apply {
            this["eventName"] = eventName
            this["eventData"] = eventData
        }.toString()
    }
}
