package com.dratetor.react.component

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.jalvivel.foundation.utils.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The first-login rules AppflyerModule and FirebaseModule share: one stored time, one upload a day. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAppsFlyerLib::class, ShadowFirebaseAnalytics::class, ShadowFirebaseRemoteConfig::class])
class FirstLoginTest {
    @Test
    fun firstLoginIsUploadedOnceADayByEither() {
        AdsStart.start()
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val af = AppflyerModule(context)
        val fb = FirebaseModule(context)
        fun upload(ask: (PromiseImpl) -> Unit): Any? {
            var answer: Any? = null
            ask(PromiseImpl(Callback { answer = it[0] }, Callback { }))
            return answer
        }

        // no time stored: both upload
        assertEquals(true, upload(af::isUploadGameFirstLogin))
        assertEquals(true, upload(fb::isUploadGameFirstLogin))
        // AppsFlyer's record of the upload holds Firebase back too, for 24 hours
        af.settingGameFirstLoginTime()
        assertEquals(false, upload(af::isUploadGameFirstLogin))
        assertEquals(false, upload(fb::isUploadGameFirstLogin))
        // a day later both upload again, until one records it
        SpUtil.setStringValue(context, af.KEY_FIRST_GAME_LOGIN_TIME, (System.currentTimeMillis() - 25 * 3600 * 1000L).toString())
        assertEquals(true, upload(af::isUploadGameFirstLogin))
        fb.settingGameFirstLoginTime()
        assertEquals(false, upload(af::isUploadGameFirstLogin))
    }
}
