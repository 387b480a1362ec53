/*
 * Drives the SDK the way a Unity game does. send() writes an eventName/eventData JSON into
 * SDKProxyManager.SendToSDKProxy, and answers are read back from UnityPlayer.messages through
 * waitForUnity and unityCode. UnityTestChannel answers as the channel and records what it is
 * asked. PublisherServer records each HTTP request, so paths can be checked against url() and sign
 * parameters against md5() of the concatenated project fields. setUp empties all three recorders
 * after the activity is set, so each test sees only its own traffic; tests that swap the update
 * component or the request domains put them back in finally blocks.
 */
package com.GF.framework

import android.app.Activity
import android.widget.TextView
import com.GF.framework.request.RequestHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.EventManage
import com.dratetor.router.listener.RequestListener
import com.dratetor.router.playChannel
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import com.dratetor.router.protocol.function.UpdateProtocol
import com.dratetor.router.unityCode
import com.dratetor.router.unityEvents
import com.dratetor.router.utils.Params
import com.dratetor.router.waitFor
import com.dratetor.router.waitForUnity
import com.friendtimes.http.callback.StringCallback
import com.garlatra.ycsdk.YCSDK
import com.unity3d.player.UnityPlayer
import okhttp3.Call
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.server.PublisherServer
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Collections

/**
 * The Unity bridge from SendToSDKProxy on, with the SDK started by the manifest's Application, a plain
 * game activity, UnityTestChannel as the channel plugin and the publisher's server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class UnityBridgeTest {
    /**
     * This is a getter rather than a stored value, so every use reads
     * ProxyPool.instance.projectInfo as the running SDK holds it at that moment; tests both write
     * to it (enterType, ignoreYCCheck, proxyDomain) and read signing fields from it.
     */
    private val info get() = ProxyPool.instance.projectInfo

    /** Receives the generic event and its hooks (see genericEventsRunWithHooks). */
    class Hooks {
        /**
         * before gets the event data as JSON text and run gets it as Params, so doTest with a=1
         * records "before {"a":"1"}" and then "run 1".
         */
        fun before(data: String): String { seen.add("before $data"); return "" }
        fun run(params: Params) { seen.add("run ${params.getString("a")}") }
        fun after(data: String): String { seen.add("after"); return "" }
        /**
         * It is reachable through the companion, so the test reads it without holding the instance
         * the SDK calls. It is a synchronized list because the test reads it while waiting for the
         * SDK to add to it.
         */
        companion object { val seen: MutableList<String> = Collections.synchronizedList(ArrayList()) }
    }

    /**
     * Order matters here: the server and channel come first, then the activity, and only then are
     * the recorders cleared. Anything logged while the SDK takes up the new activity is dropped,
     * and every test starts from empty lists.
     */
    @Before
    fun setUp() {
        PublisherServer.start()
        playChannel(UnityTestChannel)
        // a Unity game
        info.enterType = 1
        // setup() takes the activity through create, start and resume before it is handed to
        // SDKProxyManager.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SDKProxyManager.setActivity(activity)
        UnityPlayer.messages.clear()
        PublisherServer.requests.clear()
        UnityTestChannel.calls.clear()
        // UnityTestChannel is an object whose fields outlive each test, so it is put back to a
        // succeeding init and the player1/pw login with no token.
        UnityTestChannel.initOk = true
        UnityTestChannel.account = "player1"
        UnityTestChannel.password = "pw"
        UnityTestChannel.token = ""
    }

    /**
     * Two doInit calls in a row: with the channel's init succeeding the answer is 100, and with
     * initOk false it is 101.
     */
    @Test
    fun doInitReachesUnity() {
        send("doInit", mapOf("is_preStatus" to "0"))
        assertEquals("100", unityCode(waitForUnity("doInit")))
        assertTrue(UnityTestChannel.calls.contains("init"))
        // a channel whose init fails
        UnityTestChannel.initOk = false
        send("doInit")
        // The first doInit answer is still in UnityPlayer.messages, which only setUp clears.
        assertEquals("101", unityCode(waitForUnity("doInit", 2)))
    }

    /**
     * With the update check on (ignoreYCCheck "0") and no UpdateProtocol component in the pool,
     * doInit must still answer 100.
     */
    @Test
    fun initWithTheUpdateCheckButNoUpdateComponentSucceeds() {
        val pool = ComponentPool.instance
        // The removed component is kept as a ServiceComponent so the finally block can put the
        // very same object back.
        val update = pool.getComponent<UpdateProtocol>() as ServiceComponent
        pool.remove(update)
        info.ignoreYCCheck = "0"
        try {
            send("doInit")
            assertEquals("100", unityCode(waitForUnity("doInit")))
        } finally {
            // Restoring "1" and re-registering the component in finally means a failed assertion
            // cannot leave later tests without the component or with the check on.
            info.ignoreYCCheck = "1"
            pool.addComponent(update, 1)   // the priority RnForceUpdateComponentMediator registers it with
        }
    }

    /**
     * A login flows from the channel to login.do and on to Unity. The answer carries the channel's
     * account as userId, and the request is signed over the project fields plus account and
     * password.
     */
    @Test
    fun doLoginSignsLoginDoAndAnswersUnity() {
        click()
        send("doLogin")
        val event = waitForUnity("doLogin")
        assertEquals("100", unityCode(event))
        assertEquals("player1", event.getJSONObject("eventData").getJSONObject("obj").getString("userId"))
        // Only login reaches the channel; doLogin does not run the channel's init again.
        assertEquals(listOf("login"), UnityTestChannel.calls)
        val request = PublisherServer.requests.single { it.path.endsWith("/login.do") }
        assertEquals(url("login.do"), request.path)
        // The sign is the MD5 of a plain concatenation with no separators: channel, appTitle,
        // extraSign, serverVersion, account player1, password pw, then appKey.
        assertEquals(md5(info.channel + info.appTitle + info.extraSign + info.serverVersion + "player1" + "pw" + info.appKey), request.params["sign"])
    }

    /**
     * Both logins give 101, but the final count of one login.do shows that the first, with no
     * account, password or token, stopped before any request. The second, with token t, was
     * refused by the server.
     */
    @Test
    fun loginWithAnEmptyAccountGives101() {
        // nothing at all from the channel
        UnityTestChannel.account = ""
        UnityTestChannel.password = ""
        // click() waits 1600 ms, past the 1.5 s fast-click window with 100 ms to spare. It comes
        // before each doLogin and doPay, even a test's first, since an earlier call in the run may
        // still fall in the window.
        click()
        send("doLogin")
        assertEquals("101", unityCode(waitForUnity("doLogin")))
        // the server refuses an empty account
        UnityTestChannel.token = "t"
        click()
        send("doLogin")
        assertEquals("101", unityCode(waitForUnity("doLogin", 2)))
        assertEquals(1, PublisherServer.requests.count { it.path.endsWith("/login.do") })
    }

    /**
     * The password goes to login.do as pword and nowhere else. After the refusal, the 103 report
     * to /_n.gif, like every other request, must carry no parameter containing pw-9.
     */
    @Test
    fun aRefusedLoginReportsNoPassword() {
        // the server refuses an empty account
        UnityTestChannel.account = ""
        UnityTestChannel.password = "pw-9"
        UnityTestChannel.token = "t"
        click()
        send("doLogin")
        assertEquals("101", unityCode(waitForUnity("doLogin")))
        waitFor("the 103 report") { PublisherServer.requests.any { it.path == "/_n.gif" && it.params["at"] == "103" } }
        assertEquals("pw-9", PublisherServer.requests.single { it.path.endsWith("/login.do") }.params["pword"])
        assertTrue(PublisherServer.requests.none { !it.path.endsWith("/login.do") && it.params.values.any { v -> v.contains("pw-9") } })
    }

    /**
     * UnityTestChannel.zhifu always reports not paid, so Unity gets 101 even though createOrder.do
     * was sent and signed. The channel is still asked for both zhifu and hwyPay with the game
     * order g9.
     */
    @Test
    fun doPayCreatesAnOrderAndNothingIsPaid() {
        click()
        send("doPay", mapOf("cash" to "6", "productId" to "p1", "count" to "1", "orderNo" to "g9", "serverId" to "s1"))
        val event = waitForUnity("doPay")
        assertEquals("101", unityCode(event))
        val order = PublisherServer.requests.single { it.path.endsWith("/createOrder.do") }
        assertEquals(url("createOrder.do"), order.path)
        assertEquals("p1", order.params["shopId"])
        // The sign covers the project fields, then cash 6, productId p1, count 1 and orderNo g9 in
        // that order, then appKey; shopId carries the productId.
        assertEquals(md5(info.channel + info.appTitle + info.extraSign + info.serverVersion + "6" + "p1" + "1" + "g9" + info.appKey), order.params["sign"])
        waitFor("the channel's pay") { UnityTestChannel.calls.any { it.startsWith("zhifu YC") } }
        assertTrue(UnityTestChannel.calls.any { it.startsWith("hwyPay YC") })
        // and the server never says paid
        val answer = request { ProxyPool.instance.componentBasicEventListener.checkImprestRequest(mapOf("orderNo" to "g9"), it) }
        assertEquals("1", JSON.parseObject(answer).getString("code"))
        assertTrue(unityEvents("doPay").none { unityCode(it) == "100" })
    }

    /**
     * Logout answers 100. Each updateRoleInfo Name maps to one channel call: CreateRole to
     * createRole, EnterGame to enterGame, statistic_level_event to levelChange.
     */
    @Test
    fun logoutRoleInfoAndExit() {
        send("doLogout")
        assertEquals("100", unityCode(waitForUnity("doLogout")))
        send("updateRoleInfo", mapOf("Name" to "CreateRole"))
        send("updateRoleInfo", mapOf("Name" to "EnterGame"))
        send("updateRoleInfo", mapOf("Name" to "statistic_level_event"))
        // containsAll ignores order, since the three role events are awaited together rather than
        // one by one.
        waitFor("role events") { UnityTestChannel.calls.containsAll(listOf("createRole", "enterGame", "levelChange")) }
        send("doExit")
        assertEquals("100", unityCode(waitForUnity("doExit")))
        // not a Unity game: the exit dialog, whose cancel closes it (its confirm ends the process)
        info.enterType = 0
        send("doExit")
        waitFor("the exit dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's title text must equal the SDK's exit_title string; exit_confirm is only
        // checked to be non-empty.
        assertEquals(ProxyPool.instance.getString("exit_title"), dialog.findViewById<TextView>(bjm.ycsdk.R.id.tv_no_back_title)!!.text.toString())
        assertTrue(ProxyPool.instance.getString("exit_confirm").isNotEmpty())
        dialog.findViewById<TextView>(bjm.ycsdk.R.id.btn_no_back_negativeButton)!!.performClick()
        assertTrue(!dialog.isShowing)
    }

    /**
     * Registers Hooks as a component and binds three events to its methods. It then checks that
     * doTest runs before_doTest, doTest and after_doTest in that order, each with the event data.
     */
    @Test
    fun genericEventsRunWithHooks() {
        val hooks = Hooks()
        initComponent(hooks, 0)
        adjustComponent(hooks, "default", "")
        // The backquote-separated spec binds before_doTest, doTest and after_doTest to
        // Hooks.before, run and after, naming each one's parameter type.
        initEvent(
            "before_doTest;before;java.lang.String;0;DEFAULT;data;`doTest;run;com.dratetor.router.utils.Params;0;DEFAULT;params;`after_doTest;after;java.lang.String;0;DEFAULT;data;",
            hooks
        )
        // Clearing happens after registration, so only the doTest run is recorded.
        Hooks.seen.clear()
        send("doTest", mapOf("a" to "1"))
        // after is the last hook, so once it appears the whole sequence is in seen.
        waitFor("the after_ hook") { Hooks.seen.contains("after") }
        assertEquals(listOf("before {\"a\":\"1\"}", "run 1", "after"), Hooks.seen)
    }

    @Test
    fun getAndSetSdkValues() {
        // The ProjectId key reads projectInfo.appId, and the roleName key writes ProxyPool's
        // roleInfo.name.
        assertEquals(info.appId, SDKProxyManager.GetSDKValue("ProjectId"))
        SDKProxyManager.SetSDKValue("roleName", "Hero")
        assertEquals("Hero", ProxyPool.instance.roleInfo.name)
    }

    /**
     * YCSDK forwards to the same SDK. Its project id and channel code match GetSDKValue, and
     * logout answers doLogout. zhifu creates an order whose shopId is its sixth argument, p2, then
     * gets 101 from the never-paying channel.
     */
    @Test
    fun ycsdkFacadeSendsItsEvents() {
        assertEquals(info.appId, YCSDK.instance.getProjectId())
        assertEquals(SDKProxyManager.GetSDKValue("ChannelCode"), YCSDK.instance.getChannelCode())
        YCSDK.instance.logout()
        assertEquals("100", unityCode(waitForUnity("doLogout")))
        click()
        YCSDK.instance.zhifu("6", "cb", "", "1", "g10", "p2", "", "r1", "Hero", "3", "s1", "S1")
        waitFor("createOrder.do") { PublisherServer.requests.any { it.path.endsWith("/createOrder.do") } }
        assertEquals("p2", PublisherServer.requests.single { it.path.endsWith("/createOrder.do") }.params["shopId"])
        assertEquals("101", unityCode(waitForUnity("doPay")))
    }

    /**
     * roleInfoRequest signs only serverId s1, user id u1 and appKey, so serverId is set first.
     * registerPush sends the token to xinge_notify.do, signed over the project fields alone.
     */
    @Test
    fun signsAndBuildsUrls() {
        ProxyPool.instance.roleInfo.serverId = "s1"
        val answer = request { EventManage.instance.roleInfoRequest("u1", it) }
        assertEquals("0", JSON.parseObject(answer).getString("code"))
        val role = PublisherServer.requests.single { it.path.endsWith("/queryHorsewarRoleInfo.do") }
        assertEquals(url("queryHorsewarRoleInfo.do"), role.path)
        assertEquals(md5("s1" + "u1" + info.appKey), role.params["sign"])
        EventManage.instance.registerPush("tok")
        waitFor("xinge_notify.do") { PublisherServer.requests.any { it.path.endsWith("/xinge_notify.do") } }
        val push = PublisherServer.requests.single { it.path.endsWith("/xinge_notify.do") }
        assertEquals(url("xinge_notify.do"), push.path)
        assertEquals("tok", push.params["token"])
        assertEquals(md5(info.channel + info.appTitle + info.extraSign + info.serverVersion + info.appKey), push.params["sign"])
    }

    /**
     * Domains are tried in order. With a first entry the test expects to fail and PublisherServer
     * second, login still answers 100 and RequestHelper then points at the second. With only the
     * failing entry left, loginRequest's failure reaches onFailure.
     */
    @Test
    fun requestsFailOverToTheNextDomain() {
        val domain = info.proxyDomain
        try {
            // Entries are separated by a backquote; the port-1 entry is the one expected to fail.
            useDomains("127.0.0.1:1`127.0.0.1:${PublisherServer.PORT}")
            click()
            send("doLogin")
            assertEquals("100", unityCode(waitForUnity("doLogin")))
            assertTrue(RequestHelper.getUrl().startsWith("http://127.0.0.1:${PublisherServer.PORT}/"))
            // with no domain left, the failure reaches the caller
            useDomains("127.0.0.1:1")
            var failure: Exception? = null
            EventManage.instance.loginRequest(mapOf("pport" to "player1"), object : RequestListener {
                override fun onSuccess(response: String) {}
                override fun onFailure(source: Any?, e: Exception) { failure = e }
            })
            waitFor("the failure") { failure != null }
        } finally {
            // Restoring in finally keeps the project's own domain list for the other tests.
            useDomains(domain)
        }
    }

    /**
     * A failure does not retire a domain for good. After PublisherServer answers none.do with 404,
     * that same single domain still serves the next login.
     */
    @Test
    fun requestsRecoverAfterEveryDomainFailedOnce() {
        val domain = info.proxyDomain
        try {
            useDomains("127.0.0.1:${PublisherServer.PORT}")
            // the only domain fails once: the stand-in answers 404 to a path it does not know
            var failure: Exception? = null
            RequestHelper.request("none.do", emptyMap(), object : StringCallback() {
                override fun onResponse(response: String) {}
                override fun onError(call: Call?, response: Response?, e: Exception) { failure = e }
            })
            waitFor("the failure") { failure != null }
            // a later request uses the same domain again
            click()
            send("doLogin")
            assertEquals("100", unityCode(waitForUnity("doLogin")))
        } finally {
            useDomains(domain)
        }
    }

    // RequestHelper reads the domain list once; start it over from projectInfo.proxyDomain
    private fun useDomains(domains: String) {
        // Changing proxyDomain alone has no effect until RequestHelper's private mUrlMap is
        // emptied through reflection; the next request then reads the new list.
        info.proxyDomain = domains
        val map = RequestHelper::class.java.getDeclaredField("mUrlMap").apply { isAccessible = true }
        (map.get(RequestHelper) as MutableMap<*, *>).clear()
    }

    /**
     * This follows the path RequestHelper builds. With channel c, serverVersion 1, appTitle t and
     * extraSign x, url("login.do") is /ycsdk/rest/c/1/tx/login.do; appTitle and extraSign are
     * joined without a slash.
     */
    private fun url(suffix: String) =
        "/ycsdk/rest/${info.channel}/${info.serverVersion}/${info.appTitle}${info.extraSign}/$suffix"

    /**
     * The 16 digest bytes become a positive BigInteger printed as hex, zero-padded to 32 digits,
     * so a digest starting with byte 0x0a prints as "0a…" and not "a…".
     */
    private fun md5(s: String) =
        String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())))

    /**
     * Builds {"eventName":…, "eventData":{…}} as the game would and hands the text to
     * SendToSDKProxy. With null eventData the key is left out entirely rather than sent as an
     * empty object.
     */
    private fun send(eventName: String, eventData: Map<String, String>? = null) {
        val json = JSONObject()
        json["eventName"] = eventName
        if (eventData != null) json["eventData"] = JSONObject(eventData)
        SDKProxyManager.SendToSDKProxy(json.toJSONString())
    }

    // doLogin and doPay drop a second call within 1.5 s (ProjectToolComponent.isFastClick)
    private fun click() = Thread.sleep(1600)

    /**
     * Runs a callback-style request and waits for its answer. A failure becomes the text "failure
     * <exception>", so the wait still ends and the caller's JSON checks fail on it.
     */
    private fun request(call: (RequestListener) -> Unit): String {
        var answer: String? = null
        call(object : RequestListener {
            override fun onSuccess(response: String) { answer = response }
            override fun onFailure(source: Any?, e: Exception) { answer = "failure $e" }
        })
        waitFor("the answer") { answer != null }
        return answer!!
    }
}
