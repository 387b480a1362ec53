/*
 * Drives the download of expansion (OBB) files through one of two helper singletons, chosen once
 * in initApplication from the project's obbCount. It also turns each download callback into a
 * status report for the game. The public key must be set through setPublicKey before checkObb will
 * start a download. While the key is empty, the path methods return empty strings. onResume
 * connects and onStop disconnects whichever helper isOneObb selected, and reported failures are
 * also forwarded to a collection component as error codes.
 */
package sdk.proxy.component

import bjm.fastjson.JSONObject
import com.jalvivel.foundation.bean.AppInfoData
import com.google.android.vending.expansion.downloader.DownloadProgressInfo
import com.google.android.vending.expansion.downloader.Helpers
import com.google.android.vending.expansion.downloader.IDownloaderClient
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.Area
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.model.Game
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.protocol.function.ObbProtocol
import com.dratetor.router.utils.Params
import sdk.proxy.component.helper.ObbDownloadHelperForMainAndPatch
import sdk.proxy.component.helper.ObbDownloadHelperForOnlyMainObb

/**
 * @describe: obb下载器组件
 */
class ObbDownloaderComponent : ExtendServiceComponent(), ObbProtocol {

    /**
     * Set only in initApplication; until then it is false, so every branch below falls back to the
     * main-and-patch helper and listener.
     */
    private var isOneObb = false
    /**
     * An empty value means no key has been supplied; checkObb, the path methods, crcValue and
     * isNotNeedObb all check for that.
     */
    private var publicKey: String = ""
    /**
     * Callbacks for the main-and-patch helper. Each one fills DownloadInfo positionally as
     * totalSize, currentSize, speed, percent, status, code, msg, type, so the argument order must
     * match the class at the bottom. Here type is "1" for every event except completion, which
     * passes the helper's own type through.
     */
    private val mListenerMainAndPatch = object : ObbDownloadHelperForMainAndPatch.ObbDownloadListener {

        override fun onDownloadComplete(type: String) {
            // Completion is the only report with status "1"; percent and code are both "100".
            callGame(DownloadInfo("0", "0", "0", "100", "1", "100", "", type))
        }

        override fun onDownloadFailed(state: Int) {
            Debugger.info("obb current failed state : $state")
            var msg = ""
            // States outside these four leave msg empty. The matched resource strings are
            // formatted with the state number as their argument.
            when (state) {
                IDownloaderClient.STATE_FAILED_UNLICENSED -> msg = String.format(getStringRes("failed_unlicensed"), state)
                IDownloaderClient.STATE_FAILED_FETCHING_URL -> msg = String.format(getStringRes("failed_fetching_url"), state)
                IDownloaderClient.STATE_FAILED_CANCELED -> msg = String.format(getStringRes("failed_cancel"), state)
                IDownloaderClient.STATE_FAILED -> msg = String.format(getStringRes("failed"), state)
            }
            // The percent carries the negated state, so state 15 gives "-15", while pause and
            // resume reports send a fixed "-100". The state is also forwarded to collect as an
            // error code.
            callGame(DownloadInfo("0", "0", "0", "-$state", "0", state.toString(), msg, "1"))
            collect(state.toString())
        }

        override fun onDownloadPaused(state: Int) {
            Debugger.info("obb current paused state : $state")
            // Unlisted pause states produce an empty message, but the report is still sent to the
            // game.
            val msg = when (state) {
                IDownloaderClient.STATE_PAUSED_BY_REQUEST -> String.format(getStringRes("paused_by_request"), state)
                IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION -> String.format(getStringRes("paused_wifi_disabled_need_cellular_permission"), state)
                IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION -> String.format(getStringRes("paused_need_cellular_permission"), state)
                IDownloaderClient.STATE_PAUSED_ROAMING -> String.format(getStringRes("paused_roaming"), state)
                IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE -> String.format(getStringRes("paused_sdcard_unavailable"), state)
                else -> ""
            }
            callGame(DownloadInfo("0", "0", "0", "-100", "0", state.toString(), msg, "1"))
        }

        override fun onDownloadResume(state: Int) {
            Debugger.info("obb current resume state : $state")
            val msg = when (state) {
                IDownloaderClient.STATE_FETCHING_URL -> getStringRes("fetch_url")
                IDownloaderClient.STATE_CONNECTING -> getStringRes("connecting")
                IDownloaderClient.STATE_DOWNLOADING -> getStringRes("downloading")
                else -> ""
            }
            callGame(DownloadInfo("0", "0", "0", "-100", "0", state.toString(), msg, "1"))
        }

        // Sizes and speed are formatted with Helpers.getSpeedString. The percent text is cut at
        // "%", so "42%" becomes "42", and code "50" marks a plain progress update.
        override fun onDownloadProgress(progress: DownloadProgressInfo) {
            callGame(DownloadInfo(
                Helpers.getSpeedString(progress.mOverallTotal.toFloat()),
                Helpers.getSpeedString(progress.mOverallProgress.toFloat()),
                Helpers.getSpeedString(progress.mCurrentSpeed),
                Helpers.getDownloadProgressPercent(progress.mOverallProgress, progress.mOverallTotal).split("%")[0],
                "0",
                "50",
                "",
                "1"
            ))
        }
    }

    /**
     * Same mapping as mListenerMainAndPatch, except that type is always "" and completion takes no
     * type argument.
     */
    private val mListenerOnlyMainObb = object : ObbDownloadHelperForOnlyMainObb.ObbDownloadListener {

        override fun onDownloadComplete() {
            callGame(DownloadInfo("0", "0", "0", "100", "1", "100", "", ""))
        }

        override fun onDownloadFailed(state: Int) {
            Debugger.info("obb current failed state : $state")
            var msg = ""
            when (state) {
                IDownloaderClient.STATE_FAILED_UNLICENSED -> msg = String.format(getStringRes("failed_unlicensed"), state)
                IDownloaderClient.STATE_FAILED_FETCHING_URL -> msg = String.format(getStringRes("failed_fetching_url"), state)
                IDownloaderClient.STATE_FAILED_CANCELED -> msg = String.format(getStringRes("failed_cancel"), state)
                IDownloaderClient.STATE_FAILED -> msg = String.format(getStringRes("failed"), state)
            }
            callGame(DownloadInfo("0", "0", "0", "-$state", "0", state.toString(), msg, ""))
            collect(state.toString())
        }

        override fun onDownloadPaused(state: Int) {
            Debugger.info("obb current paused state : $state")
            val msg = when (state) {
                IDownloaderClient.STATE_PAUSED_BY_REQUEST -> String.format(getStringRes("paused_by_request"), state)
                IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION -> String.format(getStringRes("paused_wifi_disabled_need_cellular_permission"), state)
                IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION -> String.format(getStringRes("paused_need_cellular_permission"), state)
                IDownloaderClient.STATE_PAUSED_ROAMING -> String.format(getStringRes("paused_roaming"), state)
                IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE -> String.format(getStringRes("paused_sdcard_unavailable"), state)
                else -> ""
            }
            callGame(DownloadInfo("0", "0", "0", "-100", "0", state.toString(), msg, ""))
        }

        override fun onDownloadResume(state: Int) {
            Debugger.info("obb current resume state : $state")
            val msg = when (state) {
                IDownloaderClient.STATE_FETCHING_URL -> getStringRes("fetch_url")
                IDownloaderClient.STATE_CONNECTING -> getStringRes("connecting")
                IDownloaderClient.STATE_DOWNLOADING -> getStringRes("downloading")
                else -> ""
            }
            callGame(DownloadInfo("0", "0", "0", "-100", "0", state.toString(), msg, ""))
        }

        override fun onDownloadProgress(progress: DownloadProgressInfo) {
            callGame(DownloadInfo(
                Helpers.getSpeedString(progress.mOverallTotal.toFloat()),
                Helpers.getSpeedString(progress.mOverallProgress.toFloat()),
                Helpers.getSpeedString(progress.mCurrentSpeed),
                Helpers.getDownloadProgressPercent(progress.mOverallProgress, progress.mOverallTotal).split("%")[0],
                "0",
                "50",
                "",
                ""
            ))
        }
    }

    override fun initApplication(params: Params) {
        super.initApplication(params)
        // Only the exact string "1" selects the single-file helper; any other value, including
        // null, selects the main-and-patch helper.
        isOneObb = "1" == projectInfo().obbCount
        if (isOneObb) {
            ObbDownloadHelperForOnlyMainObb.INSTANCE.init(context)
        } else {
            ObbDownloadHelperForMainAndPatch.INSTANCE.init(context)
        }
    }

    override fun checkObb() {
        // Returns without notifying the game, so no status event is produced until setPublicKey
        // has stored a non-empty key.
        if (publicKey.isEmpty()) {
            Debugger.info("public key is empty")
            return
        }
        // A null activity throws NullPointerException, so this must run while an activity is
        // attached.
        if (isOneObb) {
            ObbDownloadHelperForOnlyMainObb.INSTANCE.downloadExpansionFiles(
                activity ?: throw NullPointerException(),
                mListenerOnlyMainObb)
        } else {
            ObbDownloadHelperForMainAndPatch.INSTANCE.downloadExpansionFiles(
                activity ?: throw NullPointerException(),
                mListenerMainAndPatch)
        }
    }

    override fun setPublicKey(publicKey: String) {
        this.publicKey = publicKey
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onStop; both branch on the same isOneObb flag, so the helper that is
        // connected is the one later disconnected.
        if (isOneObb) {
            ObbDownloadHelperForOnlyMainObb.INSTANCE.connect()
        } else {
            ObbDownloadHelperForMainAndPatch.INSTANCE.connect()
        }
    }

    override fun onStop() {
        super.onStop()
        if (isOneObb) {
            ObbDownloadHelperForOnlyMainObb.INSTANCE.disconnect()
        } else {
            ObbDownloadHelperForMainAndPatch.INSTANCE.disconnect()
        }
    }

    /**
     * obb路径
     */
    fun ObbPath(): String {
        // For a single file, the path is built as soon as a key exists, without a delivery check.
        // For two files, the main file must also be reported as delivered, otherwise "" is
        // returned.
        if (isOneObb) {
            var mainFileName = ""
            if (publicKey.isNotEmpty()) {
                mainFileName = "${context.obbDir.path}/${ObbDownloadHelperForOnlyMainObb.INSTANCE.expansionAPKFileName}"
            }
            return mainFileName
        } else {
            Debugger.info("${context.obbDir.path}/${ObbDownloadHelperForMainAndPatch.INSTANCE.expansionMainApkFileName}")
            var mainFileName = ""
            if (publicKey.isNotEmpty() && ObbDownloadHelperForMainAndPatch.INSTANCE.expansionMainFileDelivered()) {
                mainFileName = "${context.obbDir.path}/${ObbDownloadHelperForMainAndPatch.INSTANCE.expansionMainApkFileName}"
            }
            return mainFileName
        }
    }

    /**
     * obb patch路径
     */
    fun ObbPatchPath(): String {
        // With a single file there is no patch, so "" is returned.
        return if (isOneObb) {
            Debugger.info("only one obb")
            ""
        } else {
            Debugger.info("${context.obbDir.path}/${ObbDownloadHelperForMainAndPatch.INSTANCE.expansionPatchApkFileName}")
            var patchFileName = ""
            // The patch path is gated on the main file's delivery state, not on a separate patch
            // check.
            if (publicKey.isNotEmpty() && ObbDownloadHelperForMainAndPatch.INSTANCE.expansionMainFileDelivered()) {
                patchFileName = "${context.obbDir.path}/${ObbDownloadHelperForMainAndPatch.INSTANCE.expansionPatchApkFileName}"
            }
            patchFileName
        }
    }

    fun crcValue(): String {
        // Returns "1" or "". For a single file, "" is returned when the key is empty or the
        // current game and area are in the exclusion list. For two files, only the key decides.
        return if (isOneObb) {
            var notNeedObbList = mutableListOf(
                GameInfo(Game.XFZ, Area.JA),
                GameInfo(Game.JMFY, Area.TW),
                GameInfo(Game.GTJ, Area.JA)
            )
            // The extra Game.GTJ / Area.KR exclusion applies only when the channel is
            // "kr_onestorenn".
            if ("kr_onestorenn" == proxyPool().projectInfo.channel) {
                notNeedObbList.add(GameInfo(Game.GTJ, Area.KR))
            }
            if (isNotNeedObb(notNeedObbList)) {
                ""
            } else {
                "1"
            }
        } else {
            if (publicKey.isNotEmpty()) {
                "1"
            } else {
                ""
            }
        }
    }

    /**
     * An empty key counts as not needing an OBB. Otherwise the appTitle and area of projectInfo
     * are compared case-insensitively against each entry, and the first match returns true.
     */
    private fun isNotNeedObb(notNeedObbGameInfoList: List<GameInfo>): Boolean {
        if (publicKey.isEmpty()) {
            return true
        }
        notNeedObbGameInfoList.forEach {
            val isSame = projectInfo().appTitle.equals(it.name, true) && projectInfo().area.equals(it.area, true)
            if (isSame) {
                return true
            }
        }
        return false
    }

    fun obbCount(count: String) {
        // Always targets the main-and-patch helper regardless of isOneObb. A non-numeric string
        // makes toInt throw NumberFormatException.
        ObbDownloadHelperForMainAndPatch.INSTANCE.setObbCount(count.toInt())
    }

    fun obbCount(params: Params) {
        // Reads "obbCount" from params and parses it the same way, with the same exception on
        // non-numeric text.
        ObbDownloadHelperForMainAndPatch.INSTANCE.setObbCount(params.getString("obbCount").toInt())
    }

    fun publicKey(): String {
        // Falls back to AppInfoData.getGooglePayKey without storing the result, so checkObb still
        // sees an empty publicKey.
        return if (publicKey.isNotEmpty()) {
            publicKey
        } else {
            AppInfoData.getGooglePayKey()
        }
    }

    /**
     * Wraps the fields in {code:"100", msg, obj:{...}}, with msg placed in the outer object. The
     * result goes both to Unity as a "doCheckObb" event and to the engine helper class. The engine
     * call receives only five strings, dropping status, code and type. When gameProxyTool()
     * returns null, neither call is made.
     */
    private fun callGame(info: DownloadInfo) {
        val downloadInfo = JSONObject().apply {
            this["totalSize"] = info.totalSize
            this["currentSize"] = info.currentSize
            this["speed"] = info.speed
            this["percent"] = info.percent
            this["status"] = info.status
            this["code"] = info.code
            this["type"] = info.type
        }
        val cmd = JSONObject().apply {
            this["code"] = "100"
            this["msg"] = info.msg
            this["obj"] = downloadInfo
        }
        val cmdJson = gameProxyTool()?.createEvent("doCheckObb", cmd)
        gameProxyTool()?.callUnity(cmdJson.toString())
        gameProxyTool()?.onProxyToEngine("org.zaltador.publish.BJMPublishOBBHelper", "onOBBDownloadProgress", arrayOf(String::class, String::class, String::class, String::class, String::class),
            info.totalSize, info.currentSize, info.speed, info.percent, info.msg)
    }

    private fun collect(code: String) {
        // The collection component is looked up by the protocol's canonical name. If it is absent,
        // the safe cast yields null and nothing is sent. Exceptions are printed and swallowed so
        // that a reporting error cannot break the failure callback.
        try {
            val ei: CollectInfo = CollectInfo()
            ei.errorCode = code
            val instance = ComponentPool.instance
            val collect = instance.getComponent(CollectionProtocol::class.java.canonicalName ?: "") as? CollectionProtocol
            collect?.networkError(ei)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * One entry of the exclusion list used by crcValue, matched by name and area.
     */
    private class GameInfo(val name: String, val area: String)

    /**
     * Every field is a string because the whole object is copied into the JSON report and the
     * engine call.
     */
    private class DownloadInfo(
        val totalSize: String,
        val currentSize: String,
        val speed: String,
        val percent: String,
        val status: String,
        val code: String,
        val msg: String,
        val type: String
    )
}
