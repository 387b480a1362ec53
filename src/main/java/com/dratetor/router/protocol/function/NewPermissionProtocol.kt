/*
 * Declares a single-permission check returning an Int, listener-based checks for one or many
 * permission names, and a call that opens permission settings.
 */
package com.dratetor.router.protocol.function

import com.dratetor.router.listener.PermissionListener

interface NewPermissionProtocol {
    fun checkPermission(value: String): Int

    fun checkPermission(values: Array<String>, listener: PermissionListener)

    fun doHasSelfPermissions(value: String, listener: PermissionListener)

    fun doOpenPermissionSetting()

}
