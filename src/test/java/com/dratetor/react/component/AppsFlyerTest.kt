/*
 * Checks that AppsFlyer is initialised during AdsStart.start() and then receives the SDK's own
 * events, the game's events through Proxyer, purchases and the uninstall token, all read from
 * ShadowAppsFlyerLib.calls. The call list is shared across the JVM and AdsStart starts the SDK
 * only once, so each step takes calls.size first and compares only what newCalls returns after it.
 * Some steps switch ProxyPool's project info (operator, area) to reach channel-dependent branches
 * and put the old values back straight after.
 */
package com.dratetor.react.component

import com.dratetor.router.helper.ChannelHelper
import com.dratetor.router.internal.EventManage
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.model.PurchaseInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.AdEventProtocol
import com.dratetor.router.utils.Params
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.server.PublisherServer

/** AppsFlyer starts from its sdk.xml parameters and gets the SDK's and the game's events. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppsFlyerLib::class, ShadowFirebaseAnalytics::class, ShadowFirebaseRemoteConfig::class])
class AppsFlyerTest {
    private val calls get() = ShadowAppsFlyerLib.calls

    /**
     * Copies the synchronized list before dropping, so reading it does not race with SDK threads
     * adding calls.
     */
    private fun newCalls(from: Int) = calls.toList().drop(from)

    @Test
    fun sdkAndGameEventsReachAppsFlyer() {
        AdsStart.start()
        // The dev key comes from the component's parameters.
        assertTrue(calls.contains(AdCall("init", mapOf("devKey" to "demoAppsFlyerKey"))))
        assertTrue(calls.any { it.name == "sdk_installs" })

        var from = calls.size
        ChannelHelper.sdkAccountRegister(ChannelInfo().also { it.accountsType = "google" })
        Proxyer.instance.createRole(Params())
        // login is reported for pg_/tg_ channels only
        Proxyer.instance.enterGame(Params())
        // The first enterGame above runs with the project's own operator and is expected to report
        // nothing. The operator is switched to a pg_ value only for the second call, so exactly
        // one login appears.
        val info = ProxyPool.instance.projectInfo
        val operator = info.operator
        info.operator = "pg_demo"
        Proxyer.instance.enterGame(Params())
        info.operator = operator
        assertEquals(listOf("register", "createrole", "login"), newCalls(from).map { it.name })

        // game events
        from = calls.size
        // Both event paths take the name and values from Params, and the second one parses its
        // values from JSON.
        Proxyer.instance.eventHandler("doAppflyerTrackSelfDefine", Params().apply { set("selfEventName", "tutorial_done"); set("values", "") })
        Proxyer.instance.eventHandler("extend_event_appsflyer_report", Params().apply {
            set("appsflyer_report_content", "af_purchase"); set("appsflyer_report_values", """{"af_revenue":"4.99","af_content_type":"subs"}""")
        })
        AdsStart.settle()
        // each Application start of the test JVM registers the named events once more: count each call once
        val game = newCalls(from).distinct()
        // After distinct(), the self-defined event comes first and the purchase second, in the
        // order they were sent.
        assertEquals("tutorial_done", game[0].name)
        // a subscription from the game takes the currency of the component's parameters
        assertEquals(AdCall("af_purchase", mapOf("af_revenue" to "4.99", "af_currency" to "USD")), game[1])

        // the uninstall token, through the ad-event router
        (ComponentPool.instance.getComponent(AdEventProtocol::class.java.canonicalName!!) as AdEventProtocol).uninstallListener("tok1")
        // The token must be the latest call recorded, so the router forwarded it synchronously.
        assertEquals(AdCall("updateServerUninstallToken", mapOf("token" to "tok1")), calls.last())

        // each one mirrored to the collection component
        assertTrue(AdsStart.collected("AF").any { it["eb"] == "createrole" })
    }

    @Test
    fun jsCallsAppflyerModule() {
        AdsStart.start()
        val app = RuntimeEnvironment.getApplication()
        // Builds the package's modules on a fresh ReactApplicationContext. single() requires
        // exactly one module.
        val module = (rnAppflyer().getReactPackage() as ReactPackage).createNativeModules(ReactApplicationContext(app))
            .single() as AppflyerModule
        assertEquals("AppflyerModule", module.name)
        assertEquals("af_purchase", module.constants["AFInAppEventType_PURCHASE"])
        var id: Any? = null
        // The id answers through resolve, and reject is ignored.
        module.getUnigueId(PromiseImpl(Callback { id = it[0] }, Callback { }))
        assertTrue((id as String).isNotEmpty())
        // isSdkInstall is true once per app version
        module.isSdkInstall(PromiseImpl(Callback { }, Callback { }))
        var again: Any? = null
        module.isSdkInstall(PromiseImpl(Callback { again = it[0] }, Callback { }))
        assertEquals(false, again)
        module.logEvent("js_event", JavaOnlyMap.of("k", "v"))
        // The JavaOnlyMap arrives at AppsFlyer as a plain map with the same entries.
        assertEquals(AdCall("js_event", mapOf("k" to "v")), calls.last())
    }

    @Test
    fun purchaseValueIsMoneyTimesMultiple() {
        AdsStart.start()
        var from = calls.size
        EventManage.instance.zhifuFinish(purchase("10", "inapp"), true)
        // single requires exactly one af_purchase among the new calls. For money 10 with multiple
        // 2, the revenue is sent as the string 20.0.
        val af = newCalls(from).single { it.name == "af_purchase" }
        // sdk.xml multiple 2
        assertEquals("20.0", af.values["af_revenue"])
        assertEquals("USD", af.values["af_currency"])
        assertEquals("gem", af.values["af_content_id"])
        // Firebase takes the money as it is
        assertEquals(10.0, ShadowFirebaseAnalytics.events.last { it.name == "purchase" }.values["value"])

        // a Taiwan game on a pg channel is scaled by 3 instead
        val info = ProxyPool.instance.projectInfo
        // Area and operator are saved so they can be restored before the assertion below. A
        // failing check then leaves the shared project info unchanged.
        val (area, operator) = info.area to info.operator
        info.area = "TW"; info.operator = "pg_tw"
        from = calls.size
        EventManage.instance.zhifuFinish(purchase("10", "inapp"), true)
        info.area = area; info.operator = operator
        // With TW and a pg_ operator, 10 × 3 gives 30.0.
        assertEquals("30.0", newCalls(from).single { it.name == "af_purchase" }.values["af_revenue"])

        // subscriptions are not reported to the overseas ad components
        from = calls.size
        EventManage.instance.zhifuFinish(purchase("10", "subs"), true)
        // A subs purchase must add no af_purchase call at all.
        assertFalse(newCalls(from).any { it.name == "af_purchase" })
    }

    /**
     * Every purchase built here uses USD and content id gem, so only money and type vary.
     */
    private fun purchase(money: String, type: String) = PurchaseInfo().also {
        it.money = money; it.currency = "USD"; it.contentType = type; it.contentId = "gem"
    }

    /**
     * Looks the component up in the pool by its canonical class name, so it is the instance the
     * SDK started.
     */
    private fun rnAppflyer() = ComponentPool.instance.getComponent(RnAppflyerComponent::class.java.canonicalName!!) as RnAppflyerComponent
}
