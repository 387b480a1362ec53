/*
 * Drives the billing and sign-in native modules the way JS would, after SignInStart has started
 * the React host and put each component's modules into ReactStandIn.modules under the names they
 * report. Each test looks a module up by that name and calls it directly. Answers come back in one
 * of two ways: through a PromiseImpl whose resolve and reject both append to one list, or as the
 * JS events ReactStandIn.calls records after an index taken just before the call. Sign-in answers
 * are fed in through Proxyer.instance.onActivityResult, and the shadow activity shows which screen
 * was started and with which request code.
 */
package com.dratetor.react

import android.app.Activity
import android.content.Intent
import com.dratetor.react.component.GoogleCallModule
import com.dratetor.react.component.GooglePayModule
import com.dratetor.react.component.RnTwitterModule
import com.dratetor.react.component.sdk.japan.RnSdkJapanInitModule
import com.dratetor.react.component.sdk.japan.RnSdkJapanModule
import com.dratetor.react.module.RnFacebookModule
import com.dratetor.router.extra.gen.component.rnGooglepayComponent
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.utils.Params
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.facebook.internal.CallbackManagerImpl
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactMethod
import com.jalvivel.foundation.bean.AppInfoData
import com.twitter.sdk.TwitterLoginUtil
import com.twitter.sdk.view.TwitterOAuthActivity
import com.twitter.sdk.view.TwitterOAuthView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.rn.ReactStandIn
import standin.rn.ShadowArguments
import standin.rn.ShadowReactInstanceManager
import standin.rn.ShadowSoLoader
import twitter4j.auth.AccessToken

/** Billing and sign-in, from JS module calls after the start; nothing is ever paid. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSoLoader::class, ShadowReactInstanceManager::class, ShadowArguments::class],
    instrumentedPackages = ["com.facebook.react", "com.facebook.soloader"])
/**
 * The three listed shadows stand in for native loading and the React instance manager. The
 * instrumented packages let Robolectric apply them to React Native and SoLoader classes, which it
 * does not instrument by default.
 */
class SignInTest {
    /**
     * Resolve and reject both add their first argument, or null, to out. A test therefore tells
     * success from failure only by the value, and reads the newest answer with got.last() or an
     * index.
     */
    private fun promise(out: MutableList<Any?>) = PromiseImpl(Callback { out.add(it.getOrNull(0)) }, Callback { out.add(it.getOrNull(0)) })

    /** With Google Play absent every billing call answers its failure state. */
    @Test
    fun googlePlayAnswersFailureStatesWithoutPlay() {
        SignInStart.start()
        // The cast fails if the module registered under this name is of another class.
        val pay = ReactStandIn.modules["GooglepayModule"] as GooglePayModule
        // The currency is given to the component through its initApplication params, so it has to
        // be set before getCurrencyCode answers.
        rnGooglepayComponent.initApplication(Params().apply { set("currency", "JPY") })
        val got = mutableListOf<Any?>()
        pay.getCurrencyCode(promise(got))
        assertEquals("JPY", got[0])

        pay.init() // Google Play is absent: the connection never becomes ready
        // Events are counted from here, so anything start() or the calls above emitted is not read
        // as an answer.
        var from = ReactStandIn.calls.size
        pay.queryPurchase()
        pay.consumeAsync("{\"purchaseToken\":\"t1\"}")
        pay.acknowledgePurchase("{\"purchaseToken\":\"t1\"}")
        pay.getAllShopItemsParams("a|b", "inapp", "")
        pay.googlePay(JavaOnlyMap.of("item", "a", "type", "inapp", "accountId", "u1", "orderNo", "o1"))
        // Waits until five GooglePay events have come or 5 s pass. It may return fewer, and the
        // assertion message then shows the list that did arrive.
        val answers = SignInStart.events("GooglePay", from, want = 5)
        // Each of the five calls must have produced its own failure state, matched as a substring
        // of some event.
        listOf("QUERY_PURCHASE_FAIL", "CONSUME_FAIL", "ACKNOWLEDGE_FAIL", "SKU_DETAIL_FAIL", "LAUNCH_PAY_FAIL").forEach { state ->
            assertTrue("$state in $answers", answers.any { it.contains("PAY_STATE_$state") })
        }
        // No event may mention SUCCESS, so a call that reported success as well as failure still
        // fails the test.
        assertTrue(answers.toString(), answers.none { it.contains("SUCCESS") })
    }

    /** What each billing response code is reported as. */
    @Test
    fun billingAnswersPerResponseCode() {
        SignInStart.start()
        val pay = ReactStandIn.modules["GooglepayModule"] as GooglePayModule
        // Reads a private listener by reflection, so the test can invoke the billing library's
        // callbacks itself with any response code and no Play connection.
        fun listener(name: String) = GooglePayModule::class.java.getDeclaredField(name).apply { isAccessible = true }.get(pay)
        // The result carries only the code and a debug message of m followed by the code.
        fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("m$code").build()
        val updated = listener("mPurchasesUpdatedListener") as PurchasesUpdatedListener
        val subs = listener("mSubsPurchasesResponseListener") as PurchasesResponseListener
        val inapp = listener("mInappPurchasesResponseListener") as PurchasesResponseListener
        // Each case pairs one callback call with the state its single GooglePay event must
        // contain. OK with a null purchase list is expected to report PAY_FAIL, and
        // BILLING_UNAVAILABLE maps to the same state.
        val cases = listOf<Pair<() -> Unit, String>>(
            { updated.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), null) } to "PAY_STATE_PAY_FAIL",
            { updated.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null) } to "PAY_STATE_PAY_CANCEL",
            { updated.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null) } to "PAY_STATE_ITEM_ALREADY_OWNED",
            { updated.onPurchasesUpdated(result(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE), null) } to "PAY_STATE_PAY_FAIL",
            { subs.onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE), emptyList()) } to "PAY_STATE_QUERY_PURCHASE_FAIL",
            { inapp.onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.ERROR), emptyList()) } to "PAY_STATE_QUERY_PURCHASE_FAIL",
            { inapp.onQueryPurchasesResponse(result(BillingClient.BillingResponseCode.OK), emptyList()) } to "PAY_STATE_QUERY_PURCHASE_SUCCESS",
        )
        // Each case takes its own start index, so events() with its default want of 1 waits for
        // this call's answer. single() fails if the callback sent none or more than one.
        cases.forEach { (call, state) ->
            val from = ReactStandIn.calls.size
            call()
            val got = SignInStart.events("GooglePay", from)
            assertTrue("$state in $got", got.single().contains(state))
        }
    }

    /** Google sign-in starts the sign-in screen; its answer comes back through RnGoogleComponent. */
    @Test
    fun googleSignInAnswersThroughTheComponent() {
        // The returned activity is the one the sign-in screen is started from, so its shadow
        // records that start.
        val activity = SignInStart.start()
        // Google Play services read this meta-data (the manifest needs it: see the report)
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName)
            .applicationInfo!!.apply { if (metaData == null) metaData = android.os.Bundle() }
            .metaData.putInt("com.google.android.gms.version", 12451000)
        val google = ReactStandIn.modules["GoogleCall"] as GoogleCallModule
        // initLoginJava keeps the client id in AppInfoData, where it is read back at once.
        google.initLoginJava("client-1")
        assertEquals("client-1", AppInfoData.getGoogleServerClientId())
        google.googleLoginJava()
        // nextStartedActivityForResult is null if googleLoginJava started nothing, and the test
        // then fails here. The request code seen here is the one the result below is sent with.
        assertEquals(9001, shadowOf(activity).nextStartedActivityForResult.requestCode)

        val from = ReactStandIn.calls.size
        // A cancelled result with an empty Intent is routed by Proxyer to the Google component,
        // which must send exactly one googleLogin event carrying googleLoginFail.
        Proxyer.instance.onActivityResult(9001, Activity.RESULT_CANCELED, Intent())
        val events = SignInStart.events("googleLogin", from)
        assertTrue(events.toString(), events.single().contains("googleLoginFail"))
        google.googleLogoutJava()
    }

    /** The Facebook sign-in screen's answer reaches FaceBookUtil while the RN SDK runs and goes to JS. */
    @Test
    fun facebookSignInAnswerReachesJs() {
        SignInStart.start()
        val fb = ReactStandIn.modules["RnFacebookPackage"] as RnFacebookModule
        val got = mutableListOf<Any?>()
        // initFaceBookLogin is expected to resolve with an empty string.
        fb.initFaceBookLogin(promise(got))
        assertEquals("", got[0])

        // RN mode is global AppInfoData state. It is saved here and put back in finally, so later
        // code sees the value it had before this test.
        val before = AppInfoData.getIsOpenRNMode()
        AppInfoData.setIsOpenRNMode("1")
        try {
            val from = ReactStandIn.calls.size
            // The request code is Facebook's login offset, so Facebook's callback manager takes
            // the result even though it holds no login data.
            Proxyer.instance.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_CANCELED, Intent())
            val events = SignInStart.events("faceBookInnerLogin", from)
            // an answer without Facebook's result is reported as a sign-in error
            assertTrue(events.toString(), events.single().contains("fbLoginError"))
        } finally {
            AppInfoData.setIsOpenRNMode(before)
        }
        val from = ReactStandIn.calls.size
        fb.getFacebookAccountInfo()
        // After the failed sign-in, the account query must emit exactly one listener event, and
        // that event carries queryFailure.
        assertTrue(SignInStart.events("queryFBAccountInfoListener", from).single().contains("queryFailure"))
    }

    /** Twitter sign-in starts TwitterOAuthActivity for 140 and its answer is parsed into the session. */
    @Test
    fun twitterSignInResultIsParsed() {
        val activity = SignInStart.start()
        val twitter = ReactStandIn.modules["RnTwitterModule"] as RnTwitterModule
        twitter.doTwitterInit("key", "secret")
        assertEquals("key", AppInfoData.getTwitterConsumerKey())

        // doTwitterLogin may start the OAuth screen later, so this polls the shadow activity for
        // up to 5 s. Reading nextStartedActivityForResult also removes that intent, so each
        // login() sees only its own start. It returns the request code, or -1 on timeout.
        fun login(): Int {
            twitter.doTwitterLogin()
            val end = System.currentTimeMillis() + 5000
            while (System.currentTimeMillis() < end) {
                val started = shadowOf(activity).nextStartedActivityForResult
                if (started != null) {
                    assertEquals(TwitterOAuthActivity::class.java.name, started.intent.component?.className)
                    return started.requestCode
                }
                Thread.sleep(20)
            }
            return -1
        }

        assertEquals(140, login())
        var from = ReactStandIn.calls.size
        // The cancellation travels in the result extra, and Proxyer routes it by request code to
        // the Twitter module.
        Proxyer.instance.onActivityResult(140, Activity.RESULT_CANCELED, Intent().putExtra("result", TwitterOAuthView.Result.CANCELLATION))
        assertTrue(SignInStart.events("twitterLogin", from).single().contains("twitterLoginFail"))

        assertEquals(140, login())
        // AccessToken takes the user id from the token's part before the dash, here 42, and the
        // success event is checked for it. The screen name is set by reflection because this
        // constructor leaves it empty.
        val token = AccessToken("42-tok", "sec").also {
            AccessToken::class.java.getDeclaredField("screenName").apply { isAccessible = true }.set(it, "alice")
        }
        from = ReactStandIn.calls.size
        // The token extra with RESULT_OK is parsed into the session. The one event must carry
        // success, the screen name and the id.
        Proxyer.instance.onActivityResult(140, Activity.RESULT_OK, Intent().putExtra("token", token))
        val ok = SignInStart.events("twitterLogin", from).single()
        assertTrue(ok, ok.contains("twitterLoginSuccess") && ok.contains("alice") && ok.contains("42"))
        // The getters answer JS synchronously
        assertTrue(RnTwitterModule::class.java.getMethod("getTwitterToken").getAnnotation(ReactMethod::class.java)!!.isBlockingSynchronousMethod)
        // The method is annotated as blocking synchronous, so calling it directly returns the
        // stored value.
        assertEquals("42-tok", twitter.getTwitterToken())
        assertEquals("sec", twitter.getTwitterSecret())
        // With the session set, sharing a missing local picture answers "shareFailed" and closes the progress dialog
        val shared = mutableListOf<Any?>()
        // The path does not exist in the cache dir, so the share must fail. Idling the main looper
        // lets that failure reach the promise and the progress dialog.
        twitter.doTwitterShare(java.io.File(activity.cacheDir, "no-such-picture.png").path, promise(shared))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf<Any?>("shareFailed"), shared)
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing ?: false)
        twitter.doTwitterExit()
        // doTwitterExit is expected to leave the token in TwitterLoginUtil's singleton.
        assertEquals("42-tok", TwitterLoginUtil.getInstance().twitterToken)
    }

    /** The Japan SDK screens' native side keeps init values and accounts. */
    @Test
    fun japanScreensKeepValuesAndAccounts() {
        SignInStart.start()
        val init = ReactStandIn.modules["RnSdkJapanInitModule"] as RnSdkJapanInitModule
        val jp = ReactStandIn.modules["RnSdkJapanModule"] as RnSdkJapanModule
        val got = mutableListOf<Any?>()
        // proDomain is a comma-separated list. With the HTTPS environment, getFirstDomainUrl is
        // expected to answer its first entry rather than either array passed to it.
        init.initSDKValue(JavaOnlyMap.of("platformId", "p1", "productId", "9", "screenOrientation", true, "version", "3.1",
            "appId", "a1", "appKey", "k", "APP_SECRET", "s", "uuid", "u", "netWorkEnvConstants", "HTTPS",
            "proDomain", "https://one.example,https://two.example"), promise(got))
        init.getSdkVersion(promise(got))
        assertEquals("3.1", got.last())
        init.getFirstDomainUrl(JavaOnlyArray.of("https://local.example"), JavaOnlyArray.of("https://sit.example"), promise(got))
        assertEquals("https://one.example", got.last())

        // The account JSON is kept, and getInfo for localPassport answers it as a ReadableMap
        // whose openId is o7.
        jp.saveAccount("{\"uid\":\"7\",\"type\":\"gg\",\"openId\":\"o7\"}", "login", promise(got))
        jp.getInfo("localPassport", promise(got))
        assertEquals("o7", (got.last() as com.facebook.react.bridge.ReadableMap).getString("openId"))
        jp.tempOldPassport(promise(got))
        jp.isGoogleLogin(promise(got))
        // With the saved account of type gg, isGoogleLogin answers the string 1.
        assertEquals("1", got.last())
        jp.clearLocalPassport()
        jp.getInfo("localPassport", promise(got))
        // After clearLocalPassport, the map getInfo answers no longer has an openId key.
        assertFalse((got.last() as com.facebook.react.bridge.ReadableMap).hasKey("openId"))
    }
}
