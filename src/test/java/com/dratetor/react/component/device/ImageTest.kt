/*
 * Drives the game's two picture pickers through Proxyer, the way the host activity would. Proxyer
 * receives the permission result and the picker results with the request codes the picker used.
 * The single picker first shows an explanation dialog; the permission request comes after its
 * negative button, and once it is granted, an ACTION_PICK activity starts. The multi picker starts
 * ImagesSelectorActivity with the maximum count the game gave. Each answer to the game carries
 * paths of files that exist, and for the single pick the path is of a copy.
 */
package com.dratetor.react.component.device

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.dratetor.react.component.device.DeviceStart.waitForUnity
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.sendFromUnity
import com.dratetor.router.waitFor
import com.jalvivel.framework.ImagePicker
import com.jalvivel.multiple_images_selector.ImagesSelectorActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The game opens the picker (one picture, then several) and gets the chosen pictures' paths; without
 * the storage permission the picker explains it first and asks for it.
 */
@RunWith(RobolectricTestRunner::class)
class ImageTest {
    @Test
    fun pickersReturnThePaths() {
        val activity: Activity = DeviceStart.host()
        val picture = File(activity.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(9, 8, 7)) }

        sendFromUnity("doPickPhoto")
        // Without the storage permission, doPickPhoto first shows an explanation dialog.
        waitFor("the permission explanation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        // Grants exactly the permissions asked for, whatever the picker asked, and answers with
        // the request code it used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
        Proxyer.instance.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // The pick comes back as a file uri under ImagePicker.REQUEST_PICK.
        Proxyer.instance.onActivityResult(ImagePicker.REQUEST_PICK, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val path = waitForUnity("doPickPhoto").getJSONObject("eventData").getJSONObject("obj").getString("path")
        // The game gets a new, non-empty file rather than the picked file's own path.
        assertTrue(File(path).length() > 0 && path != picture.absolutePath)

        sendFromUnity("doMultiPickerPhoto", mapOf("maxCount" to "2"))
        // the newest activity for result, above the permission request's
        waitFor("the selector") { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.component?.className == ImagesSelectorActivity::class.java.name }
        val selector = shadowOf(activity).nextStartedActivityForResult.intent
        // maxCount "2" from the game reaches the selector as EXTRA_MAX_COUNT.
        assertEquals(2, selector.getIntExtra(ImagesSelectorActivity.EXTRA_MAX_COUNT, 0))
        // The same path twice: the answer keeps both entries, so it does not drop duplicates.
        Proxyer.instance.onActivityResult(ImagePicker.REQUEST_MULTI_PICKER, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(ImagesSelectorActivity.EXTRA_RESULTS, arrayListOf(picture.absolutePath, picture.absolutePath)))
        val paths = waitForUnity("doMultiPickerPhoto").getJSONObject("eventData").getJSONObject("obj").getJSONArray("paths")
        assertEquals(2, paths.size)
        // The second entry exists on disk, so the paths the game gets are real files.
        assertTrue(File(paths.getString(1)).exists())
    }
}
