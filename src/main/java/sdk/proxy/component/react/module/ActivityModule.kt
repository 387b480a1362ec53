package sdk.proxy.component.react.module

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * JS module "ActivityModule"; the package manager only builds it.
 */
class ActivityModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String = "ActivityModule"
}
