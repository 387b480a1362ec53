package sdk.proxy.component.plugin

import android.app.Activity
import android.webkit.WebView

/**
 * Loads the system WebView (Chrome) resources into the process once, before any web content is
 * shown, by building and dropping one WebView.
 */
object WebViewResourceHelper {
    private var isAdded = false

    @JvmStatic
    fun addChromeResourceIfNeeded(activity: Activity) {
        if (isAdded) {
            return
        }
        try {
            WebView(activity).destroy()
            isAdded = true
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
