package sdk.proxy.protocol

/**
 * Downloads an APK with progress shown, then installs it.
 */
interface DownloadToolProtocol {
    fun downloadApk(downloadUrl: String, listener: LoadFileListener)
    fun installApk(filepath: String)

    interface LoadFileListener {
        fun loadComplete(file: String)
        fun loadError(msg: String?)
    }
}
