/*
 * Forwards each ServiceComponent from a flow to the shared ProxyPool instance. Each one is paired
 * with an OnRequestPermissionsResultAction built from the proxyer, request code, permissions and
 * grant results this collector holds, so every emitted component gets the same values.
 */
package com.dratetor.router.launcher

import com.dratetor.router.component.ServiceComponent
import com.dratetor.router.pool.ProxyPool
import kotlinx.coroutines.flow.FlowCollector

class PermissionResultCollector(
    private val proxyer: Proxyer,
    private val requestCode: Int,
    private val permissions: Array<String>,
    private val grantResults: IntArray,
) : FlowCollector<ServiceComponent> {
    override suspend fun emit(value: ServiceComponent) {
        val instance = ProxyPool.instance
        val component = value
        instance.defaultComponentFlowMap(component, OnRequestPermissionsResultAction(
            outer = proxyer,
            component = component,
            requestCode = requestCode,
            permissions = permissions,
            grantResults = grantResults,
        ))
    }
}
