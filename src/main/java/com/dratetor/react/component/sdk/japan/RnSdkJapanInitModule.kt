/*
 * Bridges JavaScript calls to native SDK setup. getSDKConfig downloads a config file into the
 * cache and resolves its text, XOR-decoding .pkg files with the app key through
 * decodeClientConfFile. initSDKValue copies JS settings into AppInfoData and BaseSdkTools, and
 * getSdkVersion later reads the version back from AppInfoData. openUpdateDialog leaves its promise
 * pending until a dialog button is chosen, and the negative button opens a browser chooser through
 * downloadApk. checkMobileIsRoot reports root, Xposed or listed running services through
 * assistCheck, while storeInfoData and getInfoData keep two strings in SharedPreferences.
 */
package com.dratetor.react.component.sdk.japan

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.text.TextUtils

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.jalvivel.foundation.bean.AppInfoData
import com.jalvivel.foundation.config.EnvConstants
import com.jalvivel.foundation.config.NetWorkEnvConstants
import com.jalvivel.foundation.tools.BaseSdkTools
import com.jalvivel.foundation.utils.FirstDomainUtil
import com.friendtimes.ft_tipsdialog.TipsDialogUtil
import com.friendtimes.http.HttpUtility
import com.friendtimes.http.callback.FileCallback
import com.dratetor.reactnative.ReactMapUtils
import com.dratetor.router.helper.CollectionHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.model.CollectInfo

import java.io.ByteArrayOutputStream
import java.io.File

import javax.annotation.Nonnull

import okhttp3.Call
import okhttp3.Response

/**
 * The context supplies the cache directory, the preferences, the current activity for the dialog
 * and startActivity for the chooser.
 */
class RnSdkJapanInitModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    @ReactMethod
    fun getSDKConfig(url: String, appKey: String, promise: Promise) {
        // Removes any earlier download with the same name before the new one is written to that
        // path.
        val saveFile = File(context.cacheDir, TEMP_FILE_NAME)
        if (saveFile.exists()) {
            saveFile.delete()
        }

        HttpUtility.getInstance()
                .executeDownloadFile(url, object : FileCallback(context.cacheDir.absolutePath, TEMP_FILE_NAME) {
                    override fun onResponse(file: File) {
                        // Reads the whole downloaded file into memory in 1024-byte chunks; both
                        // streams are closed by use even if copying throws.
                        val files = ByteArrayOutputStream().use { byteArrayOutputStream ->
                            file.inputStream().use { it.copyTo(byteArrayOutputStream, 1024) }
                            byteArrayOutputStream.toByteArray()
                        }
                        // The check ignores case and matches anywhere in the URL, so a query
                        // string containing .PKG also selects decoding.
                        if (url.contains(".pkg", true)) {
                            promise.resolve(decodeClientConfFile(files, appKey))
                        } else {
                            promise.resolve(files.toString(Charsets.UTF_8))
                        }
                    }

                    override fun inProgress(progress: Float) {
                    }

                    // An HTTP failure still resolves rather than rejects, so the JS caller gets a
                    // map with code and msg instead of a string and must tell the two apart.
                    override fun onError(call: Call, response: Response, e: Exception) {
                        val map = Arguments.createMap()
                        map.putInt("code", response.code)
                        map.putString("msg", response.message)
                        promise.resolve(map)
                    }

                    // When there is no response, the code is fixed at 500 and msg comes from the
                    // exception, which may be null.
                    override fun onError(call: Call, e: Exception) {
                        val map = Arguments.createMap()
                        map.putInt("code", 500)
                        map.putString("msg", e.message)
                        promise.resolve(map)
                    }
                })
    }

    /**
     * Worked example: content of 10 bytes and a key of 4 bytes give fillCount 3. Round 0 writes
     * indices 0..9 with key[index % 4], round 1 rewrites 3..9 with key[(1 + index) % 4], and round
     * 2 rewrites 6..9 with key[(2 + index) % 4]. Bytes 0..2 therefore keep round 0, bytes 3..5
     * keep round 1, and bytes 6..9 keep round 2.
     */
    private fun decodeClientConfFile(content: ByteArray, appKey: String): String {
        try {
            val key = appKey.toByteArray()
            // 解密结果
            val contentDec = ByteArray(content.size)

            /**
             * 第i轮从 i * fillCount 处开始，用偏移i位的key与content逐字节异或；
             * 后一轮的结果覆盖前一轮写入的位置
             */
            val contentLen = content.size.toLong()
            // An empty appKey makes this zero, so the division below throws ArithmeticException,
            // which is caught and turned into an empty string.
            val keyRestLen = key.size.toLong()
            val low = contentLen / keyRestLen
            val fillOneByteRest = if ((contentLen % keyRestLen > 0)) 1 else 0 // content长度不是key长度的整数倍时多填一次
            val fillCount = low + fillOneByteRest // fill的次数
            // fill content
            for (i in 0 until fillCount) {
                val startFillIndex = i * fillCount
                var index = startFillIndex
                // The first bound, (i + 1) * fillCount * keyRestLen, is never smaller than
                // contentLen, so in practice each round runs from its start index to the end of
                // the content.
                while (index < (i + 1) * fillCount * keyRestLen && index < contentLen) {
                    contentDec[index.toInt()] = (content[index.toInt()].toInt() xor key[((i + index) % keyRestLen).toInt()].toInt()).toByte()
                    index++
                }
            }
            // String(ByteArray) decodes with the platform default charset, unlike the plain
            // branch, which uses UTF-8 explicitly.
            return String(contentDec)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }


    @ReactMethod
    fun getFirstDomainUrl(localProduceUrlsArray: ReadableArray, localTestUrlsArray: ReadableArray, promise: Promise) {
        // Both arrays are copied into String arrays, so every element must be a string or toArray
        // throws ArrayStoreException.
        promise.resolve(FirstDomainUtil.getInstance().getFirstDomainUrl(
                localProduceUrlsArray.toArrayList().toArray(arrayOf<String>()),
                localTestUrlsArray.toArrayList().toArray(arrayOf<String>())))
    }

    @ReactMethod
    fun isCollocationUrlsQueueEmpty(promise: Promise) {
        promise.resolve(FirstDomainUtil.getInstance().isCollocationUrlsQueueEmpty())
    }

    @ReactMethod
    fun openUpdateDialog(readableMap: ReadableMap, promise: Promise) {
        TipsDialogUtil.getInstance().showBaseDialog(
                context.currentActivity,
                "",
                String.format(ReactMapUtils.getMapStringValue(readableMap, "message"), ReactMapUtils.getMapStringValue(readableMap, "version")),
                ReactMapUtils.getMapStringValue(readableMap, "negativeMsg"),
                if (("1" == ReactMapUtils.getMapStringValue(readableMap, "isForceUpdate"))) "" else ReactMapUtils.getMapStringValue(readableMap, "postiveMsg")
        )

        // The listener is set on the shared TipsDialogUtil instance after the dialog is shown, and
        // the promise resolves only from one of its callbacks.
        TipsDialogUtil.getInstance().setChoiceButton(object : TipsDialogUtil.ChoiceButton() {
            override fun postiveChoice() {
                val map = WritableNativeMap()
                map.putString("type", "sdkInitSuccess")
                map.putString("text", "")
                promise.resolve(map)
            }

            override fun negativeChoice() {
                //强制升级点击关闭 退出游戏，即不进入游戏
                downloadApk(ReactMapUtils.getMapStringValue(readableMap, "forceUpdateUrl"), ReactMapUtils.getMapStringValue(readableMap, "sdkOpenBrowserContent"), promise)
            }
        })
    }

    /**
     * Opens forceUpdateUrl through a chooser titled with sdkOpenBrowserContent and then resolves
     * appClosed without waiting for the user's choice.
     */
    private fun downloadApk(forceUpdateUrl: String, sdkOpenBrowserContent: String, promise: Promise) {
        val uri = Uri.parse(forceUpdateUrl)
        val it = Intent(Intent.ACTION_VIEW)
        it.data = uri
        val chooser = Intent.createChooser(it, sdkOpenBrowserContent)
        // The flag is needed because startActivity is called on an application context, not on an
        // Activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)

        val callback = WritableNativeMap()
        callback.putString("type", "appClosed")
        callback.putString("text", "")
        promise.resolve(callback)
    }

    @ReactMethod
    fun initSDKValue(value: ReadableMap, promise: Promise) {
        try {
            // The setters run in order, so if a later step throws, the values set before it stay
            // applied even though the promise is rejected.
            AppInfoData.setPlatformId(ReactMapUtils.getMapStringValue(value, "platformId"))
            AppInfoData.setProductId(ReactMapUtils.getMapStringValue(value, "productId"))
            AppInfoData.setChannel(getValueFromMap(value, "channel", "jp_googleplay"))
            // A true screenOrientation selects landscape; false or a missing value selects
            // portrait.
            AppInfoData.setScreenOrientation(if (ReactMapUtils.getMapBoolValue(value, "screenOrientation")) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            AppInfoData.setVersion(ReactMapUtils.getMapStringValue(value, "version"))
            AppInfoData.setAppId(ReactMapUtils.getMapStringValue(value, "appId"))
            AppInfoData.setAppKey(ReactMapUtils.getMapStringValue(value, "appKey"))
            AppInfoData.setAppSecret(ReactMapUtils.getMapStringValue(value, "APP_SECRET"))
            AppInfoData.setUuid(ReactMapUtils.getMapStringValue(value, "uuid"))
            // A missing or null globalEnv falls back to PRODUCE, but a name that is not an
            // EnvConstants value makes valueOf throw, which rejects the promise.
            AppInfoData.setGlobalEnv(EnvConstants.valueOf(getValueFromMap(value, "globalEnv", EnvConstants.PRODUCE.name)))
            AppInfoData.setLanguage("jp")
            // This has no default, so the value must exactly match a NetWorkEnvConstants name.
            BaseSdkTools.setNetWorkProxyEnv(NetWorkEnvConstants.valueOf(ReactMapUtils.getMapStringValue(value, "netWorkEnvConstants")))

            val proDomain = getValueFromMap(value, "proDomain", "")
            // The split does not trim, so "a.com, b.com" yields a second entry with a leading
            // space; an empty or missing value gives an empty array.
            BaseSdkTools.getInstance().setSdkFirstRequestUrlsForProduce(if (TextUtils.isEmpty(proDomain)) arrayOf() else proDomain.split(",").toTypedArray())
            val sitDomain = getValueFromMap(value, "sitDomain", "")
            BaseSdkTools.getInstance().setSdkFirstRequestUrlsForTest(if (TextUtils.isEmpty(sitDomain)) arrayOf() else sitDomain.split(",").toTypedArray())
        } catch (e: Exception) {
            e.printStackTrace()
            promise.reject(TAG, e)
            return
        }

        promise.resolve("")
    }

    /**
     * Returns def when the key is absent or its value is null.
     */
    private fun getValueFromMap(map: ReadableMap, key: String, def: String): String {
        return if (map.hasKey(key) && null != map.getString(key)) (map.getString(key)
                ?: def) else def
    }

    private fun getValueFromMap(map: ReadableMap, key: String, def: Int): Int {
        return if (map.hasKey(key)) (map.getInt(key)) else def
    }

    @ReactMethod
    fun getSdkVersion(promise: Promise) {
        // This is whatever initSDKValue last stored from the map's version key.
        val version = AppInfoData.getVersion()
        Debugger.info("version = $version")
        promise.resolve(version)
    }

    @ReactMethod
    fun checkMobileIsRoot() {
        Debugger.info("checkMobileIsRoot",TAG)
        val checkTool = ToolHelper.checkTool()
        // A missing check tool counts as not rooted.
        val checkRoot = checkTool?.checkIsRoot() ?: false //判断是否包含root环境
        if (!checkRoot) {
            Debugger.info("serviceName",TAG)
            // Only the first running service from the list is reported, as "fengwo"; if none is
            // running, nothing is reported at all.
            for (serviceName in fengwoServices) {
                val appTool = ToolHelper.appTool()
                if (appTool != null && appTool.isServiceRunning(serviceName)) {
                    Debugger.info("serviceName = $serviceName",TAG)
                    assistCheck("fengwo")
                    return
                }
            }
            return
        }

        // The reported text is either "root" or "root,xposed".
        var errorInfo = "root"
        val tool = ToolHelper.checkTool()
        if (tool != null && tool.checkIsXposedExist()) {
            errorInfo += ",xposed"
        }
        Debugger.info("checkTool().checkIsRoot() = ${ToolHelper.checkTool()?.checkIsRoot()}",TAG)

        //上报埋点日志
        assistCheck(errorInfo)
    }

    /**
     * Sends one collection record through CollectionHelper.networkError, with askType set to "127"
     * and the given error text.
     */
    private fun assistCheck(errorInfo: String) {
        Debugger.info("assistCheck",TAG)
        val it = CollectInfo()
        it.askType = "127"
        it.setErrorInfo(errorInfo)
        CollectionHelper.networkError(it)
    }

    private val fengwoServices = arrayOf(
            "com.cyjh.mq.service.IpcService",
            "com.cyjh.gundam.service.ScriptService.p",
            "com.cyjh.gundam.fengwoscript.service.ScriptService")


    /**
     * apply writes asynchronously and the method returns nothing to JS; getInfoData reads the same
     * two keys back.
     */
    @ReactMethod
    fun storeInfoData(appInfoData: String, baseSdkTools: String) {
        val sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val edit = sp.edit()
        edit.putString(KEY_APPINFODATA, appInfoData)
        edit.putString(KEY_BASESDKTOOLS, baseSdkTools)
        edit.apply()
    }

    /**
     * Runs synchronously and blocks the JS thread until it returns; a key that was never stored
     * comes back as the string "{}".
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    fun getInfoData(): WritableMap {
        val sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val map = Arguments.createMap()
        map.putString(KEY_APPINFODATA, sharedPreferences.getString(KEY_APPINFODATA, "{}"))
        map.putString(KEY_BASESDKTOOLS, sharedPreferences.getString(KEY_BASESDKTOOLS, "{}"))
        return map
    }

    @Nonnull
    override fun getName(): String {
        return TAG
    }

    companion object {
        private const val TAG = "RnSdkJapanInitModule"

        private const val SP_NAME = "cacheSomeInitData"
        private const val KEY_APPINFODATA = "appInfoData"
        private const val KEY_BASESDKTOOLS = "baseSdkTools"

        /**
         * The same cache file name is used on every getSDKConfig call.
         */
        private const val TEMP_FILE_NAME = "clientconf.txt"
    }
}
