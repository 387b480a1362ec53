/*
 * Turns game requests and ImageProtocol calls into ImagePicker sessions. options builds the picker
 * settings from Params, and answer wraps a success Callback and a failure Callback in a Promise
 * that reports to Unity under the request's event name. onActivityResult and
 * onRequestPermissionsResult hand the system's answers on to ImagePicker. Every open needs the
 * component's current activity and does nothing when it is null.
 */
package com.dratetor.react.component.image.kt

import android.app.Activity
import android.content.Intent

import bjm.fastjson.JSONObject

import com.dratetor.event.task.ThreadExecutors
import com.dratetor.event.task.ThreadToken
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.protocol.function.ImageProtocol
import com.dratetor.router.utils.Params
import com.jalvivel.framework.Callback
import com.jalvivel.framework.ImagePicker
import com.jalvivel.framework.Promise

/**
 * The image plugin (title android_image): the game picks one picture (doPickPhoto), one cropped
 * (doPickPhotoWithCrop) or several (doMultiPickerPhoto) and gets their paths back, {"path"} or
 * {"paths"}, or a fail event with {"code", "message"}. Options: quality, maxEdge, maxCount.
 */
class ImageComponent : ExtendServiceComponent(), ImageProtocol {

    fun gameOpenPicker(params: Params) = onUi { ImagePicker.getInstance().openPicker(it, options(params), answer(PICK_EVENT)) }

    fun gameOpenPickerWithCrop(params: Params) = onUi { ImagePicker.getInstance().openPickerWithCrop(it, options(params), answer(PICK_WITH_CROP_EVENT)) }

    fun gameOpenMultiPicker(params: Params) = onUi { ImagePicker.getInstance().openMultiPicker(it, options(params), answer(MULTI_PICK_EVENT)) }

    /** Game events come on the event pool; the picker's permission dialog needs the UI thread. */
    private fun onUi(open: (Activity) -> Unit) {
        // The activity is read once, on the calling thread, and the posted task captures that
        // value.
        val activity = activity ?: return
        ThreadExecutors.run({ open(activity) }, ThreadToken.UI)
    }

    override fun openMultiPicker(maxImageSelected: String, maxImageSelectedSize: String, isCamera: Boolean, media: String) {
        val activity = activity ?: return
        val options = JSONObject()
        // A maxImageSelected that does not parse as an integer falls back to a maxCount of 9. For
        // example, "abc" gives 9 and "3" gives 3.
        options["maxCount"] = maxImageSelected.toIntOrNull() ?: 9
        ImagePicker.getInstance().openMultiPicker(activity, options, answer(MULTI_PICK_EVENT))
    }

    /**
     * Unlike the game entry points above, the ImageProtocol calls open the picker on the caller's
     * own thread.
     */
    override fun openPicker(options: JSONObject) {
        val activity = activity ?: return
        ImagePicker.getInstance().openPicker(activity, options, answer(PICK_EVENT))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        activity?.let { ImagePicker.onActivityResult(it, requestCode, resultCode, data) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        ImagePicker.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun options(params: Params): JSONObject {
        val options = JSONObject()
        for (key in arrayOf("quality", "maxEdge", "maxCount")) {
            // A key is copied only when its value parses as an integer. For example, quality "80"
            // becomes 80, while a missing quality or a value of "high" is left out of the options.
            params.getString(key).toIntOrNull()?.let { options[key] = it }
        }
        return options
    }

    private fun answer(eventName: String): Promise {
        // The fail event's message is the problem's "message" entry, or an empty string when that
        // entry is null.
        return Promise(Callback { result ->
            gameProxyTool()?.let { it.callUnity(it.createEventWithSuccess(eventName, result, "").toString()) }
        }, Callback { problem ->
            gameProxyTool()?.let { it.callUnity(it.createEventWithFail(eventName, problem, problem.getString("message") ?: "").toString()) }
        })
    }

    companion object {
        private const val PICK_EVENT = "doPickPhoto"
        private const val PICK_WITH_CROP_EVENT = "doPickPhotoWithCrop"
        private const val MULTI_PICK_EVENT = "doMultiPickerPhoto"
    }
}
