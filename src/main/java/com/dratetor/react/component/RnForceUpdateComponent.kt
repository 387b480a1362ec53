/*
 * Asks a server whether the app must or may update, and sends the result to either a native
 * listener or the game. checkUpdate and doReqCheckVersion each set the prompt mode in showRemind,
 * then call nativeCheckVersion, which sends one POST to checkVersion.do on every domain that
 * interceptInit found, all in parallel. The first response with code "0" claims the shared succeed
 * flag, stores pre_status and uuid, and, depending on isForceUpdate, either reports success or
 * opens the update screen through startUpdate, using a channel download URL when the channel
 * supplies one. Each failure bumps errorCount; when it reaches the domain count, the failure is
 * reported and a retry dialog reruns the whole check. interceptInit has to run first, because with
 * no domains a check returns without any callback.
 */
package com.dratetor.react.component

import android.content.Context
import android.text.TextUtils
import bjm.fastjson.JSON
import bjm.fastjson.JSONObject
import com.friendtimes.http.HttpUtility
import com.friendtimes.http.callback.StringCallback
import com.friendtimes.http.config.HttpMethod
import com.dratetor.react.module.ForceUpdateReactPackageManager
import com.dratetor.react.module.RNUpdateCallback
import com.dratetor.react.utils.collectError
import com.dratetor.react.utils.showRetryDialog
import com.dratetor.react.utils.startUpdate
import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.helper.ComponentHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.listener.CheckUpdateListener
import com.dratetor.router.listener.CheckVersionListener
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.UniversalComponentProtocol
import com.dratetor.router.protocol.function.UpdateProtocol
import com.dratetor.router.protocol.function.react.ReactBundleProtocol
import com.dratetor.router.utils.Params
import okhttp3.Call
import okhttp3.Response
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 强更组件
 */
@Suppress("unused")
class RnForceUpdateComponent : ExtendServiceComponent(), ReactBundleProtocol, UpdateProtocol,
    RNUpdateCallback {

    /**
     * Set by every nativeCheckVersion call; it is null for checks started by doReqCheckVersion,
     * and that null is what routes results to the game instead of a listener.
     */
    private var updateListener: CheckUpdateListener? = null //强更回调
    /**
     * Reset to false at the start of each round, and set back to false when the claiming response
     * has a non-success code, so a later domain's response can still win.
     */
    private val succeed = AtomicBoolean(false) //标记是否有请求率先成功
    /**
     * Only interceptInit changes this; until it runs, requests use https.
     */
    private var protocol = "https" //https协议或http协议
    /**
     * Its size is the number of failures that must add up before a round counts as failed.
     */
    private var listBaseUrl: List<String> = emptyList() //多域名列表
    /**
     * Counts failed requests in the current round; nativeCheckVersion resets it and handleError
     * compares it with listBaseUrl.size.
     */
    private val errorCount = AtomicInteger(0)
    /**
     * Holds the pre_status of the last successful response; it stays empty until the first
     * success.
     */
    private var preState = "" //是否预发布环境
    /**
     * Holds FLAG_INIT_TO_UPDATE for checkUpdate, or whatever doReqCheckVersion received (FLAG_TRUE
     * asks for a prompt); isNeedCallbackToGame branches on it.
     */
    private var showRemind = FLAG_INIT_TO_UPDATE //强更提示方式
    /**
     * Holds the server value from the last success: "0" means no update, "2" or "4" means
     * optional, and any other value takes the forced branch in requestUpdate.
     */
    private var isForceUpdate = ""

    /**
     * Parses eventData as JSON into Params; a parse failure is only printed, which leaves params
     * empty and so picks http. Always returns an empty string.
     */
    fun interceptInit(eventData: String): String {
        //是否使用https协议
        val params = Params()
        try {
            val json = JSON.parseObject(eventData)
            params.setParams(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only the exact string "1" under is_use_https selects https; a missing key or any other
        // value gives http.
        protocol = if (FLAG_TRUE == params.getString(IS_USE_HTTPS)) "https" else "http"

        //检索备用域名
        val component = ComponentPool.instance
            .getComponent(UniversalComponentProtocol::class.java.canonicalName ?: "")
        val universal = component as? UniversalComponentProtocol
        val domains = universal?.getDomain() ?: ""
        // For example, "a.com`b.com" gives two domains and two parallel requests per check; an
        // empty domain string leaves the previous list in place.
        if (domains.isNotEmpty()) listBaseUrl = domains.split("`")
        Debugger.info("interceptInit|listBaseUrl|$listBaseUrl")
        return ""
    }

    fun doReqCheckVersion(params: Params?) {
        // A null params or a missing key gives an empty showRemind, which isNeedCallbackToGame
        // handles in its non-prompt branch.
        showRemind = params?.getString("showRemind") ?: ""
        nativeCheckVersion(null)
    }

    /**
     * 原生检查强更，结果不回调给游戏
     */
    override fun checkUpdate(listener: CheckUpdateListener) {
        // Marks the check as native, so isNeedCallbackToGame returns false for it.
        showRemind = FLAG_INIT_TO_UPDATE
        nativeCheckVersion(listener)
    }

    /**
     * 构建并发请求队列,任意成功则直接返回,失败则进入并发失败机制
     */
    private fun requestUpdate(url: String, packageParams: Map<String, String?>) {
        // Each call covers one domain, but all calls share packageParams, succeed and errorCount,
        // so their callbacks can arrive in any order.
        Debugger.info("友财强更url：$url")
        HttpUtility.getInstance()
            .execute<String?>(HttpMethod.POST, url, packageParams, object : StringCallback() {
                override fun onResponse(response: String?) {
                    if (response.isNullOrEmpty()) {
                        handleError(url, "", packageParams)
                        return
                    }
                    // Only the first non-empty response gets past this claim. Every later response
                    // is dropped while the slot is held; an error code releases it again.
                    // Empty responses are counted as errors before the claim, so they never take
                    // the slot.
                    if (succeed.compareAndSet(false, true).not()) return
                    try {
                        // A null parse result becomes an empty object; with no code it takes the
                        // error branch below.
                        val json = JSON.parseObject(response) ?: JSONObject()
                        Debugger.info("友财强更并行请求最早成功的response: $response")
                        // Any other code releases the success slot and is counted as a failed
                        // request.
                        if (CODE_SUCCESS == json.getString("code")) {
                            val jsonObject = json.getJSONObject("obj") ?: JSONObject()
                            preState = jsonObject.getString("pre_status") ?: ""
                            // Saves the server uuid so that the next packageParams sends it back
                            // as "uuid".
                            spTool()?.setString("yc_proxy_uuid", jsonObject.getString("uuid") ?: "")
                            isForceUpdate = jsonObject.getString("isForceUpdate") ?: ""
                            var forceUpdateUrl = jsonObject.getString("forceUpdateUrl") ?: ""
                            val fileMd5 = jsonObject.getString("fileMd5") ?: ""
                            val info = jsonObject.getString("info") ?: ""

                            // With isClickCancel false, checkUpdate rounds never notify the game;
                            // game rounds with a prompt notify it only for "0", and without a
                            // prompt for anything except "1" or "3".
                            val isNeedCallbackToGame = isNeedCallbackToGame(false)
                            Debugger.info("isNeedCallbackToGame = $isNeedCallbackToGame")
                            if (isNeedCallbackToGame) callbackToGame()

                            if (isForceUpdate == "0") {
                                //不强更
                                updateListener?.onSuccess()
                            } else if (isForceUpdate == "2" || isForceUpdate == "4") {
                                //可选强更
                                if (updateListener == null && FLAG_TRUE == showRemind) {
                                    // The game asked for a prompt and there is no native listener,
                                    // so the optional update is shown at once, without the daily
                                    // limit or the channel URL lookup.
                                    activity?.startUpdate(
                                        isForceUpdate,
                                        forceUpdateUrl,
                                        info,
                                        fileMd5,
                                        this@RnForceUpdateComponent
                                    )
                                    return
                                }
                                // With no listener and no prompt requested, an optional update
                                // stops here and nothing is shown.
                                updateListener ?: return
                                // An optional prompt appears at most once per day; a second check
                                // on the same day just reports success to the listener.
                                if (isTipsOfThisDay()) {
                                    updateListener!!.onSuccess()
                                    return
                                }

                                //判断是否有渠道特殊处理的强更地址
                                val channelComponent =
                                    ComponentPool.instance.channelComponent
                                // If there is no channel component, no update screen opens and the
                                // listener is not called.
                                channelComponent?.getUpdateDownloadUrl(object :
                                    CheckVersionListener {
                                    override fun callback(downloadUrl: String) {
                                        if (!TextUtils.isEmpty(downloadUrl)) {
                                            Debugger.debug("友财强更-渠道特殊处理的强更地址:$downloadUrl")
                                            // A non-empty channel URL replaces the server URL;
                                            // because the var is captured, the startUpdate call
                                            // below sees the new value.
                                            forceUpdateUrl = downloadUrl
                                        }
                                        Debugger.debug("友财强更-最终强更地址:$forceUpdateUrl")
                                        activity?.startUpdate(
                                            isForceUpdate,
                                            forceUpdateUrl,
                                            info,
                                            fileMd5,
                                            this@RnForceUpdateComponent
                                        )
                                    }
                                })
                            } else {
                                //强制强更及其他情况
                                //判断是否有渠道特殊处理的强更地址
                                val channelComponent =
                                    ComponentPool.instance.channelComponent
                                // The forced path has no daily limit and needs no listener; it
                                // runs for every isForceUpdate value except "0", "2" and "4".
                                channelComponent?.getUpdateDownloadUrl(object :
                                    CheckVersionListener {
                                    override fun callback(downloadUrl: String) {
                                        if (!TextUtils.isEmpty(downloadUrl)) {
                                            Debugger.debug("友财强更-渠道特殊处理的强更地址:$downloadUrl")
                                            forceUpdateUrl = downloadUrl
                                        }
                                        Debugger.debug("友财强更-最终强更地址:$forceUpdateUrl")
                                        activity?.startUpdate(
                                            isForceUpdate,
                                            forceUpdateUrl,
                                            info,
                                            fileMd5,
                                            this@RnForceUpdateComponent
                                        )
                                    }
                                })
                            }
                        } else {
                            // The claim is released before the error is counted, so a good
                            // response from another domain can still be accepted.
                            succeed.set(false)
                            handleError(url, response, packageParams)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A payload that throws is treated as no update: the listener gets success
                        // and errorCount is left alone, so no retry dialog follows.
                        updateListener?.onSuccess()
                    }
                }

                override fun onError(call: Call?, e: Exception?) {
                    handleError(url, e.toString(), packageParams)
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    // Uses the HTTP body as the error text when it can be read; if reading it
                    // throws, the exception text is used instead.
                    val msg = try {
                        response?.body?.string() ?: e.toString()
                    } catch (ex: Exception) {
                        e.toString()
                    }
                    handleError(url, msg.toString(), packageParams)
                }
            })
    }

    /**
     * Stores the listener first, then returns if there are no domains; in that case neither the
     * listener nor the game hears anything.
     */
    private fun nativeCheckVersion(listener: CheckUpdateListener?) {
        updateListener = listener
        if (listBaseUrl.isEmpty()) return
        // Round state is reset before any request goes out, so results from an earlier round are
        // not counted.
        succeed.set(false)
        errorCount.set(0)
        // Built once per round, so every domain receives the same sign and uuid.
        val packageParams = packageParams()
        listBaseUrl.forEach { baseUrl ->
            val requestUrl =
                protocol + "://" + baseUrl +
                        "/ycsdk/rest/${projectInfo().channel}/${projectInfo().serverVersion}/" +
                        "${projectInfo().appTitle}${projectInfo().extraSign}/$SUFFIX"
            requestUpdate(requestUrl, packageParams)
        }
    }

    /**
     * 全部域名请求失败时回调失败并弹出重试框
     */
    private fun handleError(url: String, response: String, packageParams: Map<String, String?>) {
        Debugger.info("友财强更 handleError: $url ,last errorCount: ${errorCount.get()} ,msg: $response")
        // Only the failure that brings the count to exactly listBaseUrl.size triggers the report.
        // With three domains, for example, two transport errors plus one response with a bad code
        // also add up to three.
        val incrementAndGet = errorCount.incrementAndGet()
        // Every failure is recorded with code "124", and the response and parameters are joined by
        // a backtick.
        collectError(url, "124", "$response`$packageParams")
        if (incrementAndGet == listBaseUrl.size) {
            if (updateListener != null) {
                updateListener?.onFail()
            } else {
                // Game rounds are answered with the success event even when every domain fails.
                callbackToGame()
            }
            // A retry runs a full new round on all domains with the same listener.
            showRetryDialog(activity) { _, _ -> nativeCheckVersion(updateListener) }
        }
    }

    /**
     * 弹框点击 立即更新 取消更新 或 没有由于查询失败没有更新提示框 且 不是直接强更时 回调给游戏
     */
    private fun isNeedCallbackToGame(isClickCancel: Boolean): Boolean {
        Debugger.info("isClickCancel = $isClickCancel")
        Debugger.info("showRemind = $showRemind")
        Debugger.info("isForceUpdate = $isForceUpdate")
        //checkUpdate发起的请求 则不回调游戏
        if (FLAG_INIT_TO_UPDATE == showRemind) return false
        // For example, showRemind "1" with "2" gives false after success and true after cancel,
        // while showRemind "" gives false for "3" and true for "2".
        if (FLAG_TRUE == showRemind) {
            //RN强更组件兼容
            return when {
                "0" == isForceUpdate -> true //服务端定义0代表不强更
                "2" == isForceUpdate || "4" == isForceUpdate -> isClickCancel //选择强更,用户点击取消,取消强更则回调给游戏
                else -> false //其他情况时由客户端强制更新(用户无法取消)出现更新弹框后则不回调给游戏
            }
        } else {
            //原生强更组件兼容
            return when {
                isForceUpdate == "1" || isForceUpdate == "3" -> false //如果是强制更新，出现更新弹窗后则不回调给游戏
                else -> true //其他情况都是出现强更弹框后回调给游戏
            }
        }
    }

    private fun callbackToGame() {
        val proxyTool = gameProxyTool()
        // Sends a success event named doReqCheckVersion to Unity; with no proxy tool, callUnity is
        // never reached.
        val callbackEvent = proxyTool?.createEventWithSuccess("doReqCheckVersion", "doReqCheckVersion success").toString()
        proxyTool?.callUnity(callbackEvent)
    }

    /**
     * 如果是服务器不强更 强更则成功后告诉小游戏 客户端强更则不告诉小游戏
     */
    override fun onSuccess() {
        // Called back by the update screen; it applies the same game-notification rules as a
        // successful response.
        updateListener?.onSuccess()
        val isNeedCallbackToGame = isNeedCallbackToGame(false)
        Debugger.info("onSuccess isNeedCallbackToGame = $isNeedCallbackToGame")
        if (isNeedCallbackToGame) callbackToGame()
    }

    /**
     * 如果弹框选择取消更新依然回调给小游戏
     */
    override fun onCancel() {
        // A cancel reaches the native listener as success; only isClickCancel true differs, which
        // lets cancelled optional updates in prompt mode reach the game.
        updateListener?.onSuccess()
        val isNeedCallbackToGame = isNeedCallbackToGame(true)
        Debugger.info("onCancel isNeedCallbackToGame = $isNeedCallbackToGame")
        if (isNeedCallbackToGame) callbackToGame()
    }

    /**
     * 失败时透传给强更回调
     */
    override fun onFail() {
        updateListener?.onFail()
    }

    override fun getPreEvnState(): Boolean {
        // True only when the last successful response had pre_status "1".
        return "1" == preState
    }

    /**
     * Uses shared preferences named after the package, where "update_tips" holds the day-of-year
     * of the last prompt. The first call on a new day stores today and returns false; later calls
     * that day return true.
     */
    private fun isTipsOfThisDay(): Boolean {
        val calendar = Calendar.getInstance()
        val today = calendar[Calendar.DAY_OF_YEAR]
        val sp = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val updateDay = sp.getInt("update_tips", -1)
        if (updateDay != today) {
            val editor = sp.edit()
            editor.putInt("update_tips", today)
            editor.apply()
            return false
        }
        return true
    }

    /**
     * 遵照协议获取服务器校验强更参数
     */
    private fun packageParams(): Map<String, String?> {
        // A LinkedHashMap keeps the keys in insertion order in the request.
        val params: MutableMap<String, String?> = LinkedHashMap()
        val gv = appTool()?.getAppVersionCode() ?: ""
        val adId =
            ComponentPool.instance.channelComponent?.adCode ?: ""
        val uuid =
            spTool()?.getString("yc_proxy_uuid") ?: ""
        // The sign is the MD5 of channel, appTitle, extraSign, serverVersion, version code and
        // appKey joined in that order; it is empty when there is no string tool.
        val sign =
            stringTool()?.MD5("${projectInfo().channel}${projectInfo().appTitle}${projectInfo().extraSign}" +
                    "${projectInfo().serverVersion}${appTool()?.getAppVersionCode()}${projectInfo().appKey}") ?: ""
        params["gv"] = gv
        params["adId"] = adId
        params["uuid"] = uuid
        params["platformId"] = "0"
        params["getFileMd5"] = "1"
        // vf "2" is added only when a component titled "toutiao" is registered.
        if (ComponentHelper.getComponentByTitle("toutiao") != null) {
            //头条渠道需要额外传递vf字段给服务器
            params["vf"] = "2"
        }
        //传imei和当前语言
        params["mac"] = Proxyer.instance.imei
        params["local"] = proxyPool().getCurrentLanguageName()
        params["sign"] = sign
        return params
    }

    /**
     * The bundle and the module share the name pluginForceUpdate.
     */
    override fun bundleName(): String = "pluginForceUpdate"

    override fun moduleName(): String = "pluginForceUpdate"

    override fun getReactPackage(): Any = ForceUpdateReactPackageManager()
}
