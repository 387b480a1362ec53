package com.dratetor.react.component.kt.utils

import android.content.Context

import java.io.File

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Gets the image a share carries as a local file: an http(s) address is downloaded into the cache
 * directory on a background thread, anything else is taken as a local path that must exist.
 */
class ShareImageTool private constructor() {

    interface Callback {
        /**
         * @param opName the local path of the image
         */
        fun onGetImageSuccess(opName: String)

        fun onGetImageFail(errMsg: String)
    }

    companion object {
        private val INSTANCE: ShareImageTool by lazy { ShareImageTool() }

        fun getInstance(): ShareImageTool = INSTANCE
    }

    private val client by lazy { OkHttpClient() }

    fun doGetImage(context: Context, imgUrl: String, callback: Callback) {
        if (!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")) {
            if (File(imgUrl).exists()) callback.onGetImageSuccess(imgUrl) else callback.onGetImageFail("image not exists: $imgUrl")
            return
        }
        Thread {
            try {
                val dir = File(context.cacheDir, "share")
                dir.mkdirs()
                val file = File(dir, "${imgUrl.hashCode().toUInt()}.jpg")
                client.newCall(Request.Builder().url(imgUrl).build()).execute().use { response ->
                    if (!response.isSuccessful) throw RuntimeException("http ${response.code}")
                    file.outputStream().use { output -> response.body!!.byteStream().copyTo(output) }
                }
                ShareLog.log("doGetImage|$imgUrl|${file.absolutePath}")
                callback.onGetImageSuccess(file.absolutePath)
            } catch (e: Exception) {
                ShareLog.log("doGetImage|$imgUrl|fail|${e.message}")
                callback.onGetImageFail("download image fail: ${e.message}")
            }
        }.start()
    }
}
