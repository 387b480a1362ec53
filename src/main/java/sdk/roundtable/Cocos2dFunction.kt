/*
 * Each constant handles one engine event, and exec receives that event's JSON text. Init, login,
 * logout, pay and statistics are forwarded to Proxyer. init_plugins_lua counts its calls in the
 * shared InitHelper. The first call, when Proxyer is not yet initialised, starts init. Later calls
 * count plugin callbacks until there are more calls than plugins, and then initSuccess is
 * reported. Pay and statistic payloads are copied field by field, and any exception there is
 * logged instead of thrown.
 */
package sdk.roundtable

import bjm.fastjson.JSON

import com.GF.framework.YCBasic
import com.GF.framework.observable.ZhifuObservable
import com.GF.framework.observer.ZhifuObserver
import com.dratetor.event.Observable
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.utils.Params

/**
 * 引擎调用Sdk层
 */
enum class Cocos2dFunction {
    init_plugins_lua {
        @Throws(InterruptedException::class)
        override fun exec(json: String) {
            // Counting before init means any later call takes the else branch.
            if (InitHelper.instance.count <= 0 && !Proxyer.instance.isInit()) {
                InitHelper.instance.increase()
                val jsonObject = JSON.parseObject(json)
                Proxyer.instance.init(jsonObject)
            }else {
                InitHelper.instance.increase()
                // With 3 plugins, the init call leaves count at 1 and the fourth call overall
                // makes it 4. Since 4 > 3, the code resets and fires initSuccess. reset sets 1,
                // not 0, so a further call still avoids re-running init.
                if (InitHelper.instance.count > ProxyPool.instance.projectInfo.currentPlugins.size) {
                    InitHelper.instance.reset()
                    //初始化成功回调
                    YCBasic.instance.listener?.initSuccess(Params())
                }
            }
        }
    },
    event_login {
        @Throws(InterruptedException::class)
        override fun exec(json: String) {
            // The comparison with false runs login only when projectTool exists and reports no
            // fast click. A null tool skips the login.
            if (ToolHelper.projectTool()?.isFastClick() == false) {
                Proxyer.instance.login(null)
            }
        }

    },
    event_logout_finish {
        @Throws(InterruptedException::class)
        override fun exec(json: String) {
            Proxyer.instance.logout()
        }

    },
    event_pay {
        override fun exec(json: String) {
            try {
                // Like login, the order is dropped when projectTool is null or reports a fast
                // click.
                if (ToolHelper.projectTool()?.isFastClick() == false) {
                    val jsonObject = JSON.parseObject(json)
                    val info = ZhifuInfo().apply {
                        // Each missing key becomes an empty string, not null, in ZhifuInfo.
                        gameCallbackUrl = jsonObject.getString("callbackUrl") ?: ""
                        gameCash = jsonObject.getString("iap_product_price_rmb") ?: ""
                        gameYuanbao = jsonObject.getString("iap_product_price_yuanbao") ?: ""
                        gameProductId = jsonObject.getString("iap_product_id") ?: ""
                        gameOrderNo = jsonObject.getString("iap_product_order_no") ?: ""
                        gameCount = jsonObject.getString("iap_product_quantity") ?: ""
                        gameProductName = jsonObject.getString("iap_product_name") ?: ""
                        gameCallbackInfo = jsonObject.getString("callbackInfo") ?: ""
                        serverId = jsonObject.getString("iap_sid") ?: ""
                        serverName = jsonObject.getString("iap_sname") ?: ""
                        roleId = jsonObject.getString("iap_roleid") ?: ""
                        roleName = jsonObject.getString("iap_rolename") ?: ""
                        roleLevel = jsonObject.getString("iap_rolelevel") ?: ""
                        currency = jsonObject.getString("iap_currency") ?: ""
                        currencyMoney = jsonObject.getString("iap_currency_money") ?: ""
                    }
                    // The order continues through ZhifuObservable with ZhifuObserver as the
                    // subscriber.
                    Observable.create(ZhifuObservable(info)).subscribe(ZhifuObserver())

                }
            }catch (e: Exception){
                // exec does not rethrow, so a bad payload leaves the engine with no exception and
                // no order.
                Debugger.info(e.message.toString())
            }

        }

    },
    event_statistic {
        override fun exec(json: String) {
            try {
                val params = Params()
                val jsonObject = JSON.parseObject(json)
                params.setParams(jsonObject)
                // Level and creation time are cached on the shared roleInfo before dispatch, so
                // createRole and the other calls see them. Empty values keep the earlier ones, and
                // a null stringTool skips the update.
                if (ToolHelper.stringTool()?.isEmpty(jsonObject.getString("statistic_level")) == false){
                    ProxyPool.instance.roleInfo.level = jsonObject.getString("statistic_level")
                }
                if (ToolHelper.stringTool()?.isEmpty(jsonObject.getString("statistic_time")) == false){
                    ProxyPool.instance.roleInfo.createTime = jsonObject.getString("statistic_time")
                }
                // A missing or unknown Name, null included, falls to the generic event_statistic
                // handler with the full params.
                when(jsonObject.getString("Name")){
                    "CreateRole" -> {
                        Proxyer.instance.createRole(params)
                    }
                    "EnterGame" -> {
                        Proxyer.instance.enterGame(params)
                    }
                    "statistic_level_event" -> {
                        Proxyer.instance.levelChange(params)
                    }
                    else -> {
                        Proxyer.instance.eventHandler("event_statistic", params)
                    }
                }

            }catch (e: java.lang.Exception){
                Debugger.info(e.message.toString())
            }

        }
    },
    event_logout {
        @Throws(InterruptedException::class)
        override fun exec(json: String) {
            Proxyer.instance.logout()
        }

    },event_switch_account
    {
        @Throws(InterruptedException::class)
        override fun exec(json: String) {
            Proxyer.instance.logout()

        }
    };
    /**
     * Declared to throw InterruptedException for Java callers; event_pay and event_statistic catch
     * Exception themselves.
     */
    @Throws(InterruptedException::class)
    abstract fun exec(json: String)
}
