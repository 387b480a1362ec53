/*
 * Opens the intelligent customer-service screen with a URL, theme colour and back flag read from
 * the game's params, and reports its closing to the game. The close callback sends a code 100
 * event to Unity. It then dispatches event_close_smartService to the game twice: first with that
 * event, then with either a success event or an empty string, depending on projectInfo().isYc.
 */
package sdk.proxy.component

import android.text.TextUtils

import bjm.fastjson.JSONObject

import com.jalvivel.framework.ImagePicker
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.utils.Params

import org.zaltador.ftintelligentservicelibrary.FTIntelligentCallback
import org.zaltador.ftintelligentservicelibrary.FTIntelligentService

import sdk.proxy.protocol.GameProxyToolProtocol

/**
 * Smart 知能客服
 */
class SmartServiceComponent : ServiceComponent() {

    fun startSmartService(params: Params) {
        // Stays false when canBackKey is missing or empty; only the exact value "1" makes it true,
        // so "true" or "0" both give false.
        var canBackFlag: Boolean = false
        if (!TextUtils.isEmpty(params.getString("canBackKey"))) {
            canBackFlag = "1" == params.getString("canBackKey")
        }
        ImagePicker.setLanguage(proxyPool().currentLanguageName)
        FTIntelligentService.openIntelligentService(activity, params.getString("ssurl", "customer_service_url"), params.getString("themeColor", "customer_theme_color"), canBackFlag, object : FTIntelligentCallback {
            override fun onBackPressed() {
                val jsonObject: JSONObject = JSONObject()
                jsonObject["code"] = "100"
                jsonObject["obj"] = JSONObject()
                jsonObject["msg"] = ""
                val gameProxyTool : GameProxyToolProtocol? = ToolHelper.gameProxyTool()
                // With no game proxy tool registered, closing sends nothing to Unity or the game.
                gameProxyTool?.let {
                    val customerJson = gameProxyTool.createEvent("doCloseSmartService", jsonObject)
                    gameProxyTool.callUnity(customerJson.toString())
                    gameProxyTool.onProxyToGame("event_close_smartService", customerJson)

                    if (projectInfo().isYc) {
                        gameProxyTool.onProxyToGame("event_close_smartService", gameProxyTool.createEventWithSuccess("event_close_smartService","",""))
                    } else {
                        gameProxyTool.onProxyToGame("event_close_smartService", "")
                    }
                }

            }
        })
    }


}
