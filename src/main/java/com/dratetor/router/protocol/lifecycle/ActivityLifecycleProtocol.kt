/*
 * Declares the callbacks an implementer gets to follow an Android Activity through its life, from
 * onCreate with the activity and Params to onDestroy, plus results, back presses and configuration
 * changes.
 */
package com.dratetor.router.protocol.lifecycle

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import com.dratetor.router.utils.Params

interface ActivityLifecycleProtocol {
    /**
     * Implementations may throw NameNotFoundException from onCreate, and Kotlin callers are not
     * made to catch it.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun onCreate(activity: Activity, params: Params)

    fun onNewIntent(intent: Intent)

    fun onRestart()

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent)

    fun onBackPressed()

    fun onConfigurationChanged(newConfig: Configuration)
}
