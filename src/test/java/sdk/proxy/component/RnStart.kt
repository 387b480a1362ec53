package sdk.proxy.component

import android.app.Activity
import android.os.Looper
import com.dratetor.router.extra.gen.component.*
import com.dratetor.router.launcher.Proxyer
import com.yysg.agreePolicy
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.rn.ReactStandIn

/**
 * The SDK as the manifest's Application starts it, with the React host on the RN stand-in
 * (standin.rn), then a game activity handed to Proxyer.
 *
 * React starts "main" on the first game activity of each Application only, so that activity and
 * the JS calls of the start are kept in hostActivity and startCalls.
 */
object RnStart {
    lateinit var hostActivity: Activity
    var startCalls: List<String> = emptyList()

    /** A fresh game activity, handed to Proxyer. */
    fun start(): Activity {
        // Each test has a new Application, whose start gives RnComponent a new React host; React
        // then starts "main" again on this activity, as on the first onCreate of a process.
        val fresh = rnComponent.getReactInstanceManager().currentReactContext == null
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        agreePolicy(activity)
        Proxyer.instance.setContext(activity)
        Proxyer.instance.onCreate(activity)
        shadowOf(Looper.getMainLooper()).idle()
        if (rnComponent.getReactInstanceManager().currentReactContext == null) {
            rnComponent.startReactApplication()
        }
        // lays out the root view, which attaches it to React (runApplication)
        shadowOf(Looper.getMainLooper()).idle()
        if (fresh) {
            hostActivity = activity
            startCalls = ArrayList(ReactStandIn.calls)
        }
        return activity
    }
}
