package com.dratetor.react.component.screenshot.kt.core

/**
 * Told of each new screenshot by its file path, or of a failure to read it.
 */
interface OnScreenShotListener {
    fun onScreenShot(imagePath: String)

    fun onReceiveScreenShotFailure(msg: String)
}
