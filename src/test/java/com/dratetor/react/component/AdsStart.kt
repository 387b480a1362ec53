package com.dratetor.react.component

import android.app.Activity
import android.os.Looper
import com.dratetor.router.extra.gen.component.*
import com.dratetor.router.launcher.Proxyer
import com.dratetor.router.model.Common
import com.dratetor.router.utils.Params
import com.google.firebase.provider.FirebaseInitProvider
import com.yysg.agreePolicy
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.PublisherServer

/**
 * The SDK as the manifest's Application starts it, with this part's components (AppsFlyer, Firebase,
 * ad-event router) switched on as a channel's plugins would, then a game activity handed to Proxyer.
 */
object AdsStart {
    lateinit var activity: Activity
    private var applicationStarted = false

    fun start(): Activity {
        PublisherServer.start()
        // FirebaseApp starts from the manifest's FirebaseInitProvider, which a device creates at
        // process start and Robolectric does not
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        val components = listOf(rnAppflyerComponent, rnFirebaseComponent, rnAdRouterComponent)
        // install switches every ad component off (a test's new Application installs again); initAd
        // switches one back on when the channel's plugins name it with status "1"
        components.forEach { it.status = true }
        if (!applicationStarted) {
            applicationStarted = true
            // the Application's onCreate, as ApplicationLifecycleConsumer hands it on to components
            // that are on
            val app = RuntimeEnvironment.getApplication()
            for (component in components) {
                component.attachBaseContext(app)
                component.initApplication(component.getParam(Common.COMPONENT_PARAMS) as Params)
            }
        }
        if (!::activity.isInitialized) {
            // what this run's remote config fetches
            ShadowFirebaseRemoteConfig.fetched["will_spend_android"] = true
            activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            agreePolicy(activity)
            Proxyer.instance.setContext(activity)
            Proxyer.instance.onCreate(activity)
            Proxyer.instance.init(mapOf())
            settle()
        }
        return activity
    }

    /** The event records sent to the collect server for em, once some have come. */
    fun collected(em: String): List<Map<String, String>> {
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            settle(1)
            val found = PublisherServer.requests.toList().filter { it.path == "/_e.gif" && it.params["em"] == em }
            if (found.isNotEmpty()) return found.map { it.params }
        }
        return listOf()
    }

    /** Lets the main looper and the SDKs' threads run for a while. */
    fun settle(times: Int = 5) {
        repeat(times) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
