/*
 * Application that forwards each of its lifecycle callbacks to one ApplicationLifecycleAgent,
 * always after the framework's own handling, and hands resource and theme lookups to that agent
 * once the router's channel component is set. The agent is built with the instance and attached to
 * this application in attachBaseContext, and only then receives onCreate and the later callbacks.
 */
package sdk.bjm

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.multidex.MultiDex
import com.jalvivel.foundation.tools.BaseSdkTools
import com.dratetor.router.agent.ApplicationLifecycleAgent
import com.dratetor.router.core.Util
import com.dratetor.router.internal.AgentContext

open class BJMApplication : Application() {
    private val agent = ApplicationLifecycleAgent(AgentContext())

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex is installed before the agent is attached, so the agent and the tools call
        // below can load classes from secondary dex files.
        MultiDex.install(this)
        agent.attachBaseContext(this)
        // The tools receive the raw base context, not this application.
        BaseSdkTools.getInstance().setTinkerNewVersion(base)
    }

    override fun onCreate() {
        super.onCreate()
        agent.onCreate()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        agent.onConfigurationChanged(newConfig)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        agent.onLowMemory()
    }

    override fun onTerminate() {
        super.onTerminate()
        agent.onTerminate()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        agent.onTrimMemory(level)
    }

    /**
     * Resource and theme lookups come from the agent rather than the base context, unless no
     * channel component exists (the agent would come back here).
     */
    override fun getResources(): Resources {
        return if (Util.channelComponent == null) super.getResources() else agent.resources
    }

    override fun getTheme(): Resources.Theme {
        return if (Util.channelComponent == null) super.getTheme() else agent.theme
    }

}
