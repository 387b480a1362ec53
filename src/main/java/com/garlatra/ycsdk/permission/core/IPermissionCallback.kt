package com.garlatra.ycsdk.permission.core

/**
 * Callback of YCSDK.doCheckYcPermission. That method is empty, so nothing calls it yet.
 */
interface IPermissionCallback
