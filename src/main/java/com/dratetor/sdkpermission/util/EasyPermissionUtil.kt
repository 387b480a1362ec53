/*
 * Top-level helpers for Android runtime permissions. They find which requested permissions are not
 * granted and mark which of those need a rationale panel. They also read the manifest's requested
 * permissions filtered to a fixed dangerous set, and give single checks for storage, phone state
 * and camera. Every check calls checkSelfPermission on the given Context, so results reflect the
 * grant state at call time.
 */
package com.dratetor.sdkpermission.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dratetor.sdkpermission.model.ModelPermission

/**
 * 判断当前系统是否需要验证权限
 */
fun isOverMarshmallow(): Boolean {
    // Runtime permission checks apply from API 23 (Marshmallow) onward; below that, permissions
    // are granted at install time.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}

/**
 * 找到当前没有授权的权限
 */
fun findDeniedPermissions(context: Context, vararg permissions: String): Set<String> {

    // A set, so a permission name repeated in the arguments appears once. An empty result means
    // every given permission is granted.
    val denyPermissions = mutableSetOf<String>()
    permissions.forEach {
        if (ActivityCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
            denyPermissions.add(it)
        }
    }
    return denyPermissions
}

/**
 * 找到已经被禁用的权限，且面板描述该权限
 */
fun findRationalePermissions(context: Activity, vararg permissions: String): List<ModelPermission> {

    // Only permissions that are not granted get an entry, so an empty list means all given
    // permissions are granted.
    val rationalePermissions = mutableListOf<ModelPermission>()
    permissions.forEach {
        if (ActivityCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
            val permission = ModelPermission()
            permission.name = it
            //true代表用户禁止了权限
            permission.rationalNeed = !ActivityCompat.shouldShowRequestPermissionRationale(context, it)
            rationalePermissions.add(permission)
        }
    }
    Log.i("EasyPermission", "各项被禁权限名称 == $rationalePermissions")
    return rationalePermissions
}

/**
 * 获取应用的AndroidManifest.xml中注册的危险权限
 */

fun getPermissions(context: Context): Set<String> {

    val permissions = mutableSetOf<String>()
    try {
        val mPackageManager: PackageManager = context.packageManager
        // Reads the permissions declared in this app's manifest. requestedPermissions is null when
        // none are declared, so the !! throws, and the catch then returns an empty set.
        val mPackageInfo = mPackageManager.getPackageInfo(
            context.packageName,
            PackageManager.GET_PERMISSIONS
        )
        for (p in mPackageInfo.requestedPermissions!!) {
            if (checkIsDanderPermission(p)) {
                permissions.add(p)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return permissions
}

/**
 * 只处理注册权限是Android系统中的危险权限的情况
 */
private fun checkIsDanderPermission(permission: String): Boolean {
    // Membership is tested by exact string equality against a fixed list; the last entry is
    // matched by its literal name.
    return (permission == Manifest.permission.WRITE_CONTACTS
            || permission == Manifest.permission.GET_ACCOUNTS
            || permission == Manifest.permission.READ_CONTACTS
            || permission == Manifest.permission.READ_CALL_LOG
            || permission == Manifest.permission.READ_PHONE_STATE
            || permission == Manifest.permission.CALL_PHONE
            || permission == Manifest.permission.WRITE_CALL_LOG
            || permission == Manifest.permission.USE_SIP
            || permission == Manifest.permission.PROCESS_OUTGOING_CALLS
            || permission == Manifest.permission.ADD_VOICEMAIL
            || permission == Manifest.permission.READ_CALENDAR
            || permission == Manifest.permission.WRITE_CALENDAR
            || permission == Manifest.permission.CAMERA
            || permission == Manifest.permission.BODY_SENSORS
            || permission == Manifest.permission.ACCESS_FINE_LOCATION
            || permission == Manifest.permission.ACCESS_COARSE_LOCATION
            || permission == Manifest.permission.READ_EXTERNAL_STORAGE
            || permission == Manifest.permission.WRITE_EXTERNAL_STORAGE
            || permission == Manifest.permission.RECORD_AUDIO
            || permission == Manifest.permission.READ_SMS
            || permission == Manifest.permission.RECEIVE_WAP_PUSH
            || permission == Manifest.permission.RECEIVE_MMS
            || permission == Manifest.permission.RECEIVE_SMS
            || permission == Manifest.permission.SEND_SMS
            || permission == "android.permission.READ_CELL_BROADCASTS")
}

/**
 * Matches on ModelPermission.name, so a list from findRationalePermissions can be searched with a
 * plain permission string.
 */
fun List<ModelPermission>.contains(permission: String): Boolean {
    this.forEach {
        if (it.name==permission){
            return true
        }
    }
    return false
}

//判断写存储权限是否授权
fun isHasWriteStoragePermission(context: Context): Boolean {
    // ContextCompat returns PERMISSION_GRANTED or PERMISSION_DENIED; only the granted value yields
    // true.
    val permission: Int = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    return if (permission == PackageManager.PERMISSION_GRANTED) {
        //有存储的权限
        true
    } else {
        //没有存储的权限
        false
    }
}

//判断读存储权限是否授权
fun isHasReadStoragePermission(context: Context): Boolean {
    val permission: Int = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    return if (permission == PackageManager.PERMISSION_GRANTED) {
        //有存储的权限
        true
    } else {
        //没有存储的权限
        false
    }
}

//判断读取手机信息权限是否授权
fun isHasReadPhoneStatePermission(context: Context): Boolean {
    // The same grant check as the storage helpers, applied to READ_PHONE_STATE.
    val checkSelfPermission = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.READ_PHONE_STATE
    )
    if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
        return true
    }
    return false
}

//判断相机权限是否授权
fun isHasCameraPermission(context: Context): Boolean {
    // Any result other than PERMISSION_GRANTED counts as the camera not being granted.
    val checkSelfPermission = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.CAMERA
    )
    if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
        return true
    }
    return false
}
