/*
 * Both expansion files are looked for on disk first, and only when one is missing does
 * downloadExpansionFiles start the library's DownloaderService. It then binds a client stub, and
 * the service's reports come back through that stub into onDownloadStateChanged and
 * onDownloadProgress, which turn them into listener calls. init must run before anything else,
 * since every file name needs the context. The single INSTANCE holds the obb count, the last
 * listener and the stub, so all callers share them and a later download call takes the callbacks
 * over.
 */
package sdk.proxy.component.helper

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Messenger
import com.dratetor.router.internal.Debugger
import com.google.android.vending.expansion.downloader.DownloadProgressInfo
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller
import com.google.android.vending.expansion.downloader.Helpers
import com.google.android.vending.expansion.downloader.IDownloaderClient
import com.google.android.vending.expansion.downloader.IStub
import com.google.android.vending.expansion.downloader.impl.DownloaderService
import java.io.File

/**
 * Gets the Play expansion files, the main one and, when the game has two (setObbCount(2)), the
 * patch, and tells its listener how the download goes. onDownloadComplete gets the obb count.
 */
class ObbDownloadHelperForMainAndPatch private constructor() : IDownloaderClient {

    /**
     * Only the latest listener given to downloadExpansionFiles is called. onDownloadResume gets
     * every state from STATE_FETCHING_URL to STATE_DOWNLOADING, and the paused and failed calls
     * get the library's state code.
     */
    interface ObbDownloadListener {
        fun onDownloadComplete(type: String)
        fun onDownloadFailed(state: Int)
        fun onDownloadPaused(state: Int)
        fun onDownloadResume(state: Int)
        fun onDownloadProgress(progress: DownloadProgressInfo)
    }

    private lateinit var context: Context
    private var obbCount = 1
    private var listener: ObbDownloadListener? = null
    private var downloaderClientStub: IStub? = null

    /**
     * Read from this app's installed package, so the expected obb names follow its versionCode:
     * after an update the old files no longer match and count as missing.
     */
    @Suppress("DEPRECATION")
    private val versionCode: Int
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    val expansionMainApkFileName: String
        get() = Helpers.getExpansionAPKFileName(context, true, versionCode)

    val expansionPatchApkFileName: String
        get() = Helpers.getExpansionAPKFileName(context, false, versionCode)

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun setObbCount(count: Int) {
        obbCount = count
    }

    /**
     * Checks the main file alone, whatever obbCount says.
     */
    fun expansionMainFileDelivered(): Boolean {
        return File(Helpers.generateSaveFileName(context, expansionMainApkFileName)).exists()
    }

    /**
     * With obbCount 1 (or below) only the main file matters; with 2 the patch file for the same
     * versionCode must exist too.
     */
    private fun expansionFilesDelivered(): Boolean {
        return expansionMainFileDelivered() &&
                (obbCount < 2 || File(Helpers.generateSaveFileName(context, expansionPatchApkFileName)).exists())
    }

    /**
     * Files already delivered answer at once; otherwise the download starts and this helper
     * connects to it.
     */
    fun downloadExpansionFiles(activity: Activity, listener: ObbDownloadListener) {
        // Stored before any check so that later service callbacks reach this listener and not one
        // from an earlier call.
        this.listener = listener
        if (expansionFilesDelivered()) {
            // Already delivered files answer synchronously on the caller's thread, with the count
            // as text, e.g. "2".
            listener.onDownloadComplete(obbCount.toString())
            return
        }
        try {
            // Tapping the download notification reopens this activity, and CLEAR_TOP reuses a
            // running instance. FLAG_IMMUTABLE is required for PendingIntents on Android 12 and
            // up.
            val intent = Intent(activity, activity.javaClass)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            val pendingIntent = PendingIntent.getActivity(activity, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val result = DownloaderClientMarshaller.startDownloadServiceIfRequired(activity, pendingIntent,
                DownloaderService::class.java)
            // The library makes its own check for the files; when it finds them the listener is
            // told complete, as above.
            if (result == DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
                listener.onDownloadComplete(obbCount.toString())
                return
            }
            // The stub is made once and kept, so repeated calls reconnect the same client.
            if (downloaderClientStub == null) {
                downloaderClientStub = DownloaderClientMarshaller.CreateStub(this, DownloaderService::class.java)
            }
            connect()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while starting is reported as the generic STATE_FAILED rather than
            // thrown.
            listener.onDownloadFailed(IDownloaderClient.STATE_FAILED)
        }
    }

    /**
     * Does nothing until downloadExpansionFiles has made the stub.
     */
    fun connect() {
        downloaderClientStub?.connect(context)
    }

    fun disconnect() {
        downloaderClientStub?.disconnect(context)
    }

    /**
     * The service messenger is not kept; the helper only listens to the service's reports.
     */
    override fun onServiceConnected(m: Messenger?) {
    }

    override fun onDownloadStateChanged(newState: Int) {
        Debugger.info("obb download state: $newState")
        // These ranges depend on the library's state constants being numbered in groups. A state
        // in none of them that is not COMPLETED, such as STATE_IDLE, reaches no listener.
        when (newState) {
            IDownloaderClient.STATE_COMPLETED -> {
                // Completion is checked again against the files on disk. With obbCount 2 and no
                // patch file, the listener gets STATE_FAILED_FETCHING_URL instead.
                if (expansionFilesDelivered()) listener?.onDownloadComplete(obbCount.toString())
                else listener?.onDownloadFailed(IDownloaderClient.STATE_FAILED_FETCHING_URL)
            }
            in IDownloaderClient.STATE_FETCHING_URL..IDownloaderClient.STATE_DOWNLOADING ->
                listener?.onDownloadResume(newState)
            in IDownloaderClient.STATE_PAUSED_NETWORK_UNAVAILABLE..IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE ->
                listener?.onDownloadPaused(newState)
            in IDownloaderClient.STATE_FAILED_UNLICENSED..IDownloaderClient.STATE_FAILED ->
                listener?.onDownloadFailed(newState)
        }
    }

    override fun onDownloadProgress(progress: DownloadProgressInfo) {
        listener?.onDownloadProgress(progress)
    }

    companion object {
        /**
         * Exposed as a field for Java callers. The private constructor makes this the only
         * instance.
         */
        @JvmField
        val INSTANCE = ObbDownloadHelperForMainAndPatch()
    }
}
