/*
 * Turns each value a flow emits into a ServiceComponent and passes ProxyPool a callback that
 * reports the stored activity result to that component through the proxyer's activity lifecycle.
 */
package com.dratetor.router.launcher

import android.content.Intent
import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the activity result to each emitted component through the default component flow map.
 */
class ActivityResultCollector(
    private val proxyer: Proxyer,
    private val requestCode: Int,
    private val resultCode: Int,
    private val data: Intent
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Anything but a ServiceComponent, null included, makes this cast throw and ends
        // collection.
        val component = value as ServiceComponent
        ProxyPool.instance.defaultComponentFlowMap(component) {
            proxyer.activityLifecycle.onActivityResult(
                component,
                requestCode,
                resultCode,
                data
            )
        }
    }

}
