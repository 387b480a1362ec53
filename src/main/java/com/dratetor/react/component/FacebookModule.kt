/*
 * Lets JavaScript start Facebook image, link and in-web link shares. Each method moves to the
 * current activity's UI thread and hands the raw ReadableMap to FacebookShareHelper, the helper
 * FacebookComponent also uses.
 */
package com.dratetor.react.component

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class FacebookModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * 分享图片
     * @param map
     */
    @ReactMethod
    fun shareImage(map: ReadableMap) {
        // With no attached activity the call is dropped silently, and as no Promise is taken, JS
        // learns nothing of the outcome.
        currentActivity?.apply {
            this.runOnUiThread {
                FacebookShareHelper.getInstance().shareImage(this, map)
            }
        }
    }

    /**
     * 分享链接
     * @param map
     */
    @ReactMethod
    fun shareHtml(map: ReadableMap) {
        currentActivity?.apply {
            this.runOnUiThread {
                FacebookShareHelper.getInstance().shareHtml(this, map)
            }
        }
    }

    @ReactMethod
    fun shareHtmlInWeb(map: ReadableMap){
        currentActivity?.apply {
            this.runOnUiThread{
                FacebookShareHelper.getInstance().shareHtmlInWeb(this, map)
            }
        }
    }

    override fun getName(): String {
        return "FacebookModule"
    }

    @ReactMethod
    fun init() {
    }

}
