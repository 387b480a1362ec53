package sdk.proxy.module

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.dratetor.reactnative.ReactMapUtils
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.react.ReactCodePushProtocol

import sdk.proxy.component.CodePushComponent
import sdk.proxy.component.helper.CodePushHelper

/**
 * React Native bridge module exposed to JavaScript as "CodePushModule". init injects dependencies;
 * update forwards data to the injected protocol, collect passes six string fields to
 * CodePushHelper, and getCurrentPatchName resolves with the pooled component's patch name.
 */
class CodePushModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext)  {

    /**
     * Stays null unless inject(this) fills it, in which case update does nothing.
     */
    private var codePushProtocol : ReactCodePushProtocol? = null

    init {
        inject(this)
    }

    @ReactMethod
    fun update(updateData : String){
        codePushProtocol?.update(updateData)
    }

    @ReactMethod
    fun collect(map : ReadableMap){
        CodePushHelper.bundleDownloadCollect(ReactMapUtils.getMapStringValue(map, "s_event_type"),
                ReactMapUtils.getMapStringValue(map, "s_process_state"), ReactMapUtils.getMapStringValue(map, "s_errorcode"),
                ReactMapUtils.getMapStringValue(map, "s_patch_id"), ReactMapUtils.getMapStringValue(map, "s_url"),
                ReactMapUtils.getMapStringValue(map, "s_extra_param"))
    }

    @ReactMethod
    fun getCurrentPatchName(promise : Promise){
        // A null canonical name or a missing or differently typed component yields null, and the
        // promise then resolves with an empty string.
        val component = ComponentPool.instance.getComponent(CodePushComponent::class.java.canonicalName ?: "") as? CodePushComponent
        promise.resolve((component?.getCurrentPatchName() ?: ""))
    }

    override fun getName(): String {
        return "CodePushModule"
    }

}
