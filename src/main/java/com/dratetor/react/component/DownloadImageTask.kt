package com.dratetor.react.component

import android.os.Environment

import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Arguments
import com.dratetor.reactnative.RnHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.pool.ProxyPool

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * SharePluginModule.downloadImage's work, on the IO coroutine: saves the image at imgUrl into the
 * app's pictures directory and reports its path to RN as a "getImage" event on "sharePluginEvent",
 * with an empty imagePath when the download fails. Without React there is no one to tell, and
 * nothing is downloaded.
 */
suspend fun downloadImageTask(module: SharePluginModule, imgUrl: String) {
    val reactInstanceManager = module.reactHelperProtocol?.reactInstanceManager as? ReactInstanceManager ?: return
    val reactCallBackMap = Arguments.createMap()
    reactCallBackMap.putString("type", "getImage")
    try {
        val targetDir: File? = ProxyPool.instance.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        targetDir?.mkdirs()
        val targetFile = File(targetDir, "${System.currentTimeMillis()}.jpg")
        OkHttpClient().newCall(Request.Builder().url(imgUrl).build()).execute().use { response ->
            if (!response.isSuccessful) throw RuntimeException("downloadImage error ${response.code}")
            response.body!!.byteStream().use { input -> module.writeInputToFile(input, targetFile) }
        }
        reactCallBackMap.putString("imagePath", targetFile.absolutePath)
    } catch (e: Exception) {
        Debugger.info("downloadImage:$imgUrl|${e.message}")
        reactCallBackMap.putString("imagePath", "")
    }
    withContext(Dispatchers.Main) {
        RnHelper.emitEvent(reactInstanceManager, "sharePluginEvent", reactCallBackMap)
    }
}
