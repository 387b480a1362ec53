package com.dratetor.router.listener

/**
 * Result of a permission request or check; msg is the result text (JSON or status).
 */
interface PermissionListener {
    fun requestSuccess(msg: String)

    fun requestError(msg: String)
}
