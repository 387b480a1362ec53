/*
 * Drives push through Proxyer.enterGame, eventHandler and the notification builder. It checks the
 * requests that reach PublisherServer, the shared preferences and the notifications held by the
 * shadow NotificationManager. setUp resets the PushImpl singleton, the permission, the
 * preferences, FcmManager's token and the topic subscriptions, starts an activity, and only then
 * clears recorded requests and Unity messages. requests, settledRequests and shown poll while
 * idling the paused main looper, so callbacks posted back to it run during the wait.
 */
package com.bravivia.push

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.provider.Settings
import com.GF.framework.UnityTestChannel
import com.bravivia.push.notification.NotificationImpl
import com.bravivia.push.result.RegisterResult
import com.bravivia.push.util.PushReportUtil
import com.dratetor.react.component.FcmModule
import com.dratetor.router.playChannel
import com.facebook.react.bridge.ReactApplicationContext
import com.google.firebase.messaging.FirebaseMessaging
import com.dratetor.react.component.kotlin.FcmManager
import com.dratetor.router.helper.ToolHelper
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.utils.Params
import com.sun.net.httpserver.HttpServer
import com.unity3d.player.UnityPlayer
import com.yysg.agreePolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.fcm.ShadowFirebaseMessaging
import standin.server.PublisherServer
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.Calendar

/**
 * Push: FCM token registration on enterGame, the notification permission and notifications with their
 * clicks, with the SDK started by the manifest's Application (RnFcmComponent registered by its mediator),
 * the publisher's server stand-in (sdk.xml newPushDomain) and ShadowFirebaseMessaging for the messaging
 * service, which is absent under Robolectric. The test plays the messaging service: it hands the token to
 * FcmManager, where the code keeps it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseMessaging::class])
class PushTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val info get() = ProxyPool.instance.projectInfo
    /**
     * These are the preferences named after the package, where the push code keeps the F_token and
     * F_PUSH_TIME entries these tests read and write.
     */
    private val prefs get() = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    /**
     * setUp saves projectInfo.enterType here and tearDown writes it back, since two tests switch
     * it to 1.
     */
    private var enterType = 0
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        PublisherServer.start()
        playChannel(UnityTestChannel)
        enterType = info.enterType
        // the push API keeps the context of its first caller: the one of this test's application
        PushImpl::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        notificationsOn(true)
        // commit, not apply, so the file is already empty when the SDK next reads it.
        prefs.edit().clear().commit()
        FcmManager.instance.token = ""
        ShadowFirebaseMessaging.subscribed.clear()
        // The activity starts before the request and message lists are cleared, so whatever
        // start-up sends does not count toward a test's assertions.
        startActivity(Intent())
        PublisherServer.requests.clear()
        UnityPlayer.messages.clear()
    }

    @After
    fun tearDown() {
        info.enterType = enterType
        FcmManager.instance.token = ""
    }

    /**
     * Builds and resumes a fresh activity with the given intent, agrees to the policy, and hands
     * the activity to Proxyer's setContext and onCreate. It then lets posted work run; the intent
     * is how a test passes a notification's message at launch.
     */
    private fun startActivity(intent: Intent) {
        activity = Robolectric.buildActivity(Activity::class.java, intent).setup().get()
        agreePolicy(activity)
        Proxyer.instance.setContext(activity)
        Proxyer.instance.onCreate(activity)
        settle()
    }

    private fun notificationsOn(on: Boolean) {
        shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(on)
    }

    /**
     * Five rounds, 20 ms apart, of running every task queued on the main looper, so work posted
     * back from other threads within about 100 ms also runs.
     */
    private fun settle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The requests whose path ends with suffix, once at least count of them have come. */
    private fun requests(suffix: String, count: Int = 1): List<PublisherServer.Request> {
        // Polls for up to 10 s, every 50 ms, idling the main looper each round; on time-out it
        // fails, listing every path received so far.
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val found = PublisherServer.requests.filter { it.path.endsWith(suffix) }
            if (found.size >= count) return found
            Thread.sleep(50)
        }
        throw AssertionError("no $suffix in ${PublisherServer.requests.map { it.path }}")
    }

    /** The requests whose path ends with suffix after the SDK had time to send any. */
    private fun settledRequests(suffix: String): List<PublisherServer.Request> {
        // A fixed wait of ten rounds of settle plus 50 ms each, at least 1.5 s, used to assert
        // that a request was not sent again, since requests() returns as soon as its count is
        // reached.
        repeat(10) { settle(); Thread.sleep(50) }
        return PublisherServer.requests.filter { it.path.endsWith(suffix) }
    }

    /**
     * The same hex MD5 as in UnityBridgeTest, zero-padded to 32 digits.
     */
    private fun md5(s: String) = String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(s.toByteArray())))

    /**
     * The first enterGame posts reg.do with the token plus a `f suffix, the current language, the
     * app's version name and a sign. It also subscribes to the topic TAG_ plus languageName.
     */
    @Test
    fun enterGameRegistersTheTokenWithThePushServer() {
        FcmManager.instance.token = "tok-1"
        Proxyer.instance.enterGame(Params())
        val reg = requests("/reg.do").single()
        assertEquals("/npush/${info.appTitle}${info.extraSign}/reg.do", reg.path)
        assertEquals("tok-1`f", reg.params["token"])
        assertEquals(ProxyPool.instance.currentLanguageName, reg.params["lang"])
        val version = ToolHelper.appTool()!!.getAppVersionName()
        assertEquals(version, reg.params["version"])
        // Unlike the game server's signs, this one takes the app version name rather than
        // serverVersion.
        assertEquals(md5(info.channel + info.appTitle + info.extraSign + version + info.appKey), reg.params["sign"])
        assertTrue(ShadowFirebaseMessaging.subscribed.contains("TAG_${info.languageName}"))
        // kept: the same token in the same language is not sent again
        Proxyer.instance.enterGame(Params())
        // Still one after the wait: the second enterGame, with the same token and language, sent
        // nothing.
        assertEquals(1, settledRequests("/reg.do").size)
        // the install's own token from Firebase when FcmManager holds none
        FcmManager.instance.token = ""
        Proxyer.instance.enterGame(Params())
        // ShadowFirebaseMessaging supplies this token; index 1 is the second reg.do, the one sent
        // with it.
        val token = FirebaseMessaging.getInstance().token.result
        assertEquals("$token`f", requests("/reg.do", 2)[1].params["token"])
    }

    /**
     * With enterType 1, registerToken takes the game server's xinge_notify.do and no reg.do is
     * sent.
     */
    @Test
    fun oldFlowSendsTheTokenThroughTheGameServer() {
        info.enterType = 1
        PushFactory.createPushApi(context).registerToken("tok-old", "F", "1", object : RegisterResult {
            override fun result(code: Int) {}
        })
        assertEquals("tok-old", requests("/xinge_notify.do").single().params["token"])
        assertTrue(PublisherServer.requests.none { it.path.endsWith("/reg.do") })
    }

    /**
     * reportConditionTokenBind answers whether to send. It is true for a new token or language,
     * false for a repeat, true again after more than 20 days, and always true in pre status.
     */
    @Test
    fun registrationIsKeptTwentyDaysPerTokenAndLanguage() {
        val language = ProxyPool.instance.currentLanguageName
        val today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        // The first call for t returns true and records it, so the same call right after returns
        // false.
        assertTrue(PushReportUtil.reportConditionTokenBind(context, "F", "t"))
        assertFalse(PushReportUtil.reportConditionTokenBind(context, "F", "t"))
        // another token
        assertTrue(PushReportUtil.reportConditionTokenBind(context, "F", "u"))
        assertFalse(PushReportUtil.reportConditionTokenBind(context, "F", "u"))
        // another language
        ProxyPool.instance.currentLanguageName = "en"
        try {
            assertTrue(PushReportUtil.reportConditionTokenBind(context, "F", "u"))
            assertFalse(PushReportUtil.reportConditionTokenBind(context, "F", "u"))
        } finally {
            ProxyPool.instance.currentLanguageName = language
        }
        // Back in the first language the answer is true again, so a language change in either
        // direction counts.
        assertTrue(PushReportUtil.reportConditionTokenBind(context, "F", "u"))
        // 20 days kept, the 21st sends again
        prefs.edit().putInt("F_PUSH_TIME", today - 20).commit()
        assertFalse(PushReportUtil.reportConditionTokenBind(context, "F", "u"))
        prefs.edit().putInt("F_PUSH_TIME", today - 21).commit()
        assertTrue(PushReportUtil.reportConditionTokenBind(context, "F", "u"))
        assertEquals(today, prefs.getInt("F_PUSH_TIME", -1))
        // in pre status every call sends
        val preStatus = ProxyPool.instance.preStatus
        // preStatus "1" sends on every call, whatever is stored; the old value is restored in
        // finally.
        ProxyPool.instance.preStatus = "1"
        try {
            assertTrue(PushReportUtil.reportConditionTokenBind(context, "F", "u"))
        } finally {
            ProxyPool.instance.preStatus = preStatus
        }
    }

    /**
     * With notifications off, enterGame sends remove.do without a token, empties F_token and
     * registers nothing. Once they are turned on again, the cleared token is registered as new.
     */
    @Test
    fun notificationsOffClearTheTokenAndTellTheServer() {
        FcmManager.instance.token = "tok-1"
        Proxyer.instance.enterGame(Params())
        requests("/reg.do")
        notificationsOn(false)
        Proxyer.instance.enterGame(Params())
        val remove = requests("/remove.do").single()
        assertEquals("/npush/${info.appTitle}${info.extraSign}/remove.do", remove.path)
        assertNull(remove.params["token"])
        // The off path leaves an empty string, not a missing entry.
        assertEquals("", prefs.getString("F_token", null))
        assertEquals(1, settledRequests("/reg.do").size)
        // reported to the collect server as askType 9
        assertTrue(PublisherServer.requests.any { it.path == "/_n.gif" && it.params["at"] == "9" && it.params["ae"] == "500" && it.params["au"] == "F" })
        // the game asks
        info.enterType = 1
        // With enterType 1 the answer goes to Unity; doGetNotificationState reports state 0 while
        // notifications are off.
        Proxyer.instance.eventHandler("doGetNotificationState")
        settle()
        assertTrue(UnityPlayer.messages.toString(), UnityPlayer.messages.any { it.contains("doGetNotificationState") && it.contains("\"state\":\"0\"") })
        Proxyer.instance.eventHandler("doJumpNotificationSetting")
        // doJumpNotificationSetting must open the app details settings for this package, read from
        // the activity's shadow.
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${context.packageName}", settings.dataString)
        // allowed again: the cleared token is registered anew
        notificationsOn(true)
        Proxyer.instance.enterGame(Params())
        requests("/reg.do", 2)
    }

    /** Receives the notification's broadcast. */
    class Receiver : android.content.BroadcastReceiver() {
        /**
         * Does nothing; the class only gives the notifications' PendingIntents a target.
         */
        override fun onReceive(context: Context, intent: Intent) {}
    }

    /**
     * Title and message are built from the id so tests tell notifications apart by title;
     * setMessgae is the builder's own name.
     */
    private fun notification(id: String) = NotificationImpl.Builder(context).setTitle("Title $id").setMessgae("Message $id")
        .setMessageId(id).setSmallIcon(NotificationImpl.NotificationUtil.getIcon(context)).build()

    // the manager keeps its notifications in a hash map, so each is found by its title
    private fun shown(count: Int, id: String) = shown(count).single { it.extras.getString(Notification.EXTRA_TITLE) == "Title $id" }

    /**
     * Polls up to 10 s for at least count notifications and returns all it has either way, so a
     * shortfall fails at the caller's single().
     */
    private fun shown(count: Int): List<Notification> {
        val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val end = System.currentTimeMillis() + 10000
        while (manager.allNotifications.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return manager.allNotifications
    }

    @Test
    fun notificationsAreShownAndTheirClickReported() {
        // getIcon must resolve to a real resource id, since every notification here uses it as the
        // small icon.
        assertTrue(NotificationImpl.NotificationUtil.getIcon(context) > 0)
        // an icon the resources lack (getIdentifier gives 0) leaves no large bitmap
        assertNull(NotificationImpl.Builder(context).setLargeIcon(0).largeBitmap)
        notification("m-1").notificationForNormal(Receiver::class.java, "push.click")
        val normal = shown(1).single()
        assertEquals("Title m-1", normal.extras.getString(Notification.EXTRA_TITLE))
        // The content intent keeps the action and the messageId extra that a click delivers to
        // Receiver.
        val click = shadowOf(normal.contentIntent).savedIntent
        assertEquals("push.click", click.action)
        assertEquals("m-1", click.getStringExtra("messageId"))
        // a big image from a resource, then from a URL
        Thread.sleep(1000)
        // Here the big image comes from a drawable resource id; the presence of EXTRA_PICTURE
        // means the big-picture style was applied.
        notification("m-2").notificationForBigImage(android.R.drawable.ic_dialog_info, Receiver::class.java, "push.click")
        assertNotNull(shown(2, "m-2").extras.get(Notification.EXTRA_PICTURE))
        // An 8x8 PNG gives the URL form a real image to fetch. It is served by a local HttpServer
        // on a free port (port 0), which is stopped in finally.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val images = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/big.png") { exchange ->
                exchange.sendResponseHeaders(200, png.size.toLong())
                exchange.responseBody.use { it.write(png) }
            }
            start()
        }
        try {
            Thread.sleep(1000)
            notification("m-3").notificationForBigImage("http://127.0.0.1:${images.address.port}/big.png", Receiver::class.java, "push.click")
            assertNotNull(shown(3, "m-3").extras.get(Notification.EXTRA_PICTURE))
        } finally {
            images.stop(0)
        }
        // the game is opened from a notification: its launch intent carries the message
        startActivity(Intent().putExtra("google.message_id", "m-1").putExtra("google.sent_time", 1L))
        FcmModule(ReactApplicationContext(context)).init()
        assertTrue(requests(".gif").any { it.body.contains("m-1") })
    }
}
