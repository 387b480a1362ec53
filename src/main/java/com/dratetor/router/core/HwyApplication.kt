/*
 * Application base class that passes each lifecycle callback to the Proxyer singleton after the
 * framework's own handling. Once ComponentPool holds a channel component, it also sends resource,
 * theme and system-service lookups to Proxyer.
 */
package com.dratetor.router.core

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.dratetor.router.launcher.Proxyer

open class HwyApplication:Application() {

    override fun onCreate() {
        super.onCreate()
        // Proxyer's onCreate runs only after super.onCreate has finished.
        Proxyer.instance.applicationOnCreate()
    }

    /**
     * Resources, theme and system services come from Proxyer; with no channel component the base
     * implementations answer, since Proxyer would come back here.
     */
    override fun getResources(): Resources {
        return if (Util.channelComponent == null) super.getResources() else Proxyer.instance.getResources()
    }

    override fun getTheme(): Resources.Theme {
        return if (Util.channelComponent == null) super.getTheme() else Proxyer.instance.getTheme()
    }

    override fun getSystemService(name: String): Any? {
        return if (Util.channelComponent == null) super.getSystemService(name) else Proxyer.instance.getSystemService(name)
    }

    protected override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Proxyer receives this application rather than base, and only after super has attached
        // base.
        Proxyer.instance.attachBaseContext(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The remaining callbacks also call super first and pass their argument on unchanged.
        Proxyer.instance.applicationOnConfigurationChanged(newConfig)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Proxyer.instance.onLowMemory()
    }

    override fun onTerminate() {
        super.onTerminate()
        Proxyer.instance.onTerminate()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Proxyer.instance.onTrimMemory(level)
    }
}
