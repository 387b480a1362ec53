/*
 * Lists the events U3DCall runs itself, matched by the exact constant name. Each constant's exec
 * gets the eventData string and forwards to a Proxyer action. Only doInit, doPay and
 * updateRoleInfo read that string. The other constants ignore it.
 */
package com.GF.framework

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject
import com.GF.framework.observable.ZhifuObservable
import com.GF.framework.observer.ZhifuObserver
import com.dratetor.event.Observable
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.pool.ProxyPool

enum class U3DFunction {

    doInit {
        override fun exec(json: String) {
            // doInit may come without eventData (YCSDK.init()), which parses to null
            val jsonObj = JSON.parseObject(json) ?: JSONObject()
            val preStatus = jsonObj.getString("is_preStatus") ?: ""
            Debugger.info("current preStatus: ${"1" == preStatus}")
            // The flag is stored in ProxyPool before Proxyer.init gets the parsed object. For
            // example, "1" logs "current preStatus: true", and a missing key stores "".
            ProxyPool.instance.setPreStatus(preStatus)
            Proxyer.instance.init(jsonObj)
        }

    },

    doLogin {
        override fun exec(json: String) {
            // Login is skipped only when isFastClick returns true. A null projectTool still lets
            // the call through.
            if (ToolHelper.projectTool()?.isFastClick() != true) {
                Proxyer.instance.login(null)
            }
        }

    },
    doPay {
        override fun exec(json: String) {
            try {
                // The same guard applies as in doLogin. Parsing happens inside the try, so a bad
                // payload is caught below.
                if (ToolHelper.projectTool()?.isFastClick() != true) {
                    val jsonObj = JSON.parseObject(json)

                    val gameZhifuInfo = ZhifuInfo()

                    // Each missing key becomes "", so every ZhifuInfo field set here is non-null.
                    // The product name comes from the key "iap_product_name".
                    gameZhifuInfo.gameCash = jsonObj.getString("cash")?:""
                    gameZhifuInfo.gameCallbackInfo = jsonObj.getString("callbackInfo")?:""
                    gameZhifuInfo.gameCallbackUrl = jsonObj.getString("callbackUrl")?:""
                    gameZhifuInfo.gameCount = jsonObj.getString("count")?:""
                    gameZhifuInfo.gameOrderNo = jsonObj.getString("orderNo")?:""
                    gameZhifuInfo.gameProductId = jsonObj.getString("productId")?:""
                    gameZhifuInfo.gameShopImageName = jsonObj.getString("shopImageName")?:""

                    gameZhifuInfo.roleId = jsonObj.getString("roleId")?:""
                    gameZhifuInfo.roleName = jsonObj.getString("roleName")?:""
                    gameZhifuInfo.roleLevel = jsonObj.getString("roleLevel")?:""
                    gameZhifuInfo.serverId = jsonObj.getString("serverId")?:""
                    gameZhifuInfo.serverName = jsonObj.getString("serverName")?:""

                    gameZhifuInfo.currency = jsonObj.getString("currency")?:""
                    gameZhifuInfo.currencyMoney = jsonObj.getString("currencyMoney")?:""

                    gameZhifuInfo.gameProductName = jsonObj.getString("iap_product_name")?:""
                    gameZhifuInfo.gameOldProductId = jsonObj.getString("oldProductId")?:""

                    Observable.create(ZhifuObservable(gameZhifuInfo)).subscribe(ZhifuObserver())
                }
            }catch (e:Exception)
            {
                // Any exception, such as one from a malformed payload, is only logged. No order is
                // started in that case.
                Debugger.info("${e.message}")
            }
        }
    },
    doLogout {
        override fun exec(json: String) {
            // doLogout and doExit ignore their argument.
            Proxyer.instance.logout()
        }
    },
    updateRoleInfo {
        override fun exec(json: String) {
            try
            {
                val jsonObj = JSON.parseObject(json)
                val name = jsonObj.getString("Name")

               // Only these three exact Name values act. Any other value, or a missing Name, does
               // nothing. Each Proxyer call gets null, not the parsed data.
               when(name){
                   "CreateRole"->{
                       Proxyer.instance.createRole(null)
                   }
                    "EnterGame"->{
                        Proxyer.instance.enterGame(null)
                    }
                   "statistic_level_event"->{
                       Proxyer.instance.levelChange(null)
                   }
               }

            }catch (e:Exception){
                Debugger.info("${e.message}")
            }
        }
    },
    doExit{
        override fun exec(json: String) {
            Proxyer.instance.exitGame()
        }
    };
    /**
     * The json argument is the message's eventData, and it is "" when that field was absent.
     */
    abstract fun exec(json:String)
}
