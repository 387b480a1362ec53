/*
 * React Native module that lets script code open the in-app browser and launch a URL. The browser
 * methods use the React current activity and fall back to the proxy pool context, which must then
 * be an Activity.
 */
package com.dratetor.react.component

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.friendtimes.common.webview.FTWebviewHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ProxyPool

internal class GeneralModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String {
        return "GeneralModule"
    }

    @ReactMethod
    fun openEngineBrowser(url: String, themeColor: String, canBackKey: Boolean) {
        val activity: Activity =
            currentActivity ?: ProxyPool.getInstance().getContext() as Activity
        FTWebviewHelper.openWebview(
            activity,
            url,
            if (ToolHelper.screenTool()!!.screenOrientation()) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
            themeColor,
            canBackKey
        )
    }

    @ReactMethod
    fun openEngineBrowserExtend(
        url: String,
        themeColor: String,
        orientation: Int,
        canBackKey: Boolean
    ) {
        val activity: Activity =
            currentActivity ?: ProxyPool.getInstance().getContext() as Activity
        FTWebviewHelper.openWebview(activity, url, orientation, themeColor, canBackKey)
    }

    /**
     * 跳转渠道
     */
    @ReactMethod
    fun doLaunchApp(params: ReadableMap) {
        val url = params.getString("launchUrl")
        Debugger.debug("doLaunchApp,url$url")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        currentActivity?.let {
            it.startActivity(intent)
        }
    }
}
