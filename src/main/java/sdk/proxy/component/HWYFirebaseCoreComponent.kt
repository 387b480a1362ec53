/*
 * Implements the router's extended service component so that attaching the base context calls
 * GoogleAdUtils.initGAIDTask with that context, while application init does nothing.
 */
package sdk.proxy.component

import android.content.Context

import com.dratetor.router.component.ExtendServiceComponent
import com.dratetor.router.utils.Params

class HWYFirebaseCoreComponent : ExtendServiceComponent() {
    override fun initApplication(params: Params) {

    }

    override fun attachBaseContext(context: Context) {
        GoogleAdUtils.initGAIDTask(context)
    }
}
