/*
 * Checks what Firebase Analytics receives, read from ShadowFirebaseAnalytics.events: the SDK's
 * events, the game's events through Proxyer, and the events that remote-config flags produce at
 * start. The flags are only read at the sandbox's first start, so the test that checks them must
 * run first. Each step compares only the events added after a size taken just before it.
 */
package com.dratetor.react.component

import com.dratetor.router.helper.ChannelHelper
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.utils.Params
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Firebase analytics gets the SDK's and the game's events, and remote-config flags become events. */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own, and this order: the remote-config flags are fetched at the sandbox's first start
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(shadows = [ShadowAppsFlyerLib::class, ShadowFirebaseAnalytics::class, ShadowFirebaseRemoteConfig::class],
    instrumentedPackages = ["com.dratetor.react.component.firebase"])
/**
 * NAME_ASCENDING runs analyticsEventsAndRemoteConfigReachFirebase before jsCallsFirebaseModule.
 */
class FirebaseTest {
    private val events get() = ShadowFirebaseAnalytics.events

    private fun newEvents(from: Int) = events.toList().drop(from)

    @Test
    fun analyticsEventsAndRemoteConfigReachFirebase() {
        AdsStart.start()
        // the fetched config turns will_spend_android on; the others keep their default (off)
        assertTrue(events.any { it.name == "will_spend_android" })
        // Neither of these flags is in fetched, so both read their default of off and must produce
        // no event.
        assertFalse(events.any { it.name == "will_churn_android" || it.name == "will_tutorial_complete_android" })
        assertTrue(events.any { it.name == "sdk_installs" })

        var from = events.size
        ChannelHelper.sdkAccountRegister(ChannelInfo().also { it.accountsType = "google" })
        Proxyer.instance.enterGame(Params())
        Proxyer.instance.createRole(Params())
        // Register, enterGame and createRole each add one event in call order, carrying the
        // account type or login as method.
        assertEquals(
            listOf(AdCall("sign_up", mapOf("method" to "google")), AdCall("login", mapOf("method" to "login")), AdCall("createrole", mapOf())),
            newEvents(from))

        from = events.size
        Proxyer.instance.eventHandler("extend_event_tutorial_begin")
        Proxyer.instance.eventHandler("extend_event_level_end")
        // Covers four ways in: two named extend_event keys, a self-defined event named by
        // firebase_report_content, and an extend_event_firebase_report named by selfEventName.
        Proxyer.instance.eventHandler("dofireBaseTrackSelfDefine", Params().apply { set("firebase_report_content", "level_start") })
        Proxyer.instance.eventHandler("extend_event_firebase_report", Params().apply { set("selfEventName", "boss_killed") })
        AdsStart.settle()
        // each Application start of the test JVM registers the named events once more: count each event once
        assertEquals(listOf("tutorial_begin", "level_end", "level_start", "boss_killed"), newEvents(from).map { it.name }.distinct())
        // Waits up to 10 s for the collect server to get a FireBase record for tutorial_begin.
        assertTrue(AdsStart.collected("FireBase").any { it["eb"] == "tutorial_begin" })
    }

    @Test
    fun jsCallsFirebaseModule() {
        AdsStart.start()
        val component = ComponentPool.instance.getComponent(RnFirebaseComponent::class.java.canonicalName!!) as RnFirebaseComponent
        // single() requires the package to create exactly one module.
        val module = (component.getReactPackage() as ReactPackage).createNativeModules(ReactApplicationContext(RuntimeEnvironment.getApplication()))
            .single() as FirebaseModule
        assertEquals("FirebaseModule", module.name)
        assertEquals("login", module.constants["Event_LOGIN"])
        module.sendFirebaseEvent("js_fb", "m")
        assertEquals(AdCall("js_fb", mapOf("method" to "m")), events.last())
        module.sendFirebaseEventForCustomParams("js_custom", JavaOnlyMap.of("n", 3, "s", "x", "b", true))
        // The integer 3 from the JavaOnlyMap reaches Firebase as the double 3.0, while the string
        // and boolean keep their types.
        assertEquals(AdCall("js_custom", mapOf("n" to 3.0, "s" to "x", "b" to true)), events.last())
        module.collectUpdate("js_eb", JavaOnlyMap.of("ep", "js_ep"))
        // collectUpdate sends its name and map to the collect server as eb and ep.
        assertTrue(AdsStart.collected("FireBase").any { it["eb"] == "js_eb" && it["ep"] == "js_ep" })
    }
}
