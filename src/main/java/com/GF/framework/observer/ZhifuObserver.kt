/*
 * Turns a create-order reply into a ZhifuInfo and starts payment. onNext logs the reply and
 * reports it under "createOrder.do". It takes the order fields from the nested "obj" and the role,
 * server and product details from the top level, passes the order number to CollectionUtil, then
 * calls onComplete. onComplete hands the same ZhifuInfo to Proxyer and then to HwyHelper. Any
 * failure reaches only the log through onError, and nothing is sent back to the game.
 */
package com.GF.framework.observer

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject
import com.dratetor.event.function.observer.Observer
import com.dratetor.router.core.CollectionUtil
import com.dratetor.router.helper.HwyHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.pool.ProxyPool

/**
 * 充值下单结果观察者
 */
class ZhifuObserver : Observer<JSONObject> {
    /**
     * This is assigned in onNext just before onComplete is called; if onComplete runs on its own,
     * it throws because the field was never set.
     */
    private lateinit var zhifuInfo: ZhifuInfo
    private val companyChannels = arrayOf(
        "hwy", "hwy_androidc", "ftty"
    )

    override fun onNext(responseJson: JSONObject) {
        Debugger.info("ZhifuObserver onNext: $responseJson")
        Proxyer.instance.eventHandler("createOrder.do", responseJson.toString())
        val objStr = responseJson?.getString("obj")
        try {
            // "obj" is a JSON string that gets parsed a second time; if it is missing or
            // malformed, the code throws and ends in onError.
            val obj = JSON.parseObject(objStr)
            val num = obj.getString("num") ?: ""
            val ext = obj.getString("ext") ?: ""
            val orderNo = obj.getString("orderNo") ?: ""
            val payUrl = obj.getString("payUrl") ?: ""
            val shopId = obj.getString("shopId") ?: ""
            val channel = ProxyPool.instance.projectInfo.channel
            val extraSign = ProxyPool.instance.projectInfo.extraSign
            // gameProductName, like the role and server fields below, comes from the outer reply
            // rather than from "obj".
            val gameProductName = responseJson?.getString("gameProductName") ?: ""
            val cash = obj.getString("cash") ?: ""
            val currency = obj.getString("currency") ?: ""
            val virAmount = obj.getString("virAmount") ?: ""
            zhifuInfo = ZhifuInfo()
            zhifuInfo.gameCallbackUrl = payUrl
            zhifuInfo.gameCash = cash
            zhifuInfo.currency = currency
            zhifuInfo.gameYuanbao = virAmount
            zhifuInfo.gameProductId = shopId
            zhifuInfo.gameProductName = gameProductName
            zhifuInfo.gameOrderNo = orderNo
            zhifuInfo.ext = ext
            zhifuInfo.gameCount = num
            zhifuInfo.gameCallbackInfo = responseJson?.getString("gameCallbackInfo") ?: ""
            zhifuInfo.gameShopImageName = responseJson?.getString("gameShopImageName") ?: ""
            zhifuInfo.gameOldProductId = responseJson?.getString("gameOldProductId") ?: ""
            zhifuInfo.serverId = responseJson?.getString("serverId") ?: ""
            zhifuInfo.serverName = responseJson?.getString("serverName") ?: ""
            zhifuInfo.roleId = responseJson?.getString("roleId") ?: ""
            zhifuInfo.roleName = responseJson?.getString("roleName") ?: ""
            zhifuInfo.roleLevel = responseJson?.getString("roleLevel") ?: ""
            CollectionUtil.collectZhifuBehavior(orderNo)
            // This call is still inside the try, so a failure in either payment call is reported
            // by onError rather than thrown to the caller.
            onComplete()
        } catch (e: Exception) {
            Debugger.info(e.message.toString())
            onError(Throwable("response error"))
        }
    }

    override fun onError(e: Throwable) {
        // This only logs; unlike a login failure, no event goes to Unity or the game.
        Debugger.info("recharge onError: $e")
    }

    override fun onComplete() {
        Proxyer.instance.zhifu(zhifuInfo)
        HwyHelper.hwyPay(zhifuInfo)
    }
}
