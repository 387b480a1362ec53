/*
 * Sends startSmartService through DeviceStart, then follows the intent it started onto the
 * customer-service page. The page exists only after the intent is taken off the host's shadow and
 * built into an activity, so the checks on its web view, toolbar colour and back behaviour must
 * come after that step. The close event is then awaited on the game side.
 */
package com.dratetor.react.component.device

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.LinearLayout
import com.dratetor.react.component.device.DeviceStart.send
import com.dratetor.react.component.device.DeviceStart.waitForUnity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.zaltador.ftintelligentservicelibrary.FTIntelligentServiceActivity
import org.zaltador.ftintelligentservicelibrary.R

/**
 * StartSmartService opens the customer-service page on its URL in its theme colour; back
 * closes it and tells the game doCloseSmartService.
 */
@RunWith(RobolectricTestRunner::class)
class SmartServiceTest {
    @Test
    fun opensAndBackCloses() {
        val activity: Activity = DeviceStart.host()
        send("startSmartService", mapOf("ssurl" to "http://127.0.0.1:18080/cs", "themeColor" to "#FF102030", "canBackKey" to "1"))
        // nextStartedActivity removes the intent from the shadow's queue, so it is read once,
        // right after send.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FTIntelligentServiceActivity::class.java.name, intent.component!!.className)
        assertEquals("http://127.0.0.1:18080/cs", intent.getStringExtra("url_input"))

        val page = Robolectric.buildActivity(FTIntelligentServiceActivity::class.java, intent).setup().get()
        // The web view is the first child of layout_webview. Its shadow's lastLoadedUrl shows the
        // URL it was asked to load, without fetching it.
        assertEquals("http://127.0.0.1:18080/cs", shadowOf(page.findViewById<LinearLayout>(R.id.layout_webview)!!.getChildAt(0) as android.webkit.WebView).lastLoadedUrl)
        assertEquals(Color.parseColor("#FF102030"), (page.findViewById<LinearLayout>(R.id.layout_toolbar)!!.background as ColorDrawable).color)
        page.onBackPressed()
        assertTrue(page.isFinishing)
        // The close reaches the game as doCloseSmartService, with code "100" in its eventData.
        assertEquals("100", waitForUnity("doCloseSmartService").getJSONObject("eventData").getString("code"))
    }
}
