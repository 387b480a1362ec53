/*
 * Copies a local media file into the shared DCIM area and reports the outcome through a two-method
 * listener. On Android 10 and later it inserts a MediaStore entry under DCIM/folderName and
 * streams the bytes into it. On older releases it writes the file directly under external storage
 * and asks the media scanner to index it. The source file is left where it is.
 */
package com.dratetor.react.component

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.dratetor.router.internal.Debugger

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object GeneralHelper {

    /**
     * Outcome callback; on older releases it is called from the media scanner callback, which can
     * come after moveFileToDCIM has returned.
     */
    interface MoveFileListener {
        fun success()

        fun error()
    }

    @Throws(Exception::class)
    fun moveFileToDCIM(
        context: Context,
        url: String,
        folderName: String,
        moveFileListener: MoveFileListener
    ) {
        // Opening the source throws if the path is missing or unreadable; @Throws lets Java
        // callers see that the exception propagates.
        val inputFile = File(url)
        val inputStream = FileInputStream(inputFile)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = context.contentResolver
            val values = ContentValues()
            // The display name is folderName followed by the current millis, e.g. Game and 123
            // give Game123, with no extension.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "" + folderName + System.currentTimeMillis())
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + folderName)
            var uri: Uri? = null
            // Only jpg, png, gif, mp4 and mp3 endings, in any case, get a collection; any other
            // ending leaves uri null and reports error.
            when {
                url.endsWith(".jpg", ignoreCase = true) -> {
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                }
                url.endsWith(".png", ignoreCase = true) -> {
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                }
                url.endsWith(".gif", ignoreCase = true) -> {
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif")
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                }
                url.endsWith(".mp4", ignoreCase = true) -> {
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                    uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                }
                url.endsWith(".mp3", ignoreCase = true) -> {
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3")
                    uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
                }
            }
            if (uri != null) {
                val outputStream = resolver.openOutputStream(uri)
                if (outputStream != null) {
                    inputStream.copyTo(outputStream)
                    outputStream.flush()
                    outputStream.close()
                }
                inputStream.close()
                moveFileListener.success()
            } else {
                inputStream.close()
                moveFileListener.error()
            }
        } else {
            // The path is external storage/DCIM/folderName, and mkdirs does nothing when it
            // already exists. The file name puts millis before the source name, e.g. 123 and
            // shot.png give 123shot.png.
            val outPath = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + folderName
            val outFolderFile = File(outPath)
            outFolderFile.mkdirs()
            val outFile = File(outFolderFile, "" + System.currentTimeMillis() + inputFile.name)

            val outStream = FileOutputStream(outFile)
            Debugger.info("outPath:${outFile.absolutePath}")
            inputStream.copyTo(outStream)
            inputStream.close()
            outStream.flush()
            outStream.close()
            // success or error is chosen by whether the scanner returned a uri for the new file.
            MediaScannerConnection.scanFile(context, arrayOf(outFile.absolutePath), null) { _, uri ->
                if (uri != null) {
                    moveFileListener.success()
                } else {
                    moveFileListener.error()
                }
            }
        }
    }
}
