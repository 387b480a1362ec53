package com.dratetor.react.component.device

import com.dratetor.router.extra.gen.component.hwyFirebaseCoreComponent
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.waitFor
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.jalvivel.foundation.bean.AppInfoData
import com.jalvivel.foundation.utils.SpUtil
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * HWYFirebaseCoreComponent reads the advertising id when the application attaches and keeps
 * it in AppInfoData (GAID and mac) and in the preferences.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AdIdTest.ShadowAdvertisingIdClient::class], instrumentedPackages = ["com.google.android.gms.ads.identifier"])
class AdIdTest {
    /** Play services' answer on this test device. */
    @Implements(AdvertisingIdClient::class)
    class ShadowAdvertisingIdClient {
        companion object {
            @JvmStatic
            @Implementation
            fun getAdvertisingIdInfo(context: Context): AdvertisingIdClient.Info = AdvertisingIdClient.Info("ad-id-of-the-test", false)
        }
    }

    @Test
    fun advertisingIdIsKept() {
        val app = RuntimeEnvironment.getApplication()
        if (ComponentPool.instance.getComponent("sdk.proxy.component.HWYFirebaseCoreComponent") == null) {
            // ServiceLoader's line is not back yet: register it and attach as the Application does
            DeviceStart.host()
            Proxyer.instance.attachBaseContext(app)
        }
        waitFor("the advertising id") { AppInfoData.getGoogleAdvertisingId() == "ad-id-of-the-test" }
        assertEquals("ad-id-of-the-test", SpUtil.getStringValue(app, "GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES", ""))
        assertEquals(hwyFirebaseCoreComponent, ComponentPool.instance.getComponent("sdk.proxy.component.HWYFirebaseCoreComponent"))
    }
}
