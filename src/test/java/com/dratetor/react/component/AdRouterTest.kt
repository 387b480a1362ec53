package com.dratetor.react.component

import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.utils.Params
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The game's ad events go through the router's p1 configuration to AppsFlyer and Firebase. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppsFlyerLib::class, ShadowFirebaseAnalytics::class, ShadowFirebaseRemoteConfig::class])
class AdRouterTest {
    private fun report(event: String, name: String, platform: String, values: String) {
        Proxyer.instance.eventHandler(event, Params().apply { set("selfEventName", name); set("platform", platform); set("values", values) })
        AdsStart.settle()
    }

    @Test
    fun adEventsReachAppsFlyerAndFirebase() {
        AdsStart.start()
        val af = ShadowAppsFlyerLib.calls
        val fb = ShadowFirebaseAnalytics.events

        // p1 maps ad_custom_level5 to af_level_5 for AppsFlyer and level_5 for Firebase
        report("doAdEventCustomReport", "ad_custom", "af", """{"customName":"level5"}""")
        assertEquals("af_level_5", af.last().name)
        assertEquals("level_5", fb.last().name)

        // an unmapped value goes as it is, to the platforms named only
        var (afFrom, fbFrom) = af.size to fb.size
        report("doAdEventCustomReport", "ad_custom", "af", """{"customName":"level9"}""")
        assertEquals(listOf("level9"), af.toList().drop(afFrom).map { it.name })
        assertEquals(fbFrom, fb.size)

        // a purchase's payload goes to both as it is
        afFrom = af.size; fbFrom = fb.size
        report("doAdEventCommonReport", "purchase", "", """{"value":1.99,"currency":"USD"}""")
        assertEquals(AdCall("af_purchase", mapOf("value" to 1.99.toBigDecimal(), "currency" to "USD")), af.toList().drop(afFrom).single())
        assertEquals(AdCall("purchase", mapOf("value" to 1.99, "currency" to "USD")), fb.toList().drop(fbFrom).single())

        // an event p1 does not name goes nowhere
        afFrom = af.size
        report("doAdEventCommonReport", "ad_other", "af", """{"customName":"x"}""")
        assertFalse(af.size > afFrom)
    }
}
