package com.dratetor.react.component.device

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.provider.MediaStore
import com.dratetor.react.component.battery.rn.BatteryModule
import com.dratetor.react.component.device.DeviceStart.send
import com.dratetor.react.component.device.DeviceStart.waitForUnity
import com.dratetor.router.launcher.Proxyer
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The battery level from the battery broadcast (BatteryModule wired to BatteryComponent),
 * the device caps, and screenshot detection telling the game the new screenshot's path.
 */
@RunWith(RobolectricTestRunner::class)
// a sandbox of its own: an earlier test's doInit registers the battery receiver with that test's Application
@Config(instrumentedPackages = ["com.dratetor.react.component.battery"])
class BatteryScreenShotTest {
    @Test
    fun batteryCapsAndScreenShot() {
        val activity: Activity = DeviceStart.host()
        val app = RuntimeEnvironment.getApplication()
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100))
        // JS starts the battery plugin
        BatteryModule(ReactApplicationContext(app)).init()
        assertEquals("45", send("BatteryLevel"))

        send("doGetDeviceCaps")
        assertEquals("45", waitForUnity("doGetDeviceCaps").getJSONObject("eventData").getJSONObject("obj").getString("batteryLevel"))

        DeviceStart.mediaStore()
        send("doSystemScreenShot", mapOf("isOpenMonitor" to "1"))
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(23911, asked.requestCode)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        Proxyer.instance.onRequestPermissionsResult(23911, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // the player takes a screenshot
        val path = "/sdcard/Pictures/Screenshots/Screenshot_20240101.png"
        FakeMediaStore.latest = path to System.currentTimeMillis() / 1000
        app.contentResolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
        assertEquals(path, waitForUnity("doSystemScreenShot").getJSONObject("eventData").getJSONObject("obj").getString("path"))
        send("doSystemScreenShot", mapOf("isOpenMonitor" to "0"))
    }
}
