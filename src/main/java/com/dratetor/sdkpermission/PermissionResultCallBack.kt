package com.dratetor.sdkpermission

/**
 * The outcome of one EasyPermission request: all granted, denied, or denied for good (the system
 * no longer asks, so only the settings page can grant it).
 */
interface PermissionResultCallBack {
    fun onBasicPermissionSuccess()

    fun onBasicPermissionFailed()

    fun onBasicPermissionFailedNeedRational()
}
