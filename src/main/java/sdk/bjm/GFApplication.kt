/*
 * Final Application with the same forwarding as BJMApplication: each callback lets the framework
 * act first, then the single agent. It adds two things. A router flag is raised at the very start
 * of attachBaseContext. getSystemService joins resources and theme among the lookups that go to
 * the agent once a channel component is set.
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

class GFApplication : Application() {
    private val agent = ApplicationLifecycleAgent(AgentContext())

    override fun attachBaseContext(base: Context) {
        // Set before super.attachBaseContext and the agent attach, so the flag is already true by
        // the time the agent is attached below.
        Util.resolveSdkXml = true
        super.attachBaseContext(base)
        MultiDex.install(this)
        agent.attachBaseContext(this)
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
     * With no channel component the base context answers; the agent would come back here.
     */
    override fun getResources(): Resources {
        return if (Util.channelComponent == null) super.getResources() else agent.resources
    }

    override fun getTheme(): Resources.Theme {
        return if (Util.channelComponent == null) super.getTheme() else agent.theme
    }

    override fun getSystemService(name: String): Any? {
        // Without a channel component the framework's services answer, matching the resource and
        // theme rule.
        return if (Util.channelComponent == null) super.getSystemService(name) else agent.getSystemService(name)
    }
}
