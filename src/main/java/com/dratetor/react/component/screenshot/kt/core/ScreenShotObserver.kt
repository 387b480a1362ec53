/*
 * Each media-store change posts onChange on the main thread, which runs checkLatestImage. It reads
 * only the newest image row, drops it if it is old, has no screenshot keyword or has already been
 * reported, and otherwise hands its path to the listener. The registered flag is the owner's wish
 * to watch, and observing is whether the content observer is actually attached. onPause detaches
 * without clearing registered, so onResume can attach again. unregister clears both.
 */
package com.dratetor.react.component.screenshot.kt.core

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/**
 * Watches the media store for new images and reports those that look like screenshots (a path
 * or name holding a screenshot keyword, added in the last few seconds). Pausing stops watching
 * while the game is in the background; resuming starts again if it was registered.
 */
class ScreenShotObserver(private val context: Context, private val listener: OnScreenShotListener) {

    /**
     * Set only by register and unregister, so onResume restarts watching only after register and
     * never after unregister.
     */
    private var registered = false

    /**
     * Guards the resolver calls, so a repeated start does not attach the observer twice and a stop
     * without a start does not detach it.
     */
    private var observing = false

    /**
     * Path of the last reported screenshot. Since one new file can raise several change signals,
     * this stops it being reported more than once.
     */
    private var lastPath = ""

    /**
     * Built on the main looper, so onChange, the query and the listener calls all run on the main
     * thread.
     */
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            checkLatestImage()
        }
    }

    fun register() {
        registered = true
        startObserving()
    }

    fun unregister() {
        registered = false
        stopObserving()
    }

    fun onResume() {
        if (registered) {
            startObserving()
        }
    }

    fun onPause() {
        stopObserving()
    }

    private fun startObserving() {
        if (observing) {
            return
        }
        // Descendant notifications are on, so a change to any single image row under the
        // collection URI also fires onChange.
        context.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
        observing = true
    }

    private fun stopObserving() {
        if (!observing) {
            return
        }
        context.contentResolver.unregisterContentObserver(observer)
        observing = false
    }

    /**
     * Sorting by DATE_ADDED descending makes the first row the most recently added image, and only
     * that row is read.
     */
    private fun checkLatestImage() {
        try {
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED),
                null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC"
            )?.use { cursor ->
                if (!cursor.moveToFirst()) {
                    // An empty result reports nothing.
                    return
                }
                // A row without a file path ends the check silently.
                val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)) ?: return
                val dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED))
                // The same file is reported once, however many changes the store signals for it.
                if (path == lastPath || !isScreenShot(path, dateAdded)) {
                    return
                }
                lastPath = path
                listener.onScreenShot(path)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while querying or reading the row goes to the listener, using a fixed
            // text when the exception has no message.
            listener.onReceiveScreenShotFailure(e.message ?: "fail to read the screenshot")
        }
    }

    private fun isScreenShot(path: String, dateAddedSeconds: Long): Boolean {
        // DATE_ADDED is in seconds, so the current time is divided by 1000. For example, with now
        // at 1000 s, an image added at 985 s is 15 s old and rejected, while one added at 992 s is
        // 8 s old and checked further.
        if (System.currentTimeMillis() / 1000 - dateAddedSeconds > MAX_AGE_SECONDS) {
            return false
        }
        // Lowercasing lets a name such as Screenshot_1.png match the lowercase keywords.
        val lower = path.lowercase()
        return KEYWORDS.any { lower.contains(it) }
    }

    companion object {
        private const val MAX_AGE_SECONDS = 10
        private val KEYWORDS = arrayOf("screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture", "screen-capture", "screencap", "截屏", "截图")
    }
}
