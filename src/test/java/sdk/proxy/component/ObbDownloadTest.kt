package sdk.proxy.component

import android.app.Activity
import android.os.Environment
import com.GF.framework.SDKProxyManager
import com.GF.framework.UnityTestChannel
import com.alibaba.fastjson.JSONObject
import com.dratetor.router.extra.gen.component.obbDownloaderComponent
import com.dratetor.router.playChannel
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.protocol.function.ObbProtocol
import com.dratetor.router.sendFromUnity
import com.dratetor.router.unityEvents
import com.dratetor.router.utils.Params
import com.dratetor.router.waitFor
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import standin.server.PublisherServer
import standin.server.UpdatePaths
import java.io.File

/**
 * doCheckObb: the expansion file comes from the server stand-in through the expansion downloader's
 * stand-in, with its progress and its end told to the game; a file already there answers at once.
 * The sdk.xml is a "cn" game, where the OBB component is off, so the test switches it on.
 */
@RunWith(RobolectricTestRunner::class)
class ObbDownloadTest {
    private val info get() = ProxyPool.instance.projectInfo
    /**
     * The component's status before the test, put back in tearDown.
     */
    private var status = false

    @Before
    fun setUp() {
        PublisherServer.start()
        // the obb folder lies on the external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowEnvironment.addExternalDir("external")
        DownloaderClientMarshaller.BASE_URL = "http://127.0.0.1:${PublisherServer.PORT}/obb/"
        playChannel(UnityTestChannel)
        info.enterType = 1
        SDKProxyManager.setActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        UnityPlayer.messages.clear()
        PublisherServer.requests.clear()
        // Saved before being switched on, as the sdk.xml's "cn" game leaves the component off.
        status = obbDownloaderComponent.status
        obbDownloaderComponent.status = true
        obbDownloaderComponent.initApplication(Params())
        (ComponentPool.instance.getComponent(ObbProtocol::class.java.canonicalName!!) as ObbProtocol).setPublicKey("play-key")
    }

    @After
    fun tearDown() {
        obbDownloaderComponent.status = status
        obbDownloaderComponent.setPublicKey("")
    }

    @Test
    fun doCheckObbDownloadsTheExpansionFileAndAnswersAtOnceLater() {
        val app = RuntimeEnvironment.getApplication()
        val main = File(app.obbDir!!, "main.1171.${app.packageName}.obb")
        // Removed so that the first request has to download.
        main.delete()
        sendFromUnity("doCheckObb")
        // Status "1" marks the end of the download.
        waitFor("the end of the download") { obbEvents().any { it.getString("status") == "1" } }
        val events = obbEvents()
        assertTrue(events.any { it.getString("code") == "4" })
        // The percents of the code "50" events must lie in 0 to 100 and end at 100.
        val progress = events.filter { it.getString("code") == "50" }.map { it.getString("percent").toInt() }
        assertTrue(progress.isNotEmpty() && progress.all { it in 0..100 } && progress.last() == 100)
        assertEquals("100", events.last().getString("percent"))
        assertEquals(UpdatePaths.obb(main.name), main.readText())
        assertTrue(PublisherServer.requests.any { it.path == "/obb/${main.name}" })
        assertEquals(main.path, obbDownloaderComponent.ObbPath())
        // delivered already: the answer comes at once, with nothing downloaded
        UnityPlayer.messages.clear()
        PublisherServer.requests.clear()
        sendFromUnity("doCheckObb")
        waitFor("the answer") { obbEvents().isNotEmpty() }
        // Every answer to the second request has status "1".
        assertEquals(listOf("1"), obbEvents().map { it.getString("status") }.distinct())
        // No expansion file is fetched the second time.
        assertTrue(PublisherServer.requests.none { it.path.startsWith("/obb/") })
    }

    /**
     * The OBB fields are under eventData.obj of each doCheckObb event.
     */
    private fun obbEvents(): List<JSONObject> = unityEvents("doCheckObb").map { it.getJSONObject("eventData").getJSONObject("obj") }
}
