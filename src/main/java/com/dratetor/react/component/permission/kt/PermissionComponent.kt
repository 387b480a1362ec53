/*
 * Requests Android runtime permissions for Unity callers and reports each as a status string: "0"
 * granted, "1" denied but still askable, "2" denied with no rationale after an earlier request.
 * Requests go out through ActivityCompat with OTHER_PERMISSION_CODE. The answer returns in
 * onRequestPermissionsResult, which records each permission as requested in SharedPreferences,
 * forwards results to the collection component, logs analytics events and hands a JSON array to
 * the stored listener. doRequestPermissions and doHasSelfPermissions(Params) wrap this and send
 * results back through gameProxyTool.
 */
package com.dratetor.react.component.permission.kt

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import bjm.fastjson.JSON
import bjm.fastjson.JSONArray
import bjm.fastjson.JSONObject

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.helper.CollectionHelper
import com.dratetor.router.internal.Debugger
import com.dratetor.router.listener.PermissionListener
import com.dratetor.router.model.CollectInfo
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.CollectionProtocol
import com.dratetor.router.protocol.function.NewPermissionProtocol
import com.dratetor.router.utils.Params

class PermissionComponent : ExtendServiceComponent(), NewPermissionProtocol {

    /**
     * Only the latest listener is kept. A new request made before an earlier result arrives
     * replaces it, so whichever result comes back goes to that latest listener.
     */
    private var permissionListener: PermissionListener? = null

    override fun checkPermission(permissions: Array<String>, listener: PermissionListener) {
        permissionListener = listener
        // Without an activity requestPermissions does nothing, and the listener is never called.
        requestPermissions(OTHER_PERMISSION_CODE, *permissions)
    }

    override fun checkPermission(permission: String): Int {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, not the status strings
        // used elsewhere in this class.
        return ActivityCompat.checkSelfPermission(context,permission)
    }

    override fun doHasSelfPermissions(permission: String, listener: PermissionListener) {
        Debugger.info("doHasSelfPermissions permission: $permission", TAG)
        val permissionResult = checkPermission(permission)
        // Answers at once from the current state without asking the user; a denied permission that
        // was never requested reports "1".
        val status = getStatus(permission, permissionResult)
        listener.requestSuccess(status)
    }

    override fun doOpenPermissionSetting() {
        val activity = activity
        // Does nothing if there is no activity or no project tool.
        if (activity != null){
            val sdk = projectTool()
            if (sdk != null) {
                sdk.openPermissionSettingActivity(activity)
            }
        }
    }

    override fun onCreate(activity: Activity, params: Params) {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Marks every returned permission as requested before getStatus runs below, so a denial
        // without rationale reports "2" rather than "1".
        for (permission in permissions) {
            isPermissionRequested(permission)
            savePermissionRequestRecord(permission)
        }
        if (requestCode == READ_PHONE_STATE_CODE || requestCode == OTHER_PERMISSION_CODE) {
            val canonicalName = CollectionProtocol::class.java.canonicalName
            // Looks up the collection component by its protocol's class name; if none is
            // registered, the forward is skipped.
            val collection = ComponentPool.instance.getComponent(canonicalName ?: "") as? CollectionProtocol
            collection?.onRequestPermissionsResult(permissions, grantResults)

            // Expects grantResults to line up index by index with permissions. Each denial
            // produces one "permission" event, and READ_PHONE_STATE also produces a yes/no event
            // whatever the result.
            for (index in permissions.indices) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    uploadPermissionEvent(permissions[index])
                }
                if (permissions[index] == Manifest.permission.READ_PHONE_STATE) {
                    uploadPermissionEventOfReadPhoneState(grantResults[index])
                }
            }
        }

        if (requestCode == READ_PHONE_STATE_CODE) {
            savePermissionRequestRecord(READ_PHONE_STATE_KEY)
        } else if (requestCode == OTHER_PERMISSION_CODE) {
            // For a camera denial with no rationale this builds
            // [{"permissionName":"android.permission.CAMERA","status":"2"}].
            val result = JSONArray()
            for (index in permissions.indices) {
                val permission = permissions[index]
                val grantResult = grantResults[index]
                val temp = JSONObject()
                temp["permissionName"] = permission
                val status = getStatus(permission, grantResult)
                temp["status"] = status
                result.add(temp)
            }
            permissionListener?.requestSuccess(result.toJSONString())
        }
    }

    private fun getStatus(permission: String, grantResult: Int): String {
        Debugger.info("permission = $permission, grantResult = $grantResult", TAG)
        val activity = activity
        // With no activity the rationale cannot be checked, so a denied permission is reported as
        // rejected.
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            return PERMISSION_GRANTED
        }
        if (activity == null) {
            return PERMISSION_REJECTED
        }
        val shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        Debugger.info("shouldShowRequestPermissionRationale $shouldShowRequestPermissionRationale", TAG)
        // A denial with a rationale, or one never recorded as requested, gives "1". A denial
        // without a rationale after a recorded request gives "2"; for example, rationale false and
        // the key saved.
        return if (shouldShowRequestPermissionRationale || !isPermissionRequested(permission)) {
            PERMISSION_REJECTED
        } else {
            //被禁止
            PERMISSION_REJECTED_NOT_SHOW
        }
    }

    private fun requestPermissions(requestCode: Int, vararg permissions: String) {
        val activity = activity
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    private fun isPermissionRequested(permissionKey: String): Boolean {
        // Any non-empty stored value counts as requested; savePermissionRequestRecord writes "1".
        var value = sharedPreferences.getString(permissionKey, "")
        if (value == null) {
            value = ""
        }
        return value.isNotEmpty()
    }

    private fun savePermissionRequestRecord(permissionKey: String) {
        val editor = sharedPreferences.edit()
        editor.putString(permissionKey, "1")
        editor.apply()
    }

    private val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    private fun isHasPermissionInManifest(permission: String): Boolean {
        var result: Boolean
        try {
            // True only if the manifest requests the permission; a null requestedPermissions or
            // any lookup error gives false.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            val requestedPermissions = packageInfo.requestedPermissions
            result = requestedPermissions!!.contains(permission)
        } catch (e: Exception) {
            e.printStackTrace()
            result = false
        }
        return result
    }

    private fun uploadPermissionEvent(permission: String) {
        val info = CollectInfo()
        info.em = "sdk"
        info.ep = "permission"
        // getPermissionId puts READ and WRITE_EXTERNAL_STORAGE under one id and maps any unlisted
        // permission to "p_999".
        info.eb = getPermissionId(permission)
        CollectionHelper.collectEvent(info)
    }

    private fun getPermissionId(permission: String): String {
        return when (permission) {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> "p_101"
            Manifest.permission.READ_PHONE_STATE -> "p_100"
            Manifest.permission.ACCESS_FINE_LOCATION -> "p_102"
            Manifest.permission.RECORD_AUDIO -> "p_103"
            Manifest.permission.CAMERA -> "p_104"
            else -> "p_999"
        }
    }

    private fun uploadPermissionEventOfReadPhoneState(status: Int) {
        Debugger.debug("uploadPermissionEventOfReadPhoneState")
        val info = CollectInfo()
        info.em = "sdk"
        // Uses the same ep as uploadRequestPermissionEvent, but eb is "yes" only for a grant and
        // "no" otherwise.
        info.ep = "read_phonestate_permission"
        if (status == PackageManager.PERMISSION_GRANTED) {
            info.eb = "yes"
        } else {
            info.eb = "no"
        }
        CollectionHelper.collectEvent(info)

    }

    private fun uploadRequestPermissionEvent() {
        Debugger.debug("uploadRequestPermissionEvent")
        val info = CollectInfo()
        info.em = "sdk"
        // Same event name as the READ_PHONE_STATE result event, but with no eb set.
        info.ep = "read_phonestate_permission"
        CollectionHelper.collectEvent(info)
    }

    fun doRequestPermissions(params: Params) {
        // permission holds backtick-separated names, e.g.
        // "android.permission.CAMERA`android.permission.RECORD_AUDIO". A blank value sends a
        // failure event to Unity and requests nothing.
        val permissions: String = params.getString("permission")
        if (permissions.trim().isEmpty()) {
            gameProxyTool()?.let {
                it.callUnity(it.createEventWithFail("doRequestPermissions", "").toString())
            }
            return
        }
        val splitList = permissions.split("`")
        checkPermission(splitList.toTypedArray(), object : PermissionListener {
            override fun requestSuccess(msg: String) {
                Debugger.info("doRequestPermissions requestSuccess msg = $msg")
                gameProxyTool()?.let {
                    // msg is the JSON array built in onRequestPermissionsResult. It is parsed back
                    // so Unity gets an array, while onProxyToGame gets the raw string.
                    it.callUnity(it.createEventWithSuccess("doRequestPermissions", JSON.parseArray(msg), "").toString())
                    it.onProxyToGame("event_request_permission",msg)
                }
            }

            override fun requestError(msg: String) {

            }
        })
    }

    fun doHasSelfPermissions(params: Params) {
        val permission: String = params.getString("permission")
        // Pairs the status string with the permission name, e.g.
        // {"permissionName":...,"status":"0"}, for both Unity and the game proxy.
        doHasSelfPermissions(permission, object : PermissionListener {
            override fun requestSuccess(msg: String) {
                Debugger.info("doHasSelfPermissions requestSuccess msg = $msg")
                gameProxyTool()?.let {
                    val resultJson = JSONObject()
                    resultJson["permissionName"] = permission
                    resultJson["status"] = msg
                    it.callUnity(it.createEventWithSuccess("doHasSelfPermissions", resultJson, "").toString())
                    it.onProxyToGame("event_has_self_permission",resultJson)
                }
            }

            override fun requestError(msg: String) {

            }
        })
    }

    companion object {
        /**
         * Status strings returned to callers; the request codes tell onRequestPermissionsResult
         * which flow a result belongs to.
         */
        private const val PERMISSION_GRANTED = "0"
        private const val PERMISSION_REJECTED = "1"
        private const val PERMISSION_REJECTED_NOT_SHOW = "2"
        private const val TAG = "Permission"

        private const val READ_PHONE_STATE_CODE = 1001
        private const val READ_PHONE_STATE_KEY = "read_phone_state"
        private const val OTHER_PERMISSION_CODE = 1002
    }
}
