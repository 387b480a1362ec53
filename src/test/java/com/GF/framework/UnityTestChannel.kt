/*
 * Records each request the SDK makes of the channel in calls and answers through EventManage with
 * values the tests set: initOk decides init's result, and account, password and token fill the
 * login. zhifu always reports a failed purchase, while hwyPay and the role methods only record.
 * Being an object, its state lasts across tests, so UnityBridgeTest.setUp resets it.
 */
package com.GF.framework

import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.internal.EventManage
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.protocol.HwyExtendProtocol
import com.dratetor.router.utils.Params
import java.util.Collections

/**
 * The channel plugin of the tests: records what the SDK asks of it and answers as a channel does,
 * through EventManage. It never pays: every purchase ends as not paid.
 */
object UnityTestChannel : ChannelServiceComponent(), HwyExtendProtocol {
    val calls: MutableList<String> = Collections.synchronizedList(ArrayList())
    var initOk = true
    var account = "player1"
    var password = "pw"
    var token = ""

    override fun init(params: Params) {
        calls.add("init")
        // When initOk is false, the Params also carry msg initSdk_Fail alongside the false result.
        EventManage.instance.initFinish(Params().also { if (!initOk) it.set("msg", "initSdk_Fail") }, initOk)
    }

    override fun login() = login(Params())

    override fun login(params: Params) {
        calls.add("login")
        // Empty strings pass through unchanged, which is how tests make an empty account or a
        // token-only login.
        EventManage.instance.login(ChannelInfo().also {
            it.passport = account
            it.password = password
            it.token = token
            it.serverId = "s1"
        })
    }

    override fun logout() {
        calls.add("logout")
        EventManage.instance.logout()
    }

    override fun zhifu(info: ZhifuInfo) {
        calls.add("zhifu ${info.gameOrderNo}")
        // Reports failure every time, whatever the order, so no pay answer can be 100.
        EventManage.instance.zhifuFinish(PurchaseInfo().also { it.msg = "not paid" }, false)
    }

    override fun hwyPay(zhifuInfo: ZhifuInfo) {
        calls.add("hwyPay ${zhifuInfo.gameOrderNo}")
    }

    override fun createRole(params: Params) {
        calls.add("createRole")
    }

    override fun enterGame(params: Params) {
        calls.add("enterGame")
    }

    override fun levelChange(params: Params) {
        calls.add("levelChange")
    }
}
