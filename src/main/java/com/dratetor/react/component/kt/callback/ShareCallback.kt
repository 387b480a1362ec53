/*
 * Turns share outcomes into callbacks to the game. A success on any platform other than wx or hwy,
 * and every extCallBack call, builds code "100" params and goes through shareCbToGameWithCollect,
 * which calls back the game and then records a collection event. An error or a cancel outside wx
 * and hwy goes to handleShareError with code "101" and records nothing. shareCbToGame wraps the
 * code in a JSON event named by shareInfo.eventName, sends it with callUnity, and then passes
 * event_cb and eventParams to onProxyToGameSafe.
 */
package com.dratetor.react.component.kt.callback

import bjm.fastjson.JSONObject

import com.dratetor.react.component.kt.utils.ShareLog
import com.dratetor.router.helper.CollectionHelper
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.model.ShareInfo
import com.dratetor.router.protocol.function.share.ShareListener
import com.dratetor.router.protocol.function.share.SharePlatformType
import com.dratetor.router.utils.Params

class ShareCallback : ShareListener {

    //社交成功
    override fun shareSuccess(info: ShareInfo, type: SharePlatformType) {
        ShareLog.log("shareSuccess|" + type)

        // wx and hwy shares are not reported from here
        if (SharePlatformType.wx != type && SharePlatformType.hwy != type) {
            val params = Params()
            params.set("code", "100")
            params.set("event_cb", "event_share_success")
            params.set("eventParams", "PT_UM")
            params.set("sharePlatformType", type)
            shareCbToGameWithCollect(params, info, type)
        }
    }

    //社交失败
    override fun shareError(info: ShareInfo, type: SharePlatformType) {
        ShareLog.log("shareError|" + type)

        if (SharePlatformType.wx != type && SharePlatformType.hwy != type) {
            handleShareError(info, type)
        }
    }

    //社交取消
    override fun shareCancel(info: ShareInfo, type: SharePlatformType) {
        ShareLog.log("shareCancel|" + type)

        // A cancel reaches the game exactly like an error: the same code "101" and
        // event_share_failed, so the game cannot tell the two apart.
        if (SharePlatformType.wx != type && SharePlatformType.hwy != type) {
            handleShareError(info, type)
        }
    }


    /**
     * Builds the same success params as shareSuccess but has no wx/hwy filter, so it reports and
     * collects for whatever platform it is given, those two included.
     */
    fun extCallBack(info: ShareInfo, platform: SharePlatformType) {
        val params = Params()
        params.set("code", "100")
        params.set("event_cb", "event_share_success")
        params.set("eventParams", "PT_UM")
        params.set("sharePlatformType", platform)
        shareCbToGameWithCollect(params, info, platform)
    }

    /**
     * Failures send no collection event. The game only gets code "101" with empty eventParams.
     * ShareEventObserver also calls this, with no platform, for a share that reached none.
     */
    fun handleShareError(shareInfo: ShareInfo, platform: SharePlatformType?) {
        val params = Params()
        params.set("code", "101")
        params.set("event_cb", "event_share_failed")
        params.set("eventParams", "")
        shareCbToGame(params, shareInfo)
    }

    private fun shareCbToGame(params: Params, shareInfo: ShareInfo) {
        ShareLog.log("shareCbToGame:params| $params")

        // Any exception while reaching the game is printed and swallowed here, so callers carry
        // on; gameProxyTool() is looked up again for each call, and when it is null the ?. calls
        // are skipped without an error.
        try {
            val code = params.get("code")
            val event_cb = params.get("event_cb")
            val eventParams = params.get("eventParams")

            // The JSON payload carries only the code; obj is always an empty object and msg an
            // empty string, so event_cb and eventParams reach the game only through
            // onProxyToGameSafe.
            val jsonObject = JSONObject()
            jsonObject["code"] = code
            jsonObject["obj"] = JSONObject()
            jsonObject["msg"] = ""
            val newObject = ToolHelper.gameProxyTool()?.createEvent(shareInfo.eventName, jsonObject)
            ToolHelper.gameProxyTool()?.callUnity(newObject.toString())
            ToolHelper.gameProxyTool()?.onProxyToGameSafe(event_cb.toString(), eventParams ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun shareCbToGameWithCollect(params: Params, shareInfo: ShareInfo, platform: SharePlatformType) {
        ShareLog.log("shareCbToGameWithCollect|params| $params")
        val collectInfo = CollectInfo()
        collectInfo.eb = platform.name

        //回调游戏
        shareCbToGame(params, shareInfo)

        // This runs only after shareCbToGame returns, and because shareCbToGame catches its own
        // exceptions, the collection event is still sent when the game callback fails.
        collectInfo.em = "4"//4:分享成功
        ShareLog.log("shareCbToGameWithCollect|分享成功采集|collectInfo| $collectInfo")
        CollectionHelper.collectEvent(collectInfo)
    }




}
