/*
 * Registers the game with NetworkTools. init reads the SDK name list, report URL and support email
 * from Params. checkDomain later merges them with game JSON from the caller and passes everything
 * to NetworkTools. init must run first: it creates jsonArray, and checkDomain puts that same array
 * object under "sdk", so hosts that getGameFileHttp adds appear in the JSON given to register. The
 * array is kept across calls, so hosts build up over several checkDomain calls and duplicates are
 * skipped.
 */
package com.dratetor.react.component.network.kt

import android.text.TextUtils

import bjm.fastjson.JSON
import bjm.fastjson.JSONArray
import bjm.fastjson.JSONObject

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.helper.ChannelHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.protocol.function.NetworkProtocol
import com.dratetor.router.utils.Params

import org.wysd.network.NetworkTools
import org.wysd.network.bean.NetworkGameInfo

class NetworkComponent : ExtendServiceComponent(), NetworkProtocol {
    /**
     * Holds the SDK names plus the collected source hosts; every init replaces it with a fresh
     * array.
     */
    private var jsonArray: JSONArray? = null
    private var language = "cn"
    private var reportUrl = ""
    private var customerServiceEmail = ""

    override fun init(params: Params) {
        super.init(params)
        getParams(params)
    }

    override fun setLanguage(language: String) {
        Debugger.info("NetworkComponent|set language|" + language)
        // An empty language falls back to "cn"; checkDomain copies the value onto NetworkGameInfo
        // on each call.
        this.language = if (language.isEmpty()) "cn" else language
    }

    override fun checkDomain(info: String) {
        Debugger.info("NetworkComponent|checkDomain|" + info)
        try {
            // info must be a JSON object with a "game" object holding projectName, userId and
            // serverId. Parse failures and a null activity throw into the catch below, which only
            // logs, so nothing is registered.
            val parseObject = JSONObject.parseObject(info)
            parseObject.put("sdk", jsonArray)
            val gameJson = parseObject.getJSONObject("game")
            val projectName = gameJson.getString("projectName")
            val userId = gameJson.getString("userId")
            val serverId = gameJson.getString("serverId")
            // appId, channel and version come from the project configuration, not from info.
            val appId = projectInfo().appId
            val channel = projectInfo().channel
            val gameVer = projectInfo().sdkVersion
            val info = NetworkGameInfo(appId, projectName, channel, gameVer, userId, serverId)
            info.language = language
            // Adds the hosts of the game's "url" list to "sdk" before register serializes parseObject.
            getGameFileHttp(parseObject.toString())
            Debugger.info(info.toString())
            NetworkTools.INSTANCE.setUpdateUrl(reportUrl)
            NetworkTools.INSTANCE.setGameInfo(info)
            NetworkTools.INSTANCE.setCustomerServiceEmail(customerServiceEmail)
            NetworkTools.INSTANCE.setDeviceId(ChannelHelper.imei)
            NetworkTools.INSTANCE.register(activity!!, parseObject.toString())
        } catch (e: Exception) {
            Debugger.info("NetworkComponent|Json 解析异常|" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * u3d-调用 ：检查域名
     */
    fun u3dCheckDomain(params: Params) {
        checkDomain(params.getString("info"))
    }

    /**
     * u3d-调用 ：设置语言
     */
    fun u3dSetLanguage(params: Params) {
        setLanguage(params.getString("language"))
    }

    /**
     * sdk 调用
     */
    private fun getParams(params: Params) {
        Debugger.info("NetworkComponent|解析params")
        // p1 is a backtick-separated SDK list, e.g. "a`b" becomes ["a","b"]; p2 is the report URL
        // and p3 the support email.
        val sdkJsonString = params.get("p1")?.toString() ?: ""
        reportUrl = params.getString("p2")
        customerServiceEmail = params.getString("p3")
        Debugger.info("NetworkComponent|上报URL|" + reportUrl)
        Debugger.info("NetworkComponent|sdkJsonString|" + sdkJsonString)
        Debugger.info("NetworkComponent|customerServiceEmail|" + customerServiceEmail)
        jsonArray = JSONArray()
        // An empty p1 still leaves an empty, non-null array, so checkDomain always has an array to
        // put under "sdk".
        if (TextUtils.isEmpty(sdkJsonString)) {
            return
        }
        val sdkNames: List<String> = sdkJsonString.split("`").toList()
        jsonArray?.addAll(sdkNames)
    }

    /**
     * 获取游戏来源网址，存到数组中
     */
    private fun getGameFileHttp(s: String) {
        try {
            // s is the serialized checkDomain payload; without a "url" array nothing is added.
            val json = JSON.parseObject(s)
            val jsonArray = json.getJSONArray("url")
            if (jsonArray != null && jsonArray.size > 0) {
                for (i in 0 until jsonArray.size) {
                    val url = jsonArray[i].toString()
                    try {
                        val start = url.indexOf("//") + 2
                        val end = url.indexOf("/", start).let { if (it < 0) url.length else it }
                        val gameSource_File_Name = url.substring(start, end)
                        // Recreates the array if init never ran; this new array is not the one
                        // already stored under "sdk".
                        if (this.jsonArray == null) {
                            this.jsonArray = JSONArray()
                        }
                        if (!jsonAryHasElement(gameSource_File_Name, this.jsonArray!!)) {
                            this.jsonArray!!.add(gameSource_File_Name)
                        }
                    } catch (e: Exception) {
                        // A bad entry is skipped and the loop goes on with the next one.
                        continue
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 来源网址是否已经在网址数组中
     */
    private fun jsonAryHasElement(msg: String, ary: JSONArray): Boolean {
        // Compares elements by their string value, one by one. An element that fails to convert
        // stops the scan and counts as not found, so the host gets added.
        for (i in ary.indices) {
            try {
                if (msg == ary[i].toString()) return true
            } catch (e: Exception) {
                e.printStackTrace()
                break
            }

        }
        return false
    }
}
