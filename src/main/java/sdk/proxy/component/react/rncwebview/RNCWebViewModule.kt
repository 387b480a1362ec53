package sdk.proxy.component.react.rncwebview

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * JS module "RNCWebView" (the react-native-webview name); the package manager only builds it.
 */
class RNCWebViewModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String = "RNCWebView"
}
