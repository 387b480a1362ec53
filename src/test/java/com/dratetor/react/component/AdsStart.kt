package com.dratetor.react.component

import android.app.Activity
import android.os.Looper
import com.dratetor.router.launcher.Proxyer
import com.yysg.agreePolicy
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.server.PublisherServer

/**
 * The SDK as the manifest's Application starts it, this part's components (AppsFlyer, Firebase, ad-event
 * router) switched on by the channel block's plugins, then a game activity handed to Proxyer.
 */
object AdsStart {
    lateinit var activity: Activity

    fun start(): Activity {
        PublisherServer.start()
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
