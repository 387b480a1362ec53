package sdk.proxy.component.react.rncwebview

import android.webkit.WebView
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * Native view "RNCWebView" (the react-native-webview name): a plain WebView.
 */
class RNCWebViewManager : SimpleViewManager<WebView>() {
    override fun getName(): String = "RNCWebView"

    override fun createViewInstance(reactContext: ThemedReactContext): WebView = WebView(reactContext)
}
