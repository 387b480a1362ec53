/*
 * Downloads an APK over HTTP into the app's external cache directory while a horizontal progress
 * dialog, which back presses and outside taps cannot dismiss, shows the percentage done.
 * downloadApk shows the dialog first, then launches a coroutine on the IO dispatcher that runs
 * download. download streams the response to the file and reports each stage through a
 * DownloadCallback on the main thread. That callback updates or closes the dialog and passes
 * either the saved path or an error string to the caller's listener.
 */
package sdk.proxy.component

import android.app.ProgressDialog
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sdk.proxy.protocol.DownloadToolProtocol

class DownloadToolComponent : ServiceComponent(), DownloadToolProtocol {

    /**
     * Holds the coroutine from the latest downloadApk call, and each new call overwrites it.
     */
    var job: Job? = null

    override fun downloadApk(downloadUrl: String, listener: DownloadToolProtocol.LoadFileListener) {
        val downloadingDialog = ProgressDialog(activity)
        // 设置进度条风格，风格为长条
        downloadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        // 设置ProgressDialog 标题
        downloadingDialog.setTitle(getStringRes("yc_update_working"))
        // 设置ProgressDialog 点击外部不消失
        downloadingDialog.setCanceledOnTouchOutside(false)
        // 设置ProgressDialog 不响应后退按钮
        downloadingDialog.setCancelable(false)
        // 设置ProgressDialog 进度条最大值
        downloadingDialog.max = 100
        downloadingDialog.show()

        // GlobalScope ties the download to no lifecycle, so it keeps running after the component
        // or activity is gone.
        job = GlobalScope.launch(Dispatchers.IO) {
            // The file is named after the current time in milliseconds, so repeated downloads do
            // not reuse the same name.
            val tempFile = File(
                context.externalCacheDir,
                System.currentTimeMillis().toString() + ".apk"
            )
            val downloadCallback = object : DownloadCallback {
                override fun downloadSuccess(file: File) {
                    Debugger.info("download apk success")
                    downloadingDialog.cancel()
                    listener.loadComplete(file.absolutePath)
                    // Resolves to the launched coroutine's context, so this cancels that coroutine
                    // once the result has reached the listener.
                    coroutineContext[Job]?.cancel()
                }

                override fun downloadProgress(progress: Int) {
                    Debugger.info("download apk progress : ${progress}")
                    downloadingDialog.progress = progress
                }

                override fun downloadTimeout() {
                    Debugger.info("download apk downloadTimeout")
                    downloadingDialog.cancel()
                    listener.loadError(getStringRes("yc_update_connected_timeout"))
                    coroutineContext[Job]?.cancel()
                }

                override fun downloadFail(msg: String) {
                    Debugger.info("download apk downloadFail, $msg")
                    downloadingDialog.cancel()
                    listener.loadError(getStringRes("yc_update_autoupdate_failed"))
                    coroutineContext[Job]?.cancel()
                }
            }
            download(tempFile, downloadUrl, downloadCallback)
        }
    }

    /**
     * Only logs a message; the path is ignored and nothing is installed.
     */
    override fun installApk(filepath: String) {
        Debugger.info("暂不支持安装apk")
    }

    // Callbacks are delivered on the main thread and awaited before the download goes on
    private suspend fun download(
        saveFilePath: File,
        downloadUrl: String,
        downloadCallback: DownloadCallback
    ) {
        var connection: HttpURLConnection? = null
        try {
            if (!saveFilePath.parentFile.exists()) {
                saveFilePath.parentFile.mkdirs()
            }
            val url = URL(downloadUrl)
            val urlConnection = url.openConnection() as HttpURLConnection
            connection = urlConnection
            urlConnection.connect()
            Debugger.info("urlConnection ResponseCode : ${urlConnection.responseCode}")
            // Any status of 400 or above takes the downloadTimeout path, so HTTP errors reach the
            // listener as the connection-timeout message, not the failure message.
            if (urlConnection.responseCode < 400) {
                urlConnection.inputStream.use { inputStream ->
                    FileOutputStream(saveFilePath).use {
                        // Is -1 when the server sends no length; a known length drives the
                        // percentage below.
                        val total = urlConnection.contentLength
                        var count: Int
                        var currentCount = 0
                        val data = ByteArray(2048)
                        // read returns -1 only at end of stream, so a zero-byte read just repeats
                        // the loop.
                        while (inputStream.read(data).also { count = it } >= 0) {
                            it.write(data, 0, count)
                            currentCount += count
                            // Example: 51200 of 102400 bytes gives 50. The float multiply keeps
                            // currentCount times 100 from overflowing Int.
                            val progress = (currentCount * 100f) / total
                            withContext(Dispatchers.Main) {
                                downloadCallback.downloadProgress(progress.toInt())
                            }
                        }
                    }
                }
                urlConnection.disconnect()
                withContext(Dispatchers.Main) {
                    downloadCallback.downloadSuccess(saveFilePath)
                }
            } else {
                withContext(Dispatchers.Main) {
                    downloadCallback.downloadTimeout()
                }
            }
        } catch (e: Exception) {
            // Catches every exception, including a malformed URL or a file with no parent
            // directory. The message is only logged, and the listener receives the generic failure
            // string.
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                downloadCallback.downloadFail(
                    if (e.message != null) e.message!! else e.toString()
                )
            }
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * The outcome methods are downloadSuccess, downloadTimeout and downloadFail. download calls
     * one of them only after the stream is closed or after an error has been caught.
     */
    interface DownloadCallback {
        fun downloadSuccess(file: File)
        fun downloadProgress(progress: Int)
        fun downloadTimeout()
        fun downloadFail(msg: String)
    }
}
