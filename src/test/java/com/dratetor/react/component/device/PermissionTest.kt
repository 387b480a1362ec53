/*
 * Sends permission events from the game through DeviceStart.send and reads each answer from
 * UnityPlayer's messages. A request lists its permissions separated by backticks. The denials are
 * fed back through Proxyer.onRequestPermissionsResult, and a denied permission counts as "1" or
 * "2" depending on whether the package manager still advises showing a rationale for it. The
 * statuses come back in the order of the request. checkAndSettings covers the single check, the
 * settings screen, and PermissionModule's check through a React promise.
 */
package com.dratetor.react.component.device

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.Settings
import com.dratetor.react.component.device.DeviceStart.code
import com.dratetor.react.component.device.DeviceStart.send
import com.dratetor.react.component.device.DeviceStart.waitForUnity
import com.dratetor.react.component.permission.rn.PermissionModule
import com.dratetor.router.launcher.Proxyer
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The game asks for, checks and opens the settings of permissions and gets the answer codes
 * "0" granted, "1" denied, "2" denied and no longer asked; JS checks through PermissionModule.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = DeviceStart.host()
    }

    @Test
    fun requestAnswersTheCodes() {
        // Permissions are joined with backticks in one string.
        send("doRequestPermissions", mapOf("permission" to "${Manifest.permission.CAMERA}`${Manifest.permission.RECORD_AUDIO}`${Manifest.permission.ACCESS_FINE_LOCATION}"))
        val asked = shadowOf(activity).lastRequestedPermission
        // The component asks with request code 1002; the result below is returned under the same
        // code.
        assertEquals(1002, asked.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions)
        // the user grants the camera, denies the microphone (may be asked again) and the location for good
        val packageManager = shadowOf(activity.packageManager)
        // A denied permission whose rationale flag is true answers "1"; one whose flag is false
        // answers "2".
        packageManager.setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        packageManager.setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false)
        // The grant results follow the order of the request: camera, microphone, location.
        Proxyer.instance.onRequestPermissionsResult(1002, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        val answer = waitForUnity("doRequestPermissions")
        assertEquals("100", code(answer))
        val statuses = answer.getJSONObject("eventData").getJSONArray("obj")
        // One status per permission, in the order they were asked for, so the first is the
        // camera's "0".
        assertEquals(listOf("0", "1", "2"), (0 until statuses.size).map { statuses.getJSONObject(it).getString("status") })
    }

    @Test
    fun checkAndSettings() {
        // The permission is granted before the check, so it must answer "0".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        send("doHasSelfPermissions", mapOf("permission" to Manifest.permission.CAMERA))
        assertEquals("0", waitForUnity("doHasSelfPermissions").getJSONObject("eventData").getJSONObject("obj").getString("status"))

        send("doOpenPermissionSetting")
        // The settings screen opened is the app's own details page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // from JS
        var checked: Any? = null
        // The first callback receives the resolved value; the second marks a rejection, which
        // fails the assertion below.
        PermissionModule(ReactApplicationContext(activity)).checkPermission(JavaOnlyArray.of(Manifest.permission.CAMERA),
            PromiseImpl({ checked = it[0] }, { checked = "rejected" }))
        assertEquals(true, checked)
    }
}
