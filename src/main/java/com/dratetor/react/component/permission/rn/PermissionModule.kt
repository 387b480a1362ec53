/*
 * React Native bridge module, registered under the name "PermissionModule", that lets JavaScript
 * check, request and manage Android runtime permissions. checkPermission and
 * isShowPermissionDialog answer through a Promise. The request and settings-page calls return
 * nothing to JavaScript and pass the work to a GeneralComponent, looked up in ComponentPool by its
 * canonical class name. Both request calls are posted to the UI thread through ThreadExecutors.
 * The "2" variants also pass an Activity: the current React activity, or else the ProxyPool
 * context cast to Activity. getConstants gives JavaScript the exact Android permission strings to
 * pass back in.
 */
package com.dratetor.react.component.permission.rn

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.jalvivel.foundation.tools.BaseSdkTools
import com.dratetor.event.task.ExecRunnable
import com.dratetor.event.task.ThreadExecutors
import com.dratetor.event.task.ThreadToken
import com.dratetor.react.component.GeneralComponent
import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.pool.ProxyPool

class PermissionModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val TAG = "PermissionModule"
    }

    @ReactMethod
    fun checkPermission(readableArray: ReadableArray, promise: Promise) {
        // Permission state is read against the ProxyPool context, not the React context this
        // module was built with.
        val context: Context = ProxyPool.getInstance().context
        // Null entries are skipped; resolves true only if at least one permission was checked and all are granted
        var hasPermission = false
        // Trace: ["a", "b"] with "a" granted and "b" denied resolves false at "b" and returns
        // early. [null] never assigns, so it falls through to resolve false.
        for (i in 0 until readableArray.size()) {
            val permission = readableArray.getString(i)
            if (permission != null) {
                hasPermission = ActivityCompat.checkSelfPermission(context, permission) ==
                        PackageManager.PERMISSION_GRANTED
                if (!hasPermission) {
                    promise.resolve(false)
                    return
                }
            }
        }
        // Reached only when no checked entry was denied.
        promise.resolve(hasPermission)
    }

    @ReactMethod
    fun isShowPermissionDialog(promise: Promise) {
        val context: Context = ProxyPool.getInstance().context
        // Resolves whatever the SDK helper returns for the read/write permission dialog, using the
        // ProxyPool context.
        promise.resolve(
            BaseSdkTools.getInstance()
                .isShowRequestReadAndWritePermissionDialogV2(context)
        )
    }

    @ReactMethod
    fun requestPermission(readableArray: ReadableArray) {
        // The array is read inside the runnable, so it is converted only when the UI thread runs
        // it.
        ThreadExecutors.run(object : ExecRunnable() {
            public override fun execute() {
                // A null entry becomes an empty string, so the array keeps the same length and
                // order as the JavaScript array.
                val permissions = Array(readableArray.size()) {
                    readableArray.getString(it) ?: ""
                }
                val generalComponent = ComponentPool.getInstance()
                        .getComponent(GeneralComponent::class.java.canonicalName ?: "") as? GeneralComponent

                // If no GeneralComponent is registered, the safe cast gives null and the request
                // does nothing; JavaScript gets no result either way.
                generalComponent?.requestPermission(permissions)
            }
        }, ThreadToken.UI)
    }

    @ReactMethod
    fun goAppDetailPage() {
        // Unlike the request methods, this runs directly on the calling bridge thread and is not
        // posted to the UI thread.
        val generalComponent = ComponentPool.getInstance()
            .getComponent(GeneralComponent::class.java.canonicalName ?: "") as? GeneralComponent
        generalComponent?.goAppDetailPage()
    }

    @ReactMethod
    fun requestPermission2(readableArray: ReadableArray) {
        ThreadExecutors.run(object : ExecRunnable() {
            public override fun execute() {
                val permissions = Array<String>(readableArray.size()) {
                    readableArray.getString(it) ?: ""
                }
                // The fallback cast requires the ProxyPool context to be an Activity whenever
                // React has no current activity.
                val activity: Activity = currentActivity
                        ?: ProxyPool.getInstance().context as Activity

                val generalComponent = ComponentPool.getInstance()
                    .getComponent(GeneralComponent::class.java.canonicalName ?: "") as? GeneralComponent

                generalComponent?.requestPermission2(activity, permissions)
            }
        }, ThreadToken.UI)
    }

    @ReactMethod
    fun goAppDetailPage2() {
        val activity: Activity = currentActivity
                ?: ProxyPool.getInstance().context as Activity

        val generalComponent = ComponentPool.getInstance()
            .getComponent(GeneralComponent::class.java.canonicalName ?: "") as? GeneralComponent
        generalComponent?.goAppDetailPage2(activity)
    }

    /**
     * Each key is the name JavaScript reads from the module's constants, and each maps to the full
     * Android permission string. The map is rebuilt on every call.
     */
    override fun getConstants(): Map<String, Any> {
        val constants = mutableMapOf<String, Any>()
        constants["READ_EXTERNAL_STORAGE"] = Manifest.permission.READ_EXTERNAL_STORAGE
        constants["WRITE_EXTERNAL_STORAGE"] = Manifest.permission.WRITE_EXTERNAL_STORAGE
        constants["READ_PHONE_STATE"] = Manifest.permission.READ_PHONE_STATE
        constants["CAMERA"] = Manifest.permission.CAMERA
        constants["RECORD_AUDIO"] = Manifest.permission.RECORD_AUDIO
        constants["VIBRATE"] = Manifest.permission.VIBRATE
        return constants
    }

    /**
     * TAG doubles as the module name JavaScript uses to look up this module.
     */
    override fun getName(): String {
        return TAG
    }
}
