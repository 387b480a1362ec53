/*
 * Drives the Cocos2d-x bridge from PublishActivity's start. setUp installs CocosTestChannel as the
 * channel and Hooks as an event receiver once per process, resets the shared recorders, and builds
 * the activity. Tests send events through RoundTable.sendEventMaster, getString and setString.
 * They then poll with waitFor until the channel's calls, Hooks.seen, the Lua bridge's recorded
 * calls or PublisherServer.requests show the result. waitFor idles the main looper between polls,
 * because the engine's work runs there.
 */
package sdk.roundtable

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dratetor.router.model.Common
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.process.adjustComponent
import com.dratetor.router.process.initComponent
import com.dratetor.router.process.initEvent
import com.dratetor.router.utils.Params
import com.yysg.agreePolicy
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.zaltador.foundation.BJMFoundationDefine
import org.zaltador.publish.PublishActivity
import standin.server.PublisherServer
import java.util.Collections

/**
 * The Cocos2d-x bridge from PublishActivity's start on: the SDK started by the manifest's Application,
 * CocosTestChannel as the channel plugin, the publisher's server stand-in, and the Lua bridge stand-in
 * as the game.
 */
@RunWith(RobolectricTestRunner::class)
class RoundTableTest {
    /**
     * A getter, so each read sees the project info currently held by ProxyPool.
     */
    private val info get() = ProxyPool.instance.projectInfo
    private lateinit var controller: ActivityController<PublishActivity>

    /** Receives events and hooks the tests send. */
    object Hooks {
        val seen: MutableList<String> = Collections.synchronizedList(ArrayList())
        var registered = false
        fun splash(params: Params) { seen.add("splash ${params.getString("activity")}") }
        // Returning "stop" for data that contains "cocosBlocked" keeps that event from running, as
        // otherEventsRunWithTheirHooks checks. "" lets other events through.
        fun control(data: String): String = if (data.contains("cocosBlocked")) "stop" else ""
        fun blocked(params: Params) { seen.add("blocked") }
        fun before(data: String): String { seen.add("before $data"); return "" }
        fun run(params: Params) { seen.add("run ${params.getString("a")}") }
        fun after(data: String): String { seen.add("after"); return "" }
        fun stat(params: Params) { seen.add("stat ${params.getString("statistic_value")}") }
        // Only "cocosFallbackKey" gets a value, so getString("NoSuchKey") still ends as "".
        fun fallback(key: String): String = if (key == "cocosFallbackKey") "fallback" else ""
    }

    @Before
    fun setUp() {
        PublisherServer.start()
        // ComponentPool keeps its channel between tests, so CocosTestChannel is installed only
        // when another component or none is in place.
        if (ComponentPool.instance.channelComponent !== CocosTestChannel) {
            initComponent(CocosTestChannel, 0)
            adjustComponent(CocosTestChannel, "default", "")
            CocosTestChannel.putParam(Common.COMPONENT_PARAMS, Params())
        }
        // Hooks and its event bindings outlive a single test, so they are registered only on the
        // first setUp of the process.
        if (!Hooks.registered) {
            Hooks.registered = true
            initComponent(Hooks, 0)
            adjustComponent(Hooks, "default", "")
            // Entries are separated by backticks. Each entry gives the event name, the Hooks
            // method, its parameter type, two further fields, and the parameter name. The before_
            // and after_ entries run around cocosTest, and controllEvent and controllGetValueBykey
            // hook every event and every getString lookup.
            initEvent(
                "event_start_splash;splash;com.dratetor.router.utils.Params;0;DEFAULT;params;" +
                    "`controllEvent;control;java.lang.String;0;DEFAULT;data;" +
                    "`cocosBlocked;blocked;com.dratetor.router.utils.Params;0;DEFAULT;params;" +
                    "`before_cocosTest;before;java.lang.String;0;DEFAULT;data;" +
                    "`cocosTest;run;com.dratetor.router.utils.Params;0;DEFAULT;params;" +
                    "`after_cocosTest;after;java.lang.String;0;DEFAULT;data;" +
                    "`cocos_stat;stat;com.dratetor.router.utils.Params;0;DEFAULT;params;" +
                    "`controllGetValueBykey;fallback;java.lang.String;0;DEFAULT;key;",
                Hooks
            )
        }
        // a Cocos2d-x game
        info.enterType = 0
        // The shared InitHelper count goes back to 0 so that each test starts from the same count.
        InitHelper.instance.count = 0
        Hooks.seen.clear()
        CocosTestChannel.calls.clear()
        Cocos2dxLuaJavaBridge.calls.clear()
        PublisherServer.requests.clear()
        // Agreed before PublishActivity is built, because the other components' onCreate waits for
        // the policy.
        agreePolicy(RuntimeEnvironment.getApplication())
        // setup() runs create, start and resume, which reach the channel through the SDK.
        controller = Robolectric.buildActivity(PublishActivity::class.java).setup()
    }

    @Test
    fun hostLifecycleReachesProxyer() {
        // The lifecycle calls reach the channel asynchronously, so the test waits instead of
        // asserting at once.
        waitFor("onCreate, onStart, onResume") { CocosTestChannel.calls.containsAll(listOf("onCreate", "onStart", "onResume")) }
        waitFor("event_start_splash") { Hooks.seen.contains("splash PublishActivity") }
        val activity = controller.get()
        assertTrue(ProxyPool.instance.context === activity)
        // the app leaves the foreground, so onStop goes on as well
        shadowOf(activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(emptyList())
        controller.pause().stop().restart()
        controller.newIntent(Intent("cocos.test"))
        activity.onRequestPermissionsResult(8, arrayOf("p"), intArrayOf(0))
        activity.onConfigurationChanged(Configuration(activity.resources.configuration))
        activity.startActivityForResult(Intent("cocos.pick"), 7)
        // The recorded result is delivered to the activity's onActivityResult with request code 7.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent())
        controller.destroy()
        // containsAll checks only presence, not order. The earlier onCreate, onStart and onResume
        // entries are also still in the list.
        val expected = listOf("onPause", "onStop", "onRestart", "onNewIntent cocos.test", "onRequestPermissionsResult 8",
            "onConfigurationChanged", "onActivityResult 7", "onDestroy")
        waitFor("the lifecycle") { CocosTestChannel.calls.containsAll(expected) }
    }

    @Test
    fun initPluginsLuaInitsEveryComponentThenAnswersTheGame() {
        // the first call inits; once every plugin has answered, the game gets its init callback
        repeat(info.currentPlugins.size + 1) { RoundTable.sendEventMaster("{}", "init_plugins_lua") }
        waitForLua("v2_sdk_init_finish")
        assertTrue(CocosTestChannel.calls.contains("init"))
    }

    @Test
    fun loginAndLogoutReachTheChannel() {
        // Waits past the 1.5 s window so that event_login is not dropped as a fast click.
        click()
        RoundTable.sendEventMaster("{}", "event_login")
        waitForLua("v2_sdk_login_finish")
        assertTrue(CocosTestChannel.calls.contains("login"))
        for (name in listOf("event_logout", "event_logout_finish", "event_switch_account")) {
            RoundTable.sendEventMaster("{}", name)
        }
        // Each of the three events leads to one logout on the channel, so the count must reach
        // exactly 3.
        waitFor("three logouts") { CocosTestChannel.calls.count { it == "logout" } == 3 }
        waitForLua("event_logout_finish")
    }

    @Test
    fun payMapsTheIapFieldsAndNothingIsPaid() {
        click()
        // The iap_* keys map to order params: callbackUrl to notifyUrl, price_rmb to cash,
        // product_id to shopId, order_no to prodNo, quantity to num, name to ext.productName,
        // callbackInfo to metadata, sid to sid, currency to orderCurrency, and currency_money to
        // orderMoney.
        val iap = mapOf(
            "callbackUrl" to "http://game/cb", "iap_product_price_rmb" to "6", "iap_product_price_yuanbao" to "60",
            "iap_product_id" to "p1", "iap_product_order_no" to "g9", "iap_product_quantity" to "1",
            "iap_product_name" to "Gems", "callbackInfo" to "ci", "iap_sid" to "s1", "iap_sname" to "S1",
            "iap_roleid" to "r1", "iap_rolename" to "Hero", "iap_rolelevel" to "3", "iap_currency" to "CNY",
            "iap_currency_money" to "6.00"
        )
        RoundTable.sendEventMaster(JSONObject(iap).toJSONString(), "event_pay")
        waitFor("the channel's pay") { CocosTestChannel.lastZhifu != null }
        // the order the SDK creates carries the iap_* fields, and the channel gets the role fields
        val order = PublisherServer.requests.single { it.path.endsWith("/createOrder.do") }.params
        assertEquals(
            listOf("http://game/cb", "6", "p1", "g9", "1", "Gems", "ci", "s1", "CNY", "6.00"),
            listOf(order["notifyUrl"], order["cash"], order["shopId"], order["prodNo"], order["num"],
                JSON.parseObject(order["ext"]).getString("productName"), order["metadata"], order["sid"],
                order["orderCurrency"], order["orderMoney"])
        )
        val z = CocosTestChannel.lastZhifu!!
        // The role fields (iap_sname, iap_roleid, iap_rolename, iap_rolelevel) reach the channel's
        // ZhifuInfo.
        assertEquals(listOf("S1", "r1", "Hero", "3"), listOf(z.serverName, z.roleId, z.roleName, z.roleLevel))
        // The game still receives event_cash_finish, even though the channel reported the order as
        // not paid.
        waitForLua("event_cash_finish")
    }

    @Test
    fun statisticRoutesRoleEvents() {
        // CreateRole maps to createRole, EnterGame to enterGame, and statistic_level_event to
        // levelChange. The role's level ends as "4", from the last of these events.
        RoundTable.sendEventMaster("{\"Name\":\"CreateRole\",\"statistic_level\":\"3\"}", "event_statistic")
        RoundTable.sendEventMaster("{\"Name\":\"EnterGame\"}", "event_statistic")
        RoundTable.sendEventMaster("{\"Name\":\"statistic_level_event\",\"statistic_level\":\"4\"}", "event_statistic")
        // any other name goes to the generic event_statistic handler, which runs the event it names
        RoundTable.sendEventMaster("{\"Name\":\"cocos_stat\",\"statistic_value\":\"9\"}", "event_statistic")
        // cocos_stat reaches Hooks.stat with the statistic_value of "9".
        waitFor("the other statistic") { Hooks.seen.contains("stat 9") }
        waitFor("the role events") { CocosTestChannel.calls.containsAll(listOf("createRole", "enterGame", "levelChange")) }
        assertEquals("4", ProxyPool.instance.roleInfo.level)
    }

    @Test
    fun otherEventsRunWithTheirHooks() {
        RoundTable.sendEventMaster("{\"a\":\"1\"}", "cocosBlocked")
        RoundTable.sendEventMaster("{\"a\":\"1\"}", "cocosTest")
        waitFor("the after_ hook") { Hooks.seen.contains("after") }
        // controllEvent stopped cocosBlocked before anything ran
        assertEquals(listOf("before {\"a\":\"1\"}", "run 1", "after"), Hooks.seen.filter { !it.startsWith("splash") })
    }

    @Test
    fun screenCaptureResultReachesTheEngine() {
        RoundTable.sendEventMaster("{\"url\":\"none.png\"}", "doScreenCapture")
        val activity = controller.get()
        // The request is made asynchronously, so the test waits until Robolectric has recorded it.
        waitFor("the storage permission request") { shadowOf(activity).lastRequestedPermission != null }
        val asked = shadowOf(activity).lastRequestedPermission
        // refused: the engine hears that the capture failed
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor("BJMFoundationHelpler.doScreenCapture") { ShadowLog.getLogsForTag(BJMFoundationDefine.TAG).any { it.msg == "screen capture failed" } }
    }

    @Test
    fun getAndSetString() {
        // The key "ProjectId" is answered with the project's appId.
        assertEquals(info.appId, RoundTable.getString("ProjectId"))
        assertEquals("fallback", RoundTable.getString("cocosFallbackKey"))
        assertEquals("", RoundTable.getString("NoSuchKey"))
        RoundTable.setString("roleName", "Hero")
        // setString("roleName") writes the role's name in ProxyPool.
        assertEquals("Hero", ProxyPool.instance.roleInfo.name)
    }

    // event_login and event_pay drop a second call within 1.5 s (ProjectToolComponent.isFastClick)
    private fun click() = Thread.sleep(1600)

    /**
     * Keeps only the bridge calls named OnProxyToGameEvent, whose second argument is JSON carrying
     * the event name.
     */
    private fun luaEvents(event: String): List<JSONObject> =
        Cocos2dxLuaJavaBridge.calls.toList()
            .filter { it[0] == "OnProxyToGameEvent" }
            .map { JSON.parseObject(it[1]) }
            .filter { it.getString("event") == event }

    private fun waitForLua(event: String) = waitFor("$event to the game") { luaEvents(event).isNotEmpty() }

    // the engine's GL thread is the main looper here
    private fun waitFor(what: String, done: () -> Boolean) {
        // Allows ten seconds. Past that deadline, the assert fails with the name of what was
        // awaited.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
