/*
 * Drives the SDK's version check through Unity events against PublisherServer, whose answers each
 * test steers through the UpdatePaths fields isForceUpdate, down, code and fileMd5. setUp resets
 * those fields and empties the recorded Unity messages and server requests, then runs one doInit
 * and clears its answer, so each test starts from the same state. Results are read from three
 * places: the Unity messages, the requests PublisherServer recorded, and the dialogs ShadowDialog
 * tracks. Inside a test, the order matters: a server flag is flipped before the send whose answer
 * it should change, and dialog buttons are clicked only after waitForDialog has seen the dialog.
 */
package com.dratetor.react.component

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import com.GF.framework.SDKProxyManager
import com.GF.framework.UnityTestChannel
import com.dratetor.react.module.ForceUpdateModule
import com.dratetor.router.playChannel
import com.dratetor.router.pool.ProxyPool
import com.dratetor.router.sendFromUnity
import com.dratetor.router.unityCode
import com.dratetor.router.unityEvents
import com.dratetor.router.waitFor
import com.dratetor.router.waitForUnity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.friendtimes.ft_tipsdialog.FTDialog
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.PublisherServer
import standin.server.UpdatePaths

/**
 * Force update against the server stand-in: checkVersion.do, signed, from doReqCheckVersion and from the
 * check at init; each isForceUpdate answer; the APK download with its MD5 check; the server in trouble;
 * ForceUpdateModule's methods as JS calls them.
 */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {
    /**
     * A getter rather than a stored value, so every read returns ProxyPool's current projectInfo;
     * the tests change it and build their expected paths and signs from it.
     */
    private val info get() = ProxyPool.instance.projectInfo
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        PublisherServer.start()
        playChannel(UnityTestChannel)
        info.enterType = 1
        // Tests that need a window find this activity through SDKProxyManager;
        // forceUpdateModuleFromJs also builds its React context from it.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SDKProxyManager.setActivity(activity)
        UnityPlayer.messages.clear()
        PublisherServer.requests.clear()
        // "0" is the answer where no update dialog appears; tests that want a dialog set "1", "2"
        // or "3" before sending.
        UpdatePaths.isForceUpdate = "0"
        UpdatePaths.down = false
        // The real APK's digest, so a download passes the MD5 check unless a test replaces it.
        UpdatePaths.fileMd5 = UpdatePaths.md5(UpdatePaths.APK)
        // before_doInit gives the component its domains
        sendFromUnity("doInit")
        waitForUnity("doInit")
        // Clearing after the wait keeps this doInit answer from satisfying a later
        // waitForUnity("doInit").
        UnityPlayer.messages.clear()
    }

    @After
    fun tearDown() {
        // Two tests set ignoreYCCheck to "0" to get the check at init; this puts it back to "1"
        // for the tests that follow.
        info.ignoreYCCheck = "1"
        UpdatePaths.down = false
        UpdatePaths.code = "0"
        UpdatePaths.fileMd5 = UpdatePaths.md5(UpdatePaths.APK)
    }

    @Test
    fun noUpdateTellsTheGameAndSignsTheRequest() {
        sendFromUnity("doReqCheckVersion", mapOf("showRemind" to "1"))
        assertEquals("100", unityCode(waitForUnity("doReqCheckVersion")))
        val request = PublisherServer.requests.first { it.path.endsWith("/checkVersion.do") }
        // The path is channel, serverVersion, then appTitle and extraSign joined into one segment.
        assertEquals("/ycsdk/rest/${info.channel}/${info.serverVersion}/${info.appTitle}${info.extraSign}/checkVersion.do", request.path)
        val versionCode = request.params["gv"]!!
        assertTrue(versionCode.isNotEmpty())
        // The sign is the MD5 of channel, appTitle, extraSign, serverVersion, gv and appKey
        // concatenated in exactly that order, so any change of order in the SDK fails here.
        assertEquals(UpdatePaths.md5(info.channel + info.appTitle + info.extraSign + info.serverVersion + versionCode + info.appKey), request.params["sign"])
        assertEquals("1", request.params["getFileMd5"])
        // With answer "0", the game gets code 100 and no update dialog is shown.
        assertTrue(ShadowDialog.getLatestDialog() !is FTDialog)
    }

    @Test
    fun optionalUpdateCancelledGoesOnWithTheGame() {
        UpdatePaths.isForceUpdate = "2"
        sendFromUnity("doReqCheckVersion", mapOf("showRemind" to "1"))
        val dialog = waitForDialog()
        assertEquals("version 2 is out", dialog.content.toString())
        // While the optional dialog is open, the game has not been answered yet.
        assertTrue(unityEvents("doReqCheckVersion").isEmpty())
        // The game gets code 100 only once ft_dialog_positive is clicked, and that click also
        // closes the dialog.
        button(dialog, "ft_dialog_positive").performClick()
        assertEquals("100", unityCode(waitForUnity("doReqCheckVersion")))
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun forcedUpdateDownloadsTheApkAndChecksItsMd5() {
        UpdatePaths.isForceUpdate = "1"
        sendFromUnity("doReqCheckVersion", mapOf("showRemind" to "1"))
        val dialog = waitForDialog()
        // forced: no way out but the update
        assertTrue(dialog.window!!.decorView.findViewWithTag<View>("ft_dialog_positive") == null)
        button(dialog, "ft_dialog_negative").performClick()
        waitFor("the APK download") { PublisherServer.requests.any { it.path == UpdatePaths.APK_PATH } }
        // an APK whose MD5 differs is reported (askType 128) and not installed
        UpdatePaths.fileMd5 = "0".repeat(32)
        // Lets the answers to the first download arrive before the dialogs are counted.
        settle()
        // getShownDialogs keeps dialogs already shown, so the count taken here makes
        // waitForDialog(dialogs + 1) pick the new one.
        val dialogs = ShadowDialog.getShownDialogs().count { it is FTDialog }
        sendFromUnity("doReqCheckVersion", mapOf("showRemind" to "1"))
        button(waitForDialog(dialogs + 1), "ft_dialog_negative").performClick()
        // The report is told apart from the check and the download by its path, and by the 128 in
        // its body.
        waitFor("the MD5 report") { PublisherServer.requests.any { it.body.contains("128") && !it.path.endsWith(".do") && it.path != UpdatePaths.APK_PATH } }
        // A forced update never answers doReqCheckVersion.
        assertTrue(unityEvents("doReqCheckVersion").isEmpty())
    }

    @Test
    fun browserUpdateOpensTheAddress() {
        UpdatePaths.isForceUpdate = "3"
        sendFromUnity("doReqCheckVersion", mapOf("showRemind" to "1"))
        button(waitForDialog(), "ft_dialog_negative").performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // With "3", the negative button opens the APK's address on the local server in a viewer
        // activity instead of downloading it.
        assertEquals("http://127.0.0.1:${PublisherServer.PORT}${UpdatePaths.APK_PATH}", started.dataString)
    }

    @Test
    fun serverErrorShowsTheRetryDialogAndReports124() {
        UpdatePaths.down = true
        sendFromUnity("doReqCheckVersion", mapOf("showRemind" to "1"))
        // The game is still answered with 100 when the check fails, while the retry dialog and the
        // 124 report follow.
        assertEquals("100", unityCode(waitForUnity("doReqCheckVersion")))
        waitFor("the retry dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        val retry = ShadowDialog.getLatestDialog() as AlertDialog
        waitFor("the 124 report") { PublisherServer.requests.any { it.body.contains("124") && !it.path.endsWith(".do") } }
        // The server is brought back before the retry click, and the check count is taken before
        // it, so an increase can only come from the retry.
        UpdatePaths.down = false
        val checks = PublisherServer.requests.count { it.path.endsWith("/checkVersion.do") }
        retry.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor("the retried check") { PublisherServer.requests.count { it.path.endsWith("/checkVersion.do") } > checks }
    }

    @Test
    fun checkAtInitWhenTheSdkXmlAsksForIt() {
        info.ignoreYCCheck = "0"
        sendFromUnity("doInit")
        // With ignoreYCCheck at "0", doInit itself requests checkVersion.do and still answers 100.
        assertEquals("100", unityCode(waitForUnity("doInit")))
        assertTrue(PublisherServer.requests.any { it.path.endsWith("/checkVersion.do") })
        // the check at init never answers doReqCheckVersion
        assertTrue(unityEvents("doReqCheckVersion").isEmpty())
        // the server in trouble: init fails
        UpdatePaths.down = true
        // The messages are not cleared between the two doInit calls, so the first answer is still
        // there when this one is awaited.
        sendFromUnity("doInit")
        assertEquals("101", unityCode(waitForUnity("doInit", 2)))
    }

    @Test
    fun anErrorCodeAtInitFailsTheInit() {
        info.ignoreYCCheck = "0"
        // A non-zero code fails doInit with 101, even though the server answered.
        UpdatePaths.code = "1"   // the server refuses the check
        sendFromUnity("doInit")
        assertEquals("101", unityCode(waitForUnity("doInit")))
    }

    @Test
    fun forceUpdateModuleFromJs() {
        val context = ReactApplicationContext(activity)
        // onHostResume makes activity the context's current activity, so the module has an
        // activity to put its dialogs on.
        context.onHostResume(activity)
        val module = ForceUpdateModule(context)
        assertEquals("ForceUpdateModule", module.name)
        module.setUuid("u-9")
        // constants is read again after setUuid, and the uuid it holds follows that call.
        assertEquals("u-9", module.constants!!["uuid"])
        assertTrue((module.constants!!["gameVersionCode"] as String).isNotEmpty())
        var answer: Any? = null
        module.showRetryDialog(object : PromiseAdapter() {
            override fun resolve(value: Any?) { answer = value }
        })
        waitFor("the retry dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor("the promise") { answer != null }
        // The negative button of the retry dialog resolves the promise with "retry".
        assertEquals("retry", answer)
        // "2" gives an optional dialog carrying the text passed last; the empty argument is passed
        // through as it stands.
        module.startUpdate("2", "http://127.0.0.1:${PublisherServer.PORT}${UpdatePaths.APK_PATH}", "", "from JS")
        val dialog = waitForDialog()
        assertEquals("from JS", dialog.content.toString())
        button(dialog, "ft_dialog_positive").performClick()
        // collectError produces a report carrying 124, like a failed check from the game.
        module.collectError("http://x/checkVersion.do", "500", "down")
        waitFor("the report") { PublisherServer.requests.any { it.body.contains("124") } }
    }

    /**
     * Every method does nothing, so a test overrides only resolve; a rejection leaves the test's
     * answer null, and its waitFor fails.
     */
    private open class PromiseAdapter : Promise {
        override fun resolve(value: Any?) {}
        override fun reject(code: String?, message: String?) {}
        override fun reject(code: String?, throwable: Throwable?) {}
        override fun reject(code: String?, message: String?, throwable: Throwable?) {}
        override fun reject(throwable: Throwable?) {}
        override fun reject(throwable: Throwable?, userInfo: WritableMap?) {}
        override fun reject(code: String?, userInfo: WritableMap) {}
        override fun reject(code: String?, throwable: Throwable?, userInfo: WritableMap?) {}
        override fun reject(code: String?, message: String?, userInfo: WritableMap) {}
        override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) {}
        @Deprecated("") override fun reject(message: String?) {}
    }

    /**
     * Waits until at least count FTDialogs have been shown, then returns the count-th in the order
     * they were shown, so count 1 is this test's first.
     */
    private fun waitForDialog(count: Int = 1): FTDialog {
        waitFor("the update dialog") { ShadowDialog.getShownDialogs().count { it is FTDialog } >= count }
        return ShadowDialog.getShownDialogs().filterIsInstance<FTDialog>()[count - 1]
    }

    /**
     * A tag the dialog lacks yields null, and the non-null View return type then fails the test
     * here.
     */
    private fun button(dialog: FTDialog, tag: String): View = dialog.window!!.decorView.findViewWithTag(tag)

    // lets answers still on their way arrive
    private fun settle() {
        // Twenty-five rounds of running the main looper's queued tasks, each followed by a 20 ms
        // pause, give background answers about half a second to post their results.
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }
}
