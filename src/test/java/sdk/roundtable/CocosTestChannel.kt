/*
 * Serves as the channel component for the Cocos2d-x tests. It appends a text entry to calls for
 * each lifecycle and channel call and answers at once through EventManage. Login reports fixed
 * account fields, logout is passed on, and zhifu is finished as not successful. Tests clear calls
 * before acting and then poll it for the entries they expect.
 */
package sdk.roundtable

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import com.dratetor.router.component.ChannelServiceComponent
import com.dratetor.router.internal.EventManage
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.model.ZhifuInfo
import com.dratetor.router.utils.Params
import java.util.Collections

/**
 * The channel plugin of the Cocos2d-x tests: records what the SDK asks of it and answers as a channel
 * does, through EventManage. It never pays.
 */
object CocosTestChannel : ChannelServiceComponent() {
    /**
     * Every add and read goes through the list's lock, because the tests poll it while the SDK
     * appends to it.
     */
    val calls: MutableList<String> = Collections.synchronizedList(ArrayList())
    /**
     * Holds the last order passed to zhifu. It stays null until the first call and is not touched
     * by calls.clear().
     */
    var lastZhifu: ZhifuInfo? = null

    override fun init(params: Params) { calls.add("init") }
    override fun onCreate(activity: Activity, params: Params) { calls.add("onCreate") }
    override fun onStart() { calls.add("onStart") }
    override fun onResume() { calls.add("onResume") }
    override fun onPause() { calls.add("onPause") }
    override fun onStop() { calls.add("onStop") }
    override fun onRestart() { calls.add("onRestart") }
    override fun onDestroy() { calls.add("onDestroy") }
    /**
     * An intent with no action is recorded as "onNewIntent null".
     */
    override fun onNewIntent(intent: Intent) { calls.add("onNewIntent ${intent.action}") }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) { calls.add("onActivityResult $requestCode") }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        calls.add("onRequestPermissionsResult $requestCode")
    }
    override fun onConfigurationChanged(newConfig: Configuration) { calls.add("onConfigurationChanged") }

    /**
     * The no-argument login delegates, so both forms record "login" exactly once.
     */
    override fun login() = login(Params())

    override fun login(params: Params) {
        calls.add("login")
        // The login result is sent before login returns, with passport "player1", password "pw"
        // and server "s1".
        EventManage.instance.login(ChannelInfo().also {
            it.passport = "player1"
            it.password = "pw"
            it.serverId = "s1"
        })
    }

    override fun logout() {
        calls.add("logout")
        EventManage.instance.logout()
    }

    override fun zhifu(info: ZhifuInfo) {
        lastZhifu = info
        calls.add("zhifu ${info.gameOrderNo}")
        // The false flag and the message "not paid" report the order as not paid. The SDK still
        // receives a finish for it.
        EventManage.instance.zhifuFinish(PurchaseInfo().also { it.msg = "not paid" }, false)
    }

    override fun createRole(params: Params) { calls.add("createRole") }
    override fun enterGame(params: Params) { calls.add("enterGame") }
    override fun levelChange(params: Params) { calls.add("levelChange") }
}
