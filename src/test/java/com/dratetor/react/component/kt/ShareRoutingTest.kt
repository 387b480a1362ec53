package com.dratetor.react.component.kt

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import com.GF.framework.SDKProxyManager
import com.dratetor.react.component.FacebookShareHelper
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.sendFromUnity
import com.dratetor.router.unityCode
import com.dratetor.router.unityEvents
import com.dratetor.router.waitFor
import com.dratetor.router.waitForUnity
import com.facebook.FacebookActivity
import com.facebook.internal.NativeProtocol
import com.jalvivel.foundation.bean.AppInfoData
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.annotation.Config
import standin.rn.ShadowArguments
import standin.rn.ShadowReactInstanceManager
import standin.rn.ShadowSoLoader
import java.io.File

/**
 * A Unity game's share events reach ShareRouterComponent, which picks the share component by
 * platform: Facebook, the one in the tree, gets the share and its outcome comes back as 100; a
 * platform with no component answers 101.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSoLoader::class, ShadowReactInstanceManager::class, ShadowArguments::class],
    instrumentedPackages = ["com.facebook.react", "com.facebook.soloader"])
class ShareRoutingTest {
    private var enterType = 0
    private var rnMode: String? = null

    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = ShareStart.start()
        enterType = ProxyPool.instance.projectInfo.enterType
        rnMode = AppInfoData.getIsOpenRNMode()
        // a Unity game, with the native (not React) share path
        ProxyPool.instance.projectInfo.enterType = 1
        AppInfoData.setIsOpenRNMode("0")
        SDKProxyManager.setActivity(activity)
        Proxyer.instance.setContext(activity)
        UnityPlayer.messages.clear()
    }

    @After
    fun tearDown() {
        ProxyPool.instance.projectInfo.enterType = enterType
        AppInfoData.setIsOpenRNMode(rnMode)
    }

    @Test
    fun sharesGoToThePlatformsComponentOrFail() {
        // Facebook: a local image goes to FacebookComponent's share dialog, whose answer comes
        // back through onActivityResult
        val image = File(ProxyPool.instance.context.cacheDir, "share.png")
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        FacebookShareHelper.instance.nativeCallback = null
        sendFromUnity("faceBookShare", mapOf("contentUrl" to image.absolutePath))
        waitFor("the Facebook share") { FacebookShareHelper.instance.getNativeListener() != null }
        // the dialog can't show a photo without the Facebook app: the game hears 101
        assertEquals("101", unityCode(waitForUnity("faceBookShare")))
        // a link opens the share dialog's web form, whose answer the game's activity hands on
        sendFromUnity("faceBookShare", mapOf("contentUrl" to "https://example.com/p"))
        var opened: ShadowActivity.IntentForResult? = null
        waitFor("the Facebook dialog") { shadowOf(activity).nextStartedActivityForResult?.also { opened = it } != null }
        assertEquals(FacebookActivity::class.java.name, opened!!.intent.component!!.className)
        SDKProxyManager.onActivityResult(opened!!.requestCode, Activity.RESULT_OK,
            NativeProtocol.createProtocolResultIntent(opened!!.intent, Bundle(), null))
        assertEquals("100", unityCode(waitForUnity("faceBookShare", 2)))

        // no component for these platforms
        sendFromUnity("doKakaoShare", mapOf("title" to "t", "imageURL" to "", "postingURL" to "http://127.0.0.1:18080/share/game.html"))
        assertEquals("101", unityCode(waitForUnity("doKakaoShare")))
        sendFromUnity("twitterShare", mapOf("title" to "t", "url" to "http://127.0.0.1:18080/share/game.html", "sharePath" to ""))
        assertEquals("101", unityCode(waitForUnity("twitterShare")))
        // TikTok: a topic makes a topic share, none a plain one
        sendFromUnity("doTikTokShare", mapOf("title" to "t", "sourcePath" to image.absolutePath, "topic" to ""))
        assertEquals("101", unityCode(waitForUnity("doDouyinShare")))
        sendFromUnity("doTikTokTopicShare", mapOf("title" to "t", "sourcePath" to image.absolutePath, "topic" to "game"))
        assertEquals("101", unityCode(waitForUnity("doTikTokTopicShare")))
        // doShare with no platform; the title and url come from hwy_share_ext.json
        sendFromUnity("doShare", mapOf("title" to "", "msg" to "m", "url" to "", "imgUrlType" to "", "shareType" to "2", "imgUrl" to ""))
        assertEquals("101", unityCode(waitForUnity("doShare")))
        assertEquals(1, unityEvents("doDouyinShare").size)
    }
}
