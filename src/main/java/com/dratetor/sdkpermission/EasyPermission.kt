package com.dratetor.sdkpermission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import com.dratetor.sdkpermission.util.findDeniedPermissions
import com.dratetor.sdkpermission.util.findRationalePermissions
import com.dratetor.sdkpermission.util.isOverMarshmallow

/**
 * Asks for runtime permissions and reports the outcome to one callback. The activity's
 * onRequestPermissionsResult must hand the result to handleResult.
 */
class EasyPermission private constructor(private val callBack: PermissionResultCallBack) {

    private var requestCode = -1

    companion object {
        @JvmStatic
        fun with(context: Context, callBack: PermissionResultCallBack): EasyPermission {
            return EasyPermission(callBack)
        }
    }

    /**
     * Permissions already granted (or a system without runtime permissions) succeed at once. Only
     * an Activity can ask; from any other context nothing is asked.
     */
    fun requestPermissions(context: Context, permissions: Array<String>, requestCode: Int) {
        this.requestCode = requestCode
        val denied = findDeniedPermissions(context, *permissions)
        if (!isOverMarshmallow() || denied.isEmpty()) {
            callBack.onBasicPermissionSuccess()
            return
        }
        (context as? Activity)?.let {
            ActivityCompat.requestPermissions(it, denied.toTypedArray(), requestCode)
        }
    }

    /**
     * Results of other requests are ignored. A permission denied for good gives
     * onBasicPermissionFailedNeedRational, any other denial onBasicPermissionFailed.
     */
    fun handleResult(activity: Activity, requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        if (requestCode != this.requestCode) {
            return
        }
        val denied = permissions.filterIndexed { index, permission ->
            permission != null && grantResults.getOrNull(index) != PackageManager.PERMISSION_GRANTED
        }.filterNotNull()
        if (denied.isEmpty()) {
            callBack.onBasicPermissionSuccess()
        } else if (findRationalePermissions(activity, *denied.toTypedArray()).any { it.rationalNeed }) {
            callBack.onBasicPermissionFailedNeedRational()
        } else {
            callBack.onBasicPermissionFailed()
        }
    }
}
