/*
 * Creates a payment order for a ZhifuInfo and reports the result to an observer, or hands the
 * payment straight to Proxyer when the channel does not ask for a server order. On the order path,
 * subscribe builds a parameter map from order, account, device and project data, adds an MD5 sign,
 * passes the map to Proxyer.zhifuRequestParams and posts it to createOrder.do. A "0" reply is
 * extended with game and role fields and emitted through onNext. Other codes and parse failures
 * are reported through CollectionUtil and emitted as errors.
 */
package com.GF.framework.observable

import android.widget.Toast

import bjm.fastjson.JSON
import bjm.fastjson.JSONObject

import com.GF.framework.request.RequestHelper
import com.friendtimes.http.callback.StringCallback
import com.dratetor.event.function.observer.ObserverEmitter
import com.dratetor.event.function.observer.ObserverSource
import com.dratetor.router.core.CollectionUtil
import com.dratetor.router.core.Util
import com.dratetor.router.internal.Debugger
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.process.inject
import com.dratetor.router.protocol.function.CollectionProtocol

import java.util.HashMap

import sdk.proxy.protocol.AppToolProtocol
import sdk.proxy.protocol.StringToolProtocol

class ZhifuObservable(private val info: ZhifuInfo): ObserverSource<JSONObject>() {

    private var stringTool: StringToolProtocol? = null

    private var appTool: AppToolProtocol? = null

    private var collectionProtocol: CollectionProtocol? = null

    init {
        // inject(this) fills the tool fields; stringTool and collectionProtocol fall back to empty
        // strings when null, but appTool has no such fallback.
        inject(this)
    }

    override fun subscribe(emitter: ObserverEmitter<JSONObject>?) {
        val channelComponent = ComponentPool.instance.channelComponent
        // channels that need a server-side order go through createOrder.do, others pay directly
        if (channelComponent?.requestCreateOrder() == true) {
            val map = HashMap<String, String>()
            map["prodNo"] = info.gameOrderNo
            // A missing channel component or account info gives an empty uid or passport instead
            // of failing.
            map["uid"] = Util.getChannelComponent()?.accountInfo?.uid ?: ""
            map["passport"]= Util.getChannelComponent()?.accountInfo?.passport ?: ""
            map["shopId"] = info.gameProductId
            map["num"] = info.gameCount.toString()
            map["cash"] = info.gameCash
            map["sid"] = info.serverId
            map["notifyUrl"] = info.gameCallbackUrl
            map["metadata"] = info.gameCallbackInfo
            map["mac"] = Proxyer.instance.imei
            // The !! throws NullPointerException here if inject left appTool null, before any
            // request is made.
            map["model"] = appTool!!.getModel()
            var ext = JSONObject()
            // With a blank ext a fresh object holds only productName; with an ext such as {"a":1}
            // the result is {"a":1,"productName":name}, overwriting any productName already in it.
            if (Proxyer.instance.getExt(info).isNullOrBlank()) {
                ext["productName"] = info.gameProductName
            } else {
                ext = JSON.parseObject(Proxyer.instance.getExt(info))
                ext["productName"] = info.gameProductName
            }
            map["ext"] = ext.toString()
            map["adId"] = Proxyer.instance.adCode
            map["orderMoney"] = info.currencyMoney
            map["orderCurrency"] = info.currency
            map["networkInfo"] = collectionProtocol?.simCardCourtryCodeAndWorkCode ?: ""

            // Fields are joined with no separator, e.g. cash "6", product "p1", count 2 and order
            // "o9" give "6p12o9" between the project parts; a null stringTool gives an empty sign.
            val sign = stringTool?.MD5(
                ProxyPool.instance.projectInfo.channel + ProxyPool.instance.projectInfo.appTitle +
                ProxyPool.instance.projectInfo.extraSign + ProxyPool.instance.projectInfo.serverVersion +
                info.gameCash + info.gameProductId + info.gameCount +
                info.gameOrderNo + ProxyPool.instance.projectInfo.appKey
            ) ?: ""

            map["sign"] = sign
            Proxyer.instance.zhifuRequestParams(map)

            RequestHelper.request("createOrder.do", map, object : StringCallback() {

                override fun onResponse(response: String) {
                    Debugger.info("pay request response : $response")
                    val url = RequestHelper.getUrl() ?: ""
                    // mapToString is built before errorCode is written, so the string passed to
                    // networkError holds the raw response and the request map as sent.
                    val mapToString = response + "`" + map
                    try {
                        val json = JSON.parseObject(response)
                        val code = json.getString("code")
                        // The server reply is emitted as is, with the caller's game, server and
                        // role fields copied in so subscribers get everything in one object.
                        if ("0" == code) {
                            Debugger.info("create order success")
                            json["gameCallbackInfo"] = info.gameCallbackInfo
                            json["gameShopImageName"] = info.gameShopImageName
                            json["serverId"] = info.serverId
                            json["serverName"] = info.serverName
                            json["roleId"] = info.roleId
                            json["roleName"] = info.roleName
                            json["roleLevel"] = info.roleLevel
                            json["gameProductName"] = info.gameProductName
                            json["gameOldProductId"] = info.gameOldProductId
                            emitter?.onNext(json)
                        } else {
                            map["errorCode"] = code
                            CollectionUtil.networkError("001", "104", url, mapToString)
                            val msg = json.getString("msg")
                            Toast.makeText(Proxyer.instance.context, msg, Toast.LENGTH_SHORT).show()
                            // The error text carries both the code and the server message, while
                            // the toast shows only the message.
                            emitter?.onError(Throwable("response fail, code: $code, msg: $msg"))
                        }
                    } catch (e: Exception) {
                        Debugger.info(e.message.toString())
                        CollectionUtil.networkError("001", "104", url, mapToString)
                        emitter?.onError(Throwable("response error: $response"))
                    }
                }

            })
        } else {
            // On this path the emitter is never called; Proxyer.zhifu takes over the whole
            // payment.
            Proxyer.instance.zhifu(info)
        }
    }
}
