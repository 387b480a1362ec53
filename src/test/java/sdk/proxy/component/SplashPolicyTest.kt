package sdk.proxy.component

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.GF.framework.SDKProxyManager
import com.GF.framework.UnityTestChannel
import com.dratetor.router.extra.gen.component.splashComponent
import com.dratetor.router.playChannel
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.sendFromUnity
import com.dratetor.router.unityCode
import com.dratetor.router.unityEvents
import com.dratetor.router.waitFor
import com.jalvivel.foundation.utils.SpUtil
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration
import standin.server.PolicyPaths
import standin.server.PublisherServer

/**
 * The splash and the privacy policy of a "cn" game (the sdk.xml's): the activity's onCreate shows the
 * splash and the policy page; agreeing lets the other components' onCreate run and tells the game
 * policyResult, and the splash ends with sdkSplashFinished once the game closes it; refusing closes the
 * game. After a logout the policy comes again before the login.
 */
@RunWith(RobolectricTestRunner::class)
class SplashPolicyTest {
    private val info get() = ProxyPool.instance.projectInfo
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        PublisherServer.start()
        playChannel(UnityTestChannel)
        info.enterType = 1
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SDKProxyManager.setActivity(activity)
        UnityPlayer.messages.clear()
        UnityTestChannel.calls.clear()
        SDKProxyManager.onCreate(activity)
    }

    @After
    fun tearDown() {
        splashComponent.onDestroy()
    }

    @Test
    fun policyAcceptedThenTheSplashEnds() {
        assertTrue(view("yysg_splash") != null)
        assertTrue(unityEvents("policyResult").isEmpty())
        // the page shows the address of the splash's parameters, a page the server serves
        waitFor("the policy page") { view("yysg_policy") != null }
        val address = ((view("yysg_policy") as ViewGroup).getChildAt(0) as TextView).text.toString()
        assertEquals("http://127.0.0.1:${PublisherServer.PORT}${PolicyPaths.PAGE}", address)
        assertTrue(URL(address).readText().contains("Privacy policy"))
        click("yysg_policy_agree")
        waitFor("policyResult") { unityEvents("policyResult").isNotEmpty() }
        assertEquals("100", unityCode(unityEvents("policyResult").single()))
        assertNull(view("yysg_policy"))
        // the splash has played (its time on the looper's clock); a Unity game closes it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(unityEvents("sdkSplashFinished").isEmpty())
        sendFromUnity("doCloseSplash")
        waitFor("sdkSplashFinished") { unityEvents("sdkSplashFinished").isNotEmpty() }
        assertNull(view("yysg_splash"))
    }

    @Test
    fun policyRefusedClosesTheGame() {
        click("yysg_policy_refuse")
        settle(300)
        assertTrue(activity.isFinishing)
        assertTrue(unityEvents("policyResult").isEmpty())
    }

    @Test
    fun afterALogoutThePolicyComesBeforeTheLogin() {
        click("yysg_policy_agree")
        waitFor("policyResult") { unityEvents("policyResult").isNotEmpty() }
        sendFromUnity("doLogout")
        waitFor("doLogout") { unityEvents("doLogout").isNotEmpty() }
        UnityTestChannel.calls.clear()
        sendFromUnity("doLogin")
        waitFor("the policy page") { view("yysg_policy") != null }
        // refused: no login, the SDK remembers it
        click("yysg_policy_refuse")
        settle(300)
        assertTrue(UnityTestChannel.calls.none { it == "login" })
        assertEquals("1", SpUtil.getStringValue(activity, "ISBANSHUFIRST", ""))
        // agreed: the channel's login
        Thread.sleep(1600)
        sendFromUnity("doLogin")
        waitFor("the policy page") { view("yysg_policy") != null }
        click("yysg_policy_agree")
        waitFor("the login") { UnityTestChannel.calls.contains("login") }
    }

    private fun view(tag: String): View? = activity.window.decorView.findViewWithTag(tag)

    private fun click(tag: String) {
        waitFor(tag) { view(tag) != null }
        view(tag)!!.performClick()
    }

    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
