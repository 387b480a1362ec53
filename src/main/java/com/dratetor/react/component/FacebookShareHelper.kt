/*
 * Bridges share requests to the Facebook SDK's ShareDialog and reports each outcome as a numeric
 * status. shareImage, shareHtml and shareHtmlInWeb build share content, create a fresh dialog
 * through init and show it, or report status 1 at once when the content cannot be shown. Dialog
 * results reach the FacebookCallback methods only after the host forwards onActivityResult. Every
 * outcome goes through notifyShareResultToRN, which emits a React Native event when the RN SDK is
 * running and otherwise calls nativeCallback.
 */
package com.dratetor.react.component

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReadableMap
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.jalvivel.foundation.tools.BaseSdkTools
import com.dratetor.reactnative.ReactMapUtils
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.react.ReactHelperProtocol

import java.io.File

class FacebookShareHelper: FacebookCallback<Sharer.Result> {

    companion object {
        @get:JvmName("instance")
        val instance: FacebookShareHelper by lazy {
            FacebookShareHelper()
        }
        @JvmStatic fun getInstance() = instance
    }

    /**
     * Holds the CallbackManager of the latest dialog; each init replaces it, so onActivityResult
     * feeds only the most recent share.
     */
    private var callbackManager: CallbackManager? = null
    var nativeCallback: FacebookComponent.FacebookShareNativeCallback? = null

    /**
     * Registers this helper on each new dialog so that the dialog's results reach onSuccess,
     * onCancel or onError.
     */
    private fun init(activity: Activity): ShareDialog {
        val shareDialog =  ShareDialog(activity)
        val callbackManager  = CallbackManager.Factory.create()
        shareDialog.registerCallback(callbackManager, this@FacebookShareHelper)

        this.callbackManager = callbackManager
        return shareDialog
    }

    fun shareImage(activity: Activity, map: ReadableMap) {
        val filePath = ReactMapUtils.getMapStringValue(map, "imagePath")

        if (isHttpFile(filePath)) {
            shareLink(activity, filePath)
        } else {
            // Any other path must name an existing file, or status 1 is sent without opening a
            // dialog.
            val isLocalFile = File(filePath).exists()
            if (!isLocalFile) {
                Debugger.info("facebook shareImage: isLocalFile|file not exists")
                notifyShareResultToRN(1)
                return
            }

            val sharePhoto = SharePhoto.Builder()
                .setBitmap(BitmapFactory.decodeFile(filePath))
                .build()
            val photoContent = SharePhotoContent.Builder()
                .addPhoto(sharePhoto).build()
            val dialog = init(activity)
            if (dialog.canShow(photoContent)) {
                dialog.show(photoContent)
            } else {
                notifyShareResultToRN(1)
            }
        }
    }

    fun shareHtml(activity: Activity, map: ReadableMap) {
        val filePath = ReactMapUtils.getMapStringValue(map, "url")
        shareLink(activity, filePath)
    }

    fun shareHtmlInWeb(activity: Activity, map: ReadableMap) {
        val filePath = ReactMapUtils.getMapStringValue(map, "url")
        // Forces the web dialog instead of letting the SDK pick the mode.
        shareLink(activity, filePath, ShareDialog.Mode.WEB)
    }

    private fun shareLink(activity: Activity, url: String, mode: ShareDialog.Mode = ShareDialog.Mode.AUTOMATIC) {
        // When link content cannot be shown, status 1 is reported instead.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val content: ShareLinkContent = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build()
            init(activity).show(content, mode)
        } else {
            notifyShareResultToRN(1)
        }
    }

    override fun onSuccess(result: Sharer.Result) {
        notifyShareResultToRN(0)
    }

    override fun onCancel() {
        notifyShareResultToRN(2)
    }

    /**
     * Errors share status 1 with a missing file and an unshowable dialog, so receivers cannot tell
     * these cases apart.
     */
    override fun onError(error: FacebookException) {
        Debugger.info("facebook share error, $error")
        notifyShareResultToRN(1)
    }

    /**
     * The host activity must forward its result here, or no dialog result is ever reported. Before
     * the first share, callbackManager is null and the call does nothing.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    private fun isHttpFile(path: String): Boolean {
        return path.startsWith("http://") || path.startsWith("https://")
    }

    // status: 0 = success, 1 = error, 2 = cancel
    private fun notifyShareResultToRN(status: Int) {
        val isRunRn = BaseSdkTools.getInstance().isRNSdkRunning
        if (isRunRn) {
            Debugger.info("facebook share rn logic|do callback...")
            // If no component is registered under the protocol's canonical name, or the component
            // is not a ReactHelperProtocol, the status is delivered nowhere.
            val component = ComponentPool.instance.getComponent(ReactHelperProtocol::class.java.canonicalName ?: "")
            val protocol = component as? ReactHelperProtocol
            protocol?.let {
                // Emits the raw status integer, so JS listeners decode 0, 1 and 2 themselves.
                RnHelper.emitEvent(
                    it.reactInstanceManager as ReactInstanceManager,
                    "facebookShareCallbackListener",
                    status
                )
            }
        } else {
            Debugger.info("facebook share native logic|do callback...")
            // A status outside 0 to 2 is only logged.
            when (status) {
                0 -> {
                    nativeCallback?.success("share success")
                }
                1 -> {
                    nativeCallback?.fail("share error")
                }
                2 -> {
                    nativeCallback?.cancel()
                }
                else -> {
                    Debugger.info("code error!!!")
                }
            }
        }
    }

    /**
     * Sets the same field as the public nativeCallback property, and the latest registration
     * replaces any earlier one.
     */
    fun registerNativeCallback(facebookShareNativeCallback: FacebookComponent.FacebookShareNativeCallback) {
        nativeCallback = facebookShareNativeCallback
    }

    fun getNativeListener(): FacebookComponent.FacebookShareNativeCallback? {
        return nativeCallback
    }

}
