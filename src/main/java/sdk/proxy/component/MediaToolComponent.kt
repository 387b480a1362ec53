/*
 * Copies an existing video file into the public DCIM directory under a timestamp name, then asks
 * the media scanner to index the copy so it shows up as media. Missing write-storage permission or
 * a missing source file ends the call early with a debug message. Any exception during the copy or
 * scan request is printed, never thrown to the caller.
 */
package sdk.proxy.component

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.internal.Debugger
import com.dratetor.sdkpermission.util.isHasWriteStoragePermission

import java.io.File

import sdk.proxy.protocol.MediaToolProtocol

class MediaToolComponent : ServiceComponent(), MediaToolProtocol {

    override fun insertVideoIntoPhoto(videoPath: String) {
        try {
            if (!isHasWriteStoragePermission(context)) {
                Debugger.info("don't have write permission")
                return
            }

            val videoFile = File(videoPath)
            if (!videoFile.exists()) {
                Debugger.info("video is not exist")
                return
            }
            // The name is the current epoch milliseconds plus .mp4, so each call normally yields a
            // new file beside earlier copies.
            val videoName: String = System.currentTimeMillis().toString() + ".mp4"
            val photoFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), videoName )
            photoFile.apply {
                // mkdirs creates DCIM if it is absent; copyTo with true overwrites any file that
                // already has the same name.
                parentFile?.mkdirs()
                videoFile.copyTo(this, true)
            }
            // Scanning runs asynchronously, and the callback only logs the resulting path and
            // content URI.
            MediaScannerConnection.scanFile(
                context, arrayOf(photoFile.absolutePath),
                arrayOf("video/mp4"), object : MediaScannerConnection.OnScanCompletedListener{
                    override fun onScanCompleted(path: String?, uri: Uri?) {
                        Debugger.info("scanFile finish, path = $path, uri = $uri")
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
