package com.dratetor.router.listener

/**
 * Result of an update check: onSuccess lets the game go on, onFail stops it.
 */
interface CheckUpdateListener {
    fun onSuccess()

    fun onFail()
}
