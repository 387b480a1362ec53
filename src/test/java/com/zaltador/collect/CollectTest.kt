package com.zaltador.collect

import android.Manifest
import android.os.Environment
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.dratetor.router.core.CollectionUtil
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.model.ChannelInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.utils.Params
import com.jalvivel.foundation.bean.AppInfoData
import com.jalvivel.foundation.utils.SpUtil
import com.zaltador.collect.config.ApiConstants
import com.zaltador.collect.config.LocalEnvConstants
import com.zaltador.collect.task.DynamicTaskManager
import com.zaltador.collect.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.proxy.component.HWYCollectComponent
import standin.server.PublisherServer
import java.io.File

/**
 * The collection component and ZaltadorCollect against the collect paths of the server stand-in,
 * with the SDK started by the manifest's Application (sdk.xml collectDomain points at the stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class CollectTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp before every test; the cast fails if the pool holds another class under the
     * collection protocol.
     */
    private lateinit var collect: HWYCollectComponent

    @Before
    fun setUp() {
        PublisherServer.start()
        // Only this test's requests count, whatever earlier tests sent.
        PublisherServer.requests.clear()
        collect = ComponentPool.instance.getComponent(CollectionProtocol::class.java.canonicalName!!) as HWYCollectComponent
    }

    /** The requests to path, once at least count of them have come (the callbacks run on the main looper). */
    private fun requests(path: String, count: Int = 1): List<PublisherServer.Request> {
        // Gives up after 10 s. Each round idles the main looper, then filters the whole log, so
        // the result also holds requests that came before the call.
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val found = PublisherServer.requests.filter { it.path == path }
            if (found.size >= count) return found
            Thread.sleep(50)
        }
        // The failure lists every path seen, which shows a request that went to a wrong path.
        throw AssertionError("no $path in ${PublisherServer.requests.map { it.path }}")
    }

    @Test
    fun activateAndStartSendRecords() {
        AppInfoData.setPatchVersion("7")
        Proxyer.instance.eventHandler("before_doInit", "{}")
        // the record and its copy to the backup domain, each with the patch version once
        val activate = requests("/_a.gif", 2)
        activate.forEach {
            assertEquals("10001", it.params["a"])
            assertEquals("1.0.0.7", it.params["sv"])
        }
        // Either device key is accepted.
        assertTrue(activate[0].params.containsKey("md") || activate[0].params.containsKey("m"))
        assertEquals("1.0.0.7", requests("/_l.gif")[0].params["sv"])
        // Cleared so that later tests build sv without a patch part.
        AppInfoData.setPatchVersion("")
    }

    @Test
    fun failedActivationIsKeptAndSentAgain() {
        // Nothing listens on port 1, so the activation request fails.
        ApiConstants.setRootDomain("http://127.0.0.1:1/")
        collect.activate()
        val end = System.currentTimeMillis() + 10000
        // Polls for up to 10 s until the failed record shows up under "activefaillocaldata".
        while (SpUtil.getStringValue(context, "activefaillocaldata", "").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val kept = SpUtil.getStringValue(context, "activefaillocaldata", "")
        assertTrue(kept.contains("_a.gif?"))
        // the same record, now that the server answers
        SpUtil.setStringValue(context, "activefaillocaldata", kept.replace("127.0.0.1:1/", "127.0.0.1:${PublisherServer.PORT}/"))
        ApiConstants.setRootDomain("http://127.0.0.1:${PublisherServer.PORT}/")
        // Starting the SDK again sends the kept record, which here arrives with app id "10001".
        ZaltadorCollect.getInstance().init(context, "10001")
        assertEquals("10001", requests("/_a.gif")[0].params["a"])
    }

    @Test
    fun gameAndRouterEventsReachTheServer() {
        // The em, ep and eb params go out as query keys of the same names on /_e.gif.
        Proxyer.instance.eventHandler("doPageEvent", Params().apply { set("em", "shop"); set("ep", "open"); set("eb", "buy") })
        val event = requests("/_e.gif")[0].params
        assertEquals("shop", event["em"])
        assertEquals("open", event["ep"])
        assertEquals("buy", event["eb"])
        // eventId goes out as eid on the start record /_st.gif.
        Proxyer.instance.eventHandler("collectGameStart", Params().apply { set("startUpType", "2"); set("eventId", "9") })
        assertEquals("9", requests("/_st.gif")[0].params["eid"])
        // askType goes out as at on the network-error record /_n.gif.
        Proxyer.instance.eventHandler("doNetworkError", Params().apply { set("askType", "103"); set("errorCode", "001") })
        assertEquals("103", requests("/_n.gif")[0].params["at"])
        CollectionUtil.collectZhifuBehavior("YC1001")
        // Waits for two /_e.gif because the page event above is the first; the payment record has
        // ep "zhifu" and the code as eb.
        assertTrue(requests("/_e.gif", 2).any { it.params["ep"] == "zhifu" && it.params["eb"] == "YC1001" })
        collect.sdkLoginFinish(ChannelInfo().apply { uid = "u1"; loginType = "1" })
        // The uid goes out as p on the login record /_s.gif.
        assertEquals("u1", requests("/_s.gif")[0].params["p"])
    }

    @Test
    fun checkDomainReportsTheRoute() {
        ZaltadorCollect.getInstance().checkDomain(context, "1", "127.0.0.1", "1.0.0")
        val record = requests("/_d.gif")[0].params
        // Only the presence of the three keys is checked, not their values.
        assertTrue(record.containsKey("tip") && record.containsKey("trt") && record.containsKey("dm"))
    }

    @Test
    fun aStoredUuidDeviceIdIsKept() {
        val stored = "3f2a9c1e-5b7d-4e8f-9a6b-1c2d3e4f5a6b"   // a UUID-style id, without "0000"
        SpUtil.setStringValue(context, Utils.LOCAL_IMEI, stored)
        // With a stored id, both the empty channel and "hwy" return it unchanged.
        assertEquals(stored, Utils.getMainlandDeviceId(context, ""))
        assertEquals(stored, Utils.getMainlandDeviceId(context, "hwy"))   // the self channel path
        // Cleared so later tests start without a stored id.
        SpUtil.setStringValue(context, Utils.LOCAL_IMEI, "")
    }

    @Test
    fun xlogFilesAreUploaded() {
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The cached CDN config lists this app id in the xlog switch list and turns the main
        // switch on.
        SpUtil.setStringValue(context, "BJGMSDK_CDN_JSON",
            """{"open_xlog_switch_list":"10001","main_xlog_switch":"1","full_col_fre":"200"}""")
        // The xlog file is placed in the app's folder under external storage.
        val dir = File(Environment.getExternalStorageDirectory(), "Android/data/" + context.packageName).apply { mkdirs() }
        File(dir, "game.xlog").writeText("log line")
        try {
            ZaltadorCollect.getInstance().init(context, "10001")
            assertTrue(requests("/ad/uploadFile")[0].body.contains("game.xlog"))
        } finally {
            // Stopped in finally, so the task manager does not keep running into later tests when
            // the assertion fails.
            DynamicTaskManager.getInstance().stop()
        }
    }

    @Test
    fun rootDomainByEnvironmentAndChannel() {
        ApiConstants.Base_Collect_Root_Domain_Mainland = "base-cn/"
        ApiConstants.Behaviour_Collect_Root_Domain_Mainland = "beh-cn/"
        ApiConstants.Base_Collect_Root_Domain_Oversea = "base-os/"
        ApiConstants.Behaviour_Collect_Root_Domain_Oversea = "beh-os/"
        ApiConstants.Base_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN = "base-hmt/"
        ApiConstants.Base_Collect_Root_Domain_Mainland2 = "back-cn/"
        ApiConstants.Base_Collect_Root_Domain_Oversea2 = "back-os/"
        val collectEnv = ZaltadorCollect.getInstance()
        AppInfoData.setChannel("yc")
        collect.setLocalEnv("cn")
        // Channel "yc" with environment "cn" picks the mainland roots: the base root for _a.gif,
        // the behaviour root for _e.gif.
        assertEquals("base-cn/", Utils.getBaseRootDomain("_a.gif"))
        assertEquals("beh-cn/", Utils.getBaseRootDomain("_e.gif"))
        assertEquals("back-cn/", Utils.getBackBaseRootDomain())
        collect.setLocalEnv("jp")
        // "jp" switches the environment to OVERSEAS, and the overseas roots follow.
        assertEquals(LocalEnvConstants.OVERSEAS, collectEnv.localEnvConstants)
        assertEquals("base-os/", Utils.getBaseRootDomain("_a.gif"))
        assertEquals("beh-os/", Utils.getBaseRootDomain("_st.gif"))
        assertEquals("back-os/", Utils.getBackBaseRootDomain())
        AppInfoData.setChannel("tw_googleplay")
        // Channel "tw_googleplay" picks the Hong Kong, Macau and Taiwan base root, although the
        // environment is still "jp".
        assertEquals("base-hmt/", Utils.getBaseRootDomain("_a.gif"))
    }
}
