package com.dratetor.router.listener

/**
 * Hands back the channel's own update download URL, or an empty string when it has none.
 */
interface CheckVersionListener {
    fun callback(downloadUrl: String)
}
