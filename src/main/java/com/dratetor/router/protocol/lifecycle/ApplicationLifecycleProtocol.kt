/*
 * Declares the application-level hooks an implementer gets: setup with Params, base-context
 * attachment, termination, memory pressure and configuration changes.
 */
package com.dratetor.router.protocol.lifecycle

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import com.dratetor.router.utils.Params
import java.io.IOException

interface ApplicationLifecycleProtocol {
    @Throws(PackageManager.NameNotFoundException::class)
    fun initApplication(params: Params)

    /**
     * attachBaseContext may throw IOException or InterruptedException.
     */
    @Throws(IOException::class, InterruptedException::class)
    fun attachBaseContext(context: Context)

    fun onTerminate()

    fun onTrimMemory(level: Int)

    fun onLowMemory()

    fun onApplicationConfigurationChanged(newConfig: Configuration)
}
