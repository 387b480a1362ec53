package com.dratetor.router

import android.app.Activity
import android.os.Looper
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.core.HwyApplication
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.model.Common
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.EventMethodPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.utils.Params
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.jalvivel.foundation.provider.GlobalProvider
import com.yysg.agreePolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import android.content.Context
import java.io.File
import sdk.bjm.BJMApplication

/** The jobs of the SDK's start, through the Application the manifest names and the Proxyer front door. */
@RunWith(RobolectricTestRunner::class)
class RouterStartTest {
    private fun component(title: String) = ComponentPool.instance.getComponentByTitle(title) as ServiceComponent

    private val universal get() = component("com.dratetor.router.component.UniversalComponent")

    @Test
    fun startInstallsRegistersAndReadsSdkXml() {
        assertSame(RuntimeEnvironment.getApplication(), ProxyPool.instance.application)
        assertTrue(ComponentPool.instance.allComponents.size >= 23)
        assertNotNull(EventMethodPool.instance.getEvents("projectId"))
        val info = ProxyPool.instance.projectInfo
        assertEquals("10001", info.appId)
        assertEquals("yc", info.channel)
        // gameAssetsType 0 takes the Plugins list
        assertEquals("sdk.proxy.component.AppToolComponent", info.currentPlugins.first())
        // InstallGlobalConsumer's tools are wired by protocol
        assertNotNull(ToolHelper.stringTool())
        // each plugin title's sdkParams_<title> becomes that component's parameters
        val appsflyer = ComponentPool.instance.getComponentByTitle("appsflyer")!!
        assertEquals("appsflyer", appsflyer.currentTitle)
        assertEquals("2", (appsflyer.getParam(Common.COMPONENT_PARAMS) as Params).getString("multiple"))
        // the APK's channel block gives the ad code and switches the ad components it names on
        assertEquals("demo_ad", Proxyer.instance.adCode)
        assertTrue(appsflyer.status)
        // the manifest's providers were made at process start, before the Application's onCreate
        assertSame(RuntimeEnvironment.getApplication(), GlobalProvider.getApplicationContext())
        assertTrue(FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isNotEmpty() && FacebookSdk.isInitialized())
    }

    /**
     * BJMApplication and HwyApplication read the settings through the game's native sdk-conf library unless
     * sdk.xml's values are loaded, as the manifest's GFApplication has done here; each then attaches and installs.
     */
    @Test
    fun bjmAndHwyApplicationsStartTheSame() {
        for (app in listOf(BJMApplication(), HwyApplication())) {
            ReflectionHelpers.callInstanceMethod<Unit>(app, "attachBaseContext",
                ReflectionHelpers.ClassParameter(Context::class.java, RuntimeEnvironment.getApplication().baseContext))
            assertSame(app, ProxyPool.instance.application)
            assertEquals("10001", ProxyPool.instance.projectInfo.appId)
        }
        ProxyPool.instance.application = RuntimeEnvironment.getApplication()
        ProxyPool.instance.context = RuntimeEnvironment.getApplication()
    }

    @Test
    fun activityLifecycleReachesComponentsThroughConsumers() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        agreePolicy(activity)
        Proxyer.instance.onCreate(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(100, universal.currentEvent)
        Proxyer.instance.onPause()
        assertEquals(107, universal.currentEvent)
        Proxyer.instance.onResume()
        assertEquals(111, universal.currentEvent)
        Proxyer.instance.onBackPressed()
        assertEquals(106, universal.currentEvent)
    }

    @Test
    fun namedEventsWithAndWithoutArgument() {
        assertEquals("10001", Proxyer.instance.eventHandler("projectId"))
        Proxyer.instance.eventHandler("roleID", "r-7")
        assertEquals("r-7", ProxyPool.instance.roleInfo.getId())
        assertEquals("", Proxyer.instance.eventHandler("noSuchKey"))
        // an app whose storage folder is already there is not a first install
        assertEquals("1", Proxyer.instance.eventHandler("isFirstInstall"))
        File(Proxyer.instance.eventHandler("path")).mkdirs()
        assertEquals("0", Proxyer.instance.eventHandler("isFirstInstall"))
    }

    @Test
    fun enterGameSavesProxyInfoForLater() {
        Proxyer.instance.eventHandler("serverID", "s-3")
        Proxyer.instance.enterGame(Params())
        assertEquals(205, universal.currentEvent)
        val saved = ToolHelper.projectTool()!!.getProxyInfoByKey("sdk.proxy.gameinfo.")
        assertTrue(saved, saved!!.contains("\"serverId\":\"s-3\""))
        Proxyer.instance.createRole(null)
        assertEquals(207, universal.currentEvent)
    }
}
