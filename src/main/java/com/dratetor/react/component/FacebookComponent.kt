/*
 * Drives Facebook sharing natively, without React. share turns a ShareInfo into the same map shape
 * the JS module sends, registers an adapter that relays FacebookShareHelper's outcome to the
 * caller's ShareListener, and then starts an image or link share on the current activity.
 * onActivityResult passes activity results on to the same helper. The component also supplies
 * FacebookPackage as its React package and names no bundle.
 */
package com.dratetor.react.component

import android.content.Intent

import com.facebook.react.bridge.JavaOnlyMap
import com.jalvivel.foundation.tools.BaseSdkTools
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.ShareInfo
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.protocol.function.share.ShareFacebookProtocol
import com.dratetor.router.protocol.function.share.ShareListener
import com.dratetor.router.protocol.function.share.SharePlatformType
import com.dratetor.router.protocol.function.share.ShareType

class FacebookComponent : ExtendServiceComponent(), ReactBundleProtocol, ShareFacebookProtocol {

    override fun getReactPackage(): Any {
        return FacebookPackage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Forwards every activity result to the helper, without filtering by request code.
        FacebookShareHelper.getInstance().onActivityResult(requestCode, resultCode, data)
    }

    override fun share(info: ShareInfo, listener: ShareListener) {
        val baseSdkTools = BaseSdkTools.getInstance()
        // While the RN SDK runs, this returns before any callback is registered, so the listener
        // gets no success, error or cancel on this path.
        if (baseSdkTools.isRNSdkRunning) return


        Debugger.info("facebook share native logic|register share callback listener...")
        // Registered before the share starts, so the helper's outcome reaches the listener of this
        // call. The success and error payloads are dropped, and only info and the facebook
        // platform type are passed on.
        FacebookShareHelper.getInstance().registerNativeCallback(object : FacebookShareNativeCallback{
            override fun success(successInfo: Any?) {
                listener.shareSuccess(info, SharePlatformType.facebook)  // 分享成功回调
            }

            override fun fail(errorInfo: Any?) {
                listener.shareError(info, SharePlatformType.facebook)  // 分享错误回调
            }

            override fun cancel() {
                listener.shareCancel(info, SharePlatformType.facebook)  // 分享取消回调
            }
        })

        // Copies ShareInfo into the map shape that FacebookModule receives from JS, so one helper
        // serves both paths. code and shareType are sent as strings. A JavaOnlyMap, as this path
        // runs without React and its native half.
        val param = JavaOnlyMap()
        info.apply {
            param.putString("title", title)
            param.putString("content", content)
            param.putString("imagePath", imagePath)
            param.putString("name", name)
            param.putString("secret", secret)
            param.putString("url", url)
            param.putString("key", key)
            param.putString("wxFlag", wxFlag)
            param.putString("eventName", eventName)
            // shareType is sent by its enum name, the same value the when below switches on.
            param.putString("code", code.toString())
            param.putString("shareType",shareType.toString())
            param.putString("errMsg", errMsg)
            param.putString("imageUrlType", imageUrlType)
        }
        Debugger.info("facebook share native logic share info|$info")
        when (info.shareType) {
            ShareType.Image -> {
                // With no current activity the share stops here, after the callback was
                // registered, and the listener is never called.
                val activity = getActivity() ?: return
                FacebookShareHelper.getInstance().shareImage(activity, param)
            }
            ShareType.Http -> {
                val activity = getActivity() ?: return
                FacebookShareHelper.getInstance().shareHtml(activity, param)
            }
            else -> {
                // Types other than Image and Http are only logged. The listener is not told of the
                // failure.
                Debugger.info("facebook share type err!!!")
            }
        }
    }

    override fun moduleName(): String {
        return "FacebookComponent"
    }

    override fun bundleName(): String? {
        // null means this component ships no separate JS bundle of its own.
        return null
    }

    /**
     * Adapter shape the helper reports into, mapping each share outcome to one ShareListener call.
     */
    interface FacebookShareNativeCallback {
        fun success(successInfo: Any?)
        fun fail(errorInfo: Any?)
        fun cancel()
    }
}
