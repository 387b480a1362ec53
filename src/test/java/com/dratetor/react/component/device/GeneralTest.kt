/*
 * Sends four game events in turn through DeviceStart.send and reads each answer from UnityPlayer's
 * messages: opening and closing the browser, the emulator check, launching an app, and copying a
 * file into the gallery. The capture needs the storage permission, so the test grants it and
 * passes the result back through Proxyer, as the activity would.
 */
package com.dratetor.react.component.device

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import com.dratetor.react.component.device.DeviceStart.code
import com.dratetor.react.component.device.DeviceStart.send
import com.dratetor.react.component.device.DeviceStart.waitForUnity
import com.dratetor.router.launcher.Proxyer
import com.friendtimes.common.webview.FTWebviewHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The browser, the emulator check, launching an app and saving a screen capture to the
 * gallery, from the game; the permission result reaches GeneralComponent through Proxyer.
 */
@RunWith(RobolectricTestRunner::class)
class GeneralTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // A fresh host activity for each test; started activities and permission requests are read
        // from its shadow.
        activity = DeviceStart.host()
    }

    @Test
    fun browserSimulatorLaunchAndCapture() {
        send("doOpenBrowser", mapOf("openUrl" to "https://example.com/news", "orientation" to "1", "themeColor" to "#000000", "canBackKey" to "1"))
        // The browser shows up as a started activity carrying the url as its data.
        assertEquals("https://example.com/news", shadowOf(activity).nextStartedActivity.dataString)
        FTWebviewHelper.close()
        // Closing the web view makes the SDK answer doCloseBrowser with 100.
        assertEquals("100", code(waitForUnity("doCloseBrowser")))

        send("doSimulator")
        // Either code passes, so this checks only that doSimulator is answered.
        assertTrue(code(waitForUnity("doSimulator")) in listOf("100", "101"))

        send("doLaunchApp", mapOf("launchUrl" to "market://details?id=com.example.game"))
        val launch = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, launch.action)
        assertEquals("market://details?id=com.example.game", launch.dataString)

        DeviceStart.mediaStore()
        val shot = File(activity.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val app = RuntimeEnvironment.getApplication()
        // the app's name is the gallery folder; the test manifest gives it as text, not as a resource
        val labelRes = app.applicationInfo.labelRes
        // android.R.string.ok is any resource that resolves; it is put back in the finally block,
        // so the swap does not reach other tests.
        app.applicationInfo.labelRes = android.R.string.ok
        // the gallery file the media store gives the copy
        val written = java.io.ByteArrayOutputStream()
        // FakeMediaStore.insert returns the uri followed by the new list size, so size + 1 is the
        // uri of the next insert, the one the capture will make.
        shadowOf(app.contentResolver).registerOutputStream(
            android.net.Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, (FakeMediaStore.inserted.size + 1).toString()), written)
        try {
            send("doScreenCapture", mapOf("url" to shot.absolutePath))
            val asked = shadowOf(activity).lastRequestedPermission
            // The component asks with request code 77; the result has to come back with that same
            // code.
            assertEquals(77, asked.requestCode)
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            Proxyer.instance.onRequestPermissionsResult(77, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            assertEquals("100", code(waitForUnity("doScreenCapture")))
        } finally {
            app.applicationInfo.labelRes = labelRes
        }
        assertTrue(FakeMediaStore.inserted.last().getAsString(MediaStore.MediaColumns.RELATIVE_PATH).startsWith("DCIM/"))
        // The three bytes of the file reach the registered stream unchanged.
        assertEquals(listOf<Byte>(1, 2, 3), written.toByteArray().toList())
    }
}
