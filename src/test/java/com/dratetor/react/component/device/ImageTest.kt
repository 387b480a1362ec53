package com.dratetor.react.component.device

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.dratetor.react.component.device.DeviceStart.send
import com.dratetor.react.component.device.DeviceStart.waitForUnity
import com.dratetor.router.launcher.Proxyer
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

/**
 * Job 5: the game opens the picker (one picture, then several) and gets the chosen pictures' paths.
 */
@RunWith(RobolectricTestRunner::class)
class ImageTest {
    @Test
    fun pickersReturnThePaths() {
        val activity: Activity = DeviceStart.host()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES")
        val picture = File(activity.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(9, 8, 7)) }

        send("doPickPhoto")
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).nextStartedActivityForResult.intent.action)
        Proxyer.instance.onActivityResult(ImagePicker.REQUEST_PICK, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val path = waitForUnity("doPickPhoto").getJSONObject("eventData").getJSONObject("obj").getString("path")
        assertTrue(File(path).length() > 0 && path != picture.absolutePath)

        send("doMultiPickerPhoto", mapOf("maxCount" to "2"))
        val selector = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ImagesSelectorActivity::class.java.name, selector.component!!.className)
        assertEquals(2, selector.getIntExtra(ImagesSelectorActivity.EXTRA_MAX_COUNT, 0))
        Proxyer.instance.onActivityResult(ImagePicker.REQUEST_MULTI_PICKER, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(ImagesSelectorActivity.EXTRA_RESULTS, arrayListOf(picture.absolutePath, picture.absolutePath)))
        val paths = waitForUnity("doMultiPickerPhoto").getJSONObject("eventData").getJSONObject("obj").getJSONArray("paths")
        assertEquals(2, paths.size)
        assertTrue(File(paths.getString(1)).exists())
    }
}
