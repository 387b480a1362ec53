/*
 * Checks that FacebookModule's image shares report to JS on facebookShareCallbackListener in three
 * cases: a missing file, a real PNG, and a dialog answer delivered through
 * Proxyer.onActivityResult. Before each step the test stores ReactStandIn.calls.size in from, so
 * ShareStart.events counts only the events sent after that point. single() fails if a step sends
 * none or more than one. RN mode is switched on for the test and restored in finally, because
 * AppInfoData's setting is shared with later tests.
 */
package com.dratetor.react.component.kt

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.dratetor.react.component.FacebookModule
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.pool.ProxyPool
import com.facebook.internal.AppCall
import com.facebook.internal.CallbackManagerImpl
import com.facebook.internal.NativeProtocol
import com.facebook.react.bridge.JavaOnlyMap
import com.jalvivel.foundation.bean.AppInfoData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.rn.ReactStandIn
import standin.rn.ShadowArguments
import standin.rn.ShadowReactInstanceManager
import standin.rn.ShadowSoLoader
import java.io.File

/**
 * FacebookModule's shares from JS go through FacebookShareHelper's share dialog, and while RN
 * runs the outcome reaches JS on "facebookShareCallbackListener" (0 success, 1 error), the dialog's
 * answer coming in through ShareRouterComponent's onActivityResult.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSoLoader::class, ShadowReactInstanceManager::class, ShadowArguments::class],
    instrumentedPackages = ["com.facebook.react", "com.facebook.soloader"])
class FacebookShareTest {
    @Test
    fun shareResultsReachJs() {
        val activity = ShareStart.start()
        Proxyer.instance.setContext(activity)
        val before = AppInfoData.getIsOpenRNMode()
        AppInfoData.setIsOpenRNMode("1")
        try {
            val fb = ReactStandIn.modules["FacebookModule"] as FacebookModule
            // a missing file is an error at once
            var from = ReactStandIn.calls.size
            // The path does not exist, so the module answers 1 without opening any dialog.
            fb.shareImage(JavaOnlyMap.of("imagePath", "/nowhere/none.png"))
            assertEquals("JS event facebookShareCallbackListener 1", ShareStart.events("facebookShareCallbackListener", from).single())
            // a photo, which the dialog can't show without the Facebook app
            val image = File(ProxyPool.instance.context.cacheDir, "fb.png")
            // An 8 by 8 PNG is a readable image file, so the error that follows comes from the
            // dialog and not from the file.
            image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            from = ReactStandIn.calls.size
            fb.shareImage(JavaOnlyMap.of("imagePath", image.absolutePath))
            assertEquals("JS event facebookShareCallbackListener 1", ShareStart.events("facebookShareCallbackListener", from).single())
            // the dialog's answer, handed to the game's activity
            from = ReactStandIn.calls.size
            // setPending makes this AppCall the one the Facebook SDK looks up when a result
            // arrives. The result intent carries the same callId, so the two match.
            val call = AppCall(CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode()).apply { setPending() }
            Proxyer.instance.onActivityResult(call.requestCode, Activity.RESULT_OK,
                Intent().putExtra(NativeProtocol.EXTRA_PROTOCOL_CALL_ID, call.callId.toString()))
            // RESULT_OK with a matching call id and no error bundle is reported as 0.
            assertEquals("JS event facebookShareCallbackListener 0", ShareStart.events("facebookShareCallbackListener", from).single())
        } finally {
            // The previous value is put back even when an assertion above throws.
            AppInfoData.setIsOpenRNMode(before)
        }
    }
}
