/*
 * Calls the native modules that RnStart registered, directly and as JS would, and checks what each
 * one changes or returns. EventModule dispatches a named event to foundationComponent.
 * FoundationModule answers through promises. HwyToastModule shows a toast. HttpModule posts a form
 * to PublisherServer and settles its promise with a map. The two edit-text view managers build
 * views and apply props. A single result list per call site records resolutions and rejections in
 * the order they arrive.
 */
package sdk.proxy.component

import android.os.Looper
import android.widget.Toast
import com.dratetor.router.extra.gen.component.foundationComponent
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.jalvivel.foundation.widget.RnClearEditTextAccHint
import com.jalvivel.foundation.widget.RnEditTextWithVisPwd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import sdk.proxy.component.react.module.EventModule
import sdk.proxy.component.react.module.FoundationModule
import sdk.proxy.component.react.module.HttpModule
import sdk.proxy.component.react.module.HwyToastModule
import sdk.proxy.component.react.widget.CustomRnClearEditText
import sdk.proxy.component.react.widget.CustomRnEditTextVisPwd
import standin.rn.ReactStandIn
import standin.rn.ShadowArguments
import standin.rn.ShadowReactInstanceManager
import standin.rn.ShadowSoLoader
import standin.server.PublisherServer

/** More of JS to the SDK: named events, FoundationModule, HttpModule to the server stand-in, toast, view managers. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSoLoader::class, ShadowReactInstanceManager::class, ShadowArguments::class],
    instrumentedPackages = ["com.facebook.react", "com.facebook.soloader"])
class RnJsModulesTest {
    /**
     * A resolve adds its first argument. A reject adds all its arguments as a list, so a failure
     * shows up as a list in the compared results.
     */
    private fun promise(into: MutableList<Any?>) = PromiseImpl(Callback { into.add(it[0]) }, Callback { into.add(it.toList()) })

    @Test
    fun jsReachesTheSdk() {
        val game = RnStart.start()
        // EventModule.eventHandle reaches a named event: FoundationComponent's updateRNRunState
        (ReactStandIn.modules["EventModule"] as EventModule).eventHandle("updateRNRunState", "true")
        // isRNRunning is read by reflection because the test has no accessor for it.
        assertEquals(true, ReflectionHelpers.getField(foundationComponent, "isRNRunning"))

        // The three promise calls below all write into one list, so their order in the list is the
        // order of the calls.
        val foundation = ReactStandIn.modules["FoundationModule"] as FoundationModule
        val got = mutableListOf<Any?>()
        foundation.setErrorInfoList(JavaOnlyMap.of("1001", "bad password"))
        foundation.getErrorInfo("1001", promise(got))
        // copyToClipboard takes no promise and adds nothing to the list. The next call reads its
        // text back.
        foundation.copyToClipboard("abc")
        foundation.getClipboardContent(promise(got))
        // The expected true is the module's answer for these two versions. As plain text, "1.9"
        // would sort after "1.10", because the segments 9 and 10 compare the other way.
        foundation.compareVersion("1.9", "1.10", promise(got))
        assertEquals(listOf("bad password", "abc", true), got)

        (ReactStandIn.modules["HwyToastModule"] as HwyToastModule).show("hello", Toast.LENGTH_SHORT)
        // The main looper is idled first, so anything the module queued there has run before the
        // latest toast is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hello", ShadowToast.getTextOfLatestToast())

        // HttpModule posts a form through the SDK's HTTP client to the server stand-in
        PublisherServer.start()
        val answer = mutableListOf<Any?>()
        (ReactStandIn.modules["HttpModule"] as HttpModule).postForm("http://127.0.0.1:${PublisherServer.PORT}/ycsdk/rest/login.do", 3,
            JavaOnlyMap.of("pport", "js1"), promise(answer))
        // Waits at most about 50 × 100 ms = 5 s and idles the main looper each round. After that,
        // single() fails if no answer or more than one arrived.
        repeat(50) { if (answer.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } }
        val reply = answer.single() as ReadableMap
        assertEquals(true, reply.getBoolean("requestSuccess"))
        assertTrue(reply.getString("json")!!.contains("token-js1"))
        // The server must also have seen the login.do request with the pport value that was sent.
        assertTrue(PublisherServer.requests.any { it.path.endsWith("login.do") && it.params["pport"] == "js1" })
        // a malformed URL settles the promise as a failure
        val failed = mutableListOf<Any?>()
        (ReactStandIn.modules["HttpModule"] as HttpModule).postForm("not a url", 3, JavaOnlyMap.of("pport", "js1"), promise(failed))
        // The result is read without waiting, so the failure must settle before postForm returns.
        assertEquals(false, (failed.single() as ReadableMap).getBoolean("requestSuccess"))

        // the edit-text view managers make their views and take their props (React's own
        // createView also sets accessibility through androidx.core, whose R the build does not make)
        val themed = ThemedReactContext(ReactStandIn.context!!, game)
        val clearManager = CustomRnClearEditText()
        // createViewInstance is protected in React's ViewManager, so it is called through
        // reflection with the themed context.
        val clear = ReflectionHelpers.callInstanceMethod<RnClearEditTextAccHint>(clearManager, "createViewInstance",
            ReflectionHelpers.ClassParameter.from(ThemedReactContext::class.java, themed))
        clearManager.setText(clear, "user1")
        assertEquals("user1", clear.editText)
        val pwdManager = CustomRnEditTextVisPwd()
        val pwd = ReflectionHelpers.callInstanceMethod<RnEditTextWithVisPwd>(pwdManager, "createViewInstance",
            ReflectionHelpers.ClassParameter.from(ThemedReactContext::class.java, themed))
        pwdManager.showHint(pwd, "password")
        // The hint is read from the inner edit field that the widget exposes as edit.
        assertEquals("password", pwd.edit.hint.toString())
        // the hint is the SDK's grey
        val gray = themed.getColor(sdk.proxy.component.haowanyou.foundation.R.color.bjmgf_sdk_editTextFontGray)
        // The test resolves the color through the same themed context and compares it with both
        // hint colors at once.
        assertEquals(listOf(gray, gray), listOf(clear.edit.currentHintTextColor, pwd.edit.currentHintTextColor))
    }
}
